package com.talbero.framework.util.internationalization;

/**
 * Stand-in for the host platform's TranslationUtils: declares only what the crane module calls.
 */
public class TranslationUtils {
    public static com.talbero.framework.util.internationalization.ITranslationContext getTranslationContext(com.talbero.framework.portal.UserContext p0) {
        return null;
    }
}
