/*
 * Maps each CraneWarningType to an icon path and carries the extra data a caller attaches to that
 * warning, which is hover text plus a variform id and attribute map. The icon is set only through
 * getInstance, which builds a new object on every call. All other fields stay null until the
 * caller fills them through the setters. As a UserMessage it always reports the same label key and
 * WARNING severity, and getParms passes the hover text as the only message parameter, so hover
 * text should be set before the message is shown.
 */
package com.talbero.external.crane;

import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.framework.presentation.variforms.api.IVariformLaunchable;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageLevel;

import java.util.Map;

/**
 * Stows the different Crane warnings. Used to determine the icon that should be used to show an 'exception'
 *
 */
public class CraneWarning implements UserMessage, IVariformLaunchable {

  /**
   * Path of the icon, relative to an images/exception folder; getInstance leaves it null only for
   * CRANE_WARNINGS_NOT_CALCULATED and sets a non-null path for every other type.
   */
  String _icon;
    /**
     * Never set by getInstance; it becomes the single element of the array getParms returns, so an
     * unset value yields a one-element array holding null.
     */
    String _hooverText;
    /**
     * Stays null unless setVariformId is called; nothing in this class reads it except its getter.
     */
    String _variformId;
    /**
     * The setter stores the map reference it is given and the getter returns that same reference,
     * so later changes a caller makes to the map are seen by anyone launching the variform.
     */
    Map<String, Object> _variformAttributes;

    /**
     * Each constant's icon is chosen in getInstance; the hazardous numbers are not consecutive,
     * and only the listed classes exist. A new constant added here without a matching case in
     * getInstance falls to the default branch and gets the generic Exception.png icon.
     */
    public static enum CraneWarningType {
        /**
         * Has no case of its own in getInstance and is the one current constant that reaches the
         * default branch there.
         */
        CRANE_WARNING_DEFAULT, //Default

        CRANE_WARNING_GENERIC_EXCEPTION_1,
        CRANE_WARNING_GENERIC_EXCEPTION_2,
        CRANE_WARNING_GENERIC_EXCEPTION_3,
        CRANE_WARNING_GENERIC_EXCEPTION_4,


        CRANE_WARNING_HAZARDOUS_0,
        CRANE_WARNING_HAZARDOUS_2,
        CRANE_WARNING_HAZARDOUS_3,
        CRANE_WARNING_HAZARDOUS_7,
        CRANE_WARNING_HAZARDOUS_8,
        CRANE_WARNING_HAZARDOUS_9,
        CRANE_WARNING_HAZARDOUS_11,
        CRANE_WARNING_HAZARDOUS_12,
        CRANE_WARNING_HAZARDOUS_13,
        CRANE_WARNING_HAZARDOUS_14,
        CRANE_WARNING_HAZARDOUS_15,
        CRANE_WARNING_HAZARDOUS_16,
        CRANE_WARNING_HAZARDOUS_21,
        CRANE_WARNING_HAZARDOUS_22,
        CRANE_WARNING_HAZARDOUS_31,
        CRANE_WARNING_HAZARDOUS_32,
        CRANE_WARNING_HAZARDOUS_33,
        CRANE_WARNING_HAZARDOUS_41,
        CRANE_WARNING_HAZARDOUS_42,
        CRANE_WARNING_HAZARDOUS_43,
        CRANE_WARNING_HAZARDOUS_51,
        CRANE_WARNING_HAZARDOUS_52,
        CRANE_WARNING_HAZARDOUS_61,
        CRANE_WARNING_HAZARDOUS_62,


        CRANE_WARNING_HAZARDOUS_CROSS_EXCEPTION,
        CRANE_WARNING_OVER_DIMENSION_MULTIPLE,
        CRANE_WARNING_OVER_DIMENSION_HEIGHT,
        CRANE_WARNING_OVER_DIMENSION_LENGTH_BACK,
        CRANE_WARNING_OVER_DIMENSION_LENGTH_LEFT,
        CRANE_WARNING_OVER_DIMENSION_WIDE_LEFT,
        CRANE_WARNING_OVER_DIMENSION_WIDE_RIGHT,
        CRANE_WARNING_OVER_WEIGHT,
        CRANE_WARNING_STOPPED_EXPORT,

        CRANE_WARNING_STOPPED_IMPORT,
        CRANE_WARNING_TANK_RAIL,

