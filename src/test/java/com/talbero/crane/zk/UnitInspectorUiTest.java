package com.talbero.crane.zk;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.presentation.form.CraneUnitInspectionFormController;
import com.talbero.crane.presentation.form.CraneUnitQueryFormController;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.util.FrameworkUserActions;

import org.junit.Before;
import org.junit.Test;
import org.zkoss.zul.Div;
import org.zkoss.zul.Window;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The unit inspector's query form (FORM_CRANE_UNIT_QUERY, the variform of the navigation node
 * CRANE_UNIT_INSPECTOR) on the crane app started on visit V1 and crane QC1. With the default search
 * pattern (the typed characters anywhere in the id) the query button opens the inspector dialog on the
 * one unit they match, and tells the user when they match more than one.
 */
public class UnitInspectorUiTest extends ZkTestBase {
    private final List<String> _dialogs = new ArrayList<>();
    private CraneUnitQueryFormController _query;

    @Before
    public void openQueryForm() throws Exception {
        startCraneApp();
        _user = inDialog -> _dialogs.add(inDialog.getTitle() + ": " + lines(inDialog));
        _query = controllerOf(new VariformUiCommand("FORM_CRANE_UNIT_QUERY").executeIn(null, new Div()), CraneUnitQueryFormController.class);
    }

    @Test
    public void queryOfOneUnitOpensItsInspector() {
        query("1000020");
        Window inspector = (Window) _attached.getValues().get(0);
        assertEquals("Unit", inspector.getTitle());
        assertEquals(53L, controllerOf(inspector, CraneUnitInspectionFormController.class).getEntityGkey());
    }

    @Test
    public void queryOfDigitsOfTwoUnitsTellsTheUserAndOpensNoInspector() {
        query("00003"); // MSKU1000030 and TCLU2000030
        assertEquals("[Unit inspector: [Input error, The input is not valid., 2 units match; enter more of the id.]]", _dialogs.toString());
        assertFalse(_attached.getValues().stream()
                .anyMatch(inComponent -> inComponent.getAttribute(NavigationUtils.CONTROLLER) instanceof CraneUnitInspectionFormController));
    }

    private void query(String inTyped) {
        _query.getFormWidget(CraneBizMetafield.CRANE_UNIT_QUERY).setValue(inTyped);
        click(_query.getButton(FrameworkUserActions.QUERY).getAdapterButton());
    }
}
