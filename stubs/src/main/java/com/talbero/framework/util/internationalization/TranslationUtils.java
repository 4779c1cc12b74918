package com.talbero.framework.util.internationalization;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.presentation.internationalization.PropertiesMessageTranslator;

/**
 * Stand-in for the host platform's TranslationUtils: a user's translation context, whose translator
 * reads the same texts as the "messageTranslator" bean (the same for every user here). It is made
 * without the application context, so business code and logs translate wherever they run.
 */
public class TranslationUtils {
    private static final MessageTranslator TRANSLATOR = new PropertiesMessageTranslator();

    public static ITranslationContext getTranslationContext(UserContext inUserContext) {
        return () -> TRANSLATOR;
    }
}
