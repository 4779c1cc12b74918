package com.talbero.vessel.business.api;

import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.HostStore;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.inventory.util.position.IPositionable;
import com.talbero.inventory.util.position.Positionable;
import com.talbero.spatial.business.model.AbstractBin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the host stand-in: the "vesselPositionableFinder" bean. The units on board a vessel
 * visit in the given sections (their last known position is a stack of one of them) and, for a
 * time frame other than CURRENT, the open work instructions that put a unit into those sections.
 * Besides the display fields, each value object holds the bin, transit state and length the views
 * need.
 */
public class VesselPositionableFinder implements IVesselPositionableFinder {
    @Override
    public List<IPositionable> getVesselVisibleActivePositionables(String inVesselVisitId, List<Serializable> inSectionGkeys, TimeFrame inTimeFrame,
                                                                   MetafieldIdList inDisplayFields) {
        List<IPositionable> result = new ArrayList<>();
        MetafieldIdList ufvFields = new MetafieldIdList(inDisplayFields);
        ufvFields.addAll(new MetafieldIdList(UnitField.UFV_GKEY, UnitField.UFV_UNIT_ID, UnitField.UFV_POS_BIN, UnitField.UFV_POS_SLOT,
                UnitField.UFV_TRANSIT_STATE, UnitField.EQ_BASIC_LENGTH, UnitField.UFV_UNIT_ROLE));
        for (UnitFacilityVisit ufv : HostStore.list(UnitFacilityVisit.class, u -> u.getUfvUnit() != null && u == u.getUfvUnit().getUnitActiveUfvNowActive())) {
            if (isIn(ufv.getUfvLastKnownPosition(), inVesselVisitId, inSectionGkeys)) {
                result.add(new Positionable(ufv, ufv.getUfvLastKnownPosition(), ufvFields));
            }
        }
        if (inTimeFrame != TimeFrame.CURRENT) {
            MetafieldIdList wiFields = new MetafieldIdList(inDisplayFields);
            wiFields.addAll(new MetafieldIdList(MetafieldIdFactory.valueOf("wiGkey"), UnitField.WI_POS_BIN, UnitField.WI_UNIT_ID,
                    UnitField.EQ_BASIC_LENGTH, UnitField.UFV_TRANSIT_STATE));
            for (WorkInstruction wi : HostStore.list(WorkInstruction.class, w -> !WiMoveStageEnum.COMPLETE.equals(w.getWiMoveStage()))) {
                if (isIn(wi.getWiToPosition(), inVesselVisitId, inSectionGkeys)) {
                    result.add(new Positionable(wi, wi.getWiToPosition(), wiFields));
                }
            }
        }
        return result;
    }

    private static boolean isIn(LocPosition inPosition, String inVesselVisitId, List<Serializable> inSectionGkeys) {
        AbstractBin stack = inPosition == null || !inPosition.isVesselPosition() || !inVesselVisitId.equals(inPosition.getPosLocId()) ? null : inPosition.getPosBin();
        return stack != null && stack.getAbnParentBin() != null && inSectionGkeys.stream().anyMatch(g -> HostStore.same(g, stack.getAbnParentBin()));
    }
}
