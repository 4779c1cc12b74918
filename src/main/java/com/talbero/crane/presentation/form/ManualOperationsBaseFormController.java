/*
 * Base for forms that record one crane manual operation per container; subclasses supply the title
 * key, the operation type and the variform ID. configureButtonPane reads the
 * "sourceFormController" attribute set by the submit command. The execute button reads "next"
 * while containers remain and shows the operation title on the last one. A repeating timer is set
 * up here with an empty action, and aliased position field changes can be renamed before use.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.business.atoms.CraneOperationTypeEnum;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.ui.AbstractTimerEnabledFormController;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.inventory.business.api.InventoryCompoundField;

public abstract class ManualOperationsBaseFormController extends AbstractTimerEnabledFormController {
    /**
     * This 5000 ms value serves as both the first delay and the polling interval.
     */
    private static final int DEFAULT_DELAY = 5000;

    public abstract PropertyKey getTitlePropKey();

    public abstract CraneOperationTypeEnum getOperationType();

    public abstract String getVariformId();

    @Override
    public boolean initForm() {
        // These attributes are set before super.initForm so they are already in place while the
        // base form initializes.
        setAttribute("attachExecuteButtonEnabler", false);
        setAttribute("selectRequiredLovsWithSingleChoice", true);
        return super.initForm();
    }

    protected ManualOperationsBaseFormController getThisInstance() {
        return this;
    }

    @Override
    protected void configureButtonPane() {
        super.configureButtonPane();

        // The attribute must be present and must be a ManualOperationsFormController, because it
        // is cast and used without a check.
        ManualOperationsFormController source = (ManualOperationsFormController) getAttribute("sourceFormController");

        getFormButtonView().removeButton(FrameworkUserActions.CANCEL);
        PropertyKey propKey = FrameworkPropertyKeys.LABEL_NEXT;
        if (!source.hasNextContainer()) {
            propKey = getTitlePropKey();
        }
        CarinaButton submitButton = getFormButtonView().getButton(FrameworkUserActions.EXECUTE);
        submitButton.setLabelPropertyKey(propKey);
        submitButton.setIconId(null);
        getFormButtonView().removeButton(FrameworkUserActions.HELP);
    }


    /**
     * The body is empty here; subclasses override it to refresh the form on each timer tick.
     */
    public void safeTimerActionPerformed(CarinaUIEvent inCarinaUIEvent) {
        // Delegate the update to the subclass
    }

    protected int getPollingInterval() {
        return DEFAULT_DELAY;
    }

    protected int getInitialDelayInMillis() {
        return DEFAULT_DELAY;
    }

    protected boolean isRepeating() {
        return true;
    }

    /**
     * Replaces a change on the crane position reference field with one on the unit's active
     * position reference field, keeping the prior and new values. The old entry is removed before
     * the new one is set, so only one of the two remains. Nothing happens when the crane field is
     * absent.
     */
    protected void replaceAliasedFieldChangesIfPresent(FieldChanges inFcs) {
        if (inFcs.hasFieldChange(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE)) {
            FieldChange oldFc = inFcs.getFieldChange(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE);
            FieldChange newFc = new FieldChange(InventoryCompoundField.UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE,
                    oldFc.getPriorValue(), oldFc.getNewValue());
            inFcs.removeFieldChange(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE);
            inFcs.setFieldChange(newFc);
        }
    }
}