        CRANE_WARNING_CHE_ERROR,
        CRANE_WARNING_CHE_NEXT_IN_SEQUENCE_ERROR,
        CRANE_WARNING_CHE_UNIT_NOT_IN_LOAD_OR_DISCHARGE_LIST,
        CRANE_WARNING_CHE_STOW_POSITION_INCOMPLETE,
        CRANE_WARNING_CHE_STOW_POSITION_INVALID,
        CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR,
        CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR,
        CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR,
        CRANE_WARNING_CHE_TANK_RAIL_INSPECTION_REQUIRED,
        CRANE_WARNING_CHE_UNIT_DAMAGED,
        CRANE_WARNING_CHE_UNIT_HAS_HOLDS,
        CRANE_WARNING_CHE_HEAVY_FOR_CHE,
        CRANE_WARNING_CHE_WRONG_POS_ON_PLATFORM_SPREADER,
        CRANE_WARNING_CHE_ERROR_DURING_UNIT_CAPTURE,
        CRANE_WARNING_CHE_ERROR_DOOR_DIRECTION_MISMATCH,
        CRANE_WARNING_CHE_ERROR_ID_DIFF_FROM_KNOWN,

        /**
         * Lacks the CRANE_WARNING_ prefix of its neighbours but is handled like them, mapping to
         * container_unknown_exception.png.
         */
        CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME,

