package com.talbero.spatial;

/**
 * Stand-in for the host platform's BinField: declares only what the crane module calls.
 */
public class BinField {
    public static final com.talbero.framework.metafields.MetafieldId ABN_BIN_ANCESTOR_SET = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("abnBinAncestorSet");
    public static final com.talbero.framework.metafields.MetafieldId ABN_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("abnGkey");
    public static final com.talbero.framework.metafields.MetafieldId ABN_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("abnName");
    public static final com.talbero.framework.metafields.MetafieldId ABN_NAME_ALT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("abnNameAlt");
    public static final com.talbero.framework.metafields.MetafieldId ABN_Z_INDEX_MAX = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("abnZIndexMax");
    public static final com.talbero.framework.metafields.MetafieldId ABN_Z_INDEX_MIN = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("abnZIndexMin");
    public static final com.talbero.framework.metafields.MetafieldId BAN_BIN = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("banBin");
}
