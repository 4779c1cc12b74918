package com.talbero.framework.configuration;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.HostSettings;

/**
 * Part of the host stand-in: the "configProvider" bean. A setting's value is the host setting
 * "config.CONFIG_ID" (else "config.RAW_ID"), as text; null (so the default) when not set.
 */
public class HostSettingsConfigProvider implements ConfigProvider {
    @Override
    public Object getEffectiveSetting(UserContext inUserContext, Config inConfig) {
        String value = HostSettings.get("config." + inConfig.getConfigId());
        return value != null ? value : HostSettings.get("config." + inConfig.getConfigRawId());
    }
}
