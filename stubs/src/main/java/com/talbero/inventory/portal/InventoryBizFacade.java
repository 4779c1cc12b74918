package com.talbero.inventory.portal;

import com.talbero.argo.ArgoField;
import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the host stand-in: the "inventoryBizFacade" and "inventoryBizFacadeTarget" beans,
 * answering from the stand-in's store. A CHE is given as a map of its CHE_GKEY, CHE_SHORT_NAME and
 * kind; a unit's length is the feet of its nominal length.
 */
public class InventoryBizFacade implements IInventoryBizFacade {
    @Override
    public Boolean doesUnitHavePlan(UserContext inUc, Long inUfvGkey) {
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        return ufv != null && (ufv.getFinalPlannedPosition() != null || ufv.getNextWorkInstruction() != null);
    }

    @Override
    public QueryResult findActiveUfvsInYard(UserContext inUc, String inUnitId) throws BizViolation {
        List<ValueObject> rows = new ArrayList<>();
        for (UnitFacilityVisit ufv : activeUfvs(inUnitId)) {
            if (ufv.getUfvLastKnownPosition() != null && ufv.getUfvLastKnownPosition().isYardPosition()) {
                rows.add(ufv.getValueObject());
            }
        }
        return new QueryResult(rows, new MetafieldIdList());
    }

    @Override
    public Map getCheByShortName(UserContext inUc, String inShortName) {
        Che che = Che.findCheByShortName(inShortName, ContextHelper.getThreadYard());
        if (che == null) {
            return null;
        }
        Map<Object, Object> map = new HashMap<>();
        map.put(ArgoField.CHE_GKEY, che.getCheGkey());
        map.put(ArgoField.CHE_SHORT_NAME, che.getCheShortName());
        map.put("cheKindEnum", che.getCheKindEnum());
        return map;
    }

    @Override
    public Long getNextWorkInstruction(UserContext inUc, MessageCollector inMc, Long inUfvGkey) {
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        WorkInstruction wi = ufv == null ? null : ufv.getNextWorkInstruction();
        return wi == null ? null : wi.getGkey();
    }

    @Override
    public Integer getUnitLength(UserContext inUc, MessageCollector inMc, String inUnitId) {
        Unit unit = HostStore.first(Unit.class, "unitId", inUnitId);
        Object length = unit == null ? null : unit.getFieldValue("unitPrimaryEqNominalLength");
        String digits = length == null ? "" : length.toString().replaceAll("\\D", "");
        if (digits.isEmpty()) {
            inMc.appendMessage(BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NONE, null, inUnitId));
            return null;
        }
        return Integer.valueOf(digits);
    }

    @Override
    public List getUnitsOnApronByIbCarrierVisit(UserContext inUc, String inUnitId, String inVisitId) {
        List<ValueObject> rows = new ArrayList<>();
        for (UnitFacilityVisit ufv : activeUfvs(inUnitId)) {
            LocPosition pos = ufv.getUfvLastKnownPosition();
            if (pos != null && pos.isApron() && inVisitId.equals(ufv.getFieldValue("ufvActualIbId"))) {
                rows.add(ufv.getValueObject());
            }
        }
        return rows;
    }

    @Override
    public boolean isNonCraneChe(UserContext inUc, String inShortName) {
        Che che = Che.findCheByShortName(inShortName, ContextHelper.getThreadYard());
        return che != null && che.isItv();
    }

    /**
     * The unit may be loaded when it has a plan that goes to a vessel.
     */
    @Override
    public MessageCollector validatePlannedPositionforUnitOnLoadList(UserContext inUc, Long inUfvGkey, String inVisitId) {
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        WorkInstruction wi = ufv == null ? null : ufv.getNextWorkInstruction();
        if (wi == null || wi.getWiToPosition() == null || !wi.getWiToPosition().isVesselPosition() || WiMoveStageEnum.COMPLETE.equals(wi.getWiMoveStage())) {
            mc.appendMessage(BizViolation.create(InventoryPropertyKeys.UNIT_NOT_ON_LOAD_LIST, null, ufv == null ? inUfvGkey : ufv.getPrimaryEqId(), inVisitId));
        }
        return mc;
    }

    @Override
    public MessageCollector validateTbdUnitForLoad(UserContext inUc, Long inUfvGkey, String inVisitId) {
        return MessageCollectorFactory.createMessageCollector();
    }

    private static List<UnitFacilityVisit> activeUfvs(String inUnitId) {
        return HostStore.list(UnitFacilityVisit.class, u -> u.getUfvUnit() != null && inUnitId != null
                && inUnitId.equalsIgnoreCase(u.getUfvUnit().getUnitId()) && u == u.getUfvUnit().getUnitActiveUfvNowActive());
    }
}
