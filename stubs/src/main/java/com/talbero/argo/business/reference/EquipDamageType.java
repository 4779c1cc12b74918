package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's EquipDamageType: declares only what the crane module calls.
 */
public class EquipDamageType {
    public static com.talbero.argo.business.reference.EquipDamageType findOrCreateEquipDamageType(java.lang.String p0, java.lang.String p1, com.talbero.argo.business.atoms.EquipClassEnum p2) {
        return null;
    }
}
