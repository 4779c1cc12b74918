package com.talbero.crane.presentation.command;

import com.talbero.argo.ArgoPropertyKeys;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsVariformAttributes;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.CrudOperation;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.command.SubmitFormCommand;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.IErrorOverrides;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryBizMetafield;
import com.talbero.inventory.web.InventoryMobileUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * A custom {@link SubmitFormCommand} that implements {@link ManualOpsVariformAttributes} allowing each variform
 * tab to perform custom input and output processing and also implements superclass api {@link SubmitFormCommand#doAfterSubmit(BizResponse, String, Serializable, FieldChanges)} to report succeed/fail unit result.
 *
 */
@SuppressWarnings("unused")
public class ManualOpsEntitySubmitCommand extends SubmitFormCommand implements ManualOpsVariformAttributes {

	public ManualOpsEntitySubmitCommand()
	{
		super();
		// The superclass's create and update success and failure messages are all set to
		// NO_MESSAGE. The outcome reaches the caller through the unit result set in doAfterSubmit
		// instead.
		setCreateSuccessfulMessage(CraneErrorPropertyKeys.NO_MESSAGE);
		setCreateFailedMessage(CraneErrorPropertyKeys.NO_MESSAGE);
		setUpdateSuccessfulMessage(CraneErrorPropertyKeys.NO_MESSAGE);
		setUpdateFailedMessage(CraneErrorPropertyKeys.NO_MESSAGE);
	}

	// delegate to help implement ManualOpsVariformAttributes interface
	private ManualOpsVariformAttributes _attrHelper = new ManualOpsVariformAttributes.Delegate(this);

	/**
	 * The four interface methods below only forward to _attrHelper, which is built with this
	 * command as its owner.
	 */
	@Override
	public int getUnitIndex()
	{
		return _attrHelper.getUnitIndex();
	}

	@Override
	@NotNull
	public ManualOpsGroupFetch getUnitGroup()
	{
		return _attrHelper.getUnitGroup();
	}

	@Override
	public void setUnitUpdates(FieldChanges inUnitUpdates)
	{
		_attrHelper.setUnitUpdates(inUnitUpdates);
	}

	@Override
	public void setUnitResult(@NotNull ManualOpsGroupResult inResult)
	{
		_attrHelper.setUnitResult(inResult);
	}

	/**
	 * Overridden API to set output unit result according to variform biz response.
	 *
	 * @param inOutBizResponse
	 * @param inEntityName
	 * @param inEntityGkey
	 * @param inOutFieldChanges
	 */
	@Override
	@SuppressWarnings("unused")
	public void doAfterSubmit(BizResponse inOutBizResponse, String inEntityName, Serializable inEntityGkey, FieldChanges inOutFieldChanges) {
		// The superclass runs first. The unit updates and the unit result are set only after it
		// returns.
		super.doAfterSubmit(inOutBizResponse, inEntityName, inEntityGkey, inOutFieldChanges);

		// The recorded unit updates carry both the submitted changes and those stored under the
		// ignoredFieldChanges attribute.
		setUnitUpdates(getAllFieldChanges(inOutFieldChanges));

		// Subclasses can replace the reported group. The orphan command, for example, returns a
		// group that holds the newly created unit.
		ManualOpsGroupFetch group = getManualOpsGroupFetchForResult(inOutBizResponse);
		ManualOpsGroupResult result;
		// Any error fails only the unit at the current index. Without an error the whole group is
		// reported as a success.
		if(inOutBizResponse.hasError())
		{
			result = ManualOpsGroupResult.newFailure(group, Collections.singletonList(getUnitIndex()));
		}
		else
		{
			result = ManualOpsGroupResult.newSuccess(group);
		}

		setUnitResult(result);

	}

	/**
	 * Implementation of this API for each variform should return group with result data they producing. For example group containing newly orphan unit.
	 * @param inBizResponse
	 * @return
	 */
	protected ManualOpsGroupFetch getManualOpsGroupFetchForResult(BizResponse inBizResponse){
		// By default the input group is reported unchanged.
		return getUnitGroup();
	}

	/**
	 * Returns a new FieldChanges that merges the given changes with the ignoredFieldChanges
	 * attribute. Either may be null, and if both are null the result is empty.
	 */
	protected FieldChanges getAllFieldChanges(FieldChanges inOutFieldChanges)
	{
		FieldChanges allFieldChanges = new FieldChanges();
		if(inOutFieldChanges != null)
		{
			allFieldChanges.addFieldChanges(inOutFieldChanges);
		}
		// Also retrieve any ignored changes from attributes and add to the field changes
		FieldChanges ignoredFieldChanges = (FieldChanges) getAttribute("ignoredFieldChanges");
		if(ignoredFieldChanges != null)
		{
			allFieldChanges.addFieldChanges(ignoredFieldChanges);
		}

		return allFieldChanges;
	}

	/**
	 * Presents any error inside the response to the user.
	 * @param inBizResponse
	 */
	protected void handleApplicationError(BizResponse inBizResponse) {
		// Errors that are not Groovy failures always pop up as bad user input. A Groovy failure
		// pops up only if the user has not already cancelled it at the override prompt in submit.
		MessageCollector mc = inBizResponse.getMessageCollector();
		if (mc.hasError()) {
			// We would like to pass the ORIGIN to make it easier to distinguish from other error pop-ups
			if (!isGroovyFailure(mc)) {
				CraneAppErrorUtils.notifyUser(ORIGIN,
						CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.BAD_USER_INPUT), mc);

			} else if (!_isErrorHandledAlready) {
				CraneAppErrorUtils.notifyUser(ORIGIN,
						CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.CTUI_MANUAL_OPS_GROOVY_FAIL), mc);
			}
		}
	}


	/**
	 * True as soon as any message carries either Groovy failure key. An empty collector gives
	 * false.
	 */
	private boolean isGroovyFailure(final MessageCollector inMc) {
		Iterator itr = inMc.getMessages().iterator();
		while (itr.hasNext()) {
			UserMessage um = (UserMessage) itr.next();
			if (ArgoPropertyKeys.GROOVY_EXECUTION_FAILURE.equals(um.getMessageKey())
					|| ArgoPropertyKeys.GROOVY_OVERRIDABLE_FAILURE.equals(um.getMessageKey())) {
				return true;
			}
		}
		return false;
	}


	@NotNull
	public BizResponse submit(final String inEntityName, final Serializable inEntityGkey, final FieldChanges inOutFieldChanges) {
		BizResponse bizResponse = null;
		RequestContext rc = PresentationContextUtils.getRequestContext();
		// The merged changes travel as the ManualOpsAllFieldChanges parameter, while the CRUD
		// operation carries only inOutFieldChanges.
		FieldChanges allFieldChanges = getAllFieldChanges(inOutFieldChanges);

		// send the operation to server
		CrudOperation crud = new CrudOperation(null, 2, "Unit",  inOutFieldChanges, new Serializable[] {inEntityGkey});

		// Set this CrudOperation (a future method invocation) on the BizRequest.
		// We get the request (which encapsulates the method invocation) to be dispatched to the server
		BizRequest request = new BizRequest(rc.getUserContext());
		request.addCrudOperation(crud);
		ManualOpsGroupFetch manualOpsGroupFetch = (ManualOpsGroupFetch)getAttribute(UNIT_GROUP_KEY);
		//This is for accumulating information about all changes for GROOVY_OVERRIDABLE_INSPECTION
		Map<String, ManualOpsGroupFetch> manualOpsGroupFetchMap = new HashMap<>();

		// Groovy overrideable would only get the global variable manualOpsGroupFetch from this map
		// then access the select uris and can easily retrieve or modify information on the ManualOpsGroupFetch
		manualOpsGroupFetchMap.put("ManualOpsGroupFetch", manualOpsGroupFetch);
		// HashMap implements Serializable, so this cast cannot fail.
		request.setParameter(InventoryBizMetafield.MOBILE_FORM_DATA.getFieldId(), (Serializable)manualOpsGroupFetchMap);

		request.setParameter("ManualOpsAllFieldChanges", allFieldChanges);
		// The variformId attribute is sent as the operation name.
		String operation = (String)getAttribute("variformId");
		request.setParameter(InventoryBizMetafield.MOBILE_OPERATION_NAME.getFieldId(), operation);

		PropertyKey overridablePropKey = ArgoPropertyKeys.GROOVY_OVERRIDABLE_FAILURE;
		// The first attempt goes out with createErrorOverrides(false). Only after the user chooses
		// to override is the same request sent again with true.
		IErrorOverrides overrides = MessageCollectorFactory.createErrorOverrides(false);
		request.setErrorOverrides(overrides);

		bizResponse = CrudDelegate.executeBizRequest(request, "invUpdateInspectionData");
		MessageCollector msgCollector = bizResponse.getMessageCollector();
		if (msgCollector != null) {
			IErrorOverrides errorOverrides = msgCollector.getErrorOverrides();
			// Only GROOVY_OVERRIDABLE_FAILURE in the response's overrides leads to the prompt. Any
			// other outcome is returned as it stands.
			if (InventoryMobileUtil.nullSafeKeyContainsCheck(overridablePropKey, errorOverrides)) {
				boolean isGroupOverride = ManualOpsUtils.warnAndPromptUser(CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, new Object[0], CraneErrorPropertyKeys.CTUI_MANUAL_OPS_GROOVY_FAIL, new Object[0], msgCollector, ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON, ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON);

				if (isGroupOverride) {
					// The identical request, CRUD operation included, runs a second time, and its
					// response replaces the first one.
					overrides = MessageCollectorFactory.createErrorOverrides(true);
					request.setErrorOverrides(overrides);
					bizResponse = CrudDelegate.executeBizRequest(request, "invUpdateInspectionData");
				} else {
					// Marks the Groovy failure as handled so that handleApplicationError does not
					// show it a second time.
					_isErrorHandledAlready = true;
				}
			}
		}

		return bizResponse;
	}
	private boolean _isErrorHandledAlready;

	private static final CraneAppErrorUtils.LocalizableMessage ORIGIN = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
	private static final Logger LOGGER = Logger.getLogger(ManualOpsEntitySubmitCommand.class);

	public static final String BEAN_ID = "manualOpsEntitySubmitCommand";
}
