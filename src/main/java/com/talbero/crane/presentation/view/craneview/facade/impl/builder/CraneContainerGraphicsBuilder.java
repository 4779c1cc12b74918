/*
 * Builds the per-field graphics of one container tile in the crane view. toGraphics reads the unit
 * id and reference from the raw record and asks fetchWarnings for the crane's warnings on that
 * unit. From these it fills the back colour, the load or discharge arrow, an optional exception
 * icon and the container id text split into letters and numbers. fetchWarnings depends on the
 * current request context holding the crane shift key and, for identified units, the vessel visit
 * key. For an identified unit it calls the crane business facade twice: once to resolve the unit
 * key and once for the warnings.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder;

import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.control.ControlBizMetafield;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.HideContainerIdUtils;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CraneContainerGraphicsBuilder {
    @NotNull
    public Map<CraneViewContainerModel.FieldShape, WidgetFieldGraphic> toGraphics(@NotNull ValueMap inRawContainer) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        RequestContext rc = PresentationContextUtils.getRequestContext();

        // Process graphics individually into container graphics.
        Map<CraneViewContainerModel.FieldShape, WidgetFieldGraphic> graphics = new HashMap<>();

        // Is it identified?
        String containerId = (String) inRawContainer.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID);
        String unitReference = (String) inRawContainer.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE);
        // A container counts as identified only when it has a unit id; having just a reference
        // leaves it unidentified.
        boolean isIdentified = (containerId != null);

        // Colour code.
        List<CraneWarning> warnings = fetchWarnings(containerId, unitReference);

        // Back.
        {
            CraneViewContainerModel.FieldShape field = CraneViewContainerModel.FieldShape.BACK;
            // Unidentified containers always get the unidentified colour, whatever their warnings.
            // Identified ones get the warning colour when at least one warning exists and the
            // plain identified colour otherwise.
            String bgColor;
            if (isIdentified) {
                if (warnings == null || warnings.isEmpty()) {
                    bgColor = CONTAINER_IDENTIFIED_COLOR;
                } else {
                    bgColor = CONTAINER_IDENTFIED_WARNING_COLOR;
                }
            } else {
                bgColor = CONTAINER_UNIDENTFIED_COLOR;
            }
            graphics.put(field, WidgetFieldGraphic.setFill(null, bgColor));
        }

        // Load/discharge flag.
        {
            CraneViewContainerModel.FieldShape field = CraneViewContainerModel.FieldShape.C0C0;
            WiMoveKindEnum moveKind = (WiMoveKindEnum) inRawContainer.getFieldValue(ControlBizMetafield.CRANE_POS_MOVE_KIND);
            // Only a VeslLoad move kind shows the load arrow; any other kind, including a missing
            // one, shows the discharge arrow.
            if (WiMoveKindEnum.VeslLoad.equals(moveKind)) {
                graphics.put(field, WidgetFieldGraphic.addIcon(null, "images/container/Crane_Load_Arrow.png"));
            } else {
                graphics.put(field, WidgetFieldGraphic.addIcon(null, "images/container/Crane_Discharge_Arrow.png"));
            }
        }

        // Exceptions.
        {
            CraneViewContainerModel.FieldShape field = CraneViewContainerModel.FieldShape.C0C1;
            // With no warnings, C0C1 is left out of the map entirely.
            if (warnings != null && !warnings.isEmpty()) {
                String iconUrl = "images/container/Crane_Exception_Icon.png";
                if (!isIdentified) { // If it is unidentified, use the first icon.
                    iconUrl = warnings.get(0).getIcon();
                }
                graphics.put(field, WidgetFieldGraphic.addIcon(null, iconUrl));
            }
        }

        // Container ID.
        if (containerId != null) {
            int charI;
            // The loop stops at the first non-letter. For "ABCU1234567" it stops at index 4,
            // giving prefix "ABCU" and number part "1234567". An id that starts with a digit gives
            // an empty prefix, and an all-letter id gives an empty number part.
            for (charI = 0; charI < containerId.length(); ++charI) {
                char charV = containerId.charAt(charI);
                if (!Character.isAlphabetic(charV)) {
                    break;
                }
            }
            String prefix = containerId.substring(0, charI);
            // Both parts go through the masking helpers, together with the full id, before
            // display, so the text shown may differ from the raw id.
            prefix = HideContainerIdUtils.maskContainerIdHead(containerId, prefix);
            graphics.put(CraneViewContainerModel.FieldShape.C1R0, WidgetFieldGraphic.setText(null, prefix, null, null, WidgetFieldGraphic.TextAlignment.EAST));
            String numbers = containerId.substring(charI, containerId.length());
            numbers = HideContainerIdUtils.maskContainerIdTail(containerId, numbers);
            graphics.put(CraneViewContainerModel.FieldShape.C1R1, WidgetFieldGraphic.setText(null, numbers, null, null, WidgetFieldGraphic.TextAlignment.EAST));
        } else {
            // Without a unit id, only the lower text field gets a translated placeholder label and
            // C1R0 stays unset.
            PropertyKey textKey = CraneLabelPropertyKeys.UNIDENTIFIED_CONTAINER_ICON_NAME;
            MessageTranslator translator = PresentationContextUtils.getRequestContext().getMessageTranslator();
            String text = translator.getMessage(textKey);
            graphics.put(CraneViewContainerModel.FieldShape.C1R1, WidgetFieldGraphic.setText(null, text, null, null, WidgetFieldGraphic.TextAlignment.EAST));
        }

        return graphics;
    }

    private static final Logger LOGGER = Logger.getLogger(CraneContainerGraphicsBuilder.class);

    /**
     * Hex colour strings passed to setFill for the back field.
     */
    private static final String CONTAINER_IDENTIFIED_COLOR = "#0bb000";
    private static final String CONTAINER_UNIDENTFIED_COLOR = "#FFFF66";
    private static final String CONTAINER_IDENTFIED_WARNING_COLOR = "#FF3333";


    /**
     * Returns null when the request has no crane shift key or when a unit id cannot be resolved to
     * a backend key. Errors reported by either facade call are rethrown as
     * MessageCollectorWrapperException. Without a unit id, the key stays null and warnings are
     * looked up by the unit reference.
     */
    @Nullable
    private static List<CraneWarning> fetchWarnings(@Nullable String inContainerId, String inUnitReference) {
        // Request setup.
        RequestContext rc = PresentationContextUtils.getRequestContext();
        UserContext uc = rc.getUserContext();
        MessageCollector mc = new MessageCollectorImpl();
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");

        // Crane id.
        CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
        // Warnings are queried per crane, so without a crane shift in the request there is nothing
        // to ask for.
        if (craneShiftKey == null) {
            return null;
        }

        // Unit key.
        Long ufvGkey = null;
        if (inContainerId != null) {
            // Resolving the unit id uses the vessel visit stored in the request and searches with
            // UnitFetchScope.ALL.
            VesselVisitKey vesselVisitKey = (VesselVisitKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
            ValueHolder vh = craneFacade.getUfvVhForEquipmentDigits(uc, mc, inContainerId, vesselVisitKey.getVesselVisitDetailsId(), ICraneBizFacade.UnitFetchScope.ALL);
            if (mc.hasError()) {
                throw new MessageCollectorWrapperException(mc);
            }
            ufvGkey = vh == null ? null : (Long) vh.getEntityPrimaryKey();
            if (ufvGkey == null) {
                CraneAppErrorUtils.notifyLog(
                        null,
                        CraneAppErrorUtils.newStringMessage(
                                "Container not found in backend. Warnings unavailable. [unitId=" + inContainerId + "]."),
                        null,
                        LOGGER);
                return null;
            }
        }

        // Fetch warnings.
        mc = MessageCollectorFactory.createMessageCollector();
        // A fresh collector is used so the error check below reflects only the warnings call.
        List<CraneWarning> warnings = craneFacade.getCraneWarnings(uc,mc, craneShiftKey.getCraneShortName(), ufvGkey, inUnitReference);
        if (mc.hasError()) {
            throw  new MessageCollectorWrapperException(mc);
        }
        if (warnings == null) {
            return null;
        }
        // The caller gets its own copy of the returned list.
        return new ArrayList<>(warnings);
    }
}
