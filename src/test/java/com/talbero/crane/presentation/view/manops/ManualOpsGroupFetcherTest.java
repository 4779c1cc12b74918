/*
 * Tests the manual-operations group fetch when a typed id matches no unit. The test puts a mock
 * request context with the vessel visit in place, gets the fetcher bean, and fetches a one-id
 * group for a LOAD. Each typed id gets its own message collector for its own error. The message
 * naming the fetch scope is expected only in the group collector once it is prefaced, not in the
 * unit's own collector.
 */
package com.talbero.crane.presentation.view.manops;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.business.FacadeTestBase;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.web.util.MockRequestContext;

import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The manual-operations group fetch looks each typed id up within the scope of the operation.
 */
public class ManualOpsGroupFetcherTest extends FacadeTestBase {
    /**
     * The request context set in the test is cleared here so that later tests do not see it.
     */
    @After
    public void clearContext() {
        PresentationContextUtils.getRequestContextManager().clearContext();
    }

    @Test
    public void unknownIdFailsAndOnlyTheGroupPrefaceNamesTheScope() {
        // 21L is V1's visit gkey in the seeded data.
        VesselVisitKey visit = new VesselVisitKey(21L, 20L, "V1", "Vessel one");
        MockRequestContext rc = new MockRequestContext();
        rc.setUserContext(_uc);
        // The visit is stored under the same session key that CraneAppLocalContext defines, and
        // the mock context is then made current.
        rc.setAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString(), visit);
        PresentationContextUtils.getRequestContextManager().setContext(rc);
        // The fetcher comes from the Spring context, so it runs with its real collaborators.
        ManualOpsGroupFetcher fetcher = (ManualOpsGroupFetcher) PortalApplicationContext.getBean("manualOpsGroupFetcher");

        // The three lists run in parallel, one entry per typed id: the id, then a null value
        // holder and a null collector that the fetch fills in.
        ManualOpsGroupFetch group = fetcher.fetchGroupQualifiedScope(new ManualOpsGroupFetch(ManualOpsGroupFetch.LiftMode.SINGLE,
                ManualOpsGroupFetch.OpMode.LOAD, new CraneShiftVisitKey(new CraneShiftKey(40L, new Date(), 31L, "QC1"), visit),
                Collections.singletonList("9999999"), Collections.<ValueHolder>singletonList(null),
                Collections.<MessageCollector>singletonList(null)));

        // The fetch gives back a collector for this unit even though a null was passed in.
        MessageCollector unitMc = group.getUnitMcs().get(0);
        assertTrue(unitMc.hasError());
        // The unit's error does not name the LOAD scope.
        assertFalse(unitMc.containsMessage(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_LOAD));
        // The scope message is added only when the group collector is prefaced for the operation
        // mode.
        MessageCollector prefaced = ManualOpsGroupFetcher.getPrefacedGroupMc(ManualOpsGroupFetch.OpMode.LOAD, group.getGroupMc());
        assertTrue(prefaced.containsMessage(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_LOAD));
    }
}
