/*
 * Builds a one-row header with a left crane icon, a centred title box holding the section name and
 * a zoom button, and a right crane icon, and keeps it in step with two state helpers. The vessel
 * helper's callbacks set the label text and pick active or inactive crane styles from the vessel's
 * orientation; the section helper's callback restyles the zoom button. Clicking the button cycles
 * zoom FIT, MIN, MAX and back to FIT through the section helper. Both callbacks ignore changes
 * whose origin is VIEW. The callbacks write to widget fields, so createComponents must build those
 * widgets before initialising the helpers, and dispose releases both helpers.
 */
package com.talbero.crane.zk.controller.bayview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewSectionStateHelper;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.ui.panel.DefaultCarinaPanelController;
import com.talbero.framework.util.app.AppEventOrigin;

import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Space;

/**
 * This controller is composed of the following widgets:
 * <ul>
 * <li>Crane icons (displayed according to vessel orientation)
 * <li>Section name
 * <li>Zoom button
 * </ul>
 */
public class BayViewSectionHeaderController extends DefaultCarinaPanelController implements IDisposable {

    // --- Instance Data --- //

    // All presentation layer errors that can originate from this class should be attributed to this location.
    private CraneAppErrorUtils.LocalizableMessage  _appOrigin                  =
            CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB,
                                                     "section header");
    /**
     * The anonymous subclass reads _vesselHelper from inside its own callbacks; this works because
     * the callbacks run only after the field has been assigned.
     */
    private BayViewVesselStateHelper               _vesselHelper               =
            new BayViewVesselStateHelper.Adapter(_appOrigin) {
                @Override
                protected void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
                    if (inOrigin != AppEventOrigin.VIEW) {
                        BayViewVesselModel vessel = _vesselHelper.getVesselModel();
                        // With no vessel model, the label shows the missing-vessel message and
                        // both crane icons take the inactive style.
                        if (vessel == null) {
                            String message = PresentationContextUtils.getRequestContext().getMessageTranslator()
                                                                     .getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE);
                            _sectionName.setValue(message);
                            _craneIconLeft.setSclass(CRANE_LEFT_INACTIVE_ICON_URL);
                            _craneIconRight.setSclass(CRANE_RIGHT_INACTIVE_ICON_URL);
                        } else {
                            // A vessel exists but no section name has been applied yet, so the
                            // label shows the missing-section message until setSectionImpl writes
                            // a name.
                            String message = PresentationContextUtils.getRequestContext().getMessageTranslator()
                                                                     .getMessage(CraneLabelPropertyKeys.MISSING_SECTION_MESSAGE);
                            _sectionName.setValue(message);
                            Map<BayViewVesselModel.Property, Object> props = vessel.getProperties();
                            // The orientation comes from the model's property map; a null value
                            // would make the switch below throw NullPointerException.
                            BayViewVesselModel.VesselOrientation orientation = (BayViewVesselModel.VesselOrientation) props.get(
                                    BayViewVesselModel.Property.ORIENTATION);
                            // BOW_LEFT activates only the left icon and BOW_RIGHT only the right
                            // one; any other constant throws, so a new orientation value needs a
                            // case here.
                            switch(orientation) {
                                case BOW_LEFT:
                                    _craneIconLeft.setSclass(CRANE_LEFT_ACTIVE_ICON_URL);
                                    _craneIconRight.setSclass(CRANE_RIGHT_INACTIVE_ICON_URL);
                                    break;
                                case BOW_RIGHT:
                                    _craneIconLeft.setSclass(CRANE_LEFT_INACTIVE_ICON_URL);
                                    _craneIconRight.setSclass(CRANE_RIGHT_ACTIVE_ICON_URL);
                                    break;
                                default:
                                    throw new IllegalStateException("Unhandled enum " + orientation);
                            }
                        }
                    }
                }

                @Override
                protected void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
                    if (inOrigin != AppEventOrigin.VIEW) {
                        // The name is read from the helper's current section model, not looked up
                        // from inSectionGkey.
                        BayViewSectionModel section = _vesselHelper.getSectionModel();
                        if (section == null) {
                            String message = PresentationContextUtils.getRequestContext().getMessageTranslator()
                                                                     .getMessage(CraneLabelPropertyKeys.MISSING_SECTION_MESSAGE);
                            _sectionName.setValue(message);
                        } else {
                            Map<BayViewSectionModel.Property, Object> props = section.getProperties();
                            String name = (String) props.get(BayViewSectionModel.Property.NAME);
                            _sectionName.setValue(name);
                        }
                        // Invalidates the label's grandparent, which is the whole header Hbox
                        // (label, then title box, then header), so the header is redrawn after the
                        // name changes, including the min-width title box and the fillers around
                        // it.
                        _sectionName.getParent().getParent().invalidate();
                    }
                }

            };
    private BayViewSectionStateHelper              _stowageHelper              =
            new BayViewSectionStateHelper.Adapter(_appOrigin) {
                @Override
                protected void setSectionZoomImpl(@NotNull AppEventOrigin inOrigin, @Nullable ZoomFactor inSectionZoom) {
                    if (inOrigin != AppEventOrigin.VIEW) {
                        // The button shows the state a click will switch to: FIT shows the MIN
                        // style, MIN shows MAX, and MAX shows FIT, matching the cycle in the click
                        // listener. A null zoom throws NullPointerException at the switch.
                        switch (inSectionZoom) {
                            case FIT:
                                _zoomButton.setSclass(NAV_ZOOM_MIN_ICON_URL);
                                break;
                            case MIN:
                                _zoomButton.setSclass(NAV_ZOOM_MAX_ICON_URL);
                                break;
                            case MAX:
                                _zoomButton.setSclass(NAV_ZOOM_FIT_ICON_URL);
                                break;
                            default:
                                throw new IllegalStateException("Unhandled enum " + inSectionZoom);
                        }
                    }
                }
            };

    /** The section name label */
    private Label _sectionName;

    /** The zoom button  */
    private Button _zoomButton;

    /** Left crane icon */
    private Div _craneIconLeft;

    /** Right crane icon */
    private Div _craneIconRight;

    // --- Overridden Methods --- //

    /**
     * {@inheritDoc} Builds the header components and initialises the helpers' state.
     */
    @Override
    @Nullable
    public Object createComponents(@NotNull String inVariformId, @NotNull Map<String, Object> inArguments) {
        // Children are added left to right: left icon, filler, title box, filler, right icon.
        Hbox header = new Hbox();
        header.setWidth("100%");
        header.setPack("center");
        header.setAlign("center");

        _craneIconLeft = new Div();
        _craneIconLeft.setParent(header);

        // This filler and the second one both use hflex 1, so they share the spare width equally
        // and keep the title box centred between the two icons.
        Hbox filler = new Hbox();
        filler.setParent(header);
        filler.setHflex("1");

        Hbox titleBox = new Hbox();
        titleBox.setParent(header);
        titleBox.setHflex("min");
        titleBox.setAlign("center");

        _sectionName = new Label();
        _sectionName.setParent(titleBox);
        _sectionName.setSclass("crane-bay-header-name");
        Space space = new Space();
        space.setParent(titleBox);
        space.setSclass("BayViewNavControllSpacer");
        space.setOrient("vertical");
        space.setBar(true);
        _zoomButton = new Button();
        _zoomButton.setParent(titleBox);
        _zoomButton.setDisabled(false);
        _zoomButton.setSclass("crane-bay-zoombutton");
        // The button's look then comes from the sclass that setSectionZoomImpl assigns.
        _zoomButton.setImage(BayViewNavigationButtonsController.NAV_ICON_NULL_URL);
        _zoomButton.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
            @Override
            public void onEvent(Event inEvent) throws Exception {
                // The next zoom is chosen from the helper's current value, so the cycle follows
                // any change made elsewhere. The origin is CONTROLLER, not VIEW, so the zoom
                // callback above does not skip the change.
                ZoomFactor zoomOld = _stowageHelper.getSectionZoom();
                //Cycle through the zoom states
                switch (zoomOld) {
                    case FIT:
                        _stowageHelper.setSectionZoom(AppEventOrigin.CONTROLLER, ZoomFactor.MIN);
                        break;
                    case MIN:
                        _stowageHelper.setSectionZoom(AppEventOrigin.CONTROLLER, ZoomFactor.MAX);
                        break;
                    case MAX:
                        _stowageHelper.setSectionZoom(AppEventOrigin.CONTROLLER, ZoomFactor.FIT);
                        break;
                    default:
                        throw new IllegalStateException("Unhandled enum " + zoomOld);
                }
            }
        });


        // Reuses the local variable for a separate second filler; the first filler stays attached
        // to the header.
        filler = new Hbox();
        filler.setParent(header);
        filler.setHflex("1");

        _craneIconRight = new Div();
        _craneIconRight.setParent(header);

        // Runs only after every widget exists, because the callbacks write to the label, the icons
        // and the button.
        try {
            _vesselHelper.initializeAll();
            _stowageHelper.initializeAll();
        } catch (Throwable ex) {
            // A failure is reported to the user and logged, and the header is still returned with
            // whatever state was set before the error.
            CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                                                CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_SECTION_NOT_FOUND),
                                                CraneAppErrorUtils.newStringMessage("Can't initialize controller state"),
                                                ex,
                                                LOGGER);
        }
        return header;
    }

    /**
     * Signal disposal of unsubscribed listeners and other resources
     */
    @Override
    public void dispose() {
        // Releases both helpers.
        _vesselHelper.dispose();
        _stowageHelper.dispose();
    }

    // --- Static Data --- //

    private static final Logger LOGGER                      = Logger.getLogger(BayViewSectionHeaderController.class);

    /**
     * These values are style class names passed to setSclass. Each zoom style marks the state the
     * next click will select.
     */
    private static final String NAV_ZOOM_FIT_ICON_URL       = "fit_button";
    private static final String NAV_ZOOM_MIN_ICON_URL       = "shrink_button_2";
    private static final String NAV_ZOOM_MAX_ICON_URL       = "enlarge_button_2";

    private static final String CRANE_LEFT_ACTIVE_ICON_URL   = "crane_direction_right";
    /**
     * The left and right inactive styles use the same value, so a side with no crane active looks
     * the same on either side.
     */
    private static final String CRANE_LEFT_INACTIVE_ICON_URL = "crane_direction_empty";

    private static final String CRANE_RIGHT_ACTIVE_ICON_URL   = "crane_direction_left";
    private static final String CRANE_RIGHT_INACTIVE_ICON_URL = "crane_direction_empty";

}
