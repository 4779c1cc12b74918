/*
 * Runs the facade's validateDischargePosition on inputs that the built-in check rejects. With
 * AcceptingExtension named in a system property it expects no error; without it, it expects the
 * built-in messages. The facade, user context and message collector come from FacadeTestBase. The
 * property is cleared after each test so the next one starts without an extension.
 */
package com.talbero.external.crane;

import com.talbero.crane.business.FacadeTestBase;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.atoms.LiftModeEnum;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A customer's crane-view code extension takes over the facade's discharge-position check.
 */
public class CraneViewFacadeCodeExtensionTest extends FacadeTestBase {
    private static final String SETTING = "extension.CraneViewFacadeCodeExtension";
    /**
     * A null first lane with a set second one is the mix the built-in check rejects, so only an
     * extension can let this list pass.
     */
    private static final List<String> LANES = Arrays.asList(null, "L2");

    static UserContext _seenUserContext;

    /** Accepts every discharge position. */
    public static class AcceptingExtension extends AbstractCraneViewFacadeCodeExtension {
        @Override
        public Boolean validateDischargePosition(UserContext inUserContext, MessageCollector inMessageCollector, List<String> inLanes,
                                                 List<String> inUnits, LiftModeEnum inMode, String inVesselVisitId) {
            // Kept in a static field because the test never holds this instance; the test then
            // checks that it is the very object passed in.
            _seenUserContext = inUserContext;
            return Boolean.TRUE;
        }
    }

    @After
    public void removeExtension() {
        System.clearProperty(SETTING);
    }

    @Test
    public void extensionAnswerReplacesTheBuiltInCheck() {
        System.setProperty(SETTING, AcceptingExtension.class.getName());
        _facade.validateDischargePosition(_uc, _mc, LANES, Arrays.asList("U1", "U2"), LiftModeEnum.TWIN, "V1");
        assertFalse(_mc.hasError());
        assertSame(_uc, _seenUserContext);
    }

    @Test
    public void withoutExtensionAMissingLaneIsRejected() {
        _facade.validateDischargePosition(_uc, _mc, LANES, Arrays.asList("U1", "U2"), LiftModeEnum.TWIN, "V1");
        assertTrue(_mc.containsMessage(InventoryPropertyKeys.LANE_FIELDS_SHOULD_BE_EMPTY_OR_SHOULD_HAVE_VALUES));
    }

    @Test
    public void withoutExtensionATandemOfThreeNeedsAdjacentLanes() {
        // Lanes 4 and 6 are two apart, which the check is expected to reject for a tandem.
        _facade.validateDischargePosition(_uc, _mc, Arrays.asList("4", "6", "4"), Arrays.asList("U1", "U2", "U3"), LiftModeEnum.TANDEM, "V1");
        assertTrue(_mc.containsMessage(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES));
    }
}
