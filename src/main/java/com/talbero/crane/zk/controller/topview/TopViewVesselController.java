/*
 * Bridges vessel and section state to a client-side top view widget. A vessel state delegate,
 * built in the constructor and initialized in realized(), reacts to vessel, section and crane
 * section changes that did not come from the view by sending one-entry messages to the widget. For
 * a vessel it picks the above-deck or below-deck block, builds a block model and fetches hazardous
 * and reefer stowage for it. Messages from the widget enter the helper through
 * receiveWidgetMessage with origin VIEW, which the delegate ignores, so they are not echoed back.
 * Nothing reaches the widget until it is realized, since sendWidgetMessage drops messages before
 * then.
 */
package com.talbero.crane.zk.controller.topview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.presentation.view.bayview.model.BayViewBlockModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.crane.presentation.view.topview.model.TopViewBlockModel;
import com.talbero.crane.presentation.view.topview.model.TopViewStowageModel;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.zk.controller.ZkScriptWrapperController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopViewVesselController extends ZkScriptWrapperController {
    @SuppressWarnings({"FieldCanBeLocal"})
    @NotNull
    private static final Logger LOGGER = Logger.getLogger(TopViewVesselController.class);
    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    private CraneAppErrorUtils.ErrorGuard _fetchStowageErrorGuard = new CraneAppErrorUtils.ErrorGuard();
    private BayViewVesselStateHelper _vesselHelper;
    private TopViewController _panelController;
    private String _deckName;
    /**
     * Attribute name under which the panel controller holds the deck choice, compared below with
     * aboveDeck and belowDeck.
     */
    private String _topView = "topView";
    /**
     * Block model last sent with SET_VESSEL; replaced on each vessel change that has a vessel
     * model.
     */
    TopViewBlockModel _blockModel;

    public TopViewVesselController() {
        _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_TOP_VIEW_TAB, "TopView graphic");
        _vesselHelper = new BayViewVesselStateHelper.Delegate(_appOrigin) {
            @Override
            public void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    if (inVesselVisitKey == null) {
                        sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);

                    } else {
                        BayViewVesselModel vesselModel = getVesselModel();
                        if (vesselModel != null) {
                            // The deck choice is re-read on every vessel change; without a linked
                            // panel controller it is null and no block below matches.
                            _deckName = (_panelController == null) ? null : (String) _panelController.getAttributes().get(_topView);
                            List<BayViewBlockModel> blocks = vesselModel.getBlocks();
                            BayViewBlockModel bayViewBlockModel = null;
                            // Takes the first block named A for aboveDeck or B for belowDeck; with
                            // any other deck value or no match, bayViewBlockModel stays null and
                            // is passed to newInstance as it is.
                            for (int i = 0; i < blocks.size(); i++) {
                                Object blockName = blocks.get(i).getProperties().get(BayViewBlockModel.Property.NAME);
                                if ("aboveDeck".equals(_deckName) && "A".equals(blockName)) {
                                    bayViewBlockModel = blocks.get(i);
                                    break;
                                }
                                if ("belowDeck".equals(_deckName) && "B".equals(blockName)) {
                                    bayViewBlockModel = blocks.get(i);
                                    break;

                                }

                            }
                            _blockModel = TopViewBlockModel.newInstance(vesselModel, bayViewBlockModel);
                            // Stowage is sent before SET_VESSEL, and only when the fetch returned
                            // a model; a failed fetch still lets the vessel itself be sent.
                            TopViewStowageModel stowage = getHazardousReeferContainerStowageDetails(_blockModel, inVesselVisitKey);
                            if (stowage != null) {
                                sendWidgetMessage(WidgetMessageKey.UPDATE_STOWAGE, stowage);
                            }
                            sendWidgetMessage(WidgetMessageKey.SET_VESSEL, _blockModel);
                        } else {
                            sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
                        }

                    }
                }


            }


            @Override
            public void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    // Section keys travel to the widget as decimal strings, e.g. 1042L becomes
                    // "1042", and a null key is sent as null.
                    String sectionId = (inSectionGkey == null) ? null : inSectionGkey.toString();
                    sendWidgetMessage(WidgetMessageKey.SET_SECTION, sectionId);
                }
            }

            @Override
            public void setCraneSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    String sectionId = (inSectionGkey == null) ? null : inSectionGkey.toString();
                    sendWidgetMessage(WidgetMessageKey.SET_CRANE_SECTION, sectionId);
                }
            }

        };
        // The translated missing-vessel text is exposed to the widget script under the label key's
        // name.
        String message = PresentationContextUtils.getRequestContext().getMessageTranslator().getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE);
        getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE.getKey(), message);
    }

    /**
     * Returns null when the backend call throws; the error guard is marked successful on success
     * and handed to notifyUserAndLog with the error otherwise.
     */
    private TopViewStowageModel getHazardousReeferContainerStowageDetails(TopViewBlockModel inBlockModel, VesselVisitKey inVesselVisitKey) {
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
        TopViewStowageModel stowage = null;
        try {
            stowage = appLocal.getAppStore().getHazardousReeferContainerStowage(inBlockModel, inVesselVisitKey);
            _fetchStowageErrorGuard.success();
        } catch (Throwable ex) {
            CraneAppErrorUtils.notifyUserAndLog(_fetchStowageErrorGuard, _appOrigin,
                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VESSEL_STOWAGE_NOT_FOUND),
                    CraneAppErrorUtils.newStringMessage("Can't find Reefer or Hazardous containers stowage in backend. Using null stowage model. VesselVisitKey= " + inVesselVisitKey),
                    ex,
                    LOGGER
            );
        }
        return stowage;
    }

    public void realized() {
        Map<String, Object> attrs = getInitialAttributes();
        // The enclosing panel controller is reached through the parent command's controller
        // attribute; if either is missing or of another type, _panelController stays null.
        Object parent = attrs.get("parent");
        if (parent != null && parent instanceof VariformUiCommand) {
            VariformUiCommand variformUiCommand = (VariformUiCommand) parent;
            Object controller = variformUiCommand.getAttribute("controller");
            if (controller != null && controller instanceof TopViewController) {
                _panelController = (TopViewController) controller;
            }
        }
        // Initializing only after _panelController is resolved means any vessel callback the
        // initialization triggers can already read the deck choice.
        _vesselHelper.initializeAll();
    }

    @Override
    public void dispose() {
        // The helper is disposed and cleared after the superclass cleanup; a repeat call finds it
        // null and skips it.
        super.dispose();
        if (_vesselHelper != null) {
            _vesselHelper.dispose();
        }
        _vesselHelper = null;
    }

    public void receiveWidgetMessage(@NotNull Map<String, Object> inMessage) {
        // inMessage keys are WidgetMessageKey.*
        if (inMessage.containsKey(WidgetMessageKey.SET_SECTION.toString())) {
            // The value must be a decimal string; Long.parseLong throws NumberFormatException for
            // null or non-numeric text. Passing origin VIEW makes setSectionImpl skip sending the
            // same section back to the widget.
            Long sectionGkey = Long.parseLong((String) inMessage.get(WidgetMessageKey.SET_SECTION.toString()));
            _vesselHelper.setSection(AppEventOrigin.VIEW, sectionGkey);
        } else {
            LOGGER.error("Unhandled message from widget. message=" + inMessage);
        }
    }


    private void sendWidgetMessage(@NotNull WidgetMessageKey inKey, @Nullable Object inValue) {
        // Messages sent before realization are dropped, not queued.
        if (!isRealized()) {
            return;
        }
        Map<WidgetMessageKey, Object> message = new HashMap<WidgetMessageKey, Object>();
        message.put(inKey, inValue);
        try {
            // Send failures are only logged, so a widget error does not propagate into the state
            // change that caused the message.
            sendWidgetMessage(message);
        } catch (Throwable ex) {
            CraneAppErrorUtils.notifyLog(_appOrigin, null, ex, LOGGER);
        }
    }

    /**
     * The widget's own messages use these names as keys, as receiveWidgetMessage relies on for
     * SET_SECTION.
     */
    private enum WidgetMessageKey {
        SET_VESSEL,
        SET_SECTION,
        SET_CRANE_SECTION,
        UPDATE_STOWAGE
    }
}
