package com.talbero.framework.util;

/**
 * Stand-in for the host platform's IObjectMappable: declares only what the crane module calls.
 */
public interface IObjectMappable {
    java.util.Map<java.lang.Object, java.lang.Object> toObjectMap();
}
