package com.talbero.inventory.business.moves;

/**
 * Stand-in for the host platform's MoveEvent: declares only what the crane module calls.
 */
public class MoveEvent {
    public static com.talbero.argo.business.xps.model.Che resolveCheByShortName(java.lang.String p0, java.io.Serializable p1) {
        return null;
    }
}
