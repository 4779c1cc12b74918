/*
 * Maps bay-view container attributes to image paths under images/. The attributes are move stage,
 * category, reefer settings, hazard class, stop flags, height, freight kind, over-dimension flags
 * and lift mode. Most methods are stateless if/else lookups that pick an icon name and, where a
 * color variant exists, fill "bk" or "white" into a format string; unmatched input mostly yields
 * an empty string. Over-dimension icons instead come from a six-dimensional array built once at
 * class load and indexed through b2i. The only shared state is the static constants EPSILON and
 * OVER_DIMENSION_ICON_MATRIX.
 */
package com.talbero.crane.presentation.view.bayview;

import com.talbero.argo.business.atoms.EquipNominalHeightEnum;
import com.talbero.argo.business.atoms.EquipRfrTypeEnum;
import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.RestowTypeEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.inventory.business.atoms.LiftModeEnum;
import com.talbero.inventory.business.imdg.ImdgClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Encapsulates different icons used inside of the BayView stowage visualization.
 *
 */
public class BayViewContainerIconProvider implements ContainerIconProvider {
    @Override
    @NotNull
    public String getOverhangIcon() {
        return "images/icons/planning/overhang.png";
    }

    @Override
    @NotNull
    public String getFilteredBackgroundImage() {
        return "images/icons/planning/filteredBg.png";
    }

    @Override
    @NotNull
    public String getPlanIndicatorIcon(WiMoveStageEnum inMoveStage, Boolean inIsDispatched, Boolean inIsConfirmed, Boolean inIsLocked) {
        // Green is the fallback when the stage is not in progress and none of the three flags is
        // set.
        String indicator = "images/container/greenDot.png"; // default green
        // Any of these five stages means the move is underway, and orange then wins without the
        // three flags being read at all.
        if (WiMoveStageEnum.FETCH_UNDERWAY.equals(inMoveStage) || WiMoveStageEnum.CARRY_READY.equals(inMoveStage) ||
                WiMoveStageEnum.CARRY_UNDERWAY.equals(inMoveStage) || WiMoveStageEnum.PUT_UNDERWAY.equals(inMoveStage) ||
                WiMoveStageEnum.PUT_COMPLETE.equals(inMoveStage)) {
            indicator = "images/container/orangeDot.png";
        }
        // if not in process (the cases above), override with colors based on booleans
        else if (inIsDispatched) {
            // Reached only for other stages. The flags are then unboxed in this order, so a null
            // flag throws NullPointerException only if evaluation reaches it. Example: dispatched
            // false, confirmed true, locked false falls through to blue.
            indicator = "images/container/yellowDot.png";
        } else if (inIsConfirmed && inIsLocked) {
            indicator = "images/container/blackDot.png";
        } else if (inIsLocked) {
            indicator = "images/container/redDot.png";
        } else if (inIsConfirmed) {
            indicator = "images/container/blueDot.png";
        }

        return indicator;
    }

    /**
     * Builds a 16-pixel category icon path with "bk" or "white" substituted; for example EXPORT
     * with inNeedWhite true gives images/icons/categories/export_16_white.png. Categories not
     * listed, including null, return an empty string.
     */
    @Override
    @NotNull
    public String getCategoryIcon(UnitCategoryEnum inCategoryEnum, @Nullable RestowTypeEnum inRestowType, boolean inNeedWhite) {
        String color = "bk";
        if (inNeedWhite) {
            color = "white";
        }
        if (UnitCategoryEnum.IMPORT.equals(inCategoryEnum)) {
            return String.format("images/icons/categories/import_16_%s.png", color);
        } else if (UnitCategoryEnum.EXPORT.equals(inCategoryEnum)) {
            return String.format("images/icons/categories/export_16_%s.png", color);
        } else if (UnitCategoryEnum.DOMESTIC.equals(inCategoryEnum)) {
            return String.format("images/icons/categories/domestic_16_%s.png", color);
        } else if (UnitCategoryEnum.STORAGE.equals(inCategoryEnum)) {
            return String.format("images/icons/categories/storage_16_%s.png", color);
        } else if (UnitCategoryEnum.THROUGH.equals(inCategoryEnum)) {
            // THROUGH units show the restow icon only when inRestowType is RESTOW. A null restow
            // type is accepted because equals on the constant simply returns false.
            if (RestowTypeEnum.RESTOW.equals(inRestowType)) {
                return String.format("images/icons/categories/restow_16_%s.png", color);
            }
            return String.format("images/icons/categories/through_16_%s.png", color);
        } else if (UnitCategoryEnum.TRANSSHIP.equals(inCategoryEnum)) {
            return String.format("images/icons/categories/transship_16_%s.png", color);
        }
        return "";
    }

