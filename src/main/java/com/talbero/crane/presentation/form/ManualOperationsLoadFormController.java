/*
 * Drives the manual-operations load form for one unit of a group: it supplies the button labels,
 * puts the group's full unit id into the loaded values, and shows only one of two position fields,
 * depending on whether the group's quay crane is automated. On submit, getFieldChanges adds the
 * final planned slot to the changes when its widget exists. It then moves each field on the ignore
 * list out of the returned changes into the "ignoredFieldChanges" attribute, so those values
 * travel beside the normal changes instead of inside them. The unit index and group come from the
 * inherited controller state.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.inventory.business.api.InventoryCompoundField;
import com.talbero.inventory.web.InventoryGuiMetafield;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ManualOperationsLoadFormController extends ManualOpsIdentificationController {

    public PropertyKey getSubmitButtonPropKey() {
        return CraneErrorPropertyKeys.MANUAL_OPS_LOAD_UNIT_BUTTON;
    }

    public PropertyKey getCancelButtonPropKey() {
        return CraneErrorPropertyKeys.MANUAL_OPS_QUIT_GROUP_BUTTON;
    }

    @Override
    public FieldChanges getFieldChanges(boolean inValidate) throws BizViolation {
        FieldChanges fieldChanges = super.getFieldChanges(inValidate);
        // The widget is null when includeField left the slot field off the form, which happens for
        // an automated quay crane.
        ICarinaWidget finalPlannedPosSlotWidget = getFormWidget(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT);
        if(finalPlannedPosSlotWidget != null) {
            // The widget's current value is copied even when the user did not edit it, so the
            // shown slot is always reported.
            if(!fieldChanges.hasFieldChange(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT)) {
                Object value = super.getCurrentValuesFromFormWidgets().getFieldValue(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT);
                fieldChanges.setFieldChange(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT, value);
            }

        }
        if(finalPlannedPosSlotWidget != null) {
            // The ignore list is replaced only when the slot widget exists; otherwise the loop
            // below works on whatever ignore list is already set.
            setFieldsToIgnore(new MetafieldIdList(new MetafieldId[]{InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT}));
        }
        // Each ignored field's change is copied into this separate set and removed from the
        // returned one, so callers of getFieldChanges never see it there.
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
        if (valueObject != null) {
            // The unit index picks the matching entry in the group's full-id list, so the index
            // and the list must describe the same units.
            final int unitI = getUnitIndex();

            final ManualOpsGroupFetch unitGroup = getUnitGroup();
            String fullUnitId = unitGroup.getFullUnitIds().get(unitI);
            valueObject.setFieldValue(InventoryGuiMetafield.UNIT_ID, fullUnitId);
        }
        return valueObject;
    }

    @Override
    protected boolean includeField(FieldUsage inFieldUsage) {
        // The two position fields exclude each other: an automated crane gets the position
        // reference field, and any other crane gets the final planned slot field.
        if (CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE.equals(inFieldUsage.getMetafieldId())) {
            return CraneAppHelper.isQuayCraneAutomated(getUnitGroup().getQuayCraneName());
        }
        else if(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT.equals(inFieldUsage.getMetafieldId())) {
            return !CraneAppHelper.isQuayCraneAutomated(getUnitGroup().getQuayCraneName());
        }
        else {
            return super.includeField(inFieldUsage);
        }


    }

    @Override
    protected void configure() {
        super.configure();
        ICarinaWidget craneCurrenUnitPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE);
        // The position reference is made required only for automated cranes, the same case in
        // which includeField puts it on the form.
        if(CraneAppHelper.isQuayCraneAutomated(getUnitGroup().getQuayCraneName())) {
            if (craneCurrenUnitPositionWidget != null) {
                craneCurrenUnitPositionWidget.setRequired(true);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    private static final Logger LOGGER = Logger.getLogger(ManualOperationsLoadFormController.class);
}
