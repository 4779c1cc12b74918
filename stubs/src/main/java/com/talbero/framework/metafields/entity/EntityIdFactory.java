package com.talbero.framework.metafields.entity;

/**
 * Stand-in for the host platform's EntityIdFactory: declares only what the crane module calls.
 */
public class EntityIdFactory {
    public static com.talbero.framework.metafields.entity.EntityId valueOf(java.lang.String p0, java.lang.String p1) {
        return null;
    }
}
