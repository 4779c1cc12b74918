package com.talbero.inventory;

/**
 * Stand-in for the host platform's InventoryPropertyKeys: declares only what the crane module calls.
 */
public class InventoryPropertyKeys {
    public static final com.talbero.framework.util.internationalization.PropertyKey CAN_NOT_FIND_EQUIP_TYPE = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.CAN_NOT_FIND_EQUIP_TYPE");
    public static final com.talbero.framework.util.internationalization.PropertyKey DIRECT_DISCHARGE_NOT_ALLOWED = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.DIRECT_DISCHARGE_NOT_ALLOWED");
    public static final com.talbero.framework.util.internationalization.PropertyKey DISCHARGE_TO_CANNOT_EMPTY = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.DISCHARGE_TO_CANNOT_EMPTY");
    public static final com.talbero.framework.util.internationalization.PropertyKey LANE_FIELDS_SHOULD_BE_EMPTY_OR_SHOULD_HAVE_VALUES = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.LANE_FIELDS_SHOULD_BE_EMPTY_OR_SHOULD_HAVE_VALUES");
    public static final com.talbero.framework.util.internationalization.PropertyKey LANE_VALUE_NEEDS_TO_BE_NUMERIC = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.LANE_VALUE_NEEDS_TO_BE_NUMERIC");
    public static final com.talbero.framework.util.internationalization.PropertyKey NO_DEDICATED_POW_EXISTS = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.NO_DEDICATED_POW_EXISTS");
    public static final com.talbero.framework.util.internationalization.PropertyKey QUAD_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.QUAD_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD");
    public static final com.talbero.framework.util.internationalization.PropertyKey TANDEM_DISCHARGE_CANNOT_HAVE_SAME_LANE_OR_TRUCK_ID = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.TANDEM_DISCHARGE_CANNOT_HAVE_SAME_LANE_OR_TRUCK_ID");
    public static final com.talbero.framework.util.internationalization.PropertyKey TANDEM_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.TANDEM_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD");
    public static final com.talbero.framework.util.internationalization.PropertyKey TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES");
    public static final com.talbero.framework.util.internationalization.PropertyKey TWIN_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.TWIN_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD");
    public static final com.talbero.framework.util.internationalization.PropertyKey UFV__NOT_A_CARRIER_POSITION = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UFV__NOT_A_CARRIER_POSITION");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNEXPECTED_MOBILE_ERROR = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNEXPECTED_MOBILE_ERROR");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNITS_NOT_ACTIVE_IN_FACILITY = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNITS_NOT_ACTIVE_IN_FACILITY");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNITS__NOT_ACTIVE = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNITS__NOT_ACTIVE");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNIT_CANNOT_DISCH_FROM_MISMATCH_CARRIER = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNIT_CANNOT_DISCH_FROM_MISMATCH_CARRIER");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNIT_INSPECTOR_FOUND_MANY = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_MANY");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNIT_INSPECTOR_FOUND_NOMATCHING_UNITS = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NOMATCHING_UNITS");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNIT_INSPECTOR_FOUND_NONE = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NONE");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNIT_NOT_ON_LOAD_LIST = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNIT_NOT_ON_LOAD_LIST");
    public static final com.talbero.framework.util.internationalization.PropertyKey UNIT_NUMBER_FOUND_LESS_CHAR = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("InventoryPropertyKeys.UNIT_NUMBER_FOUND_LESS_CHAR");
}
