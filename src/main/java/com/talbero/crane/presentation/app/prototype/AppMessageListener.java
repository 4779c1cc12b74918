package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the app messages published through an AppMessenger.
 */
public interface AppMessageListener {

    /**
     * Handle the supplied message.
     *
     * @param inMessage the message object
     */
    void handle(@NotNull AppMessage inMessage);
}
