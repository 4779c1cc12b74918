/*
 * Connects bay-view vessel state to a scripted widget through server push. The constructor enables
 * push on the current desktop and installs a vessel-state helper whose callbacks send vessel,
 * section, shared-section and crane-section changes to the widget as one-entry maps, skipping
 * changes whose origin is VIEW. The constructor also exposes the missing-vessel message to the
 * widget. The widget reports clicked sections back through receiveWidgetMessage, which sets the
 * section with VIEW origin. realized() pushes the initial state, messages are dropped while the
 * widget is not realized, and dispose releases the helper and turns push off.
 */
package com.talbero.crane.zk.controller.bayview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselSectionsModel;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.zk.controller.ZkScriptWrapperController;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.impl.DesktopImpl;

/**
 * This controller is used to send messages to the Bay View vessel widget.
 *
 */
public class BayViewVesselController extends ZkScriptWrapperController {

    /**
     * Create the controller
     */
    public BayViewVesselController() {
        // Enable server-push
        ((DesktopImpl) _zkDesktop).enableServerPush(true, BayViewVesselController.this);

        // The error origin to use for this tab
        _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB,
                                                              "vessel graphic");
        // Set up our listeners
        _vesselHelper = new BayViewVesselStateHelper(_appOrigin) {
                @Override
                protected void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
                    if (inOrigin != AppEventOrigin.VIEW) {
                        // A null key and a key with no loaded model both send SET_VESSEL with a
                        // null value, so the widget clears in either case.
                        if (inVesselVisitKey == null) {
                            sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
                        } else {
                            BayViewVesselModel vesselModel = getVesselModel();
                            if (vesselModel == null) {
                                sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
                            } else {
                                // The widget receives a sections model built from the vessel
                                // model, not the vessel model itself.
                                BayViewVesselSectionsModel sectionsModel = BayViewVesselSectionsModel.newInstance(vesselModel);
                                sendWidgetMessage(WidgetMessageKey.SET_VESSEL, sectionsModel);
                            }
                        }
                    }
                }

                @Override
                protected void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
                    if (inOrigin != AppEventOrigin.VIEW) {
                        // A gkey is sent as its decimal string, for example 1234 becomes "1234",
                        // and null stays null. receiveWidgetMessage parses the same form back.
                        String sectionId = (inSectionGkey == null) ? null : inSectionGkey.toString();
                        sendWidgetMessage(WidgetMessageKey.SET_SECTION, sectionId);
                    }
                }

                @Override
                protected void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSharedSectionGkey) {
                    if (inOrigin != AppEventOrigin.VIEW) {
                        String sharedSectionId = (inSharedSectionGkey == null) ? null : inSharedSectionGkey.toString();
                        sendWidgetMessage(WidgetMessageKey.SET_SHARED_SECTION, sharedSectionId);
                    }
                }

                @Override
                protected void setCraneSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
                    if (inOrigin != AppEventOrigin.VIEW) {
                        String sectionId = (inSectionGkey == null) ? null : inSectionGkey.toString();
                        sendWidgetMessage(WidgetMessageKey.SET_CRANE_SECTION, sectionId);
                    }
                }
            };

        // Expose the missing vessel message to the widget
        String message = PresentationContextUtils.getRequestContext().getMessageTranslator()
                                                 .getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE);
        // The attribute key is the message key's own string, so the widget reads the translated
        // text under that name.
        getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE.getKey(), message);
    }

    public void realized() {
        // Initial state is pushed here, not in the constructor, because sendWidgetMessage drops
        // every message while isRealized() is false.
        _vesselHelper.initializeAll();
    }

    // --- Overridden methods --- //

    /**
     * {@inheritDoc}
     * <ul>
     * <li>Disable Server Push</li>
     * </ul>
     */
    @Override
    public void dispose() {
        // The parent is disposed first, then the helper is released.
        super.dispose();

        // Remove the event listener
        if (_vesselHelper != null) {
            _vesselHelper.dispose();
        }
        // The helper is cleared, so a second dispose call skips it.
        _vesselHelper = null;

        // Disable server-push
        if (_zkDesktop != null) {
            ((DesktopImpl) _zkDesktop).enableServerPush(false, BayViewVesselController.this);
        }
    }


    // --- HTML message processing --- //

    /**
     * <p>Process a message from the widget HTML</p>
     * <p>The message is a Map of String name/value pairs.</p>
     * @param inMessage the message to process:
     * <ul>
     * <li>Key = {@value WidgetMessageKey#SET_SECTION}<BR/><U>Required Value</U> = String clicked section gkey</li>
     * </ul>
     */
    public void receiveWidgetMessage(@NotNull Map<String, Object> inMessage) {
        // SET_SECTION is the only incoming key handled; every other message is logged as an error
        // and ignored.
        if (inMessage.containsKey(WidgetMessageKey.SET_SECTION.toString())) {
            String strGkey = (String) inMessage.get(WidgetMessageKey.SET_SECTION.toString());
            // Parses the string sent by setSectionImpl, so "1234" becomes 1234L. A missing or
            // non-numeric value throws NumberFormatException.
            final Long sectionGkey = Long.parseLong(strGkey);

            // VIEW origin makes this controller's own setSectionImpl skip the change, so the
            // widget's click is not echoed back to it.
            _vesselHelper.setSection(AppEventOrigin.VIEW, sectionGkey);

        } else {
            LOGGER.error("Unhandled message from widget. message=" + inMessage);
        }
    }

    /**
     * <p>Send a message to the widget HTML, wraps the specified key and value in a {@link java.util.Map}
     * and calls {@link #sendWidgetMessage(Map)}.</p>
     * @param inKey     the key to wrap
     * @param inValue   the key's value, the value can be <code>null</code>
     */
    private void sendWidgetMessage(@NotNull WidgetMessageKey inKey, @Nullable Object inValue) {
        // Messages sent before the widget is realized are discarded, not queued.
        if (!isRealized()) {
            return;
        }
        // Wraps the key and value in a one-entry map, so each call sends exactly one change.
        Map<WidgetMessageKey, Object> message = new HashMap<WidgetMessageKey, Object>();
        message.put(inKey, inValue);
        try {
            sendWidgetMessage(message);

        } catch (Throwable ex) {
            // Send failures go to notifyLog with no user message and are not rethrown, so a failed
            // push does not break the state change that caused it.
            CraneAppErrorUtils.notifyLog(_appOrigin,
                                         null,
                                         ex,
                                         LOGGER);
        }
    }

    // --- Static data --- //
    @NotNull
    private static final Logger                  LOGGER                      = Logger.getLogger(BayViewVesselController.class);

    // --- Instance data --- //
    private final Execution _zkExecution  = Executions.getCurrent();
    /**
     * Field initialisers run before the constructor body, so _zkDesktop already holds the current
     * execution's desktop when the constructor enables server push. The controller must therefore
     * be constructed inside a ZK execution.
     */
    private final Desktop _zkDesktop    = _zkExecution.getDesktop();
    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    private BayViewVesselStateHelper             _vesselHelper;

    /**
     * These constants are the map keys sent to the widget. SET_SECTION also serves, through its
     * toString() name, as the key of incoming section messages.
     */
    private enum WidgetMessageKey {
        SET_VESSEL,
        SET_SECTION,
        SET_SHARED_SECTION,
        SET_CRANE_SECTION
    }

}
