package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's EquipType: declares only what the crane module calls.
 */
public class EquipType {
    public static com.talbero.argo.business.reference.EquipType findEquipType(java.lang.String p0) {
        return null;
    }
}