    /**
     * Picks a reefer icon whose fill color encodes the temperature and whose shape encodes the
     * special mode or reefer type; when neither a mode flag nor a listed type matches, an empty
     * string is returned.
     */
    @Override
    @NotNull
    public String getReeferIcon(EquipRfrTypeEnum inReeferType, Boolean inIsSuperFreeze, Boolean inIsControlledAtmosphere, Boolean inIsStarvent, Boolean inIsHazardous, Double inTempC) {
        // White stands for an unknown temperature and is kept when inTempC is null.
        String color = "white";
        // The checks run from warm to cold and each later true test overwrites the color, so the
        // coldest matching band wins. For example 12.0 passes <=25, <=20 and <=15 and stops at
        // greenyellow, -7.0 ends at malibu, exactly -5.0 stays cyan because that band is strict,
        // and anything above 25 stays red.
        if (inTempC != null) {
            color = "red";
            if (inTempC <= 25.0) color = "orange";
            if (inTempC <= 20.0) color = "yellow";
            if (inTempC <= 15.0) color = "greenyellow";
            if (inTempC <= 10.0) color = "green";
            if (inTempC <= 5.0) color = "brightgreen";
            // Values within EPSILON of zero get their own color. This test comes before the < 0
            // check, so a tiny negative such as -0.0000001 still ends as cyan, while 0.0 stays
            // springgreen.
            if (Math.abs(inTempC) < EPSILON) color = "springgreen";
            if (inTempC < 0) color = "cyan";
            if (inTempC < -5.0) color = "malibu";
            if (inTempC < -10.0) color = "dodgerblue";
            if (inTempC < -15.0) color = "blueribbon";
            if (inTempC < -20.0) color = "blue";
            if (inTempC < -25.0) color = "royalpurple";
        }

        // Special modes outrank the reefer type, in the order hazardous, super freeze, controlled
        // atmosphere, starvent. These Booleans are unboxed, so each must be non-null when
        // evaluation reaches it.
        if (inIsHazardous) {
            return String.format("images/icons/reefer/reefer_hazard_32_%s_bk.png", color);
        } else if (inIsSuperFreeze) {
            return String.format("images/icons/reefer/reefer_super_freeze_32_%s_bk.png", color);
        } else if (inIsControlledAtmosphere) {
            return String.format("images/icons/reefer/reefer_control_atm_32_%s_bk.png", color);
        } else if (inIsStarvent) {
            return String.format("images/icons/reefer/reefer_starvent_32_%s_bk.png", color);

        } else if (EquipRfrTypeEnum.INTEG_UNK.equals(inReeferType)) {
            return String.format("images/icons/reefer/reefer_integral_32_%s_bk.png", color);
        } else if (EquipRfrTypeEnum.PORTHOLE.equals(inReeferType)) {
            return String.format("images/icons/reefer/reefer_porthole_32_%s_bk.png", color);
        } else if (EquipRfrTypeEnum.FANTAINER.equals(inReeferType)) {
            return String.format("images/icons/reefer/reefer_fan_container_32_%s_bk.png", color);
        } else if (EquipRfrTypeEnum.INTEG_H20.equals(inReeferType) || EquipRfrTypeEnum.INTEG_H20_SINGLE.equals(inReeferType)) {
            return String.format("images/icons/reefer/reefer_watercool_32_%s_bk.png", color);
        } else if (EquipRfrTypeEnum.INTEG_AIR.equals(inReeferType) || EquipRfrTypeEnum.INTEG_AIR_SINGLE.equals(inReeferType)) {
            return String.format("images/icons/reefer/reefer_aircool_32_%s_bk.png", color);
        }

        return "";
    }

