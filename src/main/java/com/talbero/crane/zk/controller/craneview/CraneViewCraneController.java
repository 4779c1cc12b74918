/*
 * Connects a client-side crane structure widget with the crane view's shared state. It mirrors the
 * apron controller but shows stowage instead of transit and handles only container selection.
 * Non-VIEW changes to crane, zoom, selection and refresh that reach the
 * CraneViewCraneStateHelper.Delegate become one-entry widget messages. A container selection from
 * the widget first reloads the current crane's stowage, then triggers a refresh, then reports the
 * selection tagged VIEW. realized sets the slot sizes, initializes the helper and creates a
 * refresher that publishes RefreshCranesMessage for the current crane and for cranes whose stowage
 * cache was cleared.
 */
package com.talbero.crane.zk.controller.craneview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.crane.presentation.app.prototype.AppRefresher;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.RefreshCranesMessage;
import com.talbero.crane.presentation.events.SetCraneMessage;
import com.talbero.crane.presentation.view.craneview.CraneViewCraneStateHelper;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.zk.controller.ZkScriptWrapperController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CraneViewCraneController extends ZkScriptWrapperController {

    public CraneViewCraneController() {
        // This origin labels the helper and every error report from this controller as coming from
        // the crane graphic.
        _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CRANE_VIEW_TAB, "crane graphic");

        // Each callback returns on VIEW origin, because those changes already came from this
        // widget.
        _craneHelper = new CraneViewCraneStateHelper.Delegate(_appOrigin) {

            @Override
            public void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftKey inCraneShiftKey) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }

                // SET_CRANE is sent even for a null model. Stowage is loaded only when a crane
                // model exists.
                CraneViewCraneModel crane = getCraneModel();
                refreshBackground(crane);
                if (crane != null) {
                    refreshForeground(_craneHelper.getCraneShiftKey());
                }
            }

            @SuppressWarnings("IfCanBeSwitch")
            @Override
            public void setCraneZoomImpl(@NotNull AppEventOrigin inOrigin, @Nullable ZoomFactor inCraneZoom) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }
                // FIT sends no value. MIN and MAX send the slot sizes 52 and 80 set in realized.
                switch (inCraneZoom) {
                    case FIT:
                        sendWidgetMessage(WidgetMessageKey.SET_ZOOM_FIT, null);
                        break;
                    case MIN:
                        sendWidgetMessage(WidgetMessageKey.SET_ZOOM_SLOT, _slotSizeMin);
                        break;
                    case MAX:
                        sendWidgetMessage(WidgetMessageKey.SET_ZOOM_SLOT, _slotSizeMax);
                        break;
                    default:
                        throw new IllegalStateException("Unhandled enum " + inCraneZoom);
                }
            }

            @Override
            public void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }
                // A null list still sends an empty selection list.
                List<String> containerKeyStrings = new ArrayList<String>();
                if (inContainerKeys != null) {
                    for (ContainerKey containerId : inContainerKeys) {
                        containerKeyStrings.add(containerId.toKeyString());
                    }
                }
                sendWidgetMessage(WidgetMessageKey.SELECT_CONTAINERS, containerKeyStrings);
            }

            @Override
            public void refreshCranesImpl(@NotNull AppEventOrigin inOrigin,
                                          @Nullable Collection<? extends CraneShiftKey> inCraneShiftKeys) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }

                // A null collection means there is nothing to refresh.
                if (inCraneShiftKeys == null) {
                    return;
                }
                // Only the displayed crane is refreshed, at most once: for keys {A, A} with A
                // current, one REFRESH_STOWAGE is sent.
                for (CraneShiftKey craneShiftKey : inCraneShiftKeys) {
                    if (Objects.equals(_craneHelper.getCraneShiftKey(), craneShiftKey)) {
                        refreshForeground(_craneHelper.getCraneShiftKey());
                        break;
                    }
                }
            }
        };

        // The localized missing-crane text is resolved once and exposed for the widget side under
        // its property key.
        final String message = PresentationContextUtils.getRequestContext().getMessageTranslator()
                .getMessage(CraneLabelPropertyKeys.MISSING_CRANE_MESSAGE);
        getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_CRANE_MESSAGE.getKey(), message);
    }

    /**
     * The slot sizes are set before the helper is initialized, so zoom messages sent during
     * initialization carry real values.
     */
    public void realized() {
        _slotSizeMin = 52;
        _slotSizeMax = 80;

        try {
            _craneHelper.initializeAll();
        } catch (Throwable ex) {
            // An initialization failure is reported, and the refresher is still created.
            CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CRANE_NOT_FOUND),
                                                CraneAppErrorUtils.newStringMessage("Can't initialize controller state"), ex, LOGGER);
        }

        try {
            //noinspection AnonymousInnerClassWithTooManyMethods
            _refreshTimer = new AppRefresher(getExposedAttributes()) {

                // Publishes a refresh for the current crane and for every crane whose cached stowage model was cleared
                @Override
                public void doWork() {
                    try {
                        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

                        // The set ensures a crane that is both current and cleared from the cache
                        // gets a single refresh.
                        Set<CraneShiftKey> refreshKeys = new HashSet<CraneShiftKey>();

                        CraneShiftKey craneShiftKey = (CraneShiftKey)appLocal.getAppTracker().getMessageValue(SetCraneMessage.MESSAGE_ID);
                        if (craneShiftKey != null) {
                            refreshKeys.add(craneShiftKey);
                        }

                        // Returns the keys whose stowage models were dropped. Those cranes need
                        // fresh data.
                        Set<CraneShiftKey> clearedKeys = appLocal.getAppStore().clearCraneStowageModelCache();
                        refreshKeys.addAll(clearedKeys);

                        // _sourceToken marks this controller as the publisher.
                        RefreshCranesMessage message = new RefreshCranesMessage(_sourceToken, refreshKeys);
                        appLocal.getAppMessenger().publish(message);
                    } catch (Throwable th) {
                        CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_REFRESHED),
                                                            CraneAppErrorUtils.newStringMessage("Failed to refresh view."), th, LOGGER);
                    }
                }
            };
        } catch (Throwable th) {
            CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT),
                                                CraneAppErrorUtils.newStringMessage("Failed to start refresh timer"), th, LOGGER);
        }
    }

    @Override
    public void dispose() {
        // Each part is disposed only if present and then nulled, so a repeated dispose does
        // nothing more.
        super.dispose();
        if (_craneHelper != null) {
            _craneHelper.dispose();
        }
        _craneHelper = null;
        if (_refreshTimer != null) {
            _refreshTimer.dispose();
        }
        _refreshTimer = null;
    }

    @SuppressWarnings({ "RawUseOfParameterizedType" })
    public void receiveWidgetMessage(@NotNull Map<String, Object> inMessage) {
        // Any map without SELECT_CONTAINERS is logged as unhandled.
        if (inMessage.containsKey(WidgetMessageKey.SELECT_CONTAINERS.toString())) {
            List<ContainerKey> containerKeys = new ArrayList<ContainerKey>();
            List<String> containerKeyStrings = (List<String>)inMessage.get(WidgetMessageKey.SELECT_CONTAINERS.toString());
            for (String containerKeyString : containerKeyStrings) {
                ContainerKey containerKey = ContainerKey.fromKeyString(containerKeyString);
                assert containerKey != null;
                containerKeys.add(containerKey);
            }
            // The order matters. The stowage is reloaded first, so the refresh reads fresh data.
            // The CONTROLLER origin then makes refreshCranesImpl send REFRESH_STOWAGE for this
            // crane. Only after that is the selection passed on.
            CraneShiftKey craneShiftKey = _craneHelper.getCraneShiftKey();
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            appLocal.getAppStore().loadCraneStowageModel(craneShiftKey);
            _craneHelper.refreshCranes(AppEventOrigin.CONTROLLER, Collections.singletonList(craneShiftKey));
            // VIEW origin keeps selectContainersImpl from sending the selection straight back to
            // the widget.
            _craneHelper.selectContainers(AppEventOrigin.VIEW, containerKeys);
        } else {
            LOGGER.error("Unhandled message from widget. message=" + inMessage);
        }
    }

    // BY VIEW - Common

    private void sendWidgetMessage(@NotNull WidgetMessageKey inKey, @Nullable Object inValue) {
        // Messages are dropped until the component is realized.
        if (!isRealized()) {
            return;
        }

        Map<WidgetMessageKey, Object> message = new HashMap<WidgetMessageKey, Object>();
        message.put(inKey, inValue);
        try {
            // Send failures go to the log only, with no user message.
            sendWidgetMessage(message);
        } catch (Throwable ex) {
            CraneAppErrorUtils.notifyLog(_appOrigin, null, ex, LOGGER);
        }
    }

    /**
     * Identity object that marks refresh messages as published by this controller.
     */
    private Object _sourceToken = new Object();

    // Widget Messages
    private enum WidgetMessageKey {
        /**
         * The constants are outgoing map keys. Through toString they also name the keys checked in
         * incoming widget maps.
         */
        SET_CRANE,
        SET_ZOOM_FIT,
        SET_ZOOM_SLOT,
        SET_ZOOM_FONT,
        SELECT_CONTAINERS,
        REFRESH_STOWAGE,
    }

    // BY VIEW - Crane Object

    private void refreshBackground(@Nullable CraneViewCraneModel inCrane) {
        sendWidgetMessage(WidgetMessageKey.SET_CRANE, inCrane);
    }

    /**
     * Loads the crane's stowage from the app store and sends it as REFRESH_STOWAGE.
     */
    private void refreshForeground(@NotNull CraneShiftKey inCraneShiftKey) {
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

        CraneViewCraneStowageModel stowage;
        try {
            stowage = appLocal.getAppStore().getCraneStowageModel(inCraneShiftKey);
            // A success resets the guard, so the next failure is reported to the user again.
            _refreshForegroundErrorGuard.success();
        } catch (Exception ex) {
            // On failure the guard controls whether the user is notified, and nothing is sent.
            stowage = null;
            CraneAppErrorUtils.notifyUserAndLog(_refreshForegroundErrorGuard, _appOrigin,
                                                CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CRANE_STOWAGE_NOT_FOUND),
                                                CraneAppErrorUtils.newStringMessage("Can't find crane structure stowage in backend. Using null stowage model. craneShiftKey=" + inCraneShiftKey), ex, LOGGER);
        }

        if (stowage != null) {
            sendWidgetMessage(WidgetMessageKey.REFRESH_STOWAGE, stowage);
        }
    }

    /**
     * Carries failure state across refreshForeground calls so repeated errors are reported through
     * the guard.
     */
    private CraneAppErrorUtils.ErrorGuard _refreshForegroundErrorGuard = new CraneAppErrorUtils.ErrorGuard();

    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    private CraneViewCraneStateHelper.Delegate _craneHelper;

    /**
     * Slot sizes for MIN and MAX zoom. They stay 0 until realized runs.
     */
    private int _slotSizeMin;
    private int _slotSizeMax;

    // Auto-refresh

    private AppRefresher _refreshTimer;

    @NotNull
    private static final Logger LOGGER = Logger.getLogger(CraneViewCraneController.class);
}
