/*
 * Answers config lookups from a map keyed by config id, which must be set through setSettingMap
 * before getEffectiveSetting is called. Only getEffectiveSetting reads the map. The remaining
 * ConfigProvider methods return null or false, or do nothing, so persisting, clearing or scoping a
 * setting has no effect on later lookups.
 */
package com.talbero.crane.mock;

import com.talbero.framework.configuration.Config;
import com.talbero.framework.configuration.ConfigProvider;
import com.talbero.framework.configuration.ScopeAwareConfig;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.message.MessageCollector;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Test mock class to help initialize specified config settings.
 */
public class MockConfigProvider implements ConfigProvider {

    /**
     * Stores the caller's map by reference, so later changes to that map show up in lookups
     * without calling this again.
     */
    public void setSettingMap(@NotNull Map<String, Object> inSettingMap) {
        _settingMap = inSettingMap;
    }

    public Map<String, Object> getSettingMap() {
        return _settingMap;
    }

    public Object getEffectiveSetting(UserContext inUserContext, Config inConfig) {
        assert(inConfig != null);
        assert(_settingMap != null);
        String configId = inConfig.getConfigId();
        // A missing id fails with both the config id and the raw id in the message, while an id
        // that is present with a null value returns null. For example, with a map holding key A
        // mapped to true, a config whose id is A yields true.
        if (!_settingMap.containsKey(configId)) {
            throw new IllegalStateException("Missing setting ["+configId+"-"+inConfig.getConfigRawId()+"] in the MockConfigProvider.");
        }
        return _settingMap.get(configId);
    }

    //
    // Stub implementations
    //

    public ScopeAwareConfig getEffectiveSettingWithScope(UserContext inUserContext, Config inConfig) {
        return null;
    }

    public Collection<Config> getAllConfigs() {
        return null;
    }

    public Config findConfigById(String inConfigId) {
        return null;
    }

    public void findConfigById(BizRequest bizRequest, BizResponse bizResponse) throws BizViolation {
    }

    @Nullable
    public MessageCollector persistConfigSetting(UserContext inContext, Config inConfig, Object inValue, Long inScope, Serializable inScopeGkey) {
        return null;
    }

    public void persistConfigSetting(Config inConfig, Object inValue, Long inScope, Serializable inScopeGkey) {
    }

    public void provideScopeTreeValueObject(BizRequest inRequest, BizResponse inOutResponse) {
    }

    public void provideConfigSettings(BizRequest inRequest, BizResponse inOutResponse) throws BizViolation {
    }

    /**
     * Always reports false, whatever the user context or config.
     */
    public boolean verifyCache(UserContext inUserContext, Config inConfig) {
        return false;
    }

    public void setCacheProvider(String inCacheProvider) {
    }

    @Nullable
    public MessageCollector clearConfigSetting(UserContext inContext, Config inConfig) {
        return null;
    }

    public void clearCachedValues(Config inConfig) {
    }

    /**
     * Package-visible, and null until setSettingMap runs.
     */
    Map<String, Object> _settingMap = null;
    
}