    /**
     * Maps an IMDG class to a 24x24 placard; for example IMDG_21 gives
     * images/placard/2-1-24x24.png. Classes are compared by identity, and null or an unlisted
     * class leaves iconName null, so the method returns an empty string.
     */
    @Override
    @NotNull
    public String getHazardIcon(ImdgClass inClass) {
        String result = "";
        String iconName = null;

        if (inClass == ImdgClass.IMDG_1) {
            iconName = "1";
        } else if (inClass == ImdgClass.IMDG_11) {
            iconName = "1-1";
        } else if (inClass == ImdgClass.IMDG_12) {
            iconName = "1-2";
        } else if (inClass == ImdgClass.IMDG_13) {
            iconName = "1-3";
        } else if (inClass == ImdgClass.IMDG_14) {
            iconName = "1-4";
        } else if (inClass == ImdgClass.IMDG_15) {
            iconName = "1-5";
        } else if (inClass == ImdgClass.IMDG_16) {
            iconName = "1-6";
        } else if (inClass == ImdgClass.IMDG_2) {
            iconName = "2";
        } else if (inClass == ImdgClass.IMDG_21) {
            iconName = "2-1";
        } else if (inClass == ImdgClass.IMDG_22) {
            iconName = "2-2";
        } else if (inClass == ImdgClass.IMDG_23) {
            iconName = "2-3";
        } else if (inClass == ImdgClass.IMDG_3) {
            iconName = "3";
        } else if (inClass == ImdgClass.IMDG_31) {
            iconName = "3-1";
        } else if (inClass == ImdgClass.IMDG_32) {
            iconName = "3-2";
        } else if (inClass == ImdgClass.IMDG_33) {
            iconName = "3-3";
        } else if (inClass == ImdgClass.IMDG_41) {
            iconName = "4-1";
        } else if (inClass == ImdgClass.IMDG_42) {
            iconName = "4-2";
        } else if (inClass == ImdgClass.IMDG_43) {
            iconName = "4-3";
        } else if (inClass == ImdgClass.IMDG_51) {
            iconName = "5-1";
        } else if (inClass == ImdgClass.IMDG_52) {
            iconName = "5-2";
        } else if (inClass == ImdgClass.IMDG_61) {
            iconName = "6-1";
        } else if (inClass == ImdgClass.IMDG_62) {
            iconName = "6-2";
        } else if (inClass == ImdgClass.IMDG_7) {
            iconName = "7";
        } else if (inClass == ImdgClass.IMDG_8) {
            iconName = "8";
        } else if (inClass == ImdgClass.IMDG_9) {
            iconName = "9";
        }

        if (iconName != null) {
            result = "images/placard/" + iconName + "-24x24.png";
        }
        return result;
    }

    /**
     * Red marks a SPARCS stop and outranks road, vessel and rail stops, any one of which gives
     * yellow.
     */
    @Override
    @NotNull
    public String getStopIcon(boolean inStoppedRoad, boolean inStoppedVessel, boolean inStoppedRail, boolean inSparcsStopped, @NotNull IconOffset inIconOffset) {
        String iconColor;
        if (inSparcsStopped) {
            iconColor = "red";
        } else if (inStoppedRoad || inStoppedVessel || inStoppedRail) {
            iconColor = "yellow";
        } else {
            iconColor = "";
        }

        // With no stop the method returns before inIconOffset is examined, so any offset is
        // accepted in that case.
        if (iconColor.isEmpty()) {
            return "";
        }

        String iconUrl;
        // Only CENTER and EAST map to files, each with its own size suffix. Every other offset
        // throws IllegalStateException whenever a stop is present.
        switch (inIconOffset) {
            case CENTER:
                iconUrl = "images/icons/stop/" + iconColor + "_stop_32.png";
                break;
            case EAST:
                iconUrl = "images/icons/stop/" + iconColor + "_stop_30.png";
                break;
            default: // TODO: handle other cases
                throw new IllegalStateException("Unhandled case " + inIconOffset);
        }
        return iconUrl;
    }

    /**
     * Only nominal heights NOM80 (low cube) and NOM96 (high cube) have icons. Any other value,
     * including null, gives an empty string.
     */
    @Override
    @NotNull
    public String getHeightIcon(EquipNominalHeightEnum inNominalHeight, boolean inNeedWhite) {
        String color = "bk";
        if (inNeedWhite) {
            color = "white";
        }
        if (EquipNominalHeightEnum.NOM80.equals(inNominalHeight)) {
            return String.format("images/icons/height/low_cube_32_%s.png", color);
        } else if (EquipNominalHeightEnum.NOM96.equals(inNominalHeight)) {
            return String.format("images/icons/height/high_cube_32_%s.png", color);
        }
        return "";
    }

    /**
     * Tolerance used by getReeferIcon to treat a temperature as exactly zero.
     */
    private static final double EPSILON = 0.000001;

    /**
     * Placement of an icon within a bay-view cell. Of these values, getStopIcon accepts only
     * CENTER and EAST.
     */
    public enum IconOffset {
        CENTER,     // at the center of the cell
        NORTH,      // at the top of the cell
        SOUTH,      // at the bottom of the cell
        EAST,       // at the end of the slot
        WEST,       // at the start of the slot
        NORTHEAST, NORTHWEST, // corners
        SOUTHEAST, SOUTHWEST  // corners
    }


