/*
 * Runs the parent's submit-result handling first, then checks whether the submitted changes
 * include the CAS unit reference. If they do, it reads the position reference and unit id widgets
 * from the form and logs the identification together with the crane short name from the shift key.
 * It then appends the selected position to a list kept in the request context, so successive
 * submits against the same context add to one shared list.
 */
package com.talbero.crane.presentation.command;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.ICarinaLovWidget;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.util.LogUtils;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.business.api.InventoryCompoundField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ManualOpsIdentifySubmitFormCommand extends ManualOpsEntitySubmitCommand {

	/**
	 * Will check for change in the CAS unit reference field - if changed, will log the identification and add the
	 * selected position to the list of used unit references in the request context
	 *
	 * @param inOutBizResponse
	 * @param inEntityName
	 * @param inEntityGkey
	 * @param inOutFieldChanges
	 */
	@Override
	public void doAfterSubmit(BizResponse inOutBizResponse, String inEntityName, Serializable inEntityGkey, FieldChanges inOutFieldChanges) {
		// The parent call runs first so the unit updates and the success or failure result are
		// recorded whether or not the CAS reference changed.
		super.doAfterSubmit(inOutBizResponse, inEntityName, inEntityGkey, inOutFieldChanges);

		// If CAS Reference has been changed, store the latest position on the Request Context
		if (inOutFieldChanges.hasFieldChange(InventoryCompoundField.UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE)) {
			RequestContext requestContext = PresentationContextUtils.getRequestContext();
			// The assert is only checked when assertions are enabled; otherwise a null context
			// fails at the attribute lookup below.
			assert (requestContext != null);

			String unitPosition = null;
			// When the form has no position reference widget, nothing is logged or recorded.
			ICarinaLovWidget posReferenceLovWidget = (ICarinaLovWidget) getFormController().getFormWidget(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE);
			if (posReferenceLovWidget != null) {
				unitPosition = posReferenceLovWidget.getUiValue();

				// The displayed text (getUiValue) is what goes into the position list, while the
				// underlying value is only logged as the unit reference.
				String unitRef = (String) posReferenceLovWidget.getValue();
				String unitId = null;
				ICarinaWidget unitIdWidget = (ICarinaWidget) getFormController().getFormWidget(InventoryField.UNIT_ID);
				// The unit id stays null when the form has no unit id widget, and string
				// concatenation then logs it as "UnitId=null".
				if (unitIdWidget != null) {
					unitId = (String) unitIdWidget.getValue();
				}

				// The shift key must already be stored in the request context; the assert below
				// guards this only when assertions are enabled.
				CraneShiftKey craneShiftKey = (CraneShiftKey) requestContext.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
				assert (craneShiftKey != null);

				LogUtils.forceLogAtInfo(LOGGER, "Container Identification requested: [QC=" + craneShiftKey.getCraneShortName() + ", UnitId=" + unitId + ", UnitReference=" + unitRef + ", Position=" + unitPosition + "]");

				// The list is created lazily and stored back into the context, so the next submit
				// finds and extends the same instance.
				List<String> usedPositionsList = (List<String>) requestContext.getAttribute("unitRefsAlreadyUsedForCurrentRequest");
				if (usedPositionsList == null) {
					usedPositionsList = new ArrayList<>(3);
					requestContext.setAttribute("unitRefsAlreadyUsedForCurrentRequest", usedPositionsList);
				}
				// A null position is skipped, but the empty list is still created and stored.
				if (unitPosition != null) {
					usedPositionsList.add(unitPosition);
				}
			}
		}
	}

	/**
	 * This is a separate logger because the parent's LOGGER is private and not visible here.
	 */
	private static final Logger LOGGER = Logger.getLogger(ManualOpsIdentifySubmitFormCommand.class);
}
