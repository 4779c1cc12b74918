package com.talbero.crane.zk;

import com.talbero.argo.business.atoms.WiMoveKindEnum;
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

import org.junit.After;
import org.junit.Test;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Listitem;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * J15 work list: selecting a row fills the WI detail under the table; J39: the unit-warning code
 * extension the host hands in gives the warnings the container detail shows.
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

    private Div openWorkListAndSelect(Long inWiGkey) throws Exception {
        startCraneApp();
        Div panel = new Div();
        new VariformUiCommand("PANEL_WORK_LIST").executeIn(null, panel);
        ZTable table = find(panel, ZTable.class).get(0);
        table.renderAll();
        for (Listitem item : table.getItems()) {
            if (inWiGkey.equals(item.getValue())) {
                table.setSelectedItem(item);
            }
        }
        fire(table, new Event(Events.ON_SELECT, table));
        return panel;
    }
}
