package com.talbero.crane.presentation.view;

import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.events.HighlightContainersMessage;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.util.app.IAppStateHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class to manage the highlighted containers state and host event handling.
 *
 * Note this implements the IAppStateHelper interface. The state is read from the app tracker and
 * changes are exchanged with other app components through the AppMessenger.
 */
public abstract class HighlightStateHelper implements IAppStateHelper {

    /**
     * Constructs a new helper and subscribes it to highlight messages published by other app components.
     */
    public HighlightStateHelper(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
        _appOrigin = inAppOrigin;

        _appMessageListener = new AppMessageListener() {
            public void handle(@NotNull AppMessage inMessage) {

                // Messages that arrive before initializeState() are dropped. Startup state is read
                // from the app tracker instead.
                if (!_isStateInitialized) return;
                String messageId = inMessage.getMessageId();
                //noinspection TypeMayBeWeakened
                switch (messageId) {

                    case HighlightContainersMessage.MESSAGE_ID:
                        // EXTERNAL origin keeps highlightContainers from republishing a change it
                        // just received from another component.
                        highlightContainers(AppEventOrigin.EXTERNAL, ((HighlightContainersMessage) inMessage).getValue());
                        return;

                    default:
                        // The subscription filter is built from MESSAGE_IDS. Any id added there
                        // needs a case here, or this throws.
                        throw new IllegalStateException("Unhandled message. id= " + messageId);
                }
            }
        };

        _appMessenger = CraneAppLocalLifecycle.getAppLocal().getAppMessenger();
        // The filter gets the same _sourceToken that this instance stamps on every message it
        // publishes.
        _appMessenger.subscribe(_appMessageListener, new AppMessageFilterImpl(_sourceToken, MESSAGE_IDS));
    }

    /**
     * Updates the highlighted containers and passes them to the implementation. Changes that did not come
     * from outside are published to the other app components.
     */
    public void highlightContainers(AppEventOrigin inOrigin, @Nullable Set<? extends ContainerKey> inContainerKeys) {
        assert (_isStateInitialized);
        // Equal sets, or both null, change nothing: there is no callback and no publish. A null
        // set and an empty set count as different states here.
        if (Objects.equals(_containerKeys, inContainerKeys)) {
            return;
        }

        // The state is stored first, so the callback gets the stored unmodifiable copy rather than
        // the caller's set.
        highlightContainersState(inContainerKeys);
        Set<ContainerKey> highlightedContainers = getHighlightedContainers();
        highlightContainersImpl(inOrigin, highlightedContainers);

        // Only changes that did not come from other components are published.
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            appLocal.getAppMessenger().publish(new HighlightContainersMessage(_sourceToken, highlightedContainers));
        }
    }

    @Nullable
    public Set<ContainerKey> getHighlightedContainers() {
        // Callers must run initializeState() first. This is checked only when assertions are
        // enabled.
        assert (_isStateInitialized);
        return _containerKeys;
    }

    protected abstract void highlightContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable Set<? extends ContainerKey> inContainerKeys);


    /**
     * Default state: no containers highlighted.
     */
    public static final Set<ContainerKey> DEFAULT_CONTAINER_KEYS = null;

    /*
     * Initializes the state, then syncs it to the host and to the app.
     */
    public void initializeAll() {
        // The order matters, because both sync steps read the state that initializeState() sets.
        initializeState();
        syncHostState();
        syncAppState();
    }

    // Note subclass should invoke syncHostState() + syncAppState() after initializing state successfully.
    public void initializeState() {
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

        String messageId = HighlightContainersMessage.MESSAGE_ID;
        @SuppressWarnings("unchecked")
        Set<ContainerKey> containerKeys = appLocal.getAppTracker().hasMessage(messageId) ? (Set<ContainerKey>) appLocal.getAppTracker().getMessageValue(messageId) : DEFAULT_CONTAINER_KEYS;

        highlightContainersState(containerKeys);
        // The flag is set only after the state is stored, so the listener never acts on an unset
        // state.
        _isStateInitialized = true;
    }

    public void syncHostState() {
        // This calls the implementation directly, so nothing is published from here.
        highlightContainersImpl(AppEventOrigin.CONTROLLER, getHighlightedContainers());
    }

    public void syncAppState() {
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
        // This publishes even when the state is unchanged, unlike highlightContainers.
        appLocal.getAppMessenger().publish(new HighlightContainersMessage(_sourceToken, getHighlightedContainers()));
    }

    public boolean isInitialized() {
        return _isStateInitialized;
    }

    public void dispose() {
        // A second call does nothing, because the messenger is cleared here. The initialized flag
        // stays set.
        if (_appMessenger != null) _appMessenger.unsubscribe(_appMessageListener);
        _appMessenger = null;
        _appMessageListener = null;
    }



    /**
     * Implementation of the helper whose highlightContainersImpl does nothing.
     */
    public static class Delegate extends HighlightStateHelper {

        public Delegate(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
            super(inAppOrigin);
        }

        @Override
        public void highlightContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable Set<? extends ContainerKey> inContainerIds) {
            // no-op
        }
    }

    /**
     * Reusable stub subclass with an empty highlightContainersImpl, meant to be overridden where a callback is needed.
     */

    public static class Adapter extends HighlightStateHelper {

        public Adapter(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
            super(inAppOrigin);
        }

        @Override
        protected void highlightContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable Set<? extends ContainerKey> inContainerKeys) {

        }
    }



    // Additional bookkeeping and also callback implementation details.
    private Set<ContainerKey> _containerKeys = DEFAULT_CONTAINER_KEYS;

    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    private AppMessenger _appMessenger;
    private AppMessageListener _appMessageListener;
    private Object _sourceToken = new Object();
    private boolean _isStateInitialized = false;


    // Stores an unmodifiable copy of the given keys, or null.
    private void highlightContainersState(@Nullable Set<? extends ContainerKey> inContainers) {
        // Null stays null and is not turned into an empty set.
        if (inContainers == null) {
            _containerKeys = null;
        } else {
            // Later changes to the caller's set cannot alter the stored state.
            _containerKeys = Collections.unmodifiableSet(new HashSet<ContainerKey>(inContainers));
        }
    }


    /**
     * Message id's that this class depends on.
     */
    public static final Set<String> MESSAGE_IDS;

    static {
        // These ids form the subscription filter and must match the cases in the listener's
        // switch.
        Set<String> ids = new HashSet<String>();
        ids.add(HighlightContainersMessage.MESSAGE_ID);
        MESSAGE_IDS = Collections.unmodifiableSet(ids);
    }


    private static final Logger LOGGER = Logger.getLogger(HighlightStateHelper.class);
}
