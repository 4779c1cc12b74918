package com.talbero.spatial.business.model.block;

/**
 * Stand-in for the host platform's BinModelHelper: declares only what the crane module calls.
 */
public class BinModelHelper {
    public static java.lang.String computeModelInternalBinName(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
        return null;
    }
}
