package com.talbero.crane.presentation.util;

import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.inventory.InventoryField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills widgets with a container id, either formatted or masked, or with a translated prompt when
 * no identified container is available.
 */
public class CraneAppVariformUtils {

    /**
     * This class should only have static members,
     * private constructor to make in unsuitable for inheritance.
     */
    private CraneAppVariformUtils() {
    }

    /**
     * Set id to ID text block, text label, or variform.
     * In case of no container/blank container set default, otherwise show container id in a requested format.
     *
     * @param inOutWidget    numaric-carina widget
     * @param inContainerKey key of the FACILITY-VISIT-UNIT, may be null
     * @param inDefault      applied for null/blank container
     * @param inFormat       instructions how to format container id
     */
    public static void setContainerId(@NotNull ICarinaWidget inOutWidget, @Nullable ContainerKey inContainerKey
            , @NotNull ContainerIdDefault inDefault, @NotNull ContainerIdFormat inFormat) {
        // BLANK writes an empty string both for a null key and for an unidentified container.
        // EXPLAIN shows a different prompt for each of those two cases. Only identified keys are
        // looked up by UFV gkey.
        switch (inDefault) {
            case BLANK:
                if (inContainerKey == null) {
                    inOutWidget.setValue("");
                } else if (inContainerKey.isIdentified()) {
                    setContainerId(inOutWidget, inContainerKey.getUfvGkey(), inFormat);
                } else {
                    inOutWidget.setValue("");
                }
                break;
            case EXPLAIN:
                if (inContainerKey == null) {
                    setContainerId(inOutWidget, CraneLabelPropertyKeys.MISSING_CONTAINER_FORM_NAME);
                } else if (inContainerKey.isIdentified()) {
                    setContainerId(inOutWidget, inContainerKey.getUfvGkey(), inFormat);
                } else {
                    setContainerId(inOutWidget, CraneLabelPropertyKeys.UNIDENTIFIED_CONTAINER_FORM_NAME);
                }
                break;
            default:
                // Reached only if a constant is added to ContainerIdDefault without a case here.
                throw new IllegalStateException("Unhandled case " + inDefault);
        }
    }

    /**
     * Set id to ID text block, text label, or variform.
     * Shows container id in a requested format.
     *
     * @param inOutWidget      numaric-carina widget
     * @param inContainerGkey  key of the FACILITY-VISIT-UNIT, never null
     * @param inFormat         instructions how to format container id
     */
    public static void setContainerId(@NotNull ICarinaWidget inOutWidget, @NotNull Long inContainerGkey
                                     , @NotNull ContainerIdFormat inFormat) {
        // The unit id is read through the visit's unit. If it is null, the widget gets null and no
        // format is applied.
        String containerId = (String) FrameworkPresentationUtils.getEntityFieldValue("UnitFacilityVisit", inContainerGkey.toString()
             , MetafieldIdFactory.getCompoundMetafieldId(InventoryField.UFV_UNIT, InventoryField.UNIT_ID));

        if (containerId != null) {
            switch (inFormat) {
                case NORMAL:
                    // nothing to do
                    break;
                case MASK:
                    // MASK and TRUNCATE leave the id whole while the hide count is zero or less,
                    // and the helpers repeat this check themselves.
                    if (HideContainerIdUtils.isFeatureEnabled()) {
                        containerId = HideContainerIdUtils.maskContainerId(containerId);
                    }
                    break;
                case TRUNCATE:
                    if (HideContainerIdUtils.isFeatureEnabled()) {
                        containerId = HideContainerIdUtils.truncateContainerId(containerId);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unhandled case " + inFormat);
            }
        }

        inOutWidget.setValue(containerId);
    }

    /**
     * Set container ID to widget using explanation instead.
     *
     * @param inOutWidget     numaric-carina widget
     * @param inMessageKey    maps to phrase
     */
    public static void setContainerId(@NotNull ICarinaWidget inOutWidget, @NotNull PropertyKey inMessageKey) {
        MessageTranslator translator = PresentationContextUtils.getRequestContext().getMessageTranslator();
        String name = translator.getMessage(inMessageKey);
        // Checked only when assertions are enabled. Otherwise a null phrase is written to the
        // widget.
        assert name != null;
        inOutWidget.setValue(name);
    }

    /**
     * Chooses what is shown when there is no identified container.
     */
    public enum ContainerIdDefault {
        /** empty string */
        BLANK,
        /** short prompt */
        EXPLAIN,
    }

    /**
     * Chooses how an existing id is written. MASK keeps the length, and TRUNCATE shortens the id.
     */
    public enum ContainerIdFormat {
        /** default, full id */
        NORMAL,
        /** format id as per mask feature configuration */
        MASK,
        /** cut hidden characters off the id when the mask feature is on */
        TRUNCATE,
    }
}
