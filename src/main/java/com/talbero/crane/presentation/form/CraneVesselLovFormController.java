/*
 * Keeps four list-of-values choosers (time frame, icon format, color-by and bay section) in step
 * with two bay-view state helpers, in both directions. Listeners attached in configure push each
 * user choice into a helper with origin VIEW. The helper adapters built in beforeRender write
 * helper changes back into the widgets, and their overrides skip any change whose origin is VIEW.
 * The listeners read the helper fields, which are filled only in beforeRender, so they depend on
 * beforeRender having run before any value changes. Dispose releases both helpers and nulls them.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewSectionStateHelper;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.atoms.ContainerColorByEnum;
import com.talbero.inventory.business.atoms.IconFormatEnum;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CraneVesselLovFormController extends FormController {

    //~ Methods ------------------------------------------------------------------------------------

    @Override
    protected void configure() {
        super.configure();
        // The origin is set before the listeners are attached and before beforeRender builds the
        // adapters that take it.
        _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
                CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "setting choosers");
        createLovListeners();
    }

    @Override
    public void beforeRender() {
        super.beforeRender();

        // The vessel adapter ignores vessel changes and only mirrors section changes into the bay
        // chooser; a null section gkey leaves the chooser as it is.
        _vesselHelper = new BayViewVesselStateHelper.Adapter(_appOrigin) {

            @Override
            protected void setVesselImpl(@NotNull AppEventOrigin inOrigin,
                                         @Nullable VesselVisitKey inVesselVisitKey) {
            }

            @Override
            protected void setSectionImpl(@NotNull AppEventOrigin inOrigin,
                                          @Nullable Long inSectionGkey) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    ICarinaWidget widget = getFormWidget(
                            CraneGuiMetafield.BAY_VIEW_BAY_LOV);
                    assert (widget != null);
                    if (inSectionGkey != null) {
                        widget.setValue(inSectionGkey);
                    }
                }
            }
        };

        // The stowage adapter mirrors time frame, icon format and color-by changes into their
        // choosers, skipping any that came from the view.
        _stowageHelper = new BayViewSectionStateHelper.Adapter(_appOrigin) {
            @Override
            protected void setTimeFrameImpl(@NotNull AppEventOrigin inOrigin,
                                            @NotNull TimeFrame inTimeFrame) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    ICarinaWidget widget = getFormWidget(
                            CraneGuiMetafield.BAY_VIEW_TIME_FRAME_LOV);
                    widget.setValue(inTimeFrame);
                }
            }

            @Override
            protected void setIconFormatImpl(@NotNull AppEventOrigin inOrigin,
                                             @NotNull IconFormatEnum inContainerFormat) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    ICarinaWidget widget = getFormWidget(
                            CraneGuiMetafield.BAY_VIEW_ICON_FORMAT_LOV);
                    widget.setValue(inContainerFormat);
                }
            }

            @Override
            protected void setColorByImpl(@NotNull AppEventOrigin inOrigin,
                                          @NotNull ContainerColorByEnum inColorBy) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    ICarinaWidget widget = getFormWidget(
                            CraneGuiMetafield.BAY_VIEW_COLOR_BY_LOV);
                    widget.setValue(inColorBy);
                }
            }


        };

        // Each of the three steps runs for both helpers, vessel helper first, and a step finishes
        // for both before the next one starts.
        _vesselHelper.initializeState();
        _stowageHelper.initializeState();
        _vesselHelper.syncHostState();
        _stowageHelper.syncHostState();
        _vesselHelper.syncAppState();
        _stowageHelper.syncAppState();
    }

    @Override
    public void dispose() {
        super.dispose();

        // Each helper is disposed and then nulled, so a second dispose, or a dispose before
        // beforeRender, skips it.
        if (_vesselHelper != null) {
            _vesselHelper.dispose();
            _vesselHelper = null;
        }
        if (_stowageHelper != null) {
            _stowageHelper.dispose();
            _stowageHelper = null;
        }
    }

    // Private methods

    private void createLovListeners() {
        // A chooser gets a listener only if the form contains that widget; a missing one is
        // skipped.
        ICarinaWidget timeFrameWidget = getFormWidget(CraneGuiMetafield.BAY_VIEW_TIME_FRAME_LOV);
        if (timeFrameWidget != null) {
            timeFrameWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
                public void safeValueChanged(CarinaFormValueEvent inEvent) {
                    String timeFrameS = (String) timeFrameWidget.getValue();
                    // A null value is not passed on. Instead the helper's current time frame is
                    // put back into the widget through toString, with true as setValue's second
                    // argument.
                    if (timeFrameS == null) {
                        TimeFrame previousTimeFrame = _stowageHelper.getTimeFrame();
                        timeFrameWidget.setValue(previousTimeFrame.toString(), true);
                    } else {
                        // Any other string is converted with TimeFrame.valueOf and sent to the
                        // helper with origin VIEW, which setTimeFrameImpl skips for widget
                        // updates.
                        TimeFrame timeFrame = TimeFrame.valueOf(timeFrameS);
                        assert (timeFrame != null);
                        _stowageHelper.setTimeFrame(AppEventOrigin.VIEW, timeFrame);
                    }
                }
            });
        }
        ICarinaWidget iconFormatWidget = getFormWidget(CraneGuiMetafield.BAY_VIEW_ICON_FORMAT_LOV);
        if (iconFormatWidget != null) {
            iconFormatWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
                public void safeValueChanged(CarinaFormValueEvent inEvent) {
                    String iconFormatS =
                            (String) iconFormatWidget.getValue();
                    // Same pattern as the time frame, but keyed. Null puts back the helper's icon
                    // format by getKey, and any other string is looked up with
                    // IconFormatEnum.getEnum.
                    if (iconFormatS == null) {
                        IconFormatEnum iconFormat = _stowageHelper.getIconFormat();
                        iconFormatWidget.setValue(iconFormat.getKey(), true);
                    } else {
                        IconFormatEnum iconFormat =
                                IconFormatEnum.getEnum(iconFormatS);
                        assert (iconFormat != null);
                        _stowageHelper.setIconFormat(AppEventOrigin.VIEW, iconFormat);
                    }
                }
            });
        }
        ICarinaWidget colorByWidget = getFormWidget(CraneGuiMetafield.BAY_VIEW_COLOR_BY_LOV);
        if (colorByWidget != null) {
            colorByWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
                public void safeValueChanged(CarinaFormValueEvent inEvent) {
                    String colorByS = (String) colorByWidget.getValue();
                    // Null puts back the helper's color-by key; otherwise the key is resolved with
                    // ContainerColorByEnum.getEnum and sent with origin VIEW.
                    if (colorByS == null) {
                        ContainerColorByEnum colorBy = _stowageHelper.getColorBy();
                        colorByWidget.setValue(colorBy.getKey(), true);
                    } else {
                        ContainerColorByEnum colorBy =
                                ContainerColorByEnum.getEnum(colorByS);
                        assert (colorBy != null);
                        _stowageHelper.setColorBy(AppEventOrigin.VIEW, colorBy);
                    }
                }
            });
        }
        ICarinaWidget sectionNameWidget = getFormWidget(CraneGuiMetafield.BAY_VIEW_BAY_LOV);
        if (sectionNameWidget != null) {
            sectionNameWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
                public void safeValueChanged(CarinaFormValueEvent inEvent) {
                    String sectionGkeyS = (String) sectionNameWidget.getValue();
                    // On null, the current section gkey is written back only when the vessel
                    // helper has one; otherwise the widget is left unchanged.
                    if (sectionGkeyS == null) {
                        Long sectionGkey = _vesselHelper.getSectionGkey();
                        if (sectionGkey != null) {
                            sectionNameWidget.setValue(sectionGkey, true);
                        }
                    } else {
                        Long sectionGkey;
                        // An empty string means no section and becomes a null gkey. Any other
                        // value must parse as a long: "42" gives 42L, and a non-numeric value
                        // throws NumberFormatException.
                        if (sectionGkeyS.isEmpty()) {
                            sectionGkey = null;
                        } else {
                            sectionGkey = Long.parseLong(sectionGkeyS);
                        }
                        // The order is fixed: set the section, clear the shared section model and
                        // gkey, then set the shared section to the same gkey with origin VIEW.
                        _vesselHelper.setSection(AppEventOrigin.VIEW, sectionGkey);
                        _vesselHelper.setSharedSectionModel(null);
                        _vesselHelper.setSharedSectionGkey(null);
                        _vesselHelper.setSharedSection(AppEventOrigin.VIEW, sectionGkey);
                    }
                }
            });
        }
    }

    //~ Instance Fields ----------------------------------------------------------------------------

    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    /**
     * Built in beforeRender and nulled in dispose; the section listener and the section adapter
     * use it.
     */
    private BayViewVesselStateHelper _vesselHelper;
    /**
     * Built in beforeRender and nulled in dispose; the time frame, icon format and color-by
     * listeners use it.
     */
    private BayViewSectionStateHelper _stowageHelper;

    //~ Constants ----------------------------------------------------------------------------------

    private static final Logger LOGGER = Logger.getLogger(CraneVesselLovFormController.class);
}
