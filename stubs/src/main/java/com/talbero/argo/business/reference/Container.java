package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's Container: declares only what the crane module calls.
 */
public class Container extends com.talbero.argo.business.reference.Equipment {
    public static com.talbero.argo.business.reference.Container findContainer(java.lang.String p0) {
        return null;
    }
    public static com.talbero.argo.business.reference.Container findOrCreateContainer(java.lang.String p0, java.lang.String p1, com.talbero.argo.business.atoms.DataSourceEnum p2) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.argo.business.atoms.TankRailTypeEnum getEqTankRails() {
        return null;
    }
    public static com.talbero.argo.business.reference.Container resolveCtrFromEq(com.talbero.argo.business.reference.Equipment p0) {
        return null;
    }
}
