/*
 * Tests how the facade finds a unit from the digits of its id, within a fetch scope, and which
 * units sit at the crane's positions. A miss still returns a value holder, but one with no primary
 * key, and it adds a not-found message to the collector.
 */
package com.talbero.crane.business;

import com.talbero.crane.portal.ICraneBizFacade.UnitFetchScope;
import com.talbero.framework.util.ValueHolder;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Units found by their digits, and what the crane's positions hold.
 */
public class PositionFacadeTest extends FacadeTestBase {
    @Test
    public void findsUnitByDigitsWithinItsScope() {
        // With DISCHARGE on V1, the digits resolve to MSKU1000020 with gkey 54.
        ValueHolder found = _facade.getUfvVhForEquipmentDigits(_uc, _mc, "1000020", "V1", UnitFetchScope.DISCHARGE);
        assertEquals("MSKU1000020", found.getFieldValue(InventoryField.UNIT_ID));
        assertEquals(54L, found.getEntityPrimaryKey());

        // The same digits under LOAD find nothing, because the unit is not loaded onto V1.
        ValueHolder notLoading = _facade.getUfvVhForEquipmentDigits(_uc, _mc, "1000020", "V1", UnitFetchScope.LOAD);
        assertNull("the unit is not loaded onto V1", notLoading.getEntityPrimaryKey());
        assertTrue(_mc.containsMessage(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NOMATCHING_UNITS));

        // Only one position of QC1 holds a unit reference: QC1.TP1 holds R1.
        assertEquals(Collections.singletonMap("QC1.TP1", "R1"), _facade.getCraneCurrentPositionUnitReferenceMap(_uc, _mc, "QC1", "V1"));
    }

    @Test
    public void unknownDigitsEndInNotFound() {
        // Even the widest scope, ALL, finds nothing for digits that match no unit.
        ValueHolder found = _facade.getUfvVhForEquipmentDigits(_uc, _mc, "9999", "V1", UnitFetchScope.ALL);
        assertNull(found.getEntityPrimaryKey());
        assertTrue(_mc.containsMessage(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NOMATCHING_UNITS));
    }
}
