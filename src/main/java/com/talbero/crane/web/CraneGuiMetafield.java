/*
 * Holds the crane screens' field ids as static final constants, set once when the class loads. The
 * first group builds each id from its string name through MetafieldIdFactory. The second group
 * reuses CraneBizMetafield's constants, so both names lead to one object. The class has no other
 * state and needs no calls in any order.
 */
package com.talbero.crane.web;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;

/**
 * Field ids of the crane app's screens: widgets of its forms and columns of its tables.
 * <p>
 * Each id is the constant's name in lower camel case. The factory interns the ids, so callers may
 * compare these constants by identity.
 */
public final class CraneGuiMetafield {

    /**
     * Private and empty, since the class only carries constants and is never instantiated.
     */
    private CraneGuiMetafield() {
    }

    /**
     * The string, not the constant's name, is the id. For example, BAY_VIEW_BAY_LOV yields
     * "bayViewBayLov". Renaming the constant alone keeps the same id, while editing the string
     * makes a different one.
     */
    public static final MetafieldId BAY_VIEW_BAY_LOV = MetafieldIdFactory.valueOf("bayViewBayLov");
    public static final MetafieldId BAY_VIEW_COLOR_BY_LOV = MetafieldIdFactory.valueOf("bayViewColorByLov");
    public static final MetafieldId BAY_VIEW_ICON_FORMAT_LOV = MetafieldIdFactory.valueOf("bayViewIconFormatLov");
    public static final MetafieldId BAY_VIEW_TIME_FRAME_LOV = MetafieldIdFactory.valueOf("bayViewTimeFrameLov");
    /**
     * Long names follow the same rule word by word, so CRANE_CHE_UNIT_VESSEL_LOAD_ALLOWED_STATUS
     * becomes "craneCheUnitVesselLoadAllowedStatus".
     */
    public static final MetafieldId CRANE_CHE_UNIT_VESSEL_LOAD_ALLOWED_STATUS = MetafieldIdFactory.valueOf("craneCheUnitVesselLoadAllowedStatus");
    public static final MetafieldId CRANE_GOTO_PORTAL = MetafieldIdFactory.valueOf("craneGotoPortal");
    public static final MetafieldId CRANE_READY_TO_TRANSFER = MetafieldIdFactory.valueOf("craneReadyToTransfer");
    public static final MetafieldId EMPTY_UNITS = MetafieldIdFactory.valueOf("emptyUnits");
    public static final MetafieldId FIFTY_THREE_FOOT = MetafieldIdFactory.valueOf("fiftyThreeFoot");
    public static final MetafieldId FORTY_EIGHT_FOOT = MetafieldIdFactory.valueOf("fortyEightFoot");
    public static final MetafieldId FORTY_FIVE_FOOT = MetafieldIdFactory.valueOf("fortyFiveFoot");
    public static final MetafieldId FORTY_FOOT = MetafieldIdFactory.valueOf("fortyFoot");
    public static final MetafieldId FORTY_FOOT_TANDEMS = MetafieldIdFactory.valueOf("fortyFootTandems");
    public static final MetafieldId OUT_OF_GAUGE_UNITS = MetafieldIdFactory.valueOf("outOfGaugeUnits");
    public static final MetafieldId REEFERS = MetafieldIdFactory.valueOf("reefers");
    public static final MetafieldId TWENTY_FOOT = MetafieldIdFactory.valueOf("twentyFoot");
    public static final MetafieldId TWENTY_FOOT_QUADS = MetafieldIdFactory.valueOf("twentyFootQuads");
    public static final MetafieldId TWENTY_FOOT_TWINS = MetafieldIdFactory.valueOf("twentyFootTwins");
    public static final MetafieldId WL_SYMBOL = MetafieldIdFactory.valueOf("wlSymbol");
    public static final MetafieldId WORK_QUEUE_MODE = MetafieldIdFactory.valueOf("workQueueMode");

    /**
     * These fields are also declared in CraneBizMetafield. The same form and the same value holders
     * are reached through both names, so each one is the business constant itself.
     */
    public static final MetafieldId CRANE_ACTIVITY_END_DATE_TIME = CraneBizMetafield.CRANE_ACTIVITY_END_DATE_TIME;
    public static final MetafieldId CRANE_ACTIVITY_PLAN_STATUS = CraneBizMetafield.CRANE_ACTIVITY_PLAN_STATUS;
    public static final MetafieldId CRANE_ACTIVITY_START_DATE_TIME = CraneBizMetafield.CRANE_ACTIVITY_START_DATE_TIME;
    public static final MetafieldId CRANE_CHOOSER = CraneBizMetafield.CRANE_CHOOSER;
    /**
     * CRANE_UNIT_ID1 through CRANE_UNIT_ID4 are four distinct aliases, each pointing to its own
     * business constant, not to one shared id.
     */
    public static final MetafieldId CRANE_UNIT_ID1 = CraneBizMetafield.CRANE_UNIT_ID1;
    public static final MetafieldId CRANE_UNIT_ID2 = CraneBizMetafield.CRANE_UNIT_ID2;
    public static final MetafieldId CRANE_UNIT_ID3 = CraneBizMetafield.CRANE_UNIT_ID3;
    public static final MetafieldId CRANE_UNIT_ID4 = CraneBizMetafield.CRANE_UNIT_ID4;
    /**
     * This is the query form's widget where the typed characters of a unit id go before the query
     * button is pressed.
     */
    public static final MetafieldId CRANE_UNIT_QUERY = CraneBizMetafield.CRANE_UNIT_QUERY;
    public static final MetafieldId VESSEL_CHOOSER = CraneBizMetafield.VESSEL_CHOOSER;
    /**
     * The work list's container detail shows the unit-warning extension's text in this widget. For
     * example, "Check lashing" appears here for a configured extension.
     */
    public static final MetafieldId WI_WARNING = CraneBizMetafield.WI_WARNING;
}