    /**
     * Only empty (MTY) freight gets an icon; every other kind returns an empty string.
     */
    @Override
    @NotNull
    public String getFreightKindIcon(FreightKindEnum inFreightKindEnum, boolean inNeedWhite) {
        String color = "bk";
        if (inNeedWhite) {
            color = "white";
        }
        if (FreightKindEnum.MTY.equals(inFreightKindEnum)) {
            return String.format("images/icons/status/empty_32_%s.png", color);
        }
        return "";
    }

    /**
     * Each flag becomes 0 or 1 and indexes one dimension of the prebuilt matrix. For example, high
     * and front only on a black icon reads [1][1][0][0][0][0]. A null flag throws
     * NullPointerException inside b2i.
     */
    @Override
    @NotNull
    public String getOverDimensionIcon(Boolean inIsOHigh, Boolean inIsOFront, Boolean inIsOBack, Boolean inIsOLeft, Boolean inIsORight, Boolean inNeedWhite) {
        return OVER_DIMENSION_ICON_MATRIX[b2i(inIsOHigh)][b2i(inIsOFront)][b2i(inIsOBack)][b2i(inIsOLeft)][b2i(inIsORight)][b2i(inNeedWhite)];
    }

    /**
     * Fills the lookup table once for the static field. The black entries (last index 0) and the
     * white entries (last index 1) list the same flag combinations with matching file names.
     */
    private static String[][][][][][] getOverDimensionIconMatrix() {
        String[][][][][][] matrix = new String[2][2][2][2][2][2]; // 6 dimensions: OHigh, OFront, OBack, OLeft, ORight, NeedWhite
        //    @formatter:off
            matrix[0][0][0][0][0][0] = "images/icons/overdimensions/od_no_measure_32_bk.png";
            matrix[1][0][0][0][0][0] = "images/icons/overdimensions/od_high_32_bk.png";
            matrix[1][0][1][0][0][0] = "images/icons/overdimensions/od_high_back_32_bk.png";
            matrix[1][1][0][0][0][0] = "images/icons/overdimensions/od_high_front_32_bk.png";
            matrix[1][1][1][0][0][0] = "images/icons/overdimensions/od_high_front_back_32_bk.png";
            matrix[1][0][0][0][1][0] = "images/icons/overdimensions/od_high_right_32_bk.png";
            matrix[1][0][0][1][0][0] = "images/icons/overdimensions/od_high_left_32_bk.png";
            matrix[1][0][0][1][1][0] = "images/icons/overdimensions/od_high_rt_lf_32_bk.png";
            matrix[1][1][1][1][1][0] = "images/icons/overdimensions/od_high_front_back_rt_lf_32_bk.png";
            matrix[0][0][1][0][0][0] = "images/icons/overdimensions/od_back_32_bk.png";
            matrix[0][1][1][0][0][0] = "images/icons/overdimensions/od_back_front_32_bk.png";
            matrix[0][0][1][0][1][0] = "images/icons/overdimensions/od_back_right_32_bk.png";
            matrix[0][0][1][1][0][0] = "images/icons/overdimensions/od_back_left_32_bk.png";
            matrix[0][0][1][1][1][0] = "images/icons/overdimensions/od_back_rt_lf_32_bk.png";
            matrix[1][0][1][1][1][0] = "images/icons/overdimensions/od_back_ht_rt_lf_32_bk.png";
            matrix[0][1][0][0][0][0] = "images/icons/overdimensions/od_front_32_bk.png";
            matrix[0][1][0][0][1][0] = "images/icons/overdimensions/od_front_right_32_bk.png";
            matrix[0][1][0][1][0][0] = "images/icons/overdimensions/od_front_left_32_bk.png";
            matrix[1][1][0][0][0][0] = "images/icons/overdimensions/od_front_high_32_bk.png";
            matrix[1][1][0][1][1][0] = "images/icons/overdimensions/od_front_ht_lf_rt_32_bk.png";
            matrix[0][1][0][1][1][0] = "images/icons/overdimensions/od_front_rt_lf_32_bk.png";
            matrix[0][1][1][1][1][0] = "images/icons/overdimensions/od_front_back_rt_lf_32_bk.png";
            matrix[0][0][0][1][0][0] = "images/icons/overdimensions/od_left_32_bk.png";
            matrix[0][1][1][1][0][0] = "images/icons/overdimensions/od_left_front_back_32_bk.png";
            matrix[0][0][0][0][1][0] = "images/icons/overdimensions/od_right_32_bk.png";
            matrix[0][1][1][0][1][0] = "images/icons/overdimensions/od_right_front_back_32_bk.png";
            matrix[0][0][0][1][1][0] = "images/icons/overdimensions/od_right_left_32_bk.png";

            matrix[0][0][0][0][0][1] = "images/icons/overdimensions/od_no_measure_32_white.png";
            matrix[1][0][0][0][0][1] = "images/icons/overdimensions/od_high_32_white.png";
            matrix[1][0][1][0][0][1] = "images/icons/overdimensions/od_high_back_32_white.png";
            matrix[1][1][0][0][0][1] = "images/icons/overdimensions/od_high_front_32_white.png";
            matrix[1][1][1][0][0][1] = "images/icons/overdimensions/od_high_front_back_32_white.png";
            matrix[1][0][0][0][1][1] = "images/icons/overdimensions/od_high_right_32_white.png";
            matrix[1][0][0][1][0][1] = "images/icons/overdimensions/od_high_left_32_white.png";
            matrix[1][0][0][1][1][1] = "images/icons/overdimensions/od_high_rt_lf_32_white.png";
            matrix[1][1][1][1][1][1] = "images/icons/overdimensions/od_high_front_back_rt_lf_32_white.png";
            matrix[0][0][1][0][0][1] = "images/icons/overdimensions/od_back_32_white.png";
            matrix[0][1][1][0][0][1] = "images/icons/overdimensions/od_back_front_32_white.png";
            matrix[0][0][1][0][1][1] = "images/icons/overdimensions/od_back_right_32_white.png";
            matrix[0][0][1][1][0][1] = "images/icons/overdimensions/od_back_left_32_white.png";
            matrix[0][0][1][1][1][1] = "images/icons/overdimensions/od_back_rt_lf_32_white.png";
            matrix[1][0][1][1][1][1] = "images/icons/overdimensions/od_back_ht_rt_lf_32_white.png";
            matrix[0][1][0][0][0][1] = "images/icons/overdimensions/od_front_32_white.png";
            matrix[0][1][0][0][1][1] = "images/icons/overdimensions/od_front_right_32_white.png";
            matrix[0][1][0][1][0][1] = "images/icons/overdimensions/od_front_left_32_white.png";
            matrix[1][1][0][0][0][1] = "images/icons/overdimensions/od_front_high_32_white.png";
            matrix[1][1][0][1][1][1] = "images/icons/overdimensions/od_front_ht_lf_rt_32_white.png";
            matrix[0][1][0][1][1][1] = "images/icons/overdimensions/od_front_rt_lf_32_white.png";
            matrix[0][1][1][1][1][1] = "images/icons/overdimensions/od_front_back_rt_lf_32_white.png";
            matrix[0][0][0][1][0][1] = "images/icons/overdimensions/od_left_32_white.png";
            matrix[0][1][1][1][0][1] = "images/icons/overdimensions/od_left_front_back_32_white.png";
            matrix[0][0][0][0][1][1] = "images/icons/overdimensions/od_right_32_white.png";
            matrix[0][1][1][0][1][1] = "images/icons/overdimensions/od_right_front_back_32_white.png";
            matrix[0][0][0][1][1][1] = "images/icons/overdimensions/od_right_left_32_white.png";
        //    @formatter:on
        return matrix;
    }

