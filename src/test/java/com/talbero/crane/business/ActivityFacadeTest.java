/*
 * Tests the facade's crane activity calls against the store that FacadeTestBase seeds fresh for
 * each test. The first test walks one activity through its life: the lov of activity types,
 * starting an activity, listing it, stopping it, and then recording a second activity with
 * explicit start and end times. The second test shows that an unknown crane gets an error message
 * instead of an activity. Activities written here are dropped with the store afterwards, so the
 * counts below depend only on the seeded data.
 */
package com.talbero.crane.business;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.business.atoms.CraneActivityStatusEnum;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starting, stopping and recording the activities (delays) of a crane.
 */
public class ActivityFacadeTest extends FacadeTestBase {
    @Test
    public void startedActivityIsListedUntilStopped() {
        // assertEquals compares maps by their entries, so this checks that exactly these two
        // label-to-code pairs come back and does not check their order.
        Map<String, String> lov = new LinkedHashMap<>();
        lov.put("BRK - Crew", "BRK");
        lov.put("WX - Wait", "WX");
        assertEquals(lov, _facade.getCraneActivityLovMap(_uc, _mc, 4));

        // The free-text note is the last argument; the list is then expected to hold only this
        // activity, still STARTED.
        _facade.startNewActivity(_uc, _mc, "QC1", "V1", "BRK", "coffee");
        List<ValueObject> activities = _facade.getAllCraneActivities(_uc, _mc, "QC1", "V1");
        assertEquals(1, activities.size());
        assertEquals("BRK", activities.get(0).getFieldValue(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV));
        assertEquals(CraneActivityStatusEnum.STARTED, activities.get(0).getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_PLAN_STATUS));
        assertEquals("During Anna Day", activities.get(0).getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_DEPEND_ON));

        _facade.stopActivity(_uc, _mc, "QC1", "V1", "BRK", null);
        // start lies 45 minutes (45 * 60000 ms) before now, and the end is start plus the same
        // span, so the recorded activity lasts exactly 45 minutes.
        Date start = new Date(System.currentTimeMillis() - 45 * 60000L);
        _facade.recordActivity(_uc, _mc, "QC1", "V1", start, new Date(start.getTime() + 45 * 60000L), "WX", null);
        activities = _facade.getAllCraneActivities(_uc, _mc, "QC1", "V1");
        assertEquals(2, activities.size());
        for (ValueObject activity : activities) {
            // The stopped BRK activity and the recorded WX activity are both expected to be
            // STOPPED.
            assertEquals(CraneActivityStatusEnum.STOPPED, activity.getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_PLAN_STATUS));
        }
        // The recorded WX activity is expected second in the list, and 45L for a 45-minute span
        // means the duration is counted in minutes.
        assertEquals(45L, activities.get(1).getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_DURATION));
        assertFalse(_mc.hasError());
    }

    @Test
    public void unknownCraneCannotStartAnActivity() {
        // QC9 is not in the seeded data; the failure is reported through the message collector,
        // since no exception is expected.
        _facade.startNewActivity(_uc, _mc, "QC9", "V1", "BRK", null);
        assertTrue(_mc.containsMessage(CraneErrorPropertyKeys.ERROR_CANNOT_START_ACTIVITY));
    }
}
