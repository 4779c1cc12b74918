package com.talbero.framework.metafields.entity;

/**
 * Stand-in for the host platform's EntityId: declares only what the crane module calls.
 */
public class EntityId {
}
