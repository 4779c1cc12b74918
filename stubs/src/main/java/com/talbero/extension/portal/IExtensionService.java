package com.talbero.extension.portal;

/**
 * Stand-in for the host platform's IExtensionService: declares only what the crane module calls.
 */
public interface IExtensionService<T0, T1, T2> {
    com.talbero.extension.invocation.dynamiccode.IExtension findEffectiveScopedCodeExtensionByNameAndType(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inOutMessageCollector, java.lang.String inName, com.talbero.extension.type.IExtensionTypeId inType, com.talbero.extension.handler.BasicExtensionResponse inResponse);
}
