package com.talbero.framework.configuration;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.portal.UserContext;

/**
 * Stand-in for the host platform's Config: a named setting with a default. Its effective value
 * comes from the "configProvider" bean when one is registered, else it is the default.
 */
public abstract class Config {
    private final String _scope;
    private final String _rawId;
    private final Object _defaultValue;

    protected Config(String inScope, String inRawId, Object inDefaultValue) {
        _scope = inScope;
        _rawId = inRawId;
        _defaultValue = inDefaultValue;
    }

    public String getConfigId() {
        return _scope + "_" + _rawId;
    }

    public String getConfigRawId() {
        return _rawId;
    }

    public Object getDefaultValue() {
        return _defaultValue;
    }

    protected Object getEffectiveValue(UserContext inUserContext) {
        ConfigProvider provider = (ConfigProvider) Roastery.getBean("configProvider");
        Object value = provider == null ? null : provider.getEffectiveSetting(inUserContext, this);
        return value == null ? _defaultValue : value;
    }
}
