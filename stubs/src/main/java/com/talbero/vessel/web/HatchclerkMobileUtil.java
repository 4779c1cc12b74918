package com.talbero.vessel.web;

import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the host platform's HatchclerkMobileUtil: finds a unit (by its id) on the stand-in's
 * store among the units of a vessel visit (by its id): on its load list (its next instruction loads
 * it onto the visit), or on board having come in on the visit. Each row holds the unit's visit's
 * values with its gkey, unit id, unit gkey and category.
 */
public class HatchclerkMobileUtil {
    public static QueryResult findCtrsOnLoadList(RequestContext inRc, String inVisitId, String inUnitId) {
        return new QueryResult(rows(inUnitId, ufv -> {
            WorkInstruction wi = ufv.getNextWorkInstruction();
            return HostStore.same(ufv.getFieldValue("ufvActualObId"), inVisitId) && wi != null && WiMoveKindEnum.VeslLoad.equals(wi.getWiMoveKind());
        }), new MetafieldIdList());
    }

    public static List getOnBoardListByIbCarrierVisit(RequestContext inRc, String inVisitId, String inUnitId) {
        return rows(inUnitId, ufv -> HostStore.same(ufv.getFieldValue("ufvActualIbId"), inVisitId)
                && ufv.getUfvLastKnownPosition() != null && ufv.getUfvLastKnownPosition().isVesselPosition());
    }

    private static List<ValueObject> rows(String inUnitId, Predicate<UnitFacilityVisit> inTest) {
        List<ValueObject> rows = new ArrayList<>();
        for (UnitFacilityVisit ufv : HostStore.list(UnitFacilityVisit.class, u -> u.getUfvUnit() != null && inUnitId != null
                && inUnitId.equalsIgnoreCase(u.getUfvUnit().getUnitId()) && u == u.getUfvUnit().getUnitActiveUfvNowActive() && inTest.test(u))) {
            ValueObject row = ufv.getValueObject();
            row.setFieldValue(UnitField.UFV_GKEY, ufv.getGkey());
            row.setFieldValue(UnitField.UFV_UNIT_ID, ufv.getUfvUnit().getUnitId());
            row.setFieldValue(UnitField.UFV_UNIT_GKEY, ufv.getUfvUnit().getGkey());
            row.setFieldValue(UnitField.UFV_UNIT_CATEGORY, ufv.getFieldValue("ufvUnitCategory"));
            rows.add(row);
        }
        return rows;
    }
}
