package com.talbero.framework.util.message;

/**
 * Stand-in for the host platform's MessageCollectorUtils: declares only what the crane module calls.
 */
public class MessageCollectorUtils {
    public static void appendMessages(com.talbero.framework.util.message.MessageCollector p0, com.talbero.framework.util.message.MessageCollector p1) {
        
    }
    public static void appendMessages(com.talbero.framework.util.message.MessageCollector p0, com.talbero.framework.util.message.MessageCollector p1, com.talbero.framework.util.message.MessageLevel p2) {
        
    }
}
