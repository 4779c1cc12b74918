package com.talbero.inventory.business.api;

import com.talbero.argo.business.atoms.EventEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.api.ServicesManager;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.LoadDischargeTransactionInfo;
import com.talbero.inventory.business.units.LoadDischargeUnitInfo;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitFacilityVisit;

/**
 * Part of the host stand-in: the "unitLoadDischarge" bean. Discharging a unit onto a truck
 * ("T12" or "T12.slot") puts it on that truck, in transit state S30_ECIN, carries its work
 * instruction to CARRY_READY and records a UNIT_DISCH event by the crane.
 */
public class UnitLoadDischarge implements IUnitLoadDischarge {
    @Override
    public void dischargeUnit(LoadDischargeTransactionInfo inInfo) throws BizViolation {
        for (LoadDischargeUnitInfo unitInfo : inInfo.getUnits()) {
            Unit unit = HostStore.first(Unit.class, "unitId", unitInfo.getUnitId());
            UnitFacilityVisit ufv = unit == null ? null : unit.getUnitActiveUfvNowActive();
            if (ufv == null) {
                throw BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS, null, unitInfo.getUnitId());
            }
            String position = unitInfo.getPosition();
            int dot = position.indexOf('.');
            ufv.moveOrCorrectPosition(new LocPosition(LocTypeEnum.TRUCK, dot < 0 ? position : position.substring(0, dot), dot < 0 ? null : position.substring(dot + 1)), null);
            ufv.set("ufvTransitState", UfvTransitStateEnum.S30_ECIN);
            WorkInstruction wi = ufv.getNextWorkInstruction();
            if (wi != null) {
                wi.set("wiMoveStage", WiMoveStageEnum.CARRY_READY);
            }
            ((ServicesManager) Roastery.getBean("servicesManager")).recordEvent(EventEnum.UNIT_DISCH, null, "Discharged by " + inInfo.getQcId(), null, null,
                    Che.findCheByShortNameProxy(inInfo.getQcId()), null, null, null, unit, null);
        }
    }
}
