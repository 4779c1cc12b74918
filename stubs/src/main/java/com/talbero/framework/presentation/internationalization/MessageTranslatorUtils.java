package com.talbero.framework.presentation.internationalization;

/**
 * Stand-in for the host platform's MessageTranslatorUtils: declares only what the crane module calls.
 */
public class MessageTranslatorUtils {
    public static java.lang.String getMessage(com.talbero.framework.presentation.internationalization.MessageTranslator p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
