package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's EqComponent: declares only what the crane module calls.
 */
public class EqComponent {
    public static com.talbero.argo.business.reference.EqComponent findOrCreateEqComponent(java.lang.String p0, java.lang.String p1, com.talbero.argo.business.atoms.EquipClassEnum p2) {
        return null;
    }
}
