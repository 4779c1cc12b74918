/*
 * Runs manual operations on the crane app started on host-data.txt. next opens the Manual
 * Operations form in a detached Div, sets the operation and unit id and presses NEXT; every dialog
 * that follows is handled by the _user callback each test sets first. Each test then hydrates the
 * unit visit and work instruction by gkey and checks position, transit state and move stage.
 */
package com.talbero.crane.zk;

import com.talbero.argo.ArgoRefField;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.inventory.business.api.InventoryCompoundField;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Window;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Manual operations of one unit, each started from the Manual Operations form on the crane app
 * started on the stand-in's data (ANN001, QC01, whose loads have their final planned slots): load,
 * discharge, shift on board and create an unknown unit. NEXT opens the per-unit dialog,
 * which a test "user" answers as it is shown; each test then checks the store.
 */
public class ManualOpsUiTest extends ZkTestBase {

    @Before
    public void startOnQc01() throws Exception {
        // The data is loaded before the app starts, so the start finds its visit and crane in it.
        HostStore.load("host-data.txt");
        startCraneApp(23L, 86L);
    }

    @Test
    public void loadStowsTheUnitInItsPlannedSlot() {
        // The load dialog needs no input; pressing EXECUTE is enough.
        _user = ManualOpsUiTest::execute; // the planned slot is shown: Load
        next("LOAD", "TCLU2000010");

        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(121L);
        // The unit is placed in slot 140182 of ANN001, loaded, and its work instruction 122
        // completed.
        assertEquals("V-ANN001-140182", ufv.getUfvLastKnownPosition().getPosName());
        assertEquals(UfvTransitStateEnum.S60_LOADED, ufv.getUfvTransitState());
        assertEquals(WiMoveStageEnum.COMPLETE, WorkInstruction.hydrate(122L).getWiMoveStage());
    }

    @Test
    public void dischargeTakesTheUnitToTheLaneEntered() {
        _user = inDialog -> {
            // Lane "1" becomes the position Y-TML-APRON.1.
            controllerOf(inDialog, FormController.class).getFormWidget(CraneBizMetafield.CRANE_LANE).setValue("1");
            execute(inDialog);
        };
        next("DISCHARGE", "MSKU1000020");

        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(104L);
        assertEquals("Y-TML-APRON.1", ufv.getUfvLastKnownPosition().getPosName());
        assertEquals(UfvTransitStateEnum.S40_YARD, ufv.getUfvTransitState());
        assertEquals(WiMoveStageEnum.COMPLETE, WorkInstruction.hydrate(105L).getWiMoveStage());
    }

    @Test
    public void shiftMovesTheUnitToTheSlotEntered() {
        _user = inDialog -> {
            // The Unplanned unit dialog comes first; its first button overrides, and return skips
            // the slot entry there.
            if ("Unplanned unit".equals(inDialog.getTitle())) { // no shift is planned for QC01
                click(find(inDialog, Button.class).get(0)); // Override
                return;
            }
            // The slot entered becomes V-ANN001-160182 while the unit stays inbound.
            controllerOf(inDialog, FormController.class).getFormWidget(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT).setValue("160182");
            execute(inDialog);
        };
        next("SHIFT", "TGHU3000010");

        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(139L);
        assertEquals("V-ANN001-160182", ufv.getUfvLastKnownPosition().getPosName());
        assertEquals(UfvTransitStateEnum.S20_INBOUND, ufv.getUfvTransitState());
    }

    @Test
    public void unknownDischargeUnitIsCreatedAndDischarged() {
        // Records dialog titles in order, so the three-step sequence is checked as well.
        List<String> dialogs = new ArrayList<>();
        _user = inDialog -> {
            dialogs.add(inDialog.getTitle());
            if ("Create unit".equals(inDialog.getTitle())) {
                controllerOf(inDialog, FormController.class).getFormWidget(ArgoRefField.EQ_EQUIP_TYPE).setValue(10L); // 22G1
            }
            // The same first-button press answers every dialog.
            click(find(inDialog, Button.class).get(0)); // Override, Create unit, Discharge
        };
        next("DISCHARGE", "ZZZU9000010");

        assertEquals("[Unknown unit, Create unit, Discharge]", dialogs.toString());
        List<Unit> created = HostStore.list(Unit.class, inUnit -> "ZZZU9000010".equals(inUnit.getUnitId()));
        // Exactly one unit with the new id must exist; its active visit's inbound carrier is
        // ANN001 and it lands on the apron without a lane.
        assertEquals(1, created.size());
        assertEquals("22G1", created.get(0).getFieldValue("unitEquipType.eqtypId"));
        UnitFacilityVisit ufv = created.get(0).getUnitActiveUfvNowActive();
        assertEquals("ANN001", ufv.getFieldValue("ufvActualIbCv.cvId"));
        assertEquals("Y-TML-APRON", ufv.getUfvLastKnownPosition().getPosName());
    }

    /** Opens Manual Operations, chooses the operation, enters the container and presses NEXT. */
    private static void next(String inOperation, String inUnitId) {
        Component main = new VariformUiCommand("FORM_MANUAL_OPS").executeIn(null, new Div());
        FormController form = (FormController) main.getAttribute(NavigationUtils.CONTROLLER);
        form.getFormWidget(CraneBizMetafield.CRANE_OPERATION_TYPE_CHOOSER).setValue(inOperation);
        form.getFormWidget(CraneBizMetafield.CRANE_UNIT_ID1).setValue(inUnitId);
        // NEXT starts the chosen operation for the entered unit.
        click(form.getButton(FrameworkUserActions.NEXT).getAdapterButton());
    }

    private static void execute(Window inDialog) {
        click(controllerOf(inDialog, FormController.class).getButton(FrameworkUserActions.EXECUTE).getAdapterButton());
    }
}
