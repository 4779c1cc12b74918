package com.talbero.spatial.business.api;

/**
 * Stand-in for the host platform's BinCompoundField: declares only what the crane module calls.
 */
public class BinCompoundField {
    public static final com.talbero.framework.metafields.MetafieldId ABN_GRANDPARENT_BIN = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("abnGrandparentBin");
}
