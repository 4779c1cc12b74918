package com.talbero.framework.presentation.internationalization;

import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import com.talbero.framework.util.internationalization.TranslationUtils;

import java.text.MessageFormat;

/**
 * Stand-in for the host platform's MessageTranslatorUtils: the text of a key (a PropertyKey or its
 * string) with parameters (an Object[] or one value); an atomized enum among them is shown by its label.
 */
public class MessageTranslatorUtils {
    public static String getMessage(MessageTranslator inTranslator, Object inKey, Object inParms) {
        Object[] parms = inParms == null ? null : inParms instanceof Object[] ? (Object[]) inParms : new Object[]{inParms};
        String key = inKey instanceof PropertyKey ? ((PropertyKey) inKey).getKey() : String.valueOf(inKey);
        return format(inTranslator.getMessage(PropertyKeyFactory.valueOf(key)), parms);
    }

    /**
     * The text with its {0}, {1}... placeholders filled from the parameters, an atomized enum by its
     * translated description; without parameters the text as it is.
     */
    public static String format(String inText, Object[] inParms) {
        if (inParms == null || inParms.length == 0 || inText == null) {
            return inText;
        }
        Object[] parms = inParms.clone();
        for (int i = 0; i < parms.length; i++) {
            if (parms[i] instanceof AtomizedEnum) {
                parms[i] = TranslationUtils.getTranslationContext(null).getMessageTranslator()
                        .getMessage(PropertyKeyFactory.valueOf(((AtomizedEnum) parms[i]).getDescriptionPropertyKey()));
            }
        }
        return MessageFormat.format(inText.replace("'", "''"), parms);
    }
}
