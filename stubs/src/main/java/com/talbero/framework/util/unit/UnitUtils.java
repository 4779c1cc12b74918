package com.talbero.framework.util.unit;

/**
 * Stand-in for the host platform's UnitUtils: declares only what the crane module calls.
 */
public class UnitUtils {
    public static java.lang.Double convertTo(java.lang.Double p0, com.talbero.framework.business.atoms.MassUnitEnum p1, com.talbero.framework.business.atoms.MassUnitEnum p2) {
        return null;
    }
}
