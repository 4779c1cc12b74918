/*
 * Drives the manual-operations shift form: it supplies the button labels and puts the group's full
 * unit id into the loaded values. On submit, getFieldChanges always takes the final planned slot
 * from the form widgets. It then moves that field out of the returned changes into the
 * "ignoredFieldChanges" attribute. Unlike the load form, it does not check for the slot widget
 * first.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.inventory.business.api.InventoryCompoundField;
import com.talbero.inventory.web.InventoryGuiMetafield;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ManualOperationsShiftFormController extends ManualOpsEntityVariformController {

    public PropertyKey getSubmitButtonPropKey() {
        return CraneErrorPropertyKeys.MANUAL_OPS_SHIFT_UNIT_BUTTON;
    }

    public PropertyKey getCancelButtonPropKey() {
        return CraneErrorPropertyKeys.MANUAL_OPS_QUIT_GROUP_BUTTON;
    }

    @Override
    public FieldChanges getFieldChanges(boolean inValidate) throws BizViolation {
        FieldChanges fieldChanges = super.getFieldChanges(inValidate);
        // The slot value is read from the widgets even when it is unchanged, so the ignored set
        // always carries it.
        if(!fieldChanges.hasFieldChange(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT)) {
            Object value = super.getCurrentValuesFromFormWidgets().getFieldValue(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT);
            fieldChanges.setFieldChange(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT, value);
        }
        // The ignore list is replaced on every call, so the loop below handles exactly this one
        // field.
        setFieldsToIgnore(new MetafieldIdList(new MetafieldId[]{InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT}));
        FieldChanges ignoredFieldChanges = new FieldChanges();
        if (getFieldsToIgnore() != null) {
			for (int i = 0; i < getFieldsToIgnore().getSize(); i++) {
				MetafieldId metafieldId = getFieldsToIgnore().get(i);
				ignoredFieldChanges.setFieldChange(fieldChanges.getFieldChange(metafieldId));
				fieldChanges.removeFieldChange(metafieldId);
			}
		}
        setAttribute("ignoredFieldChanges", ignoredFieldChanges);
        return fieldChanges;
    }

    @Override
    public ValueHolder fetchCurrentValues(Serializable inEntityGkey) throws BizViolation {
        ValueObject valueObject = (ValueObject) super.fetchCurrentValues(inEntityGkey);
        // When the inherited fetch returns null, no unit id is set and null is passed on.
        if (valueObject != null) {
            final int unitI = getUnitIndex();

            final ManualOpsGroupFetch unitGroup = getUnitGroup();
            String fullUnitId = unitGroup.getFullUnitIds().get(unitI);
            valueObject.setFieldValue(InventoryGuiMetafield.UNIT_ID, fullUnitId);
        }
        return valueObject;
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    private static final Logger LOGGER = Logger.getLogger(ManualOperationsShiftFormController.class);
}
