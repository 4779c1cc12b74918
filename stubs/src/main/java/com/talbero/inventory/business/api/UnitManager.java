package com.talbero.inventory.business.api;

import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.model.Facility;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.reference.Container;
import com.talbero.argo.business.reference.Equipment;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.query.PredicateIntf;
import com.talbero.framework.util.BizViolation;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.atoms.EqUnitRoleEnum;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.atoms.UnitVisitStateEnum;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitEquipment;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.inventory.business.units.UnitYardVisit;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Stand-in for the host platform's UnitManager (bean "unitManager"): finds, creates and changes
 * units on the stand-in's store.
 */
public class UnitManager {
    public void attachEquipment(Unit inUnit, Object inEqId, EqUnitRoleEnum inRole) throws BizViolation {
        Equipment eq = HostStore.first(Equipment.class, "eqIdFull", inEqId);
        UnitEquipment ue = HostStore.get().add(new UnitEquipment());
        ue.set("ueUnit", inUnit);
        ue.set("ueEquipment", eq);
        ue.set("ueEqRole", inRole);
    }

    public UnitFacilityVisit createContainerizedUnit(Object inUnitId, Facility inFacility, CarrierVisit inIbCv, CarrierVisit inObCv,
                                                     Equipment inEq, Object inP5, Object inP6, Object inP7) {
        UnitFacilityVisit ufv = newUnit(String.valueOf(inUnitId), inEq, inIbCv, inFacility);
        ufv.set("ufvActualObCv", inObCv);
        return ufv;
    }

    /**
     * Takes the unit off its carriage (its chassis).
     */
    public void divorceRequest(Object inUyvGkey, String inBlockName) throws BizViolation {
        UnitYardVisit uyv = HostStore.find(UnitYardVisit.class, inUyvGkey);
        Unit unit = uyv.getUyvUfv().getUfvUnit();
        UnitEquipment carriage = unit.getUnitCarriageUe();
        if (carriage != null) {
            HostStore.get().remove(carriage);
        }
    }

    public UnitFacilityVisit findActiveUfvForUnitDigits(String inDigits) {
        try {
            return findActiveUfvForUnitDigits(inDigits, null, false);
        } catch (BizViolation e) {
            return null;
        }
    }

    /**
     * The one active unit visit whose unit id ends with the typed characters (with inSearchEnd) or
     * holds them (otherwise), among the visits that meet the condition.
     */
    public UnitFacilityVisit findActiveUfvForUnitDigits(String inDigits, PredicateIntf inConstraint, boolean inSearchEnd) throws BizViolation {
        String typed = inDigits == null ? "" : inDigits.trim().toUpperCase();
        List<UnitFacilityVisit> found = HostStore.list(UnitFacilityVisit.class, ufv -> {
            String id = ufv.getUfvUnit() == null ? null : ufv.getUfvUnit().getUnitId();
            return !typed.isEmpty() && id != null && (inSearchEnd ? id.toUpperCase().endsWith(typed) : id.toUpperCase().contains(typed))
                    && ufv == ufv.getUfvUnit().getUnitActiveUfvNowActive()
                    && (inConstraint == null || inConstraint.matches(ufv::getFieldValue));
        });
        if (found.isEmpty()) {
            throw BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NOMATCHING_UNITS, null, inDigits);
        }
        if (found.size() > 1) {
            throw BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_MANY, null, found.size());
        }
        return found.get(0);
    }

    /**
     * The active visit of the container's unit, or a new unit and visit arriving on the vessel.
     */
    public UnitFacilityVisit findOrCreateStowplanUnit(Container inContainer, CarrierVisit inCv, Object inOperator, Facility inFacility) throws BizViolation {
        Unit unit = HostStore.first(Unit.class, "unitId", inContainer.getEqIdFull());
        if (unit != null && unit.getUnitActiveUfvNowActive() != null) {
            return unit.getUnitActiveUfvNowActive();
        }
        UnitFacilityVisit ufv = newUnit(inContainer.getEqIdFull(), inContainer, inCv, inFacility);
        ufv.getUfvUnit().set("unitLineOperator", inOperator);
        return ufv;
    }

    private static UnitFacilityVisit newUnit(String inUnitId, Equipment inEq, CarrierVisit inIbCv, Facility inFacility) {
        Unit unit = HostStore.get().add(new Unit());
        unit.set("unitId", inUnitId);
        unit.set("unitPrimaryEq", inEq);
        unit.set("unitCategory", UnitCategoryEnum.IMPORT);
        UnitFacilityVisit ufv = HostStore.get().add(new UnitFacilityVisit());
        ufv.set("ufvUnit", unit);
        ufv.set("ufvFacility", inFacility);
        ufv.set("ufvActualIbCv", inIbCv);
        ufv.set("ufvVisitState", UnitVisitStateEnum.ADVISED);
        ufv.set("ufvTransitState", UfvTransitStateEnum.S10_ADVISED);
        ufv.set("ufvLastKnownPosition", new LocPosition(LocTypeEnum.VESSEL, inIbCv == null ? null : (String) inIbCv.getFieldValue("cvId"), null));
        unit.set("unitVisitState", UnitVisitStateEnum.ADVISED);
        return ufv;
    }

    /**
     * Marks a discharged unit as identified wrongly: its unit reference is dropped and the flag
     * ufvIsMisidentified set.
     */
    public void markDischargeMisidentified(UnitFacilityVisit inUfv) {
        LOGGER.info("Discharge of " + inUfv.getUfvUnit().getUnitId() + " marked as misidentified");
        inUfv.set("ufvIsMisidentified", Boolean.TRUE);
        inUfv.set("ufvCasUnitReference", null);
    }

    public void rectifyUfv(UnitFacilityVisit inUfv, RectifyParms inParms) {
        try {
            inUfv.rectify(inParms);
        } catch (BizViolation e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Logger LOGGER = Logger.getLogger(UnitManager.class);
}