    /**
     * The only constant for which getInstance returns a warning whose icon is null.
     */
    CRANE_WARNINGS_NOT_CALCULATED

    }
    /**
     * A quick way to stow the default icons for each event.
     * @param inCraneWarningType Enum for the Crane warning
     * @return A new CraneWarning Instance
     */
    public static CraneWarning getInstance(CraneWarningType inCraneWarningType) {
        // Every case that falls through to the construction below assigns this, including the
        // default, so the icon set after the switch is never null. A null argument throws
        // NullPointerException at the switch, as switching on a null enum does in Java.
        String iconUrl = null;
        //All icons are .png
        switch (inCraneWarningType) {
            //Stands for the HAZ class.
            case CRANE_WARNING_HAZARDOUS_0: iconUrl = "images/exception/hazardous_0_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_2: iconUrl = "images/exception/hazardous_2_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_3: iconUrl = "images/exception/hazardous_3_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_7: iconUrl = "images/exception/hazardous_7_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_8: iconUrl = "images/exception/hazardous_8_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_9: iconUrl = "images/exception/hazardous_9_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_11: iconUrl = "images/exception/hazardous_11_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_12: iconUrl = "images/exception/hazardous_12_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_13: iconUrl = "images/exception/hazardous_13_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_14: iconUrl = "images/exception/hazardous_14_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_15: iconUrl = "images/exception/hazardous_15_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_16: iconUrl = "images/exception/hazardous_16_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_21: iconUrl = "images/exception/hazardous_21_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_22: iconUrl = "images/exception/hazardous_22_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_31: iconUrl = "images/exception/hazardous_31_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_32: iconUrl = "images/exception/hazardous_32_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_33: iconUrl = "images/exception/hazardous_33_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_41: iconUrl = "images/exception/hazardous_41_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_42: iconUrl = "images/exception/hazardous_42_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_43: iconUrl = "images/exception/hazardous_43_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_51: iconUrl = "images/exception/hazardous_51_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_52: iconUrl = "images/exception/hazardous_52_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_61: iconUrl = "images/exception/hazardous_61_exception.png"; break;
            case CRANE_WARNING_HAZARDOUS_62: iconUrl = "images/exception/hazardous_62_exception.png"; break;

            // Cross-class hazardous warnings get their own icon rather than one of the numbered
            // class icons above.
            case CRANE_WARNING_HAZARDOUS_CROSS_EXCEPTION: iconUrl = "images/exception/hazardous_cross_exception.png"; break;
            case CRANE_WARNING_OVER_DIMENSION_MULTIPLE:
                iconUrl = "images/exception/overdimension_multiple_exception.png";
                break;
            case CRANE_WARNING_OVER_DIMENSION_HEIGHT:
                iconUrl = "images/exception/overdimension_over_height_exception.png";
                break;
            case CRANE_WARNING_OVER_DIMENSION_LENGTH_BACK:
                iconUrl = "images/exception/overdimension_over_length_back_exception.png";
                break;
            case CRANE_WARNING_OVER_DIMENSION_LENGTH_LEFT:
                iconUrl = "images/exception/overdimension_over_length_left_exception.png";
                break;
            case CRANE_WARNING_OVER_DIMENSION_WIDE_LEFT:
                iconUrl = "images/exception/overdimension_over_wide_left_exception.png";
                break;
            case CRANE_WARNING_OVER_DIMENSION_WIDE_RIGHT:
                iconUrl = "images/exception/overdimension_over_wide_right_exception.png";
                break;
            case CRANE_WARNING_OVER_WEIGHT:
                iconUrl = "images/exception/overweight_exception.png";
                break;
            case CRANE_WARNING_STOPPED_EXPORT:
                iconUrl = "images/exception/stopped_export_exception.png";
                break;
            case CRANE_WARNING_STOPPED_IMPORT:
                iconUrl = "images/exception/stopped_import_exception.png";
                break;
            case CRANE_WARNING_TANK_RAIL:
                // Unlike the other icon paths, this file name ends in _export rather than
                // _exception.
                iconUrl = "images/exception/tank_rail_export.png";
                break;
            case CRANE_WARNING_CHE_ERROR:
                iconUrl = "images/exception/CHE_error_EC_exception.png";
                break;
            case CRANE_WARNING_CHE_NEXT_IN_SEQUENCE_ERROR:
                iconUrl = "images/exception/CHE_error_next_in_sequence_exception.png";
                break;
            case CRANE_WARNING_CHE_UNIT_NOT_IN_LOAD_OR_DISCHARGE_LIST:
                iconUrl = "images/exception/CHE_error_not_load_disch_list_exception.png";
                break;
            case CRANE_WARNING_CHE_STOW_POSITION_INCOMPLETE:
                iconUrl = "images/exception/CHE_error_stow_position_incomplete_exception.png";
                break;
            case CRANE_WARNING_CHE_STOW_POSITION_INVALID:
                iconUrl = "images/exception/CHE_error_stow_position_invalid_exception.png";
                break;
            //The three position mismatch warnings share one icon
            case CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR:
                iconUrl = "images/exception/CHE_error_stow_position_mismatch_exception.png";
                break;
            case CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR:
                iconUrl = "images/exception/CHE_error_stow_position_mismatch_exception.png";
                break;
            case CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR:
                iconUrl = "images/exception/CHE_error_stow_position_mismatch_exception.png";
                break;
            case CRANE_WARNING_CHE_TANK_RAIL_INSPECTION_REQUIRED:
                iconUrl = "images/exception/CHE_error_tank_rail_inspection_required_exception.png";
                break;
            case CRANE_WARNING_CHE_UNIT_DAMAGED:
                iconUrl = "images/exception/CHE_error_unit_damaged_exception.png";
                break;
            case CRANE_WARNING_CHE_UNIT_HAS_HOLDS:
                iconUrl = "images/exception/CHE_error_unit_has_holds_exception.png";
                break;
            case CRANE_WARNING_CHE_HEAVY_FOR_CHE:
                iconUrl = "images/exception/CHE_error_unit_heavy_for_che_exception.png";
                break;
            case CRANE_WARNING_CHE_WRONG_POS_ON_PLATFORM_SPREADER:
                iconUrl = "images/exception/CHE_error_wrong_POS_exception.png";
                break;
            case CRANE_WARNING_CHE_ERROR_DURING_UNIT_CAPTURE:
                iconUrl = "images/exception/CHE_error_during_unit_capture_exception.png";
                break;
            case CRANE_WARNING_CHE_ERROR_DOOR_DIRECTION_MISMATCH:
                iconUrl = "images/exception/CHE_error_door_direction_mismatch_exception.png";
                break;
            case CRANE_WARNING_CHE_ERROR_ID_DIFF_FROM_KNOWN:
                // The id mismatch uses the container_does_not_match_expected icon rather than a
                // CHE_error_ file like the other CHE cases.
                iconUrl = "images/exception/container_does_not_match_expected.png";
                break;
            case CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME:
                iconUrl = "images/exception/container_unknown_exception.png";
                break;

            case CRANE_WARNING_GENERIC_EXCEPTION_1: iconUrl = "images/exception/generic_exception_1.png"; break;
            case CRANE_WARNING_GENERIC_EXCEPTION_2: iconUrl = "images/exception/generic_exception_2.png"; break;
            case CRANE_WARNING_GENERIC_EXCEPTION_3: iconUrl = "images/exception/generic_exception_3.png"; break;
            case CRANE_WARNING_GENERIC_EXCEPTION_4: iconUrl = "images/exception/generic_exception_4.png"; break;
            // Returns early, so the shared construction after the switch is skipped; the explicit
            // null matches the field's default and keeps this case from getting the Exception.png
            // icon.
            case CRANE_WARNINGS_NOT_CALCULATED:
                CraneWarning craneWarning = new CraneWarning();
                //Warnings not calculated get no icon
                craneWarning.setIcon(null);
                return craneWarning;
            // With the cases above, only CRANE_WARNING_DEFAULT lands here; for example
            // getInstance(CRANE_WARNING_DEFAULT) returns a warning whose icon is
            // images/exception/Exception.png.
            default:
                iconUrl = "images/exception/Exception.png";
                break;
        }
        // A fresh object per call, never cached, so hover text or variform data set on one warning
        // does not leak into another of the same type.
        CraneWarning craneWarning = new CraneWarning();
        craneWarning.setIcon(iconUrl);

        return craneWarning;
    }

