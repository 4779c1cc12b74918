/*
 * Holds one view's apron state (the selected crane-shift with its apron proxy, the zoom, and the
 * selected container and vehicle keys) and keeps it in step with the rest of the app through the
 * app messenger. State must be set up first by initializeAll, or by initializeState followed by
 * the sync methods. It is seeded from the app tracker's last message of each type or from
 * defaults, handed to the subclass hooks with CONTROLLER origin, then published. Each setter skips
 * unchanged values, updates the private state, calls its abstract Impl hook with the stored value,
 * and publishes a message unless the change arrived as a message (EXTERNAL origin).
 */
package com.talbero.crane.presentation.view.craneview;

import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.events.RefreshCranesMessage;
import com.talbero.crane.presentation.events.SelectContainersMessage;
import com.talbero.crane.presentation.events.SelectVehiclesMessage;
import com.talbero.crane.presentation.events.SetApronZoomMessage;
import com.talbero.crane.presentation.events.SetCraneMessage;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewApronProxy;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronModel;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.util.app.IAppStateHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the apron state (crane-shift, zoom, selected containers and vehicles) consistent
 * and shares its changes app-wide through messages.
 */
public abstract class CraneViewApronStateHelper implements IAppStateHelper {

    /**
     * These are the message types this helper listens for and also publishes; they are passed to
     * the subscription filter together with the source token.
     */
    public static final Set<String> MESSAGE_IDS;

    static {
        Set<String> ids = new HashSet<>();
        ids.add(SetCraneMessage.MESSAGE_ID);
        ids.add(SetApronZoomMessage.MESSAGE_ID);
        ids.add(SelectContainersMessage.MESSAGE_ID);
        ids.add(SelectVehiclesMessage.MESSAGE_ID);
        ids.add(RefreshCranesMessage.MESSAGE_ID);
        MESSAGE_IDS = Collections.unmodifiableSet(ids);
    }


    private static final Logger LOGGER = Logger.getLogger(CraneViewApronStateHelper.class);

    private AppMessenger _appMessenger;
    private AppMessageListener _appMessageListener;
    /**
     * Each instance gets its own token, attached to every message it publishes and passed to the
     * subscription filter with MESSAGE_IDS; only its identity matters, so a plain Object serves.
     */
    private Object _sourceToken = new Object();
    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    /**
     * Set to true only as the last step of initializeState; before that, incoming messages are
     * dropped and the getters and setters fail their assertions when assertions are enabled.
     */
    private boolean _isStateInitialized = false;

    // the main field that defines a crane-shift
    // and the widget model for that crane.
    private CraneShiftKey _craneShiftKey = null;
    /**
     * Assigned only in setCraneState from _craneShiftKey; a null key always means a null proxy,
     * but a set key can still have a null proxy if no instance was found.
     */
    private CraneViewApronProxy _apronProxy = null;

    // properties that have app-wide usage.
    private ZoomFactor _apronZoom = ZoomFactor.FIT;
    /**
     * Null means no selection; otherwise this holds an unmodifiable copy, and the same holds for
     * _vehicleKeys.
     */
    private List<ContainerKey> _containerKeys = null;
    private List<Long> _vehicleKeys = null;

    public CraneViewApronStateHelper(
            @NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin) {

        _appOrigin = inAppOrigin;

        // Messages are handled with EXTERNAL origin, so the setters update the state and call the
        // hooks but don't republish, which would otherwise echo each message back to the app.
        _appMessageListener = new AppMessageListener() {
            public void handle(@NotNull AppMessage inMessage) {

                // ignore events until initialized.
                if (!_isStateInitialized)
                    return;

                String messageId = inMessage.getMessageId();
                switch (messageId) {
                    case SetCraneMessage.MESSAGE_ID:
                        setCrane(AppEventOrigin.EXTERNAL,
                                ((SetCraneMessage)inMessage).getValue());
                        break;

                    case SetApronZoomMessage.MESSAGE_ID:
                        setApronZoom(AppEventOrigin.EXTERNAL,
                                ((SetApronZoomMessage)inMessage).getValue());
                        break;

                    case SelectContainersMessage.MESSAGE_ID:
                        selectContainers(AppEventOrigin.EXTERNAL,
                                ((SelectContainersMessage)inMessage).getValue());
                        break;

                    case SelectVehiclesMessage.MESSAGE_ID:
                        selectVehicles(AppEventOrigin.EXTERNAL,
                                ((SelectVehiclesMessage)inMessage).getValue());
                        break;

                    case RefreshCranesMessage.MESSAGE_ID:
                        refreshCranes(AppEventOrigin.EXTERNAL,
                                ((RefreshCranesMessage)inMessage).getValue());
                        break;

                    // Every id in MESSAGE_IDS has a case above; any other id throws.
                    default:
                        throw new IllegalStateException(
                                "Unhandled message. id= " + messageId);

                }
            }
        };


        // The messenger is kept so dispose can unsubscribe from the same instance; publishing
        // elsewhere fetches the messenger afresh from the app-local lifecycle.
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
        _appMessenger = appLocal.getAppMessenger();
        // Subscribing here means messages can arrive before initialization; the
        // _isStateInitialized check at the top of the handler discards them.
        _appMessenger.subscribe(
                _appMessageListener,
                new AppMessageFilterImpl(_sourceToken, MESSAGE_IDS));
    }

