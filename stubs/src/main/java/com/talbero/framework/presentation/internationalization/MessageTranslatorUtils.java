package com.talbero.framework.presentation.internationalization;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

import java.text.MessageFormat;

/**
 * Stand-in for the host platform's MessageTranslatorUtils: the text of a key (a PropertyKey or its
 * string) with parameters (an Object[] or one value).
 */
public class MessageTranslatorUtils {
    public static String getMessage(MessageTranslator inTranslator, Object inKey, Object inParms) {
        Object[] parms = inParms == null ? null : inParms instanceof Object[] ? (Object[]) inParms : new Object[]{inParms};
        String key = inKey instanceof PropertyKey ? ((PropertyKey) inKey).getKey() : String.valueOf(inKey);
        return format(inTranslator.getMessage(PropertyKeyFactory.valueOf(key)), parms);
    }

    /**
     * The text with its {0}, {1}... placeholders filled from the parameters; without parameters the
     * text as it is.
     */
    public static String format(String inText, Object[] inParms) {
        return inParms == null || inParms.length == 0 || inText == null ? inText : MessageFormat.format(inText.replace("'", "''"), inParms);
    }
}
