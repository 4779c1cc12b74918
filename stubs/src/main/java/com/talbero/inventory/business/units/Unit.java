package com.talbero.inventory.business.units;

import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.model.Facility;
import com.talbero.argo.business.reference.Container;
import com.talbero.argo.business.reference.EquipType;
import com.talbero.argo.business.reference.Equipment;
import com.talbero.argo.business.reference.LineOperator;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;
import com.talbero.inventory.business.atoms.EqUnitRoleEnum;
import com.talbero.inventory.business.atoms.UnitVisitStateEnum;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.io.Serializable;

/**
 * Stand-in for the host platform's Unit: a container unit, kept in the stand-in's store. Fields:
 * unitId, unitCategory, unitFreightKind, unitGoodsAndCtrWtKg, unitEquipType (an EquipType; else the
 * primary equipment's), unitPrimaryEq (else the container of the unit's id), unitVisitState (ACTIVE
 * when not set), unitLineOperator, unitPod, unitIsHazardous, unitImdgTypes, unitRequiresPower,
 * unitIsPowered, unitTempRequiredC, unitIsOog (false when not set). "unitPrimaryEqX"/"unitPrimaryEqtypeX" and "eqX" read
 * field "eqtypX" of its equipment type ("unitPrimaryEqtype" its id); "unitActiveUfv" is its active
 * facility visit (one whose visit state, its own or else the unit's, is ACTIVE); "ueEqIdPrefix" and
 * "ueEqIdNbrOnly" are the letters and the rest of its id.
 */
public class Unit extends Entity {
    public Unit() {
        super("unit");
    }

    @Override
    protected Object getDerivedValue(String inFieldId) {
        if ("unitActiveUfv".equals(inFieldId)) {
            return getUnitActiveUfvNowActive();
        }
        if ("unitPrimaryEq".equals(inFieldId)) {
            return Container.findContainer(getUnitId());
        }
        if ("unitEquipType".equals(inFieldId)) {
            return getPrimaryEq() == null ? null : getPrimaryEq().getEqEquipType();
        }
        if ("unitPodId".equals(inFieldId)) {
            return getFieldValue("unitPod");
        }
        if ("unitVisitState".equals(inFieldId)) {
            return UnitVisitStateEnum.ACTIVE;
        }
        if ("unitIsHazards".equals(inFieldId)) {
            return getFieldValue("unitIsHazardous");
        }
        if ("unitIsOog".equals(inFieldId)) {
            return Boolean.FALSE;
        }
        if (("ueEqIdPrefix".equals(inFieldId) || "ueEqIdNbrOnly".equals(inFieldId)) && getUnitId() != null) {
            String prefix = getUnitId().replaceAll("[0-9].*", "");
            return "ueEqIdPrefix".equals(inFieldId) ? prefix : getUnitId().substring(prefix.length());
        }
        String typeField = inFieldId.startsWith("unitPrimaryEqtype") ? inFieldId.substring(17)
                : inFieldId.startsWith("unitPrimaryEq") ? inFieldId.substring(13)
                : inFieldId.startsWith("unitEqtyp") ? inFieldId.substring(9)
                : inFieldId.startsWith("eq") ? inFieldId.substring(2) : null;
        EquipType type = get("unitEquipType");
        return typeField == null || type == null ? null : type.getFieldValue("eqtyp" + (typeField.isEmpty() ? "Id" : typeField));
    }

    public EquipBasicLengthEnum getBasicLength() {
        return get("unitPrimaryEqBasicLength");
    }

    public UnitEquipDamages getDamages(Equipment inEq) throws BizViolation {
        return new UnitEquipDamages();
    }

    public Equipment getPrimaryEq() {
        return get("unitPrimaryEq");
    }

    public UnitFacilityVisit getUfvForFacilityLiveOnly(Facility inFacility) {
        return getUnitActiveUfvNowActive();
    }

    /**
     * The unit's facility visit that is active now, or null.
     */
    public UnitFacilityVisit getUnitActiveUfvNowActive() {
        for (UnitFacilityVisit ufv : HostStore.list(UnitFacilityVisit.class, u -> u.getUfvUnit() == this)) {
            Object state = ufv.getFieldValue("ufvVisitState");
            if (state == null || UnitVisitStateEnum.ACTIVE.equals(state)) {
                return ufv;
            }
        }
        return null;
    }

    public UnitEquipment getUnitCarriageUe() throws BizViolation {
        for (UnitEquipment ue : HostStore.list(UnitEquipment.class, e -> e.getFieldValue("ueUnit") == this)) {
            if (EqUnitRoleEnum.CARRIAGE.equals(ue.getFieldValue("ueEqRole"))) {
                return ue;
            }
        }
        return null;
    }

    public Object getUnitCategory() {
        return get("unitCategory");
    }

    public UnitEquipment getUnitEquipment(String inEqId) {
        for (UnitEquipment ue : HostStore.list(UnitEquipment.class, e -> e.getFieldValue("ueUnit") == this)) {
            if (inEqId.equals(ue.getFieldValue("ueEquipment.eqIdFull"))) {
                return ue;
            }
        }
        return null;
    }

    public Long getUnitGkey() {
        return getGkey();
    }

    public Object getUnitGoodsAndCtrWtKg() {
        return get("unitGoodsAndCtrWtKg");
    }

    public String getUnitId() {
        return get("unitId");
    }

    public static Unit hydrate(Serializable inGkey) {
        return HostStore.find(Unit.class, inGkey);
    }

    public boolean isActive() {
        Object state = get("unitVisitState");
        return state == null || UnitVisitStateEnum.ACTIVE.equals(state);
    }

    public void makeActive() {
        set("unitVisitState", UnitVisitStateEnum.ACTIVE);
    }

    public void updateCategory(UnitCategoryEnum inCategory) {
        set("unitCategory", inCategory);
    }

    public void updateFreightKind(FreightKindEnum inFreightKind) {
        set("unitFreightKind", inFreightKind);
    }

    public void updateLineOperator(LineOperator inLine) throws BizViolation {
        set("unitLineOperator", inLine);
    }
}