    public void setCrane(
            AppEventOrigin inOrigin,
            @Nullable CraneShiftKey inCraneShiftKey) {

        assert _isStateInitialized;

        // This is a null-safe change check: null to null and an equal key both return early, while
        // null to key K, K to null, or K to L go on to change the state.
        if (_craneShiftKey == null) {
            if (inCraneShiftKey == null)
                return; // no change.
        } else {
            if (_craneShiftKey.equals(inCraneShiftKey))
                return; // no change.
        }

        // The state is set first, so the hook and the message read the stored value back through
        // getCraneShiftKey, the same value that later callers will see.
        setCraneState(inCraneShiftKey); // synchronous state change
        CraneShiftKey state = getCraneShiftKey();
        setCraneImpl(inOrigin, state); // sync view related state follow
        // Only locally originated changes, such as CONTROLLER ones, are announced, so a value
        // received from elsewhere isn't sent back out.
        if (inOrigin != AppEventOrigin.EXTERNAL) { // app-wide notice
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            appLocal.getAppMessenger().publish(
                    new SetCraneMessage(_sourceToken, state));
        }

    }


    public void setApronZoom(
            AppEventOrigin inOrigin,
            @NotNull ZoomFactor inZoom) {

        assert _isStateInitialized;

        // Equal zooms return early, so the hook and the message run only when the value really
        // changes.
        if (Objects.equals(_apronZoom, inZoom))
            return; // no change.

        setApronZoomState(inZoom); // synchronous state change
        ZoomFactor state = getApronZoom();
        setApronZoomImpl(inOrigin, state); // sync view related state follow
        if (inOrigin != AppEventOrigin.EXTERNAL) { // app-wide notice
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            appLocal.getAppMessenger().publish(
                    new SetApronZoomMessage(_sourceToken, state));
        }
    }

    public void selectContainers(
            AppEventOrigin inOrigin,
            @Nullable List<? extends ContainerKey> inContainerIds) {

        assert _isStateInitialized;

        // List equality compares elements in order, so [A, B] against [B, A] counts as a change,
        // while null to null or a list with the same elements is skipped; the stored unmodifiable
        // ArrayList equals any list with equal elements in the same order.
        if (Objects.equals(_containerKeys, inContainerIds))
            return; // no change.

        selectContainersState(inContainerIds); // synchronous state change
        // The hook and the message get the stored read-only copy, not the caller's list.
        List<ContainerKey> state = getSelectedContainers();
        selectContainersImpl(inOrigin, state); // sync view related state follow
        if (inOrigin != AppEventOrigin.EXTERNAL) { // app-wide notice
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            appLocal.getAppMessenger().publish(
                    new SelectContainersMessage(_sourceToken, state));
        }
    }


    public void selectVehicles(
            AppEventOrigin inOrigin,
            @Nullable List<? extends Long> inVehicleGkeys) {

        assert _isStateInitialized;

        // Uses the same order-sensitive list comparison as the container selection.
        if (Objects.equals(_vehicleKeys, inVehicleGkeys))
            return; // no change.

        selectVehiclesState(inVehicleGkeys); // synchronous state change
        List<Long> state = getSelectedVehicles();
        selectVehiclesImpl(inOrigin, state); // sync view related state follow
        if (inOrigin != AppEventOrigin.EXTERNAL) { // app-wide notice
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            appLocal.getAppMessenger().publish(
                    new SelectVehiclesMessage(_sourceToken, state));
        }
    }

    public void refreshCranes(
            @NotNull AppEventOrigin inOrigin,
            @Nullable Collection<? extends CraneShiftKey> inCraneShiftKeys) {

        // Unlike the setters, there is no stored value and no change check, so each call reaches
        // refreshCranesImpl and, unless EXTERNAL, is published again with the caller's collection
        // as given.
        assert _isStateInitialized;

        // refresh has no state, so only perform the action.
        refreshCranesImpl(inOrigin, inCraneShiftKeys);
        if (inOrigin != AppEventOrigin.EXTERNAL) { // app-wide notice
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            appLocal.getAppMessenger().publish(
                    new RefreshCranesMessage(_sourceToken, inCraneShiftKeys));
        }
    }

