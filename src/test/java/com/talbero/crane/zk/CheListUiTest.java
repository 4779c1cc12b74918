/*
 * Opens the list of CHEs serving the crane after a normal app start and reads its rows as
 * ValueHolders. openCheList renders the table command into a detached Div and takes the first
 * ZTable found, and carryChes lists each row's carry CHE name.
 */
package com.talbero.crane.zk;

import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.zk.view.ZTable;
import com.talbero.inventory.MovesField;

import org.junit.Test;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * CHEs serving the crane: Go away takes the AGV off the list, and a visit without a
 * load-sequence pattern gives its load rows no load status.
 */
public class CheListUiTest extends ZkTestBase {
    @Test
    public void goAwayTakesTheAgvOffTheList() throws Exception {
        ZTable table = openCheList();
        assertTrue(carryChes(table).contains("AGV1"));
        // Rows are rendered first so their buttons exist for find; the label check makes sure the
        // first button found really is Go away.
        table.renderAll();
        Button goAway = find(table, Button.class).get(0);
        assertEquals("Go away", goAway.getLabel());
        click(goAway);
        // The model is reloaded after the click, so the check sees AGV1's row gone.
        table.getController().refresh();
        assertFalse(carryChes(table).contains("AGV1"));
    }

    @Test
    public void noLoadSequencePatternSetsNoLoadStatus() throws Exception {
        for (Object row : openCheList().getModel()) {
            // Only the first vessel-load row is checked; the test fails if the list has none.
            if (WiMoveKindEnum.VeslLoad.equals(((ValueHolder) row).getFieldValue(MovesField.WI_MOVE_KIND))) {
                assertNull(((ValueHolder) row).getFieldValue(CraneGuiMetafield.CRANE_CHE_UNIT_VESSEL_LOAD_ALLOWED_STATUS));
                return;
            }
        }
        fail("no load row");
    }

    private ZTable openCheList() throws Exception {
        startCraneApp();
        Div holder = new Div();
        // The command is run with no parent context into the holder Div.
        new VariformUiCommand("TABLE_CHE_LIST_SERVICING_QC").executeIn(null, holder);
        return find(holder, ZTable.class).get(0);
    }

    private static List<Object> carryChes(ZTable inTable) {
        List<Object> ches = new ArrayList<>();
        for (Object row : inTable.getModel()) {
            ches.add(((ValueHolder) row).getFieldValue(CraneBizMetafield.WI_CARRY_CHE_NAME));
        }
        return ches;
    }
}
