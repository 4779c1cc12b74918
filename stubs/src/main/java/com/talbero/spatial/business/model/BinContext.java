package com.talbero.spatial.business.model;

/**
 * Stand-in for the host platform's BinContext: declares only what the crane module calls.
 */
public class BinContext {
    public static java.lang.Object findBinContext(java.lang.String p0) {
        return null;
    }
}
