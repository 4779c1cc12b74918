/*
 * Declares seven metafield id constants, each from MetafieldIdFactory.valueOf on the camel-case
 * form of its own name.
 */
package com.talbero.argo;

/**
 * Stand-in for the host platform's ArgoRefField: declares only what the crane module calls.
 */
public class ArgoRefField {
    public static final com.talbero.framework.metafields.MetafieldId CRNDLY_DESCRIPTION = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("crndlyDescription");
    public static final com.talbero.framework.metafields.MetafieldId CRNDLY_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("crndlyId");
    public static final com.talbero.framework.metafields.MetafieldId CRNDLY_IS_FOR_N4_RDT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("crndlyIsForN4Rdt");
    public static final com.talbero.framework.metafields.MetafieldId EQTYP_BASIC_LENGTH = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eqtypBasicLength");
    public static final com.talbero.framework.metafields.MetafieldId EQTYP_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eqtypId");
    public static final com.talbero.framework.metafields.MetafieldId EQ_EQUIP_TYPE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("eqEquipType");
    public static final com.talbero.framework.metafields.MetafieldId POINT_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("pointId");
}
