/*
 * Tests what the user is told: an activity start without an activity, manual operations with an
 * empty required container field, and the bay view's time frame choice. Dialog text is caught by a
 * log4j appender on OptionDialog's logger, added before each test and removed after it. Setup
 * loads host-data.txt and starts the crane app on visit 23 and shift 86. The manual-operations
 * test snapshots the store with units() before and after the click to show that nothing was moved.
 */
package com.talbero.crane.zk;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewSectionStateHelper;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.ui.CarinaLovWidget;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.message.OptionDialog;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * What the user is told: a button's error (activity start), the required fields of manual
 * operations, and the bay view's time frame, on the crane app started on the stand-in's
 * data (ANN001, QC01). The dialogs the user would see are read from the stand-in's OptionDialog log.
 */
public class UserMessagesUiTest extends ZkTestBase {
    /**
     * Every logged dialog message as text, in the order logged.
     */
    private final List<String> _dialogs = new ArrayList<>();
    /**
     * The appender only gathers messages, so it needs no layout and has nothing to close.
     */
    private final AppenderSkeleton _dialogLog = new AppenderSkeleton() {
        @Override
        protected void append(LoggingEvent inEvent) {
            _dialogs.add(String.valueOf(inEvent.getMessage()));
        }

        @Override
        public void close() {
        }

        @Override
        public boolean requiresLayout() {
            return false;
        }
    };

    @Before
    public void startApp() throws Exception {
        // INFO lets OptionDialog's messages through this logger whatever the root configuration
        // is.
        Logger.getLogger(OptionDialog.class).setLevel(Level.INFO);
        Logger.getLogger(OptionDialog.class).addAppender(_dialogLog);
        // JUnit runs the base's @Before first, so this file is loaded after the base's test data.
        HostStore.load("host-data.txt");
        // Visit 23 and shift 86 of that data.
        startCraneApp(23L, 86L);
        AppContextUtils.setThreadZkExecution(null); // dialogs are then logged, not opened, and fields tell their listeners at once
    }

    @After
    public void stopLog() {
        Logger.getLogger(OptionDialog.class).removeAppender(_dialogLog);
        // A null level makes the logger inherit its parent's level again.
        Logger.getLogger(OptionDialog.class).setLevel(null);
    }

    @Test
    public void activityStartWithoutAnActivityTellsTheUser() throws Exception {
        FormController form = open("FORM_CRANE_ACTIVITY");
        // The Start button is found by its label among the window's buttons; get() throws if there
        // is none.
        click(find(form.getParentWindow(), Button.class).stream().filter(inButton -> "Start".equals(inButton.getLabel())).findFirst().get());
        assertEquals("[Error: [Choose the kind of activity.]]", _dialogs.toString());
    }

    @Test
    public void manualOperationWithAnEmptyContainerStopsAtTheRequiredField() throws Exception {
        FormController form = open("FORM_MANUAL_OPS");
        ((CarinaLovWidget) form.getFormWidget(CraneBizMetafield.CRANE_OPERATION_TYPE_CHOOSER)).setValue("LOAD");
        // Snapshot of the store before the click, compared after it.
        String before = units();

        click(form.getButton(FrameworkUserActions.NEXT).getAdapterButton());

        assertEquals("[Manual operations: [Input error, The input is not valid., Container 1: a value is required.]]", _dialogs.toString());
        // An unchanged snapshot shows the required-field check stopped before any unit or work
        // instruction changed.
        assertEquals(before, units());
    }

    @Test
    public void choosingCompositeChangesTheBayViewsStowageKey() {
        CraneAppErrorUtils.LocalizableMessage origin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB);
        BayViewVesselStateHelper vessel = new BayViewVesselStateHelper.Adapter(origin);
        BayViewSectionStateHelper section = new BayViewSectionStateHelper.Adapter(origin);
        // Both helpers are initialized and the section set to 33 before the form opens, so the
        // stowage key has a section.
        vessel.initializeAll();
        section.initializeAll();
        vessel.setSection(AppEventOrigin.CONTROLLER, 33L);
        FormController form = open("FORM_BAY_VIEW_SETTINGS");
        CarinaLovWidget timeFrame = (CarinaLovWidget) form.getFormWidget(CraneGuiMetafield.BAY_VIEW_TIME_FRAME_LOV);
        Combobox box = (Combobox) timeFrame.getComponent();
        // Item 1, "Current and planned", is the one that maps to COMPOSITE.
        assertEquals("Current and planned", box.getItemAtIndex(1).getLabel());
        assertEquals(TimeFrame.CURRENT, BayViewSectionStateHelper.newStowageKey(vessel, section).getTimeFrame());

        timeFrame.setValue((Object) box.getItemAtIndex(1).getValue());

        // The key is rebuilt from the helpers, so it reflects the new time frame while keeping
        // section 33.
        SectionStowageKey key = BayViewSectionStateHelper.newStowageKey(vessel, section);
        assertEquals(TimeFrame.COMPOSITE, key.getTimeFrame());
        assertEquals(Long.valueOf(33L), key.getSectionGkey());
    }

    /** The number of units, each unit visit's position and transit state, each work instruction's stage. */
    private static String units() {
        // HostStore.list with an always-true filter returns every stored object of the class.
        List<String> units = new ArrayList<>();
        units.add(HostStore.list(Unit.class, inUnit -> true).size() + " units");
        HostStore.list(UnitFacilityVisit.class, inUfv -> true).forEach(inUfv -> units.add(inUfv.getFieldValue("ufvLastKnownPosition")
                + " " + inUfv.getFieldValue("ufvTransitState")));
        HostStore.list(WorkInstruction.class, inWi -> true).forEach(inWi -> units.add(String.valueOf(inWi.getWiMoveStage())));
        return units.toString();
    }

    private static FormController open(String inVariformId) {
        // The variform is built into a fresh Div, whose component keeps the form's controller as
        // an attribute.
        Component form = new VariformUiCommand(inVariformId).executeIn(null, new Div());
        return (FormController) form.getAttribute(NavigationUtils.CONTROLLER);
    }
}
