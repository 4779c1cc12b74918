/*
 * Rebuilds the home window of crane.zul by hand and composes it as ZK would. showHomeView logs in,
 * builds the header labels and toolbar holder inside an instant Include, composes the toolbar and
 * then the home controller, and fires ON_CREATE with vessel V1 and crane QC1 as page parameters.
 * Tests then read the labels, fire key events at the home window, and click the OCR button while
 * _user answers the confirm dialog.
 */
package com.talbero.crane.zk;

import com.talbero.argo.ArgoField;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.crane.zk.controller.CraneHomeViewController;
import com.talbero.crane.zk.controller.CraneToolbarHolderComposer;
import com.talbero.crane.zk.controller.bayview.BayViewSectionController;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.zk.util.ZLoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.CreateEvent;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Include;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Home view (title, QC automation label, Ctrl keys forwarded to the bay view) and the OCR
 * button of the application toolbar, on the home window of crane.zul and its header, composed as ZK
 * composes the page and started on visit V1 and crane QC1 from a link.
 */
public class HomeViewUiTest extends ZkTestBase {
    /**
     * The ids set on these components in showHomeView follow crane.zul.
     */
    private final Window _home = new Window();
    private final Label _title = new Label();
    private final Label _automation = new Label();
    private final Div _toolbarHolder = new Div();

    @Before
    public void showHomeView() throws Exception {
        ZLoginUtils.login("operator", "crane");
        startExecution();
        Window header = new Window();
        _title.setId("vesselCraneLabel");
        _automation.setId("automatedQuayCraneLabel");
        _toolbarHolder.setId("toolbarHolder");
        header.appendChild(_title);
        header.appendChild(_automation);
        header.appendChild(_toolbarHolder);
        Include include = new Include();
        // Instant mode gives the Include its header child at once.
        include.setMode("instant");
        include.appendChild(header);
        _home.setId("homeView");
        _home.appendChild(include);
        _home.setPage(_page);
        new CraneToolbarHolderComposer().doAfterCompose(_toolbarHolder);
        new CraneHomeViewController().doAfterCompose(_home);
        // The parameters are put in place before ON_CREATE, the event the start reads them in.
        _parameters.put("vessel", "V1");
        _parameters.put("crane", "QC1");
        fire(_home, new CreateEvent(Events.ON_CREATE, _home, new HashMap<>()));
    }

    @Test
    public void titleNamesVesselAndCraneAndCtrlRightMovesTheBayViewToTheNextBay() {
        // Anna is V1's vessel name; the automation label stays hidden on this terminal.
        assertEquals("Anna / QC1", _title.getValue());
        assertFalse(_automation.isVisible());
        Component section = bayViewSectionGraphic();
        assertEquals("SET_SECTION: BayViewSectionModel 12A", shown(section, "SET_SECTION"));

        // onCtrlKey with the RIGHT key and ctrl held moves the Bay View from bay 12A to 14A.
        fire(_home, new KeyEvent("onCtrlKey", _home, KeyEvent.RIGHT, true, false, false));

        assertEquals("SET_SECTION: BayViewSectionModel 14A", shown(section, "SET_SECTION"));
    }

    @Test
    public void yesSwitchesTheCranesOcrModeAndNoLeavesIt() {
        // The OCR button is the first child of the toolbar composed into the holder.
        Button ocr = (Button) _toolbarHolder.getFirstChild().getFirstChild();
        assertEquals("OCR on", ocr.getLabel());
        // Answering No keeps the label at "OCR on" and writes nothing, so the store value stays
        // null.
        _user = inDialog -> click(button(inDialog, "No"));
        click(ocr);
        assertEquals("OCR on", ocr.getLabel());
        assertNull(ocrMode());

        // Yes flips the label to "OCR off" and stores FALSE for QC1.
        _user = inDialog -> click(button(inDialog, "Yes"));
        click(ocr);
        assertEquals("OCR off", ocr.getLabel());
        assertEquals(Boolean.FALSE, ocrMode());
    }

    /** Opens the Bay View and shows its graphics; the section graphic. */
    private static Component bayViewSectionGraphic() {
        return graphic(openPanel("PANEL_BAY_VIEW"), BayViewSectionController.class);
    }

    /** The line of the message the graphic shows (its latest value). */
    private static String shown(Component inGraphic, String inMessage) {
        // Returns the first matching line, or null when that message was never shown.
        return lines(inGraphic).stream().filter(inLine -> inLine.startsWith(inMessage + ": ")).findFirst().orElse(null);
    }

    private static Button button(Window inDialog, String inLabel) {
        // get() throws when no button has the label, failing the test.
        return find(inDialog, Button.class).stream().filter(inButton -> inLabel.equals(inButton.getLabel())).findFirst().get();
    }

    /** QC1's OCR mode in the store. */
    private static Object ocrMode() {
        // QC1 is the CHE with gkey 30 in the store.
        return HostStore.find(Che.class, 30L).getFieldValue(ArgoField.CHE_IS_OCR_DATA_BEING_ACCEPTED);
    }
}
