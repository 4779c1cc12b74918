package com.talbero.framework.util.internationalization;

/**
 * Stand-in for the host platform's ITranslationContext: declares only what the crane module calls.
 */
public interface ITranslationContext {
    com.talbero.framework.presentation.internationalization.MessageTranslator getMessageTranslator();
}
