package com.talbero.extension.portal;

/**
 * Stand-in for the host platform's IExtensionService: declares only what the crane module calls.
 */
public interface IExtensionService<T0, T1, T2> {
    com.talbero.extension.invocation.dynamiccode.IExtension findEffectiveScopedCodeExtensionByNameAndType(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2, com.talbero.extension.type.IExtensionTypeId p3, com.talbero.extension.handler.BasicExtensionResponse p4);
}
