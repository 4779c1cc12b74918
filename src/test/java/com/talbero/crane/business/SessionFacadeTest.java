/*
 * Tests how the facade resolves a session's context from the seeded data: the vessel visit from
 * its id, the visits offered for choosing, the work shifts of a visit, and the crane's gkey,
 * dispatch mode and transfer-zone block. An unknown visit yields null plus an application error,
 * not an exception.
 */
package com.talbero.crane.business;

import com.talbero.argo.ArgoField;
import com.talbero.argo.business.atoms.PowDispatchModeEnum;
import com.talbero.argo.business.api.ArgoCompoundField;
import com.talbero.framework.FrameworkUiPropertyKeys;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.inventory.business.api.MovesCompoundField;
import com.talbero.spatial.BinField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Resolving the vessel visit, the crane and its shifts.
 */
public class SessionFacadeTest extends FacadeTestBase {
    @Test
    public void resolvesVisitCraneAndCurrentShift() {
        // V1 resolves to visit gkey 21. V2 gives null because its visit is still CREATED.
        assertEquals(Long.valueOf(21), _facade.findVvdGkeyFromCvId(_uc, _mc, "V1"));
        assertNull("a visit still CREATED does not resolve", _facade.findVvdGkeyFromCvId(_uc, _mc, "V2"));
        // Only V1 is offered for choosing, so the CREATED visit V2 is left out here too.
        QueryResult visits = _facade.getVesselIdsToChoose(_uc, _mc, 2L);
        assertEquals(1, visits.getTotalResultCount());
        assertEquals("V1", visits.getValue(0, ArgoCompoundField.CVD_CV_ID));

        // V1 has two work shifts in all, but only one is current: the shift of QC1, whose gkey is
        // 35.
        assertEquals(2, _facade.findWorkShiftsForCarrierVisit(_uc, _mc, "V1").getTotalResultCount());
        QueryResult current = _facade.findCurrentWorkShiftsForCarrierVisit(_uc, _mc, "V1");
        assertEquals(1, current.getTotalResultCount());
        assertEquals("QC1", current.getValue(0, MovesCompoundField.WORKSHIFT_POW_NAME));
        assertEquals(35L, current.getValue(0, ArgoField.WORKSHIFT_GKEY));

        // QC1 resolves to the equipment gkey 30, runs in QUEUED dispatch mode, and has TZ1 as its
        // transfer-zone block.
        assertEquals(Long.valueOf(30), _facade.findCheGkeyFromShortName(_uc, _mc, "QC1"));
        assertEquals(PowDispatchModeEnum.QUEUED, _facade.getCranePowMode(_uc, _mc, "QC1"));
        assertEquals("TZ1", _facade.getTZBlockDetailsForQC(_uc, _mc, "QC1").getFieldValue(BinField.ABN_NAME));
        assertFalse(_mc.hasError());
    }

    @Test
    public void unknownVisitEndsInApplicationError() {
        // The collector gets the generic application error, not a more specific message.
        assertNull(_facade.findCurrentWorkShiftsForCarrierVisit(_uc, _mc, "NOPE"));
        assertTrue(_mc.containsMessage(FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR));
    }
}
