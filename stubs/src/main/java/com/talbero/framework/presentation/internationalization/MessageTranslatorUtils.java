package com.talbero.framework.presentation.internationalization;

import com.talbero.framework.util.internationalization.PropertyKey;

/**
 * Stand-in for the host platform's MessageTranslatorUtils: the text of a key (a PropertyKey or its
 * string) with parameters (an Object[] or one value).
 */
public class MessageTranslatorUtils {
    public static String getMessage(MessageTranslator inTranslator, Object inKey, Object inParms) {
        Object[] parms = inParms == null ? null : inParms instanceof Object[] ? (Object[]) inParms : new Object[]{inParms};
        String key = inKey instanceof PropertyKey ? ((PropertyKey) inKey).getKey() : String.valueOf(inKey);
        if (inTranslator instanceof PropertiesMessageTranslator) {
            return ((PropertiesMessageTranslator) inTranslator).getMessage(key, parms);
        }
        return inTranslator.getMessage(com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf(key));
    }
}
