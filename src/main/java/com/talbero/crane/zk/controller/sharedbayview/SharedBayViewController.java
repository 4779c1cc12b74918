package com.talbero.crane.zk.controller.sharedbayview;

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
 * Bay View Main Panel Controller. This is for the combo slot section header and stowage view.
 */
public class SharedBayViewController extends DefaultCarinaPanelController
		implements IDisposable {

	private BayViewSectionStateHelper _stowageHelper;
	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
			CraneErrorPropertyKeys.ORIGIN_SHARED_BAY_VIEW_TAB, "tab panel");
	private HtmlBasedComponent _view;
	
	/**
	 * The auto-detail setting is read once, from the current request's user context. A later
	 * change only affects controllers built afterwards. With the setting off, no helper is
	 * created, and dispose has nothing to release.
	 */
	public SharedBayViewController() {
		//check for crane-section-detail-auto-display is on or off
		//off then do not need the additional LayoutRegion Detail
		boolean craneSectionDetailDisplayOn = CraneConfig.CRANE_SECTION_AUTO_DETAIL_DISPLAY_ENABLE.isOn(PresentationContextUtils.getRequestContext().getUserContext());
		if (craneSectionDetailDisplayOn) {
			_stowageHelper = new BayViewSectionStateHelper.Adapter(_appOrigin) {
				@Override
				protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
					// Only model-driven selections that hold at least one container open the
					// detail region. Clicks in the view itself, and empty or null selections,
					// leave the region as it is.
					if (AppEventOrigin.VIEW != inOrigin //If not triggered from 'View', i.e. user click, but from 'Model'. E.g. user confirms move in hotspot view, model change triggers selection
							&& inContainerKeys != null && !inContainerKeys.isEmpty()){
						//we have a selection of container, so we open the details panel to display them
						if (_view != null) {
							// Selections that arrive before createComponents find _view null and
							// are skipped. The region is opened only when it is closed, and
							// invalidate is needed for the client to redraw it.
							Component component = _view.query("[name='Container_Detail']");
							if (component != null && component instanceof LayoutRegion && !(((LayoutRegion)component).isOpen())) {
								((LayoutRegion)component).setOpen(true);
								//we have to invalidate the region to get the change of its visibility into the view
								component.invalidate();
							}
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
		_view = (HtmlBasedComponent)super.createComponents(inVariformId, inArguments);
		return _view;
	}

	@Override
	public void dispose() {
		if (_stowageHelper != null) {
			_stowageHelper.dispose();
		}
	}
}
