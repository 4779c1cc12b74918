package com.talbero.framework.util.internationalization;

import com.talbero.framework.util.message.MessageLevel;

/**
 * Stand-in for the host platform's UserMessage: a translatable message for the user.
 */
public interface UserMessage {
    PropertyKey getMessageKey();

    Object[] getParms();

    MessageLevel getSeverity();

    void setSeverity(MessageLevel inSeverity);
}
