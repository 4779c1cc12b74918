/*
 * Tab panel controller that opens a closed container detail region when containers are selected
 * from anywhere other than the view itself, if a per-user configuration switch is on. The
 * constructor builds and initializes a section state helper. The helper's selection callback
 * searches the root component stored by createComponents, so selections arriving before that
 * component exists are ignored. dispose releases the helper if one was made.
 */
package com.talbero.crane.zk.controller.bayview;

import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewSectionStateHelper;
import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.ui.panel.DefaultCarinaPanelController;
import com.talbero.framework.util.app.AppEventOrigin;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zul.LayoutRegion;

/**
 * Provides an implementation of a crane Bay View tab panel.
 */
public class BayViewController extends DefaultCarinaPanelController implements IDisposable {

	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "tab panel");
	private BayViewSectionStateHelper _stowageHelper;
	private HtmlBasedComponent _view;

	/**
	 * Creates a new instance of the BayViewController.
	 */
	public BayViewController() {
		//Get the context level parameter as to whether it should AutoDisplayDetail
		boolean displayProperty = CraneConfig.CRANE_SECTION_AUTO_DETAIL_DISPLAY_ENABLE.isOn(PresentationContextUtils.getRequestContext().getUserContext());
		// When the switch is off, no helper is created: _view is still stored but never read, and
		// dispose has nothing to release.
		if (displayProperty) {
			_stowageHelper = new BayViewSectionStateHelper.Adapter(_appOrigin) {
				@Override
				protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
					// Skips selections whose origin is VIEW, null or empty key lists, and calls
					// made before createComponents has stored the root component.
					if (inOrigin != AppEventOrigin.VIEW && inContainerKeys != null && !inContainerKeys.isEmpty() && _view != null) {
						//When section details get selected, show the section detail panel if not already open
						Component container = _view.query("[name='Container_Detail']");
						// The query may find nothing or a component that is not a layout region,
						// so only a closed LayoutRegion is opened; invalidate then makes it redraw
						// in its open state.
						if (container != null && container instanceof LayoutRegion
								&& !((LayoutRegion) container).isOpen()) {
							((LayoutRegion) container).setOpen(true);
							container.invalidate();
						}
					}
				}
			};
			_stowageHelper.initializeAll();
		}
	}

	@Nullable
	@Override
	public Object createComponents(@NotNull String inVariformId, @NotNull Map<String, Object> inArguments) {
		// Keeps the root component so the selection callback can later query inside it.
		_view = (HtmlBasedComponent) super.createComponents(inVariformId, inArguments);
		return _view;
	}

	@Override
	public void dispose() {
		if (_stowageHelper != null) {
			_stowageHelper.dispose();
		}
	}

	/**
	 * Argument Keys.
	 */
	public static class ArgKey {
		public static final String TITLE = BayViewController.class.getName() + "_TITLE";
	}
}
