package com.talbero.yard.business.api;

/**
 * Stand-in for the host platform's YardCompoundField: declares only what the crane module calls.
 */
public class YardCompoundField {
    public static final com.talbero.framework.metafields.MetafieldId WI_POS_SLOT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("wiPosSlot");
}
