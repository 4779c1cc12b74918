package com.talbero.vessel;

/**
 * Stand-in for the host platform's VesselBizMetafield: declares only what the crane module calls.
 */
public class VesselBizMetafield {
    public static final com.talbero.framework.metafields.MetafieldId ABOVE_DECK = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("aboveDeck");
    public static final com.talbero.framework.metafields.MetafieldId SECTION_ALTERNATE_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("sectionAlternateName");
    public static final com.talbero.framework.metafields.MetafieldId SECTION_LENGTHS_ALLOWED = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("sectionLengthsAllowed");
    public static final com.talbero.framework.metafields.MetafieldId SECTION_STANDARD_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("sectionStandardName");
    public static final com.talbero.framework.metafields.MetafieldId SLOT_UNIQUE_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("slotUniqueId");
    public static final com.talbero.framework.metafields.MetafieldId SLOT_UNIQUE_ID_ALT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("slotUniqueIdAlt");
    public static final com.talbero.framework.metafields.MetafieldId STACK_STANDARD_COLUMN_NAME = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("stackStandardColumnName");
    public static final com.talbero.framework.metafields.MetafieldId TIER_INDEX = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("tierIndex");
    public static final com.talbero.framework.metafields.MetafieldId TIER_INDEX_NAME_MAP = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("tierIndexNameMap");
}
