package com.talbero.external.util;

/**
 * Stand-in for the host platform's ArgoExtensionUtils: declares only what the crane module calls.
 */
public class ArgoExtensionUtils {
    public static com.talbero.extension.handler.GeneralN4CodeExtensionResponse invokeGeneralN4CodeExtension(com.talbero.extension.invocation.dynamiccode.IExtension p0, java.util.Map<java.lang.String, java.lang.Object> p1) {
        return null;
    }
}
