package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's IMetafieldDictionary: declares only what the crane module calls.
 */
public interface IMetafieldDictionary {
}
