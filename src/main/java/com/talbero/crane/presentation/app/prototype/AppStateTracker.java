package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.util.app.AppMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Application state tracker is used to store and query latest application states that come as messages.
 *
 * <p/>
 * Note: callers are free to come up with a coding convention for the message keys
 * <br/>
 * For example:
 * "Refresh.prntr!RefreshPrinters!EquipunitUsageReset"
 */
public class AppStateTracker implements IDisposable, AppMessageListener {

    /**
     * Constructor.
     */
    public AppStateTracker() {
    }

    /**
     * Get the map value object for the specified message id (if any).
     * @param inMessageId
     * @return the value, or null
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getMessageValue(@Nullable String inMessageId) {
        // A null id is answered without looking in the map.
        if (inMessageId == null) {
            return null;
        }

        // null means either that the id was never seen or that its latest value was null;
        // hasMessage tells these apart.
        return (T) _stateMap.get(inMessageId);
    }


    /**
     * Has the specified state-map key message been handled?.
     *
     * @param inMessageId message id
     * @return true if the message id has been handled
     */
    public boolean hasMessage(@Nullable String inMessageId) {
        if (inMessageId == null) {
            return false;
        }

        return _stateMap.containsKey(inMessageId);
    }


    /**
     * AppMessageListener implementation.
     * Handle the supplied message.
     *
     * @param inMessage the message object
     */
    @Override
    public void handle(@NotNull AppMessage inMessage) {
        // A later message with the same id overwrites the earlier one, so only the latest value is
        // kept.
        _stateMap.put(inMessage.getMessageId(), inMessage.getValue());
    }

    /**
     * Dispose the current AppStateTracker instance.
     */
    @Override
    public void dispose() {
        if (_stateMap != null) {
            _stateMap.clear();
        }
        // After this the map is null, so the tracker is not to be queried or fed any more
        // messages.
        _stateMap = null;
    }

    // private data
    @NotNull
    private static final Logger LOGGER = Logger.getLogger(AppStateTracker.class);
    private Map<String, Object> _stateMap = new HashMap<String, Object>();
}
