package com.talbero.framework.presentation.ui.message;

/**
 * Stand-in for the host platform's MessageDialog: declares only what the crane module calls.
 */
public class MessageDialog {
    public static void showMessageDialog(com.talbero.framework.util.message.MessageCollector p0, com.talbero.framework.util.internationalization.PropertyKey p1, com.talbero.framework.util.internationalization.PropertyKey p2) {
        
    }
    public static void showMessageDialog(com.talbero.framework.util.internationalization.UserMessage p0, java.lang.Object p1, com.talbero.framework.util.internationalization.PropertyKey p2) {
        
    }
    public static void showMessageDialog(java.lang.Object p0, com.talbero.framework.util.BizViolation p1, java.lang.Object p2, com.talbero.framework.util.internationalization.PropertyKey p3) {
        
    }
    public static void showMessageDialog(java.lang.Object p0, java.util.List<? extends com.talbero.framework.util.internationalization.UserMessage> p1, com.talbero.framework.util.internationalization.PropertyKey p2, com.talbero.framework.util.internationalization.PropertyKey p3, java.lang.Object p4, java.lang.Object p5) {
        
    }
}