    /**
     * Unboxes the flag, so null throws NullPointerException rather than counting as false.
     */
    private static int b2i(Boolean inVal) {
        if (inVal) return 1;
        else return 0;
    }

    // icon matrix indexed by OHigh / OFront / OBack / OLeft / ORight / NeedWhite
    private static final String[][][][][][] OVER_DIMENSION_ICON_MATRIX = getOverDimensionIconMatrix();

    /**
     * Tests each lift mode key separately, so a key matching none leaves the empty string. Only
     * the twin path has a color placeholder. The tandem and quad paths contain no format
     * specifier, so they come out the same whatever inNeedWhite is.
     */
    @NotNull
    @Override
    public String getMultiLiftIcon(String inLiftModeKey, boolean inNeedWhite) {
        String color = "bk";
        if (inNeedWhite) {
            color = "white";
        }
        String result = "";
        if (LiftModeEnum.TWIN.getKey().equals(inLiftModeKey)) {
            result = String.format("images/icons/liftMode/twin_32_%s.png", color);
        }
        if (LiftModeEnum.TANDEM.getKey().equals(inLiftModeKey)) {
            result = String.format("images/icons/liftMode/tandem_30x30.png", color);
        }
        if (LiftModeEnum.QUAD.getKey().equals(inLiftModeKey)) {
            result = String.format("images/icons/liftMode/quad_30x30.png", color);
        }
        return result;
    }
}
