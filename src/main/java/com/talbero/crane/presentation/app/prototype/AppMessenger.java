package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Passes app messages from their publishers to the subscribed listeners of the same app session.
 */
public interface AppMessenger {

    /**
     * Hands the message to every subscribed listener whose filter lets it through.
     */
    void publish(@NotNull AppMessage inMessage);

    /**
     * Subscribes the listener; a null filter lets every message through.
     */
    void subscribe(@NotNull AppMessageListener inListener, @Nullable AppMessageFilter inFilter);

    /**
     * Removes the listener; an unknown or null listener is ignored.
     */
    void unsubscribe(@Nullable AppMessageListener inListener);
}
