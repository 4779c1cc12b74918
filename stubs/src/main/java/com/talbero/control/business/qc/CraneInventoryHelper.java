package com.talbero.control.business.qc;

import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.control.ControlBizMetafield;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's CraneInventoryHelper: lists what is at each of a quay crane's
 * positions, from the stand-in's store: the active units whose last known position is that
 * position (platform, spreader, stack; lanes of the apron), the unit a transfer point's unit
 * reference names, and the CHEs whose last position is a transfer point.
 */
public class CraneInventoryHelper {
    public static void populateChesAndUnitsAtQcTp(Map<String, EciQcPosition> inPositions, Map<String, List<ValueMap>> inOutItems, Map<String, String> inUnitRefs) {
        inPositions.forEach((name, pos) -> {
            if (pos.getEciPosType() == EciPosType.QCTP) {
                for (UnitFacilityVisit ufv : HostStore.list(UnitFacilityVisit.class, u -> inUnitRefs.get(name) != null && inUnitRefs.get(name).equals(u.getUfvCasUnitReference()))) {
                    inOutItems.computeIfAbsent(name, n -> new ArrayList<>()).add(item(ufv));
                }
                for (Che che : HostStore.list(Che.class, c -> name.equals(c.getFieldValue("cheLastPosition")))) {
                    ValueObject item = new ValueObject("Che");
                    item.setFieldValue(ControlBizMetafield.CRANE_POS_CHE_NAME, che.getCheShortName());
                    inOutItems.computeIfAbsent(name, n -> new ArrayList<>()).add(item);
                }
            }
        });
    }

    public static void populateUnitsInApronForQc(Map<String, EciQcPosition> inPositions, Map<String, List<ValueMap>> inOutItems, String inQcName) {
        populate(inPositions, inOutItems, true);
    }

    public static void populateUnitsOnPlatformTrolleyAndApron(Map<String, EciQcPosition> inPositions, Map<String, List<ValueMap>> inOutItems, String inQcName) {
        populate(inPositions, inOutItems, false);
    }

    private static void populate(Map<String, EciQcPosition> inPositions, Map<String, List<ValueMap>> inOutItems, boolean inLanes) {
        inPositions.forEach((name, pos) -> {
            LocPosition at = pos.getLocPosition();
            if (at != null && (pos.getEciPosType() == EciPosType.QCLANE) == inLanes && pos.getEciPosType() != EciPosType.QCTP) {
                for (UnitFacilityVisit ufv : HostStore.list(UnitFacilityVisit.class, u -> u.getUfvUnit() != null && u == u.getUfvUnit().getUnitActiveUfvNowActive()
                        && u.getUfvLastKnownPosition() != null && String.valueOf(u.getUfvLastKnownPosition().getPosName()).equals(String.valueOf(at.getPosName())))) {
                    inOutItems.computeIfAbsent(name, n -> new ArrayList<>()).add(item(ufv));
                }
            }
        });
    }

    private static ValueMap item(UnitFacilityVisit inUfv) {
        ValueObject item = new ValueObject("UnitFacilityVisit");
        item.setFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID, inUfv.getUfvUnit().getUnitId());
        item.setFieldValue(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, inUfv.getUfvCasUnitReference());
        WorkInstruction wi = inUfv.getNextWorkInstruction();
        item.setFieldValue(ControlBizMetafield.CRANE_POS_MOVE_KIND, wi == null ? null : wi.getWiMoveKind());
        item.setEntityPrimaryKey(inUfv.getGkey());
        return item;
    }
}
