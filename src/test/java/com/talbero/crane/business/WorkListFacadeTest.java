/*
 * Tests the crane's job list and the links between units and work instructions. The job list must
 * come back in queue order and then in sequence within each queue. Equipment that has no dedicated
 * point of work gets null and a message.
 */
package com.talbero.crane.business;

import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.MovesField;
import com.talbero.framework.util.ValueObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The crane's job list and the work instructions of a unit.
 */
public class WorkListFacadeTest extends FacadeTestBase {
    @Test
    public void jobListRunsInQueueOrderAndSequence() {
        // Three jobs are expected in this exact order, so both the queue order and the sequence
        // within each queue matter.
        List<ValueObject> jobs = _facade.getJoblist(_uc, _mc, "QC1", "V1", true, false);
        List<Object> units = new ArrayList<>();
        jobs.forEach(job -> units.add(job.getFieldValue(InventoryField.UNIT_ID)));
        assertEquals(Arrays.asList("MSKU1000020", "MSKU1000010", "TCLU2000010"), units);
        // The first job belongs to the discharge queue of bay 12.
        assertEquals("DISCH 12", jobs.get(0).getFieldValue(MovesField.WQ_NAME));
        assertFalse(_mc.hasError());

        // Unit 55 is linked to exactly one instruction, 54, and looking up 54 gives an entity with
        // gkey 55.
        assertEquals(Collections.singletonList(54L), _facade.getAssociatedWorkInstructions(_uc, _mc, 55L));
        assertEquals(Long.valueOf(55), gkeyOf(_facade.getWorkInstruction(_uc, _mc, 54L)));
        assertEquals(WiMoveKindEnum.VeslLoad, _facade.getFirstWiMoveKindForUfv(_uc, _mc, 57L));
    }

    @Test
    public void equipmentWithoutPointOfWorkHasNoJobList() {
        // AGV1 has no dedicated point of work, so no job list is built and NO_DEDICATED_POW_EXISTS
        // is reported.
        assertNull(_facade.getJoblist(_uc, _mc, "AGV1", "V1", true, false));
        assertTrue(_mc.containsMessage(InventoryPropertyKeys.NO_DEDICATED_POW_EXISTS));
    }
}
