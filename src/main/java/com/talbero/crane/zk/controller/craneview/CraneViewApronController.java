/*
 * Connects a client-side apron graphic widget with the crane view's shared state. Changes reported
 * to the CraneViewApronStateHelper.Delegate callbacks from any origin other than VIEW become
 * one-entry widget messages. Selections made in the widget arrive through receiveWidgetMessage and
 * go back to the helper tagged VIEW, so the callbacks skip them and nothing is echoed. realized
 * sets the zoom slot sizes, initializes the helper state and creates a refresher that publishes
 * RefreshCranesMessage for the current crane and for cranes whose cached transit models were
 * cleared. dispose releases the helper and the refresher.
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
import com.talbero.crane.presentation.view.craneview.CraneViewApronStateHelper;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.zk.controller.ZkScriptWrapperController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CraneViewApronController extends ZkScriptWrapperController {

    public CraneViewApronController() {
        // This origin labels the helper and every error report from this controller as coming from
        // the apron graphic.
        _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CRANE_VIEW_TAB, "apron graphic");

        // Each callback starts by returning on VIEW origin, because such changes came from this
        // widget and are already shown there.
        _apronHelper = new CraneViewApronStateHelper.Delegate(_appOrigin) {

            @Override
            public void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftKey inCraneShiftKey) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }

                // SET_CRANE is sent even when the model is null, so the widget receives the null
                // model. The transit overlay is fetched only when an apron model exists.
                CraneViewApronModel apronModel = getApronModel();
                refreshBackground(apronModel);
                if (apronModel != null) {
                    refreshForeground(_apronHelper.getCraneShiftKey());
                }
            }

            @SuppressWarnings("IfCanBeSwitch")
            @Override
            public void setApronZoomImpl(@NotNull AppEventOrigin inOrigin, @Nullable ZoomFactor inApronZoom) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }
                // FIT sends no value. MIN and MAX send the slot sizes set in realized, 52 and 80.
                // Before realized the fields are still 0, but sendWidgetMessage drops the message
                // at that point anyway.
                switch (inApronZoom) {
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
                        throw new IllegalStateException("Unhandled enum " + inApronZoom);
                }
            }

            @Override
            public void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }
                // Keys travel as key strings. A null list still sends an empty list, which the
                // widget receives as an empty selection.
                List<String> containerKeyStrings = new ArrayList<String>();
                if (inContainerKeys != null) {
                    for (ContainerKey containerId : inContainerKeys) {
                        containerKeyStrings.add(containerId.toKeyString());
                    }
                }
                sendWidgetMessage(WidgetMessageKey.SELECT_CONTAINERS, containerKeyStrings);
            }

            @Override
            public void selectVehiclesImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends Long> inVehiclerGkeys) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }
                // Gkeys are passed as Longs, and a null list is passed through as null. Incoming
                // vehicle selections arrive as strings instead.
                sendWidgetMessage(WidgetMessageKey.SELECT_VEHICLES, inVehiclerGkeys);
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
                // Only the crane currently shown is refreshed. The break caps the work at one
                // refresh: for keys {A, B} with B current, one REFRESH_TRANSIT is sent for B.
                for (CraneShiftKey craneShiftKey : inCraneShiftKeys) {
                    if (Objects.equals(_apronHelper.getCraneShiftKey(), craneShiftKey)) {
                        refreshForeground(_apronHelper.getCraneShiftKey());
                        break;
                    }
                }
            }
        };

        // The localized missing-apron text is resolved once here and exposed under its property
        // key for the widget side.
        final String message = PresentationContextUtils.getRequestContext().getMessageTranslator()
                .getMessage(CraneLabelPropertyKeys.MISSING_APRON_MESSAGE);
        getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_APRON_MESSAGE.getKey(), message);
    }

    /**
     * The slot sizes are set first, so zoom messages sent during initialization carry real values.
     */
    public void realized() {
        _slotSizeMin = 52;
        _slotSizeMax = 80;

        try {
            // A failure here is reported to the user, but the refresh timer below is still
            // created.
            _apronHelper.initializeAll();
        } catch (Throwable ex) {
            CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CRANE_NOT_FOUND),
                                                CraneAppErrorUtils.newStringMessage("Can't initialize controller state"), ex, LOGGER);
        }

        try {
            //noinspection AnonymousInnerClassWithTooManyMethods
            _refreshTimer = new AppRefresher(getExposedAttributes()) {

                // Publishes a refresh for the current crane and for every crane whose cached transit model was cleared
                @Override
                public void doWork() {
                    try {
                        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

                        // The set removes duplicates: a current crane that also had its cache
                        // cleared is refreshed only once.
                        Set<CraneShiftKey> refreshKeys = new HashSet<CraneShiftKey>();

                        CraneShiftKey craneShiftKey = (CraneShiftKey)appLocal.getAppTracker().getMessageValue(SetCraneMessage.MESSAGE_ID);
                        if (craneShiftKey != null) {
                            refreshKeys.add(craneShiftKey);
                        }

                        // Clearing the cache yields the crane keys whose transit models were
                        // dropped. Those cranes must be redrawn with freshly loaded data.
                        Set<CraneShiftKey> clearedKeys = appLocal.getAppStore().clearApronTransitModelCache();
                        refreshKeys.addAll(clearedKeys);

                        // _sourceToken identifies this controller as the publisher of the message.
                        RefreshCranesMessage message = new RefreshCranesMessage(_sourceToken, refreshKeys);
                        appLocal.getAppMessenger().publish(message);
                    } catch (Throwable th) {
                        // Errors are caught per tick, so one failed refresh is reported without
                        // escaping the refresher.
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
        // The base class is disposed first. The null checks and nulling let dispose run more than
        // once without calling dispose twice on the helper or the timer.
        super.dispose();
        if (_apronHelper != null) {
            _apronHelper.dispose();
        }
        _apronHelper = null;
        if (_refreshTimer != null) {
            _refreshTimer.dispose();
        }
        _refreshTimer = null;
    }

    public void receiveWidgetMessage(@NotNull Map<String, Object> inMessage) {
        // Only one message kind is handled per map. Container selection wins if both keys are
        // present.
        if (inMessage.containsKey(WidgetMessageKey.SELECT_CONTAINERS.toString())) {
            List<ContainerKey> containerKeys = new ArrayList<ContainerKey>();
            List<String> containerKeyStrings = (List<String>)inMessage.get(WidgetMessageKey.SELECT_CONTAINERS.toString());
            for (String containerKeyString : containerKeyStrings) {
                // fromKeyString reverses the toKeyString encoding used when sending selections
                // out.
                ContainerKey containerKey = ContainerKey.fromKeyString(containerKeyString);
                assert containerKey != null;
                containerKeys.add(containerKey);
            }
            // VIEW origin makes this controller's own callback ignore the change while other
            // listeners still receive it.
            _apronHelper.selectContainers(AppEventOrigin.VIEW, containerKeys);
        } else if (inMessage.containsKey(WidgetMessageKey.SELECT_VEHICLES.toString())) {
            List<String> vehicleKeys = (List<String>)inMessage.get(WidgetMessageKey.SELECT_VEHICLES.toString());
            List<Long> vehicleGkeys = new ArrayList<Long>();
            for (String vehicleKey : vehicleKeys) {
                // Long.parseLong throws NumberFormatException on a non-numeric string, and the
                // exception leaves this method.
                Long vehicleGkey = Long.parseLong(vehicleKey);
                vehicleGkeys.add(vehicleGkey);
            }
            _apronHelper.selectVehicles(AppEventOrigin.VIEW, vehicleGkeys);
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
            // Delegates to the base-class overload with a one-entry map. Send failures are only
            // logged, not shown to the user.
            sendWidgetMessage(message);
        } catch (Throwable ex) {
            CraneAppErrorUtils.notifyLog(_appOrigin, null, ex, LOGGER);
        }
    }

    /**
     * A per-instance identity object that marks refresh messages as published by this controller.
     */
    private Object _sourceToken = new Object();

    // Widget Messages
    private enum WidgetMessageKey {
        /**
         * Constants serve as keys in outgoing maps. Through toString they also serve as the keys
         * looked up in incoming widget maps.
         */
        SET_CRANE,
        SET_ZOOM_FIT,
        SET_ZOOM_SLOT,
        SET_ZOOM_FONT,
        SELECT_CONTAINERS,
        SELECT_VEHICLES,
        REFRESH_TRANSIT,
    }

    // BY VIEW - Crane Object

    private void refreshBackground(@Nullable CraneViewApronModel inApron) {
        sendWidgetMessage(WidgetMessageKey.SET_CRANE, inApron);
    }

    /**
     * Loads the crane's transit model from the app store and sends it as REFRESH_TRANSIT.
     */
    private void refreshForeground(@NotNull CraneShiftKey inCraneShiftKey) {
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

        CraneViewApronTransitModel transit;
        try {
            transit = appLocal.getAppStore().getApronTransitModel(inCraneShiftKey);
            // A successful load resets the guard, so a later failure is reported to the user
            // again.
            _refreshForegroundErrorGuard.success();
        } catch (Exception ex) {
            // On failure the guard controls whether the user is notified. Nothing is sent to the
            // widget in this case.
            transit = null;
            CraneAppErrorUtils.notifyUserAndLog(_refreshForegroundErrorGuard, _appOrigin,
                                                CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_APRON_TRANSIT_NOT_FOUND),
                                                CraneAppErrorUtils.newStringMessage("Can't find crane apron transit in backend. Using null transit model. craneShiftKey=" + inCraneShiftKey), ex, LOGGER);
        }

        if (transit != null) {
            sendWidgetMessage(WidgetMessageKey.REFRESH_TRANSIT, transit);
        }
    }

    /**
     * Tracks failures of refreshForeground across calls so repeated errors are reported through
     * the guard.
     */
    private CraneAppErrorUtils.ErrorGuard _refreshForegroundErrorGuard = new CraneAppErrorUtils.ErrorGuard();

    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    private CraneViewApronStateHelper.Delegate _apronHelper;

    /**
     * Slot sizes for MIN and MAX zoom. They stay 0 until realized runs.
     */
    private int _slotSizeMin;
    private int _slotSizeMax;

    // Auto-refresh

    private AppRefresher _refreshTimer;

    @NotNull
    private static final Logger LOGGER = Logger.getLogger(CraneViewApronController.class);
}