    /**
     * Constructor method that prevents instantiation of the class.
     * Developers should use the getInstance method.
     */
    private CraneWarning() {}

    /**
     * Returns the text associated with the warning icon.
     *
     * @return Image Hoover Text
     */
    public String getHooverText() {
        // Returns null until setHooverText has been called.
        return _hooverText;
    }

    /**
     * Sets the text associated with the warning icon.
     *
     * @param inHooverText
     *            Image Hoover Text
     */
    public void setHooverText(String inHooverText) {
        // The value stored here is what getParms hands out, so changing it changes the parameter
        // of the message.
        _hooverText = inHooverText;
    }

    /**
     * Returns the path to the icon/image to be displayed in the results list.
     *
     * @return Path for the icon
     */
    public String getIcon() {
        // Callers must allow for null, which is what CRANE_WARNINGS_NOT_CALCULATED produces.
        return _icon;
    }

    /**
     * Sets the path to the icon/image to be displayed in the results list.
     *
     * @param inIcon
     *            Path for the icon
     */
    public void setIcon(String inIcon) {
        // Public, so a caller can replace the icon chosen by getInstance after the fact; nothing
        // checks that the path exists.
        _icon = inIcon;
    }

    // Implementing IVariformLaunchable
    /**
     * Returns the ID of the variform to launch.
     *
     * @return Variform ID
     */
    public String getVariformId() {
        // Returns null until setVariformId has been called.
        return _variformId;
    }

    /**
     * Sets the variform ID to launch.
     *
     * @param inVariformId
     *            Variform ID
     */
    public void setVariformId(String inVariformId) {
        // Stored without validation; an unset id stays null.
        _variformId = inVariformId;
    }

    /**
     * Returns the collection of attributes used when launching the variform.
     *
     * @return Map of variform attributes
     */
    public Map<String, Object> getVariformAttributes() {
        // Returns the stored reference itself, not a copy.
        return _variformAttributes;
    }

    /**
     * Sets the collection of attributes used when launching the variform.
     *
     * @param inVariformAttributes
     *            Map of variform attributes
     */
    public void setVariformAttributes(Map<String, Object> inVariformAttributes) {
        // Accepts null and keeps the caller's map rather than copying it.
        _variformAttributes = inVariformAttributes;
    }

    /**
     * Returns the key string of the same constant that getMessageKey returns, so the two always
     * name the same label.
     */
    public String getResourceKey() {
        return CraneLabelPropertyKeys.LABEL_WORK_LIST_ITEM_WARNING.getKey();
    }

    /**
     * Fixed for every warning type; the type only affects the icon, not the message key.
     */
    @Override
    public PropertyKey getMessageKey() {
        return CraneLabelPropertyKeys.LABEL_WORK_LIST_ITEM_WARNING;
    }

    /**
     * Always WARNING, whatever was passed to setSeverity, because that method stores nothing.
     */
    public MessageLevel getSeverity() {
        return MessageLevel.WARNING;
    }

    /**
     * The body is empty and there is no severity field, so the argument is discarded and
     * getSeverity is unaffected.
     */
    @Override
    public void setSeverity(MessageLevel inSeverity) {
    }

    /**
     * Builds a new one-element array on each call; after setHooverText("Unit damaged") it returns
     * {"Unit damaged"}, and if hover text was never set it returns {null}.
     */
    @Override
    public Object[] getParms() {
        return new Object[]{_hooverText};
    }
}