    // -------- READ THE STATE

    /**
     * @return the current crane-shift key, or null if none is selected.
     */
    @Nullable
    public CraneShiftKey getCraneShiftKey() {
        assert _isStateInitialized;
        return _craneShiftKey;
    }

    @Nullable
    public CraneViewApronModel getApronModel() {
        assert _isStateInitialized;
        // Null when no crane is selected or no proxy was found for it; otherwise the proxy's
        // current widget model is returned.
        return (_apronProxy == null) ? null : _apronProxy.getWidgetModel();
    }

    @NotNull
    public ZoomFactor getApronZoom() {
        assert _isStateInitialized;
        return _apronZoom;
    }


    @Nullable
    public List<ContainerKey> getSelectedContainers() {
        assert _isStateInitialized;
        return _containerKeys;
    }

    @Nullable
    public List<Long> getSelectedVehicles() {
        assert _isStateInitialized;
        return _vehicleKeys;
    }


    // -------- ALTER THE STATE

    /**
     * A delegated state change to the view or parent to indicate the crane-shift has changed.
     */
    protected abstract void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftKey inCraneShiftKey);

    /**
     * Each hook receives the stored value after a change, and all hooks except refresh are also
     * called once from syncHostState with CONTROLLER origin.
     */
    protected abstract void setApronZoomImpl(@NotNull AppEventOrigin inOrigin, @NotNull ZoomFactor inApronZoom);

    protected abstract void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys);

    protected abstract void selectVehiclesImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends Long> inVehicleKeys);

    protected abstract void refreshCranesImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends CraneShiftKey> inCraneShiftKeys);

    // Initializes the state, then conveys it to the host and the app.
    public void initializeAll() {

        // init our state.

        initializeState();

        // convey the state to the host.

        syncHostState();

        // software-wide notification

        syncAppState();
    }


    /**
     * Restores each value from the app tracker's last message of that type if one is present, so a
     * new view picks up the app's current selection. Otherwise the crane falls back to the backend
     * working crane, the zoom to FIT, and both selections to null. Only the private state setters
     * are used, so no hooks run and nothing is published; the initialized flag is set last.
     */
    public void initializeState() {

        // defaults come from the last tracked app message or the backend.

        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

        String messageId = SetCraneMessage.MESSAGE_ID;

        // the last selected crane-shift
        CraneShiftKey craneShiftKey;
        if (appLocal.getAppTracker().hasMessage(messageId)) {
            craneShiftKey = (CraneShiftKey)appLocal.getAppTracker().getMessageValue(messageId);
        } else {
            // A backend failure is logged and reported, and leaves no crane selected rather than
            // stopping initialization.
            try {
                craneShiftKey = appLocal.getAppStore().getWorkingCraneKey();
            } catch (Exception ex) {
                craneShiftKey = null;
                CraneAppErrorUtils.notifyLog(
                        _appOrigin,
                        CraneAppErrorUtils.newStringMessage("Can't find working crane-shift in backend. Using no crane selection."),
                        ex,
                        LOGGER);
            }
        }
        setCraneState(craneShiftKey);


        // zoom size
        messageId = SetApronZoomMessage.MESSAGE_ID;
        ZoomFactor apronZoom;
        if (appLocal.getAppTracker().hasMessage(messageId)) {
            apronZoom = (ZoomFactor)appLocal.getAppTracker().getMessageValue(messageId);
            assert (apronZoom != null);
        } else {
            apronZoom = ZoomFactor.FIT;
        }
        setApronZoomState(apronZoom);

        // the last tracked selected containers.
        messageId = SelectContainersMessage.MESSAGE_ID;

        List<ContainerKey> containerKeys;
        if (appLocal.getAppTracker().hasMessage(messageId)) {
            // Tracker values come back as Object and are cast to the type that each message
            // carries.
            containerKeys = (List<ContainerKey>)appLocal.getAppTracker().getMessageValue(messageId);
        } else {
            containerKeys = null;
        }
        selectContainersState(containerKeys);

        // the last tracked selected vehicles

        messageId = SelectVehiclesMessage.MESSAGE_ID;
        List<Long> vehicleGkeys;
        if (appLocal.getAppTracker().hasMessage(messageId)) {
            vehicleGkeys = (List<Long>)appLocal.getAppTracker().getMessageValue(messageId);
        } else {
            vehicleGkeys = null;
        }
        selectVehiclesState(vehicleGkeys);


        // done with initialization
        _isStateInitialized = true;
    }


    // override-able initialization of controller state.
    public void syncHostState() {

        // convey our initialized state to the host.

        setCraneImpl(
                AppEventOrigin.CONTROLLER,
                getCraneShiftKey());

        // Each hook is called with CONTROLLER origin and the stored value, even when that value is
        // null; refreshCranesImpl is not called, because refresh has no state.
        setApronZoomImpl(
                AppEventOrigin.CONTROLLER,
                getApronZoom());

        selectContainersImpl(
                AppEventOrigin.CONTROLLER,
                getSelectedContainers());

        selectVehiclesImpl(
                AppEventOrigin.CONTROLLER,
                getSelectedVehicles());
    }


    /**
     * Publishes every stateful value, nulls included, whether or not it has changed; no refresh
     * message is sent.
     */
    public void syncAppState() {
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

        appLocal.getAppMessenger().publish(
                new SetCraneMessage(_sourceToken, getCraneShiftKey()));

        appLocal.getAppMessenger().publish(
                new SetApronZoomMessage(_sourceToken, getApronZoom()));

        appLocal.getAppMessenger().publish(
                new SelectContainersMessage(_sourceToken, getSelectedContainers()));

        appLocal.getAppMessenger().publish(
                new SelectVehiclesMessage(_sourceToken, getSelectedVehicles()));
    }


    /**
     * A second call finds the messenger null and does nothing more than clear the fields again.
     */
    public void dispose() {
        if (_appMessenger != null)
            _appMessenger.unsubscribe(_appMessageListener);
        _appMessenger = null;
        _appMessageListener = null;
    }

    public boolean isInitialized() {
        return _isStateInitialized;
    }

    // -------- PRIVATE state methods

    // defend against invalid pairing.
    // the only way to alter the crane and the proxy.

    private void setCraneState(@Nullable CraneShiftKey inCraneShiftKey) {

        // clear the current crane assignment
        _craneShiftKey = null;
        // Clearing both fields before assigning keeps the key and the proxy paired: a null key
        // leaves a null proxy, and a new key never keeps the old proxy.
        _apronProxy = null;


        // if changed crane, change the proxy.

        _craneShiftKey = inCraneShiftKey;

        if (_craneShiftKey != null) {
            // The lookup may return null; the assert that follows only checks that a proxy it did
            // find belongs to the requested key.
            _apronProxy = CraneViewApronProxy.findInstance(
                    inCraneShiftKey, _appOrigin, LOGGER);

            // simple consistency check.
            if (_apronProxy != null) {
                assert _craneShiftKey.equals(_apronProxy.getCraneShiftKey());
            }
        }
    }


    private void setApronZoomState(@NotNull ZoomFactor inApronZoom) {
        _apronZoom = inApronZoom;
    }


    // replace the selections with an unmodifiable copy.
    private void selectContainersState(@Nullable List<? extends ContainerKey> inContainerIds) {
        // Null stays null, meaning no selection, while an empty list stays an empty selection;
        // non-null input is copied, so later edits to the caller's list don't change the state.
        if (inContainerIds == null) {
            _containerKeys = null;
        } else {
            _containerKeys = Collections.unmodifiableList(
                    new ArrayList<ContainerKey>(inContainerIds));
        }
    }

    private void selectVehiclesState(@Nullable List<? extends Long> inVehicleKeys) {
        if (inVehicleKeys == null) {
            _vehicleKeys = null;
        } else {
            _vehicleKeys = Collections.unmodifiableList(
                    new ArrayList<Long>(inVehicleKeys));
        }
    }









    // No-op implementations of the hooks

    public static class Delegate extends CraneViewApronStateHelper {

        public Delegate(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
            super(inAppOrigin);
        }

        /**
         * These overrides widen the hooks to public, so outside code can call them directly; each
         * one does nothing.
         */
        public void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftKey inCraneShiftKey) {
        }

        public void setApronZoomImpl(@NotNull AppEventOrigin inOrigin, @Nullable ZoomFactor inApronZoom) {
        }

        public void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
        }

        public void selectVehiclesImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends Long> inVehicleGkeys) {
        }

        @Override
        public void refreshCranesImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends CraneShiftKey> inCraneShiftKeys) {
        }
    }

    /**
     * Has the same no-op hooks as Delegate but keeps them protected, so a subclass can override
     * just the hooks it needs.
     */
    public static class Adapter extends CraneViewApronStateHelper {

        public Adapter(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
            super(inAppOrigin);
        }

        @Override
        protected void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftKey inCraneShiftKey) {
        }

        @Override
        protected void setApronZoomImpl(@NotNull AppEventOrigin inOrigin, @Nullable ZoomFactor inApronZoom) {
        }

        @Override
        protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
        }

        @Override
        protected void selectVehiclesImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends Long> inVehicleGkeys) {
        }

        @Override
        protected void refreshCranesImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends CraneShiftKey> inCraneShiftKeys) {
        }
    }

}
