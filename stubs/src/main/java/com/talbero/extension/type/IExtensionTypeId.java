package com.talbero.extension.type;

/**
 * Stand-in for the host platform's IExtensionTypeId: the type of a code extension.
 */
public interface IExtensionTypeId {
    String getName();
}
