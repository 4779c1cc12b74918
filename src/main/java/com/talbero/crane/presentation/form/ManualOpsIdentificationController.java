/*
 * Controller for unit identification forms that rewrites a change to the crane identify-position
 * LOV field into a change to the unit's active-visit CAS unit reference field, keeping its prior
 * and new values. A polling timer is started after values are assigned, but only while that
 * position widget exists and is visible. Each timer tick reassigns the widget's LOV key and
 * restores the value it held beforehand.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.ui.CarinaLovWidget;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.util.BizViolation;
import com.talbero.inventory.business.api.InventoryCompoundField;

public abstract class ManualOpsIdentificationController extends ManualOpsEntityVariformController {

	/**
	 * Validation messages then refer to the entity field instead of the LOV field, because the
	 * swap happens on the collected changes before they are returned.
	 */
	@Override
	public FieldChanges getFieldChanges(boolean inValidate) throws BizViolation {
		FieldChanges fieldChanges = super.getFieldChanges(inValidate);
		MetafieldId lovFieldId = CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE;
		
		// We set the proper meta field here. If we have error and the message will be created
		//it will be used the right meta field.
		if (fieldChanges.hasFieldChange(lovFieldId)) {
			// convert field change from lov to entity metafield
			FieldChange lovFieldChange = fieldChanges.getFieldChange(lovFieldId);
			// The LOV entry is removed so the returned changes carry only the entity field, not
			// both.
			fieldChanges.removeFieldChange(lovFieldId);
			FieldChange entityFieldChange = new FieldChange(InventoryCompoundField.UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE,
			                                                lovFieldChange.getPriorValue(),
			                                                lovFieldChange.getNewValue());
			fieldChanges.setFieldChange(entityFieldChange);
		}
		return fieldChanges;
	}

    @Override
    public void safeTimerActionPerformed(CarinaUIEvent inCarinaUIEvent) {
        // The position widget may be absent or hidden on some forms; in that case the tick does
        // nothing.
        ICarinaWidget craneCurrenUnitPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE);
        if (craneCurrenUnitPositionWidget != null && craneCurrenUnitPositionWidget.isVisible()) {
            CarinaLovWidget positionLovWidget = (CarinaLovWidget) craneCurrenUnitPositionWidget;
            LovKey lovKey = positionLovWidget.getLovKey();
            // The current value is read before the key is reassigned and then written back, so the
            // user's selection is kept across the reassignment.
            String currentUnitRefId = (String) positionLovWidget.getValue();
            positionLovWidget.setLovKey(lovKey);
            positionLovWidget.setValue(currentUnitRefId);
        }
    }

    /**
     * Starting the timer here, after values are assigned, means polling begins only once the form
     * holds its values and the position widget is shown.
     */
    protected void afterValuesAssigned() {
        ICarinaWidget craneCurrenUnitPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE);
        if (craneCurrenUnitPositionWidget != null && craneCurrenUnitPositionWidget.isVisible()) {
            _pollingTimer.start();
        }
    }


}
