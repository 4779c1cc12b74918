package com.talbero.external.util;

import com.talbero.extension.handler.GeneralN4CodeExtensionResponse;
import com.talbero.extension.invocation.dynamiccode.IExtension;
import com.talbero.extension.portal.ExtensionService;
import com.talbero.external.framework.AbstractGeneralN4CodeExtension;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.Map;

/**
 * Stand-in for the host platform's ArgoExtensionUtils: runs a general code extension with its
 * parameters; an exception it throws goes into the response's messages.
 */
public class ArgoExtensionUtils {
    public static GeneralN4CodeExtensionResponse invokeGeneralN4CodeExtension(IExtension inExtension, Map<String, Object> inParameters) {
        AbstractGeneralN4CodeExtension extension = (AbstractGeneralN4CodeExtension) ((ExtensionService.CodeExtension) inExtension).getInstance();
        MessageCollector mc = extension.getMessageCollector() == null ? MessageCollectorFactory.createMessageCollector() : extension.getMessageCollector();
        try {
            return new GeneralN4CodeExtensionResponse(mc, extension.executeInternal(inParameters));
        } catch (RuntimeException e) {
            mc.registerExceptions(e);
            return new GeneralN4CodeExtensionResponse(mc, null);
        }
    }
}
