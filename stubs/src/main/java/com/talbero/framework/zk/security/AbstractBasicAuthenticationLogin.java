package com.talbero.framework.zk.security;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

/**
 * Stand-in for the host platform's AbstractBasicAuthenticationLogin: the translated error texts that
 * the sign-in shows.
 */
public abstract class AbstractBasicAuthenticationLogin {
    public static String getTranslatedErrorMessage(String inKey) {
        return getTranslatedErrorMessage(PropertyKeyFactory.valueOf(inKey), null);
    }

    public static String getTranslatedErrorMessage(PropertyKey inKey, String[] inParms) {
        return FrameworkPresentationUtils.getTranslation(inKey, inParms);
    }
}
