package com.talbero.framework.presentation.internationalization;

/**
 * Stand-in for the host platform's MessageTranslator: declares only what the crane module calls.
 */
public interface MessageTranslator {
    java.lang.String getMessage(com.talbero.framework.util.internationalization.PropertyKey inKey);
}
