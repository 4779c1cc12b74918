package com.talbero.framework.metafields.groups;

/**
 * Stand-in for the host platform's IMetafieldGroup: declares only what the crane module calls.
 */
public interface IMetafieldGroup {
}
