package com.talbero.framework.util.internationalization;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;

/**
 * Stand-in for the host platform's TranslationUtils: a user's translation context, whose translator
 * is the "messageTranslator" bean (the same for every user here).
 */
public class TranslationUtils {
    public static ITranslationContext getTranslationContext(UserContext inUserContext) {
        return () -> (MessageTranslator) Roastery.getBean("messageTranslator");
    }
}
