/*
 * Holds field identifiers, each made once at class load by passing its name string to
 * MetafieldIdFactory.valueOf; InvField.POS_SLOT is assigned from POS_SLOT here, so both constants
 * refer to the same identifier.
 */
package com.talbero.inventory;

/**
 * Stand-in for the host platform's InventoryField: declares only what the crane module calls.
 */
public class InventoryField {
    public static final com.talbero.framework.metafields.MetafieldId HZRDI_HAZARDS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("hzrdiHazards");
    public static final com.talbero.framework.metafields.MetafieldId HZRDI_IMDG_CLASS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("hzrdiImdgClass");
    public static final com.talbero.framework.metafields.MetafieldId OBSPLACARD_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("obsplacardGkey");
    public static final com.talbero.framework.metafields.MetafieldId OBSPLACARD_PLACARD = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("obsplacardPlacard");
    public static final com.talbero.framework.metafields.MetafieldId POS_LOC_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("posLocId");
    public static final com.talbero.framework.metafields.MetafieldId POS_SLOT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("posSlot");
    public static final com.talbero.framework.metafields.MetafieldId TBDU_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("tbduGkey");
    public static final com.talbero.framework.metafields.MetafieldId UE_EQ_ROLE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ueEqRole");
    public static final com.talbero.framework.metafields.MetafieldId UFV_CAS_UNIT_REFERENCE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ufvCasUnitReference");
    public static final com.talbero.framework.metafields.MetafieldId UFV_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ufvGkey");
    public static final com.talbero.framework.metafields.MetafieldId UFV_IS_DIRECT_IB_TO_OB_MOVE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ufvIsDirectIbToObMove");
    public static final com.talbero.framework.metafields.MetafieldId UFV_LAST_KNOWN_POSITION = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ufvLastKnownPosition");
    public static final com.talbero.framework.metafields.MetafieldId UFV_PRIMARY_EQ_RFR_TYPE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ufvPrimaryEqRfrType");
    public static final com.talbero.framework.metafields.MetafieldId UFV_RESTOW_TYPE = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ufvRestowType");
    public static final com.talbero.framework.metafields.MetafieldId UFV_UNIT = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("ufvUnit");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_FREIGHT_KIND = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitFreightKind");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_GKEY = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitGkey");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_ID = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitId");
    public static final com.talbero.framework.metafields.MetafieldId UNIT_OBSERVED_PLACARDS = com.talbero.framework.metafields.MetafieldIdFactory.valueOf("unitObservedPlacards");
}
