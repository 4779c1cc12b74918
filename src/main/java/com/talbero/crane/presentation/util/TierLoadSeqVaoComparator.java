/*
 * Orders work-item value objects by their vessel slot, tier first and then column, and holds the
 * numeric comparison that StackLoadSeqVaoComparator also uses. compare reads each slot, splits it
 * with LocPosition.getVesselCoordinates, and hands tier and column to sortByTier. sortByTier swaps
 * them into sortByColumnAndTier so that the tier becomes the primary key.
 */
package com.talbero.crane.presentation.util;

import com.talbero.argo.business.model.LocPosition;
import com.talbero.framework.util.StringUtil;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.business.api.MovesCompoundField;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public class TierLoadSeqVaoComparator implements Comparator<ValueObject> {
    @Override
    public int compare(ValueObject inFirstVao, ValueObject inSecondVao) {
        String firstVaoColumn = "";
        String secondVaoColumn = "";
        String firstVaoTierName = "";
        String secondVaoTierName = "";

        // If either value object is null, or any extracted column or tier is null, the pair
        // compares as equal and the method returns 0.
        if (inFirstVao != null && inSecondVao != null) {
            //Get first vao's tier name and column
            String firstVaoWiPosSlot = (String) inFirstVao.getFieldValue(MovesCompoundField.WI_POS_SLOT);
            String[] firstVaoVesselCoords = LocPosition.getVesselCoordinates(firstVaoWiPosSlot);

            if (firstVaoVesselCoords != null) {
                firstVaoColumn = firstVaoVesselCoords[2];
                firstVaoTierName = firstVaoVesselCoords[3];
            }

            //Get second vao's tier name and column
            String secondVaoWiPosSlot = (String) inSecondVao.getFieldValue(MovesCompoundField.WI_POS_SLOT);
            String[] secondVaoVesselCoords = LocPosition.getVesselCoordinates(secondVaoWiPosSlot);

            if (secondVaoVesselCoords != null) {
                secondVaoColumn = secondVaoVesselCoords[2];
                secondVaoTierName = secondVaoVesselCoords[3];
            }

            if (firstVaoTierName != null
                    && secondVaoTierName != null
                    && firstVaoColumn != null
                    && secondVaoColumn != null) {
                return sortByTier(firstVaoTierName, secondVaoTierName, firstVaoColumn, secondVaoColumn);
            }
        }
        return 0;
    }

    private int sortByTier(String inFirstVaoTierName, String inSecondVaoTierName,
                           String inFirstVaoColumn, String inSecondVaoColumn) {
        // The tier names are passed as the first pair, so equal tiers fall through to a column
        // comparison: tiers 82 and 82 with columns 02 and 04 give a negative result.
        return sortByColumnAndTier(inFirstVaoTierName, inSecondVaoTierName,
                inFirstVaoColumn, inSecondVaoColumn);
    }

    /**
     * Compares the tier if the two columns are equal. Otherwise it will compare the columns.
     */
    public static int sortByColumnAndTier(@NotNull String inFirstVaoColumn, @NotNull String inSecondVaoColumn,
                                          @NotNull String inFirstVaoTierName, @NotNull String inSecondVaoTierName) {
        // The second pair is compared only when the first pair matches exactly as strings. When
        // the first pair differs, the second pair is never examined.
        if (inFirstVaoColumn.equals(inSecondVaoColumn)) {
            // The values are compared as numbers rather than text, so 10 sorts after 8. If either
            // value fails StringUtil.isLong, the method returns 0 instead of falling back to
            // string order.
            if ((StringUtil.isLong(inFirstVaoTierName) && StringUtil.isLong(inSecondVaoTierName))) {
                Long tierOne = Long.valueOf(inFirstVaoTierName);
                Long tierTwo = Long.valueOf(inSecondVaoTierName);

                return Long.compare(tierOne, tierTwo);
            }
        } else {
            if (StringUtil.isLong(inFirstVaoColumn) && StringUtil.isLong(inSecondVaoColumn)) {
                Long columnOne = Long.valueOf(inFirstVaoColumn);
                Long columnTwo = Long.valueOf(inSecondVaoColumn);

                return Long.compare(columnOne, columnTwo);
            }
        }
        return 0;
    }
}
