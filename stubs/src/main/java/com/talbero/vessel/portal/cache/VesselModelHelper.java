package com.talbero.vessel.portal.cache;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.spatial.BlockField;
import com.talbero.vessel.business.atoms.BerthSideTypeEnum;
import com.talbero.vessel.portal.IVesselBizFacade;
import com.talbero.vessel.portal.model.VesselBlockModel;
import com.talbero.vessel.portal.model.VesselModel;
import com.talbero.vessel.portal.model.VesselSectionModel;

/**
 * Stand-in for the host platform's VesselModelHelper: lookups in a vessel topology. A section's
 * pairing (asnRowPairedFrom) names the row index (asnRowIndex) of the section it pairs with, 0 for
 * none.
 */
public class VesselModelHelper {
    public static BerthSideTypeEnum getCurrentVesselOrientation(Long inVvdGkey) {
        return ((IVesselBizFacade) Roastery.getBean("vesselBizFacade")).getVesselCurrentOrientation(null, MessageCollectorFactory.createMessageCollector(), inVvdGkey);
    }

    /**
     * The gkey of the section of the same block that the given section is paired from, or null.
     */
    public static Object getPairedFromVesselSectionGKey(Long inSectionGkey, VesselModel inModel) {
        for (VesselBlockModel block : inModel.getBlocks()) {
            for (VesselSectionModel section : block.getSections()) {
                if (inSectionGkey.equals(section.getPrimaryKey())) {
                    VesselSectionModel from = getVesselSectionForSectionIndex(block, (Long) section.getVesselModelProperty(BlockField.ASN_ROW_PAIRED_FROM));
                    return from == null ? null : from.getPrimaryKey();
                }
            }
        }
        return null;
    }

    /**
     * The section of the block whose row index is the given one, or null (also for 0 or null).
     */
    public static VesselSectionModel getVesselSectionForSectionIndex(VesselBlockModel inBlock, Long inRowIndex) {
        if (inRowIndex == null || inRowIndex == 0L) {
            return null;
        }
        for (VesselSectionModel section : inBlock.getSections()) {
            if (inRowIndex.equals(section.getVesselModelProperty(BlockField.ASN_ROW_INDEX))) {
                return section;
            }
        }
        return null;
    }
}
