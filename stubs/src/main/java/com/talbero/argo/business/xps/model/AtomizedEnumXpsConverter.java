package com.talbero.argo.business.xps.model;

/**
 * Stand-in for the host platform's AtomizedEnumXpsConverter: declares only what the crane module calls.
 */
public class AtomizedEnumXpsConverter {
    public static java.lang.Object findEnumInstance(java.lang.Long p0, java.lang.Object p1, com.talbero.argo.business.atoms.CaKindEnum p2) {
        return null;
    }
}
