/*
 * Builds the values for the create-unit form of an orphan unit in a manual-operations group. It
 * copies them from the value holder the group already holds, so the passed entity key is not used,
 * and then sets the unit id to the raw id.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.inventory.InventoryField;

import java.io.Serializable;

public class ManualOperationsOrphanFormController extends ManualOpsEntityVariformController {

    public PropertyKey getSubmitButtonPropKey() {
        return CraneErrorPropertyKeys.MANUAL_OPS_CREATE_UNIT_BUTTON;
    }

    public PropertyKey getCancelButtonPropKey() {
        return CraneErrorPropertyKeys.MANUAL_OPS_CANCEL_GROUP_BUTTON;
    }

    @Override
    public ValueHolder fetchCurrentValues(Serializable inEntityGkey) throws BizViolation {
        final int unitI = getUnitIndex();

        final ManualOpsGroupFetch unitGroup = getUnitGroup();
        final ValueHolder unitVh = unitGroup.getUnitVhs().get(unitI);

        ValueObject unitVo = new ValueObject(null);

        // Fields are paired by position: the n-th field id gets the n-th value, so the holder's
        // field order must match its value order.
        int fieldI = 0;
        for (final MetafieldId fieldId : unitVh.getFields().getFields()) {
            unitVo.setFieldValue(fieldId, unitVh.getFieldValue(fieldI++));
        }

        // Setting the raw id last overrides any unit id copied in the loop above.
        String rawUnitId = unitGroup.getRawUnitIds().get(unitI);
        unitVo.setFieldValue(InventoryField.UNIT_ID, rawUnitId);

        return unitVo;
    }
}
