package com.talbero.crane.zk;

import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.crane.presentation.form.WorkListWIDetailFormController;
import com.talbero.crane.presentation.view.worklist.WorkListContainerDetailController;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.external.crane.AbstractUnitWarningCodeExtension;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.zk.view.ZTable;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.moves.WorkInstruction;

import org.junit.After;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zul.Div;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listheader;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Work list: selecting a row fills the WI detail under the table; the unit-warning code
 * extension the host hands in gives the warnings the container detail shows; the work list's
 * auto refresh shows what changed in the store and keeps the selection; POW list: the move counts
 * per work queue, and the jobs of the queue selected.
 */
public class WorkListUiTest extends ZkTestBase {
    /**
     * A code extension as the host would hand it in: one warning on every work item.
     */
    public static class LashingWarningExtension extends AbstractUnitWarningCodeExtension {
        @Override
        public List<CraneWarning> execute(String inCheShortName, ValueHolder inValueHolder, ValueHolder inAdditionalUfvVh) {
            return Collections.singletonList(createCraneWarning(CraneWarning.CraneWarningType.CRANE_WARNING_GENERIC_EXCEPTION_1, "Check lashing"));
        }
    }

    @After
    public void dropExtension() {
        System.clearProperty("extension.UnitWarningCodeExtension");
    }

    @Test
    public void selectingARowFillsTheWiDetail() throws Exception {
        Div panel = openWorkListAndSelect(55L);
        FormController detail = controllerOf(panel, WorkListWIDetailFormController.class);
        assertEquals(1L, detail.getFormWidget(MovesField.WI_SEQUENCE).getValue());
        assertEquals(WiMoveKindEnum.VeslDisch, detail.getFormWidget(MovesField.WI_MOVE_KIND).getValue());
    }

    @Test
    public void configuredWarningExtensionShowsInTheContainerDetail() throws Exception {
        System.setProperty("extension.UnitWarningCodeExtension", LashingWarningExtension.class.getName());
        Div panel = openWorkListAndSelect(55L);
        FormController detail = controllerOf(panel, WorkListContainerDetailController.class);
        assertEquals("Check lashing", detail.getFormWidget(CraneGuiMetafield.WI_WARNING).getValue());
    }

    @Test
    public void autoRefreshShowsTheStoreAndKeepsTheSelection() throws Exception {
        Div panel = openWorkListAndSelect(55L);
        WorkInstruction.hydrate(52L).setFieldValue(MovesField.WI_MOVE_STAGE, WiMoveStageEnum.FETCH_UNDERWAY);
        ZTable table = find(panel, ZTable.class).get(0);
        runOnce(fieldOf(table.getController(), table.getController().getClass(), "_refreshTimer"));

        table.renderAll();
        assertEquals("Fetch underway", cell(table, 52L, "Stage"));
        assertTrue(row(table, 55L).isSelected());
    }

    @Test
    public void powListCountsTheMovesPerQueueAndListsTheSelectedQueuesJobs() throws Exception {
        startCraneApp();
        Component panel = new VariformUiCommand("PANEL_POW_LIST").executeIn(null, new Div());
        List<ZTable> tables = find(panel, ZTable.class); // the summary, then the job list
        for (ZTable table : tables) {
            fire(table, new Event("onRealize", table));
        }
        ZTable summary = tables.get(0);
        summary.renderAll();
        assertEquals("2", cell(summary, 37L, "20'"));
        assertEquals("", cell(summary, 37L, "40'"));
        assertEquals("1", cell(summary, 36L, "40'"));

        select(summary, 36L);
        ZTable jobs = tables.get(1);
        jobs.renderAll();
        assertEquals(1, jobs.getItemCount());
        assertEquals("TCLU2000010", cell(jobs, 58L, "Container"));
    }

    private Div openWorkListAndSelect(Long inWiGkey) throws Exception {
        startCraneApp();
        Div panel = new Div();
        new VariformUiCommand("PANEL_WORK_LIST").executeIn(null, panel);
        select(find(panel, ZTable.class).get(0), inWiGkey);
        return panel;
    }

    /** The text the table shows in the row of the key under the column of the label. */
    private static String cell(ZTable inTable, Long inKey, String inColumnLabel) {
        List<Listheader> headers = find(inTable.getListhead(), Listheader.class);
        int column = 0;
        while (!inColumnLabel.equals(headers.get(column).getLabel())) {
            column++;
        }
        return ((Listcell) row(inTable, inKey).getChildren().get(column)).getLabel();
    }
}
