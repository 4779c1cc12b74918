/*
 * Opens or closes the panel's Container_Detail layout region to follow container selection, but
 * only when the auto-detail setting is on for the current user. When the setting is on, the
 * constructor builds and initializes a section state helper whose selection callback does the
 * toggling. createComponents stores the panel's root component so that callback can search it, and
 * dispose releases the helper.
 */
package com.talbero.crane.zk.controller.topview;

import com.talbero.crane.CraneConfig;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewSectionStateHelper;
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

public class TopViewController extends DefaultCarinaPanelController {

    public TopViewController() {
        // The setting is read only here, once per controller instance, so a change affects only
        // panels created afterwards.
        boolean isOn = CraneConfig.CRANE_SECTION_AUTO_DETAIL_DISPLAY_ENABLE.isOn(PresentationContextUtils.getRequestContext().getUserContext());

        if (isOn) {

            _stowageHelper = new BayViewSectionStateHelper.Adapter(_appOrigin) {
                @Override
                protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
                    // Selections raised by the view itself are ignored, as are any that arrive
                    // before createComponents has stored the root component.
                    if (inOrigin != AppEventOrigin.VIEW && _view != null) {
                        Component c = _view.query("[name='Container_Detail']");
                        if (inContainerKeys != null && !inContainerKeys.isEmpty()) {
                            // A non-empty selection opens the region only if it is currently
                            // closed; an empty or null selection closes it whatever its state.
                            if (c != null && c instanceof LayoutRegion && !((LayoutRegion) c).isOpen()) {
                                ((LayoutRegion) c).setOpen(true);
                                c.invalidate();
                            }
                        } else if (c instanceof LayoutRegion) {
                            ((LayoutRegion) c).setOpen(false);
                            c.invalidate();
                        }
                    }
                }
            };
            _stowageHelper.initializeAll();
        }
    }

    @Override
    public void dispose() {
        if (_stowageHelper != null) {
            _stowageHelper.dispose();
        }
    }

    @Nullable
    @Override
    public Object createComponents(@NotNull String inVariformId, @NotNull Map<String, Object> inArguments) {
        // Keeping the root lets the selection callback look up the detail region; the cast
        // requires the created root to be an HtmlBasedComponent.
        _view = (HtmlBasedComponent) super.createComponents(inVariformId, inArguments);
        return _view;
    }

    private HtmlBasedComponent _view;
    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    private BayViewSectionStateHelper _stowageHelper;
}
