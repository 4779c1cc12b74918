package com.talbero.framework.util.message;

/**
 * Stand-in for the host platform's MessageCollectorUtils: copies messages between collectors.
 */
public class MessageCollectorUtils {
    public static void appendMessages(com.talbero.framework.util.message.MessageCollector p0, com.talbero.framework.util.message.MessageCollector p1) {
        appendMessages(p0, p1, null);
    }
    /** Copies the messages of p1 (of level p2 only, unless p2 is null) into p0. */
    public static void appendMessages(com.talbero.framework.util.message.MessageCollector p0, com.talbero.framework.util.message.MessageCollector p1, com.talbero.framework.util.message.MessageLevel p2) {
        for (Object message : p1.getMessages()) {
            com.talbero.framework.util.internationalization.UserMessage um = (com.talbero.framework.util.internationalization.UserMessage) message;
            if (p2 == null || um.getSeverity() == p2) {
                p0.appendMessage(um.getSeverity(), um.getMessageKey(), null, um.getParms());
            }
        }
    }
}
