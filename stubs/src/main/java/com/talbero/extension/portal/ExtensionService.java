package com.talbero.extension.portal;

import com.talbero.extension.handler.BasicExtensionResponse;
import com.talbero.extension.handler.IExtensionContext;
import com.talbero.extension.handler.IExtensionResponse;
import com.talbero.extension.invocation.dynamiccode.IExtension;
import com.talbero.extension.type.IExtensionTypeId;
import com.talbero.external.framework.EExtensionCallback;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.HostSettings;
import com.talbero.framework.util.message.MessageCollector;

/**
 * Part of the host stand-in: the "extensionService" bean. The code extension of a name is the
 * class that the host setting "extension.NAME" names (a new instance on each lookup); with no
 * such setting there is none, which is the default.
 */
public class ExtensionService implements IExtensionService<IExtensionContext, EExtensionCallback, IExtensionResponse> {
    /**
     * A code extension found by the service: the instance of the configured class.
     */
    public static final class CodeExtension implements IExtension {
        private final Object _instance;

        CodeExtension(Object inInstance) {
            _instance = inInstance;
        }

        public Object getInstance() {
            return _instance;
        }
    }

    @Override
    public IExtension findEffectiveScopedCodeExtensionByNameAndType(UserContext inUserContext, MessageCollector inOutMessageCollector, String inName,
                                                                    IExtensionTypeId inType, BasicExtensionResponse inResponse) {
        String className = HostSettings.get("extension." + inName);
        if (className == null || className.trim().isEmpty()) {
            return null;
        }
        try {
            return new CodeExtension(Class.forName(className.trim()).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            inOutMessageCollector.registerExceptions(e);
            return null;
        }
    }
}
