package com.talbero.framework.util.message;

/**
 * Stand-in for the host platform's MessageCollectorUtils: copies messages between collectors.
 */
public class MessageCollectorUtils {
    public static void appendMessages(com.talbero.framework.util.message.MessageCollector inTarget, com.talbero.framework.util.message.MessageCollector inSource) {
        appendMessages(inTarget, inSource, null);
    }
    /** Copies the messages of inSource (of level inLevel only, unless inLevel is null) into inTarget. */
    public static void appendMessages(com.talbero.framework.util.message.MessageCollector inTarget, com.talbero.framework.util.message.MessageCollector inSource, com.talbero.framework.util.message.MessageLevel inLevel) {
        for (Object message : inSource.getMessages()) {
            com.talbero.framework.util.internationalization.UserMessage um = (com.talbero.framework.util.internationalization.UserMessage) message;
            if (inLevel == null || um.getSeverity() == inLevel) {
                inTarget.appendMessage(um.getSeverity(), um.getMessageKey(), null, um.getParms());
            }
        }
    }
}
