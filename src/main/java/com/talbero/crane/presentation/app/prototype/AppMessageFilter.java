package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.Nullable;

/**
 * Decides which app messages reach a subscribed listener.
 */
public interface AppMessageFilter {

    /**
     * @param inMessage the published message
     * @return the message to hand to the listener, or null to drop it
     */
    @Nullable
    AppMessage filter(@Nullable AppMessage inMessage);
}
