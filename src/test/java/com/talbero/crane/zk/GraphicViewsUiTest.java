/*
 * Drives the crane graphics through their ZK components. openBayView starts the app and opens the
 * Bay View into _panel, and graphic finds inside it the component run by a given controller class.
 * entry finds a graphic's Div entry by attribute value so mouse events can be fired on it, and
 * lines reads back the messages the graphic received as "NAME: value" text. The daemon test
 * reaches private fields by reflection and runs the refresher once.
 */
package com.talbero.crane.zk;

import com.talbero.crane.presentation.app.HighlightNextContainerDaemon;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AbstractAppLocalLifecycle;
import com.talbero.crane.presentation.form.CraneUnitInspectionFormController;
import com.talbero.crane.presentation.view.bayview.BayViewContainerDetailController;
import com.talbero.crane.zk.controller.bayview.BayViewSectionController;
import com.talbero.crane.zk.controller.bayview.BayViewVesselController;
import com.talbero.crane.zk.controller.sharedbayview.SharedBayViewSectionController;
import com.talbero.crane.zk.controller.sharedbayview.SharedBayViewVesselController;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.zk.view.ZTable;

import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Bay View on bay 12 of the test vessel, worked through its graphics as the stand-in
 * widget sends back what the user does (a container or a bay clicked, a context action chosen);
 * the Combined Bay View and the Top View of each deck; a selection in the Work List
 * reaches the Bay View over the app-message bus; the app's highlight daemon marks the crane's
 * next container in the open bay view.
 */
public class GraphicViewsUiTest extends ZkTestBase {
    /**
     * Reset for each test; the combined view test replaces it so graphic() searches that panel.
     */
    private Component _panel;

    @Before
    public void openBayView() throws Exception {
        startCraneApp();
        _panel = openPanel("PANEL_BAY_VIEW");
    }

    @Test
    public void selectingAContainerFillsTheContainerDetail() throws Exception {
        Component section = graphic(BayViewSectionController.class);
        // Identified containers are keyed "<gkey>:", so "51:" is unit visit 51.
        Component container = entry(section, "containerKey", "51:");
        fire(container, new MouseEvent(Events.ON_CLICK, container));

        BayViewContainerDetailController detail = controllerOf(_panel, BayViewContainerDetailController.class);
        assertEquals(51L, detail.getEntityGkey());
        assertEquals("MSKU1000010", detail.getValues().getFieldValue(MetafieldIdFactory.valueOf("ufvUnit.unitId")));

        // Opening the Combined Bay View afterwards must leave the detail on 51.
        openPanel("PANEL_SHARED_BAY_VIEW"); // its vessel and bays reach the open Bay View as app messages
        assertEquals(51L, detail.getEntityGkey());
    }

    @Test
    public void clickingAnotherBayMovesTheSectionGraphic() throws Exception {
        Component vessel = graphic(BayViewVesselController.class);
        // Bays are keyed by section gkey; clicking 14 makes the section graphic show bay 14A.
        Component bay = entry(vessel, "sectionGkey", "14");
        fire(bay, new MouseEvent(Events.ON_CLICK, bay));
        assertTrue(lines(graphic(BayViewSectionController.class)).contains("SET_SECTION: BayViewSectionModel 14A"));
    }

    @Test
    public void theUnitActionOfTheContextMenuOpensTheUnitInspector() throws Exception {
        Component section = graphic(BayViewSectionController.class);
        Component container = entry(section, "containerKey", "54:");
        // A right-click adds a Menupopup to the section graphic, and its first item is taken.
        fire(container, new MouseEvent(Events.ON_RIGHT_CLICK, container));
        Menupopup menu = find(section, Menupopup.class).get(0);
        Menuitem unitInspector = (Menuitem) menu.getFirstChild();
        assertEquals("Unit Inspector", unitInspector.getLabel());
        fire(unitInspector, new MouseEvent(Events.ON_CLICK, unitInspector));

        // The inspector opens in the first attached window, with gkey 53 although the clicked
        // entry is 54:.
        assertEquals(53L, controllerOf(_attached.getValues().get(0), CraneUnitInspectionFormController.class).getEntityGkey());
    }

    @Test
    public void aWorkListSelectionSelectsTheUnitInTheBayView() {
        // The Work List is rendered into a detached Div; selecting its row 55 reaches the open Bay
        // View.
        ZTable workList = find(new VariformUiCommand("PANEL_WORK_LIST").executeIn(null, new Div()), ZTable.class).get(0);
        select(workList, 55L); // WI 55 of MSKU1000020, unit visit 54
        List<String> section = lines(graphic(BayViewSectionController.class));
        assertTrue(section.toString(), section.contains("SELECT_CONTAINERS: [54:]"));
    }

    @Test
    public void combinedBayViewSharesThePairedBayWithItsUnits() {
        _panel = openPanel("PANEL_SHARED_BAY_VIEW");
        assertTrue(lines(graphic(SharedBayViewVesselController.class)).contains("SET_SHARED_SECTION: 14"));
        Component section = graphic(SharedBayViewSectionController.class);
        assertTrue(lines(section).contains("SET_SHARED_SECTION: BayViewSectionModel 14A"));
        // entry throws when nothing matches, so this call alone checks that 73: is shown.
        entry(section, "containerKey", "73:"); // the through unit of bay 14A
    }

    @Test
    public void eachDeckOfTheTopViewListsItsOwnUnits() {
        List<String> aboveDeck = lines(openPanel("PANEL_TOP_VIEW_ABOVE_DECK"));
        List<String> belowDeck = lines(openPanel("PANEL_TOP_VIEW_BELOW_DECK"));
        assertTrue(aboveDeck.contains("TGHU3000010"));
        assertFalse(aboveDeck.contains("MSKU1000070"));
        assertTrue(belowDeck.contains("MSKU1000070"));
        assertFalse(belowDeck.contains("TGHU3000010"));
    }

    @Test
    public void highlightDaemonMarksTheCranesNextDischargeInTheBayView() throws Exception {
        Component section = graphic(BayViewSectionController.class);
        // Nothing is highlighted before the daemon runs.
        assertTrue(lines(section).contains("HIGHLIGHT_CONTAINERS: []"));
        // The first of the app's daemons is taken as the highlight daemon.
        Object daemon = ((Collection<?>) fieldOf(CraneAppLocalLifecycle.getAppLocal(), AbstractAppLocalLifecycle.class, "_appDaemons")).iterator().next();
        // The refresher is run once here instead of waiting for its schedule.
        runOnce(fieldOf(daemon, HighlightNextContainerDaemon.class, "_refresher")); // the daemon the app started
        // QC1's next move: work instruction 55 (sequence 1 of "DISCH 12") of unit visit 54, MSKU1000020
        assertTrue(lines(section).contains("HIGHLIGHT_CONTAINERS: [54:]"));
    }

    private Component graphic(Class<?> inController) {
        return graphic(_panel, inController);
    }

    private static Component entry(Component inGraphic, String inAttribute, String inValue) {
        // Returns the first Div whose attribute equals the value; the failure message lists the
        // graphic's lines to show what was there.
        for (Component component : find(inGraphic, Div.class)) {
            if (inValue.equals(component.getAttribute(inAttribute))) {
                return component;
            }
        }
        throw new AssertionError("no entry " + inValue + " in " + lines(inGraphic));
    }
}
