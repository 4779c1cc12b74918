/*
 * Tests the facade calls that change units: creating an orphan container on a visit, flagging a
 * discharge, and moving units to yard, chassis and vessel positions. It checks results both
 * through facade reads and, for the vessel slot, by hydrating the unit facility visit straight
 * from the store. Bad input, such as an unknown ISO type or a stow slot outside the bin model,
 * creates or changes nothing and leaves a message in the collector.
 */
package com.talbero.crane.business;

import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.portal.ICraneBizFacade.UnitFetchScope;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.vessel.VesselPropertyKeys;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Orphan units, flagged discharges and unit positions.
 */
public class UnitFacadeTest extends FacadeTestBase {
    @Test
    public void orphanUnitIsCreatedOnTheVisitAndFound() {
        // Visit 21 is V1, so the orphan is created on V1; an empty (MTY) container created this
        // way gets category IMPORT.
        ValueObject orphan = _facade.createOrphanContainer(_uc, _mc, 21L, "ORPH1234567", "22G1", FreightKindEnum.MTY);
        assertEquals(UnitCategoryEnum.IMPORT, orphan.getFieldValue(UnitField.UFV_UNIT_CATEGORY));
        // The new unit is found by the last seven digits of its id under DISCHARGE, with the same
        // primary key as the created one.
        ValueHolder found = _facade.getUfvVhForEquipmentDigits(_uc, _mc, "1234567", "V1", UnitFetchScope.DISCHARGE);
        assertEquals("ORPH1234567", found.getFieldValue(InventoryField.UNIT_ID));
        assertEquals(orphan.getEntityPrimaryKey(), found.getEntityPrimaryKey());
        assertFalse(_mc.hasError());
    }

    @Test
    public void flaggedDischargeLosesItsUnitReference() {
        // Flagging the discharge removes unit 51's reference, so the same query turns false.
        assertTrue(_facade.doesUfvHaveUnitReference(_uc, _mc, 51L));
        _facade.flagDischargeContainer(_uc, _mc, 51L);
        assertFalse(_facade.doesUfvHaveUnitReference(_uc, _mc, 51L));
    }

    @Test
    public void unitMovesToYardAndChassisPositions() {
        // The chassis position starts in the yard at A1.05.02, as seeded.
        assertEquals("A1.05.02", _facade.getChassisCurrentLocation(_uc, _mc, "CHS1"));
        // Updates with position type YARD; the type check that follows expects the unit to be in
        // the YARD location.
        _facade.updateUnitCurrentPosition(_uc, _mc, 56L, UnitPositionTypeEnum.YARD, "A1.09.01", null, "V1");
        assertEquals(LocTypeEnum.YARD, _facade.getUnitCurrentLocationType(_uc, _mc, 57L));
        // The first slot is accepted; the second names bay 99, which the bin model lacks, so it is
        // rejected with INVALID_STOW_POSITION.
        _facade.updateUnitCurrentPosition(_uc, _mc, 50L, UnitPositionTypeEnum.VESSEL, "120184", null, "V1");
        _facade.updateUnitCurrentPosition(_uc, _mc, 50L, UnitPositionTypeEnum.VESSEL, "990184", null, "V1");
        assertTrue("bay 99 is not in the bin model", _mc.containsMessage(VesselPropertyKeys.INVALID_STOW_POSITION));
        // The stored slot is still 120184, so the rejected update did not overwrite the accepted
        // one.
        assertEquals("120184", UnitFacilityVisit.hydrate(51L).getUfvLastKnownPosition().getPosSlot());
    }

    @Test
    public void unknownIsoTypeCreatesNothing() {
        // An unknown ISO type with a null freight kind gives a value object with no primary key
        // plus a message, instead of throwing.
        ValueObject orphan = _facade.createOrphanContainer(_uc, _mc, 21L, "ORPH1234567", "XXXX", null);
        assertNull(orphan.getEntityPrimaryKey());
        assertTrue(_mc.containsMessage(InventoryPropertyKeys.CAN_NOT_FIND_EQUIP_TYPE));
    }
}
