package com.talbero.inventory.business.api;

import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.reference.Chassis;
import com.talbero.argo.business.reference.Container;
import com.talbero.argo.business.reference.Equipment;
import com.talbero.framework.persistence.HostStore;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitEquipment;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the host platform's UnitFinder (bean "unitFinder"): finds units by their equipment
 * on the stand-in's store.
 */
public class UnitFinder {
    public Unit findActiveUnit(Object inComplex, Chassis inChassis) {
        return findActiveUnit(inComplex, inChassis, null);
    }

    /**
     * The active unit whose primary equipment, or an equipment attached to it, is the given one.
     */
    public Unit findActiveUnit(Object inComplex, Equipment inEq, UnitCategoryEnum inCategory) {
        for (Unit unit : findAllUnitsUsingEq(inComplex, inEq)) {
            if (unit.isActive() && (inCategory == null || inCategory.equals(unit.getUnitCategory()))) {
                return unit;
            }
        }
        return null;
    }

    public Collection findAllUnitsUsingEq(Object inComplex, Container inContainer) {
        return findAllUnitsUsingEq(inComplex, (Equipment) inContainer);
    }

    private static List<Unit> findAllUnitsUsingEq(Object inComplex, Equipment inEq) {
        return HostStore.list(Unit.class, u -> u.getPrimaryEq() == inEq
                || !HostStore.list(UnitEquipment.class, ue -> ue.getFieldValue("ueUnit") == u && ue.getFieldValue("ueEquipment") == inEq).isEmpty());
    }

    public Unit findAttachedUnit(Object inComplex, Equipment inEq) {
        return findActiveUnit(inComplex, inEq, null);
    }
}
