/*
 * Refreshes three parts of the ZK home page from attributes of the current request context: the
 * vessel and crane title label, the OCR toolbar button and the crane-mode label. Each refresh
 * method finds the home window through findHomeWindow and returns early while the home page does
 * not exist yet. It then steps into the window's included inner window and looks up its target
 * component by id. refreshAppView runs all three refreshes, and they read session attributes such
 * as the vessel visit key, the crane shift key and the crane-features flag.
 */
package com.talbero.crane.presentation.view.appview;

import com.talbero.argo.ArgoField;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.toolbar.OCRToolbarButton;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.security.CranePrivs;
import com.talbero.framework.portal.AttributeUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.zk.view.ZButton;
import com.talbero.framework.zk.view.ZToolbar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zul.Div;
import org.zkoss.zul.Include;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

/**
 * Utilities for app views
 */
public class AppViewUtils {

    private AppViewUtils() {
        // Prevent constructing
    }

    public static void refreshAppView() {
        refreshTitleLabel();
        refreshOcrButton();
        refreshCraneModeLabel();
    }

    /**
     * Returns the home page Window
     *
     * @return home page Window or null if not created yet
     */
    @Nullable
    public static Window findHomeWindow() {
        // Executions.getCurrent() is only set on a ZK execution thread, so these methods must run
        // while a ZK event or request is being handled.
        Desktop desktop = Executions.getCurrent().getDesktop();
        assert desktop != null;
        // A missing "pageHome" yields null instead of an error, and every caller reads null as
        // "nothing to refresh yet".
        if (!desktop.hasPage("pageHome")) {
            return null;
        }
        Page page = desktop.getPage("pageHome");
        return (Window) page.getFellowIfAny("homeView");
    }

    /**
     * Refreshes the title label with the crane and vessel. If the home page is not yet created,
     * this returns immediately.
     */
    public static void refreshTitleLabel() {
        Window window = findHomeWindow();
        if (window == null) {
            return;
        }
        // The home window's first child must be an Include whose first child is the inner window
        // that holds the labels and the toolbar. A different layout makes these casts throw
        // ClassCastException.
        Include include = (Include) window.getFirstChild();
        assert include != null;
        window = (Window) include.getFirstChild();
        assert window != null;
        Label label = (Label) window.getFellowIfAny("vesselCraneLabel");
        assert label != null;
        label.setValue(getVesselCraneTitleLabel());
    }

    /**
     * Refreshes the automated quay crane label. If the home page is not yet created
     * this returns immediately.
     */
    public static void refreshCraneModeLabel() {
        Window window = findHomeWindow();
        if (window == null) {
            return;
        }
        Include include = (Include) window.getFirstChild();
        assert include != null;
        window = (Window) include.getFirstChild();
        assert window != null;
        Label label = (Label) window.getFellowIfAny("automatedQuayCraneLabel");
        assert label != null;
        CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().
                                                                                         getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
        // The null check on the shift key comes first, so getCraneShortName is never reached on a
        // null key. The label shows only on an automated terminal whose crane is not automated.
        // Its fixed text and tooltip are set whether or not it is visible.
        label.setVisible(craneShiftKey != null && CraneAppHelper.isAutomatedTerminal() &&
                                 !CraneAppHelper.isQuayCraneAutomated(craneShiftKey.getCraneShortName()));
        label.setValue("QC Automation is Off");
        label.setTooltiptext("QC Automation is controlled by the POW Dispatch Mode");
    }

    /**
     * Refreshes the OCR button. If the home page is not yet created, this returns immediately.
     */
    public static void refreshOcrButton() {
        Window window = findHomeWindow();
        if (window == null) {
            return;
        }
        Include include = (Include) window.getFirstChild();
        assert include != null;
        window = (Window) include.getFirstChild();
        assert window != null;
        Div ocrToolbarDiv = (Div) window.getFellowIfAny("toolbarHolder");
        assert ocrToolbarDiv != null;
        // The OCR button is taken positionally: it is the first child of the toolbar, and the
        // toolbar is the first child of the "toolbarHolder" div.
        ZToolbar ocrToolbar = (ZToolbar) ocrToolbarDiv.getFirstChild();
        assert ocrToolbar !=  null;
        ZButton ocrButton = (ZButton) ocrToolbar.getFirstChild();

        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert rc != null;
        UserContext uc = rc.getUserContext();
        assert uc != null;

        // a missing attribute counts as disabled
        boolean isCraneFeaturesEnabled = Boolean.TRUE.equals(rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString()));
        
        // One condition drives both enabled and visible: the user holds the CRANE_OCR privilege
        // and crane features are on.
        boolean isVisible = CranePrivs.CRANE_OCR.isAllowed(uc) && isCraneFeaturesEnabled;
        ocrButton.setEnabled(isVisible);
        ocrButton.setVisible(isVisible);

        if (isVisible) {
            CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().
                    getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
            assert craneShiftKey != null;
            // The crane's Che entity field for accepting OCR data decides the mode, with true
            // passed as the default. The same boolean then selects both the ON or OFF label and
            // the matching CSS class.
            boolean useOcr = AttributeUtils.getAttributeAsBooleanOrDefault(FrameworkPresentationUtils.getEntityFieldValue(
                    "Che", craneShiftKey.getCraneGkey(), ArgoField.CHE_IS_OCR_DATA_BEING_ACCEPTED), true);
            MessageTranslator translator = PresentationContextUtils.getRequestContext().getMessageTranslator();
            ocrButton.setLabel(translator.getMessage(useOcr ? CraneLabelPropertyKeys.OCR_MODE_ON :
                                                             CraneLabelPropertyKeys.OCR_MODE_OFF));
            ocrButton.setCssClass(useOcr ? OCRToolbarButton.CRANE_OCR_ON : OCRToolbarButton.CRANE_OCR_OFF);
        }
    }

    /**
     * Returns the crane and vessel to use as the title label. Uses the request context.
     *
     * @return value for label
     */
    @NotNull
    public static String getVesselCraneTitleLabel() {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert rc != null;
        // The title is built by concatenation. With vessel "Aurora" and crane "QC3" it is "Aurora
        // / QC3". With no vessel key but features on it is " / QC3". With features off it is the
        // vessel name alone or an empty string.
        String title = "";
        VesselVisitKey vesselVisitKey = (VesselVisitKey) rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        if (vesselVisitKey != null) {
            title += vesselVisitKey.getVesselName();
        }
        // A missing flag counts as false, so the crane segment is appended only when the attribute
        // is TRUE. The shift key is then expected to be present.
        Boolean isCraneFeaturesEnabled = (Boolean) rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString());
        if (isCraneFeaturesEnabled == null) {
            isCraneFeaturesEnabled = false;
        }
        if (isCraneFeaturesEnabled) {
            CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().
                    getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
            assert craneShiftKey != null;
            title += " / " + craneShiftKey.getCraneShortName();
        }
        return title;
    }

}
