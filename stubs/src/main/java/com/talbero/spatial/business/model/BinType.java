package com.talbero.spatial.business.model;

/**
 * Stand-in for the host platform's BinType: declares only what the crane module calls.
 */
public class BinType {
    public static java.lang.Object findBinType(java.lang.String p0) {
        return null;
    }
}
