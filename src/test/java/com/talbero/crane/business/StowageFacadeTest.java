/*
 * Tests the stowage of a vessel section and the section a crane is working. It covers the units in
 * a bay, the next work instruction of each unit, whether each bay is a master bay, and the section
 * found from a piece of equipment. Equipment with no point of work resolves to no section and does
 * not raise an error.
 */
package com.talbero.crane.business;

import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.util.ValueHolder;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.util.position.IPositionable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The stowage of a vessel section and the section the crane works.
 */
public class StowageFacadeTest extends FacadeTestBase {
    /**
     * The section gkey of bay 12 in the seeded data, used both as a stowage argument and as an
     * expected result.
     */
    private static final Long BAY_12 = 13L;

    @Test
    public void sectionStowageHoldsTheUnitsOfTheBay() {
        // The field list limits what each unit's value object carries; the TreeSet makes the id
        // comparison independent of the set's order.
        Set<IPositionable> stowage = _facade.getSectionStowage(_uc, _mc, "V1", BAY_12, TimeFrame.CURRENT, new MetafieldIdList(UnitField.UFV_UNIT_ID));
        Set<Object> ids = new TreeSet<>();
        stowage.forEach(p -> ids.add(p.getValueObject().getFieldValue(UnitField.UFV_UNIT_ID)));
        assertEquals(new TreeSet<>(Arrays.asList("MSKU1000010", "MSKU1000020")), ids);

        // The map is keyed by unit facility visit gkey, with one entry for each of the two units;
        // unit 54's next instruction has sequence 1.
        Map<Long, ValueHolder> nextWis = _facade.getNextWiForUnitsInTheSection(_uc, _mc, stowage);
        assertEquals(1L, nextWis.get(54L).getFieldValue(MovesField.WI_SEQUENCE));
        assertEquals(2, nextWis.size());

        // Both bays come back in one map: bay 12 is a master bay and bay 14 is not.
        Map<Long, Boolean> masterBays = _facade.getIsSlaveOrMasterBayUsingPositionable(_uc, _mc, new HashSet<>(Arrays.asList(BAY_12, 14L)));
        assertEquals(Boolean.TRUE, masterBays.get(BAY_12));
        assertEquals(Boolean.FALSE, masterBays.get(14L));
    }

    @Test
    public void craneWorksTheSectionOfItsFirstJob() {
        // The first call returns the section's gkey and the second its id string; both lead to bay
        // 12.
        assertEquals(BAY_12, _facade.getCurrentCraneSection(_uc, _mc, 30L, 3L, "V1"));
        assertEquals("12", _facade.getCurrentCraneSectionId(_uc, _mc, 33L, 3L, "V1"));
    }

    @Test
    public void equipmentWithoutPointOfWorkHasNoSection() {
        // Equipment 31 has no point of work, so it has no section, and the null comes without an
        // error message.
        assertNull(_facade.getCurrentCraneSection(_uc, _mc, 31L, 3L, "V1"));
        assertFalse(_mc.hasError());
    }
}
