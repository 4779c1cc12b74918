package com.talbero.spatial;

/**
 * Stand-in for the host platform's BlockField: declares only what the crane module calls.
 */
public class BlockField {
    public static final com.talbero.framework.metafields.MetafieldId ASN_ROW_INDEX = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("asnRowIndex");
    public static final com.talbero.framework.metafields.MetafieldId ASN_ROW_PAIRED_FROM = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("asnRowPairedFrom");
    public static final com.talbero.framework.metafields.MetafieldId ASN_ROW_PAIRED_INTO = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("asnRowPairedInto");
    public static final com.talbero.framework.metafields.MetafieldId AST_COL_INDEX = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("astColIndex");
}
