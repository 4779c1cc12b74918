/*
 * Keeps the latest value seen for each message ID by listening to app messages, so other code can
 * read the current state by ID. Each handled message overwrites the earlier value for its ID.
 * After dispose the map reference is null, so lookups and handle cannot be used.
 */
package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.util.app.AppMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CraneAppStateTracker implements IDisposable, AppMessageListener {
    private Map<String, Object> _stateMap = new HashMap<String, Object>();

    @Nullable
    public Object getMessageValue(@Nullable String inMessageId) { // Does not support null value
        if (inMessageId == null) {
            return null;
        }
        return _stateMap.get(inMessageId);
    }

    public boolean hasMessage(@Nullable String inMessageId) {
        if (inMessageId == null) {
            return false;
        }
        return _stateMap.containsKey(inMessageId);
    }

    @Override
    public void handle(AppMessage inMessage) {
        _stateMap.put(inMessage.getMessageId(), inMessage.getValue());
    }

    @Override
    public void dispose() {
        // The null check lets dispose be called more than once.
        if(_stateMap != null) {
            _stateMap.clear();
        }
        _stateMap = null;
    }

    private static @NotNull
    final Logger LOGGER = Logger.getLogger(CraneAppStateTracker.class);
}
