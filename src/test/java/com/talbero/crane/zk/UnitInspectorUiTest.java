package com.talbero.crane.zk;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.presentation.command.CraneUnitInspectionSubmitFormCommand;
import com.talbero.crane.presentation.form.CraneUnitInspectionFormController;
import com.talbero.crane.presentation.form.CraneUnitQueryFormController;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.vessel.VesselPropertyKeys;

import org.junit.Before;
import org.junit.Test;
import org.zkoss.zul.Div;
import org.zkoss.zul.Window;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    /** With another field changed, the error of a position the vessel lacks still reaches the user. */
    @Test
    public void positionErrorIsReportedAlongWithTheOtherFieldsUpdate() {
        query("1000020");
        CraneUnitInspectionSubmitFormCommand submit = new CraneUnitInspectionSubmitFormCommand();
        submit.setFormController(controllerOf((Window) _attached.getValues().get(0), CraneUnitInspectionFormController.class));
        FieldChanges changes = new FieldChanges();
        changes.setFieldChange(UnitField.UNIT_GOODS_AND_CTR_WT_KG, 21000.0);
        changes.setFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE, UnitPositionTypeEnum.VESSEL);
        changes.setFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION, "990184");
        assertTrue(submit.submit("Unit", 53L, changes).containsMessage(VesselPropertyKeys.INVALID_STOW_POSITION));
    }

    private void query(String inTyped) {
        _query.getFormWidget(CraneBizMetafield.CRANE_UNIT_QUERY).setValue(inTyped);
        click(_query.getButton(FrameworkUserActions.QUERY).getAdapterButton());
    }
}
