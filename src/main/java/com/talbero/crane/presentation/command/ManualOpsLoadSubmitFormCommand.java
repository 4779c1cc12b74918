/*
 * Guards the load form's execute by checking the unit's yard position before anything is
 * submitted. It resolves the form's primary key to a unit facility visit gkey through the control
 * facade. If that position is protected, it shows a validation error dialog naming the unit id and
 * returns without submitting; otherwise it defers to the inherited execute.
 */
package com.talbero.crane.presentation.command;

import com.talbero.control.portal.IControlBizFacade;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.framework.FrameworkUiPropertyKeys;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;

import java.io.Serializable;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Refuses the load submit with a validation error if the unit is in a protected yard position.
 *
 */
public class ManualOpsLoadSubmitFormCommand extends ManualOpsIdentifySubmitFormCommand {

	@Override
	public void execute(Map<String, Object> inAttributes) {
		// The form controller supplies the unit entity's primary key, which is used only for the
		// protected-position lookup.
		Serializable entityGkey = getFormController().processPrimaryKeyForSubmitRequest();
		IControlBizFacade controlFacade = (IControlBizFacade)PortalApplicationContext.getBean("controlBizFacade");
		UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
		MessageCollectorFactory.createMessageCollector();

		String unitId = null;
		// The unit id is read only to fill the warning message; it stays null if the widget is
		// missing.
		ICarinaWidget unitIdWidget = (ICarinaWidget) getFormController().getFormWidget(InventoryField.UNIT_ID);
		if (unitIdWidget != null) {
			unitId = (String) unitIdWidget.getValue();
		}

		// The facade maps the unit gkey to its facility visit gkey, and the protected check is
		// made on that visit key.
		Long ufvGkey = (Long)controlFacade.findUfvGkeyFromUnitGkey(uc, entityGkey);

		if(controlFacade.isProtectedPosition(uc, ufvGkey))
		{
			// Unit is in a protected yard position: show a warning instead of submitting
			BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_UNIT_IN_PROTECTED_YARD_POSITION, null, unitId);
			// Only a dialog is shown on this path; execute returns without any submit taking
			// place.
			MessageDialog.showMessageDialog(null, bv, null, FrameworkUiPropertyKeys.ERROR__VALIDATION_ERROR);

		}
		else
		{
			// This is the only path that reaches the inherited execute and the submit processing.
			super.execute(inAttributes);
		}
	}

	private static final Logger LOGGER = Logger.getLogger(ManualOpsLoadSubmitFormCommand.class);
}
