package com.talbero.framework.configuration;

import com.talbero.framework.portal.UserContext;

/**
 * Stand-in for the host platform's ConfigProvider: answers the effective value of a setting.
 */
public interface ConfigProvider {
    Object getEffectiveSetting(UserContext inUserContext, Config inConfig);
}
