/*
 * Orders work-item value objects by their vessel slot, column first and then tier, for use as a
 * Comparator in sorting. Each slot string is split by LocPosition.getVesselCoordinates, and the
 * resulting column and tier go to TierLoadSeqVaoComparator.sortByColumnAndTier, which does the
 * numeric comparison.
 */
package com.talbero.crane.presentation.util;

import com.talbero.argo.business.model.LocPosition;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.business.api.MovesCompoundField;

import java.util.Comparator;

public class StackLoadSeqVaoComparator implements Comparator<ValueObject> {
    @Override
    public int compare(ValueObject inFirstVao, ValueObject inSecondVao) {
        String firstVaoColumn = "";
        String secondVaoColumn = "";
        String firstVaoTierName = "";
        String secondVaoTierName = "";

        // If either value object is null, the pair compares as equal and the method returns 0.
        if (inFirstVao != null && inSecondVao != null) {
            //Get first vao's tier name and column
            String firstVaoWiPosSlot = (String) inFirstVao.getFieldValue(MovesCompoundField.WI_POS_SLOT);
            String[] firstVaoVesselCoords = LocPosition.getVesselCoordinates(firstVaoWiPosSlot);

            if (firstVaoVesselCoords != null) {
                // Element 2 of the coordinates is used as the column and element 3 as the tier.
                // When there are no coordinates, both stay empty strings.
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
                return sortByStack(firstVaoColumn, secondVaoColumn, firstVaoTierName, secondVaoTierName);
            }
        }

        return 0;
    }

    private int sortByStack(String inFirstVaoColumn, String inSecondVaoColumn,
                            String inFirstVaoTierName, String inSecondVaoTierName) {
        // The columns are passed as the first pair, so they decide first: columns 02 and 04 give a
        // negative result, and tiers decide only when the columns match.
        return TierLoadSeqVaoComparator.sortByColumnAndTier(inFirstVaoColumn, inSecondVaoColumn,
                inFirstVaoTierName, inSecondVaoTierName);
    }
}
