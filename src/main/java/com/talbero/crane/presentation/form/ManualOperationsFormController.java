/*
 * Drives a form where an operator enters one, two or four unit IDs and runs them as one manual
 * crane operation. Pressing Next validates the form, builds a fetchless group from the unit fields
 * and passes it to executeGroupManualOp. That method runs a fixed chain of checker and processor
 * beans from the request context, ending in a load, discharge or shift processor. The mode chooser
 * decides how many unit fields are shown and required, and a work-list helper fills those fields
 * from containers selected elsewhere. The helper is created in configure, so configure must run
 * before beforeRender and dispose use it.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.business.atoms.CraneOperationTypeEnum;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.CraneAppVariformUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetcher;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.crane.presentation.view.manops.impl.group.ManualOpsFullIdDupeChecker;
import com.talbero.crane.presentation.view.manops.impl.group.ManualOpsMisIdentifiedChecker;
import com.talbero.crane.presentation.view.manops.impl.group.ManualOpsMisPlannedChecker;
import com.talbero.crane.presentation.view.manops.impl.group.ManualOpsMisPlannedProcessor;
import com.talbero.crane.presentation.view.manops.impl.group.ManualOpsOrphanChecker;
import com.talbero.crane.presentation.view.manops.impl.group.ManualOpsRawIdDupeChecker;
import com.talbero.crane.presentation.view.manops.impl.group.ManualOpsUnitErrorChecker;
import com.talbero.crane.presentation.view.manops.impl.group.ManualOpsUnitLengthChecker;
import com.talbero.crane.presentation.view.manops.impl.unit.ManualOpsDischargeProcessor;
import com.talbero.crane.presentation.view.manops.impl.unit.ManualOpsLoadProcessor;
import com.talbero.crane.presentation.view.manops.impl.unit.ManualOpsMisIdentifiedProcessor;
import com.talbero.crane.presentation.view.manops.impl.unit.ManualOpsOrphanProcessor;
import com.talbero.crane.presentation.view.manops.impl.unit.ManualOpsShiftProcessor;
import com.talbero.crane.presentation.view.worklist.WorkListStateHelper;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.configuration.CodedConfig;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.ICarinaLovWidget;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.IFormUiProcessor;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.PresentationViewHelper;
import com.talbero.framework.presentation.util.UserAction;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.atoms.CraneOperationModeEnum;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This controller handles the manual operations form.
 */
public class ManualOperationsFormController extends CraneHelpLessFormController {

	/**
	 * validate; into database
	 * 
	 * note: this method will return, for all cases, a result which can be displayed by the ui
	 * however, not all results indicate an in error condition
	 * 
	 * 
	 * @param inInputGroup
	 *            must not be null
	 * @return
	 */
	protected ManualOpsGroupResult executeGroupManualOp(@NotNull ManualOpsGroupFetch inInputGroup) {
	 	
		// All checker and processor beans below are looked up from this request context, and the
		// same context has its attribute reset at the end of the chain.
		RequestContext rc = PresentationContextUtils.getRequestContext();		
		
		// 0.1. immediately stop if we encounter duplicates (raw id dupe check)
		ManualOpsGroupFetch group = inInputGroup;
		// Stage order matters: each check runs on the group left by the previous one, and the
		// first result that is neither SUCCESS nor a handled OVERRIDE is returned unchanged, so
		// later stages never see a rejected group.
		ManualOpsRawIdDupeChecker manualOpsRawIdDupeChecker = (ManualOpsRawIdDupeChecker)rc
			.getBean(ManualOpsRawIdDupeChecker.BEAN_ID);
		// Only the result type is used here; the group passed on is still the caller's raw group,
		// not this checker's output group.
		ManualOpsGroupResult result = manualOpsRawIdDupeChecker.executeOperation(group);
		if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
			return result;
		}

		
		// 0.2. real fetch to check scope
		ManualOpsGroupFetcher fetcher = (ManualOpsGroupFetcher)rc
			.getBean(ManualOpsGroupFetcher.BEAN_ID);
		// The raw group is replaced by the one the scoped fetch returns; from here on inInputGroup
		// and group may be different objects.
		group = fetcher.fetchGroupQualifiedScope(group);
		
		
		// 0.3. full id dupes check
		ManualOpsFullIdDupeChecker manualOpsFullIdDupeChecker = (ManualOpsFullIdDupeChecker)rc
				.getBean(ManualOpsFullIdDupeChecker.BEAN_ID);
		// Unlike the raw check, this check's output group is adopted as the working group.
		result = manualOpsFullIdDupeChecker.executeOperation(group);
		group = result.getOutputGroup();
		if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
			return result;
		}
		
		
		// 1.0. perform raw orphan check, required here as it modifies the group
		ManualOpsOrphanChecker manualOpsOrphanChecker = (ManualOpsOrphanChecker)rc
			.getBean(ManualOpsOrphanChecker.BEAN_ID);
		// An OVERRIDE result means some units failed the orphan check but can be handled:
		// getBadUnitIndices selects them, they are processed separately, and the chain then
		// continues.
		result = manualOpsOrphanChecker.executeOperation(group);
		group = result.getOutputGroup();
		if (result.getResultType() == ManualOpsGroupResult.ResultType.OVERRIDE) {
			
			// Builds a group holding only the flagged units; for example, indices [1] in a
			// two-unit twin group leave just the second unit for the orphan processor.
			ManualOpsGroupFetch overrideGroup = ManualOpsGroupFetch
					.newFilteredGroup(group, result.getBadUnitIndices());
			ManualOpsOrphanProcessor manualOpsOrphanProcessor = (ManualOpsOrphanProcessor)rc
					.getBean(ManualOpsOrphanProcessor.BEAN_ID);
			// If the orphan processor does not succeed, its result is returned and none of the
			// later checks or the final stage run.
			ManualOpsGroupResult overrideResult = manualOpsOrphanProcessor.executeOperation(overrideGroup);
			
			if (overrideResult.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
				return overrideResult;
			}
			
			// Combines the checked group with the orphan processor's output so the remaining
			// checks and the final stage work on the merged group.
			group = ManualOpsGroupFetch.newMergedGroup(group, overrideResult.getOutputGroup());			
			
		} else if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
			return result;
		}
		
		
		// 1.1. perform global error container identity check
		ManualOpsUnitErrorChecker manualOpsUnitErrorChecker = (ManualOpsUnitErrorChecker)rc
			.getBean(ManualOpsUnitErrorChecker.BEAN_ID);
		// This checker's output group is not adopted; the group passed on is the one left by the
		// orphan step.
		result = manualOpsUnitErrorChecker.executeOperation(group);
		if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
			return result;
		}
		
		
		// 1.2. unit length check
		ManualOpsUnitLengthChecker manualOpsUnitLengthChecker = (ManualOpsUnitLengthChecker)rc
			.getBean(ManualOpsUnitLengthChecker.BEAN_ID);
		result = manualOpsUnitLengthChecker.executeOperation(group);
		// The length checker's output group becomes the working group before its result type is
		// tested.
		group = result.getOutputGroup();
		if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
			return result;
		}
				

		// 1.3. perform unit mis-identity check		
		ManualOpsMisIdentifiedChecker manualOpsMisIdentifiedChecker = (ManualOpsMisIdentifiedChecker)rc
			.getBean(ManualOpsMisIdentifiedChecker.BEAN_ID);
		result = manualOpsMisIdentifiedChecker.executeOperation(group);
		group = result.getOutputGroup();
		if (result.getResultType() == ManualOpsGroupResult.ResultType.OVERRIDE) {
			
			// Same filtering as the orphan step: only the units flagged by the mis-identity check
			// go to the mis-identified processor.
			ManualOpsGroupFetch overrideGroup = ManualOpsGroupFetch
					.newFilteredGroup(group, result.getBadUnitIndices());
			ManualOpsMisIdentifiedProcessor manualOpsMisIdentifiedProcessor = (ManualOpsMisIdentifiedProcessor)rc
					.getBean(ManualOpsMisIdentifiedProcessor.BEAN_ID);
			ManualOpsGroupResult overrideResult = manualOpsMisIdentifiedProcessor.executeOperation(overrideGroup);
			if (overrideResult.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
				return overrideResult;
			}
			
			
			// clear the unit-1 entry field after a successful mis-identified override
			ICarinaWidget unitId1Widget = getFormWidget(CraneBizMetafield.CRANE_UNIT_ID1);
			if (unitId1Widget != null) {
				unitId1Widget.setValue(null);
			}
					
		
			// Returns the override result directly, so a mis-identified override never reaches the
			// mis-planned check or the final stage, and the request attribute reset at the end is
			// skipped.
			return overrideResult;
			
						
		} else if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {			
			return result;
		}			
		
				
		// 1.4. perform mis-planned check
		ManualOpsMisPlannedChecker manualOpsMisPlannedChecker = (ManualOpsMisPlannedChecker)rc
			.getBean(ManualOpsMisPlannedChecker.BEAN_ID);
		result = manualOpsMisPlannedChecker.executeOperation(group);
		// The checker's output is kept in afterCheckGroup and used only to build the override
		// group; the final stage below still receives group as it was before this check.
		ManualOpsGroupFetch afterCheckGroup = result.getOutputGroup();
		if (result.getResultType() == ManualOpsGroupResult.ResultType.OVERRIDE) {
			
			ManualOpsGroupFetch overrideGroup = ManualOpsGroupFetch
					.newFilteredGroup(afterCheckGroup, result.getBadUnitIndices());
			ManualOpsMisPlannedProcessor manualOpsMisPlannedProcessor = (ManualOpsMisPlannedProcessor)rc
					.getBean(ManualOpsMisPlannedProcessor.BEAN_ID);
			// On a successful mis-planned override, control falls through to the final stage with
			// the whole group instead of returning.
			ManualOpsGroupResult overrideResult = manualOpsMisPlannedProcessor.executeOperation(overrideGroup);
			if (overrideResult.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
				return overrideResult;
			}
			
		} else if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
			return result;
		}
		
		
		
		// 2. pass to final stage processor		
		
		switch (group.getOpMode()) {
		// The op mode picks the final processor; any other mode throws IllegalStateException,
		// which executeFormManualOp catches and reports as a failed operation.
		case LOAD:
			ManualOpsLoadProcessor manualOpsLoadProcessor = (ManualOpsLoadProcessor)rc
				.getBean(ManualOpsLoadProcessor.BEAN_ID);
			result = manualOpsLoadProcessor.executeOperation(group);
			// The final processor may set this flag on the group it received; it is copied onto
			// inInputGroup because executeFormManualOp inspects only its own object, which may no
			// longer be the same as group.
			if (group.isHandleErrorMsgInternally()) {
				inInputGroup.setHandleErrorMsgInternally(true);
			}
			break;
		case DISCHARGE:
			ManualOpsDischargeProcessor manualOpsDischargeProcessor = (ManualOpsDischargeProcessor)rc
				.getBean(ManualOpsDischargeProcessor.BEAN_ID);
			result = manualOpsDischargeProcessor.executeOperation(group);
			if (group.isHandleErrorMsgInternally()) {
				inInputGroup.setHandleErrorMsgInternally(true);
			}
			break;
		case SHIFT_ONBOARD:
			ManualOpsShiftProcessor manualOpsShiftProcessor = (ManualOpsShiftProcessor)rc
				.getBean(ManualOpsShiftProcessor.BEAN_ID);
			// The shift branch does not copy the handle-error flag, so executeFormManualOp always
			// handles a shift result itself.
			result = manualOpsShiftProcessor.executeOperation(group);
			break;
		default:
			throw new IllegalStateException("Unhandled case " + group.getOpMode());
		}
		
		
		//3. reset attr:unitRefsAlreadyUsedForCurrentRequest on request context
		rc.setAttribute("unitRefsAlreadyUsedForCurrentRequest", null);
				
		
		// finished; all moves already performed on db
		return result;
	}
	
	
	
	/*==============================================================================================
	 * INSTANCE - INITIALIZATION
	 *============================================================================================*/
	
	@Override
	public boolean initForm() {
		// do not attach the execute button enabler
		setAttribute("attachExecuteButtonEnabler", false);
		
		// The attribute is set before this call so it is already in place while the base
		// initialization runs.
		return super.initForm();
	}

	
	@Override
	protected void configureButtonPane() {
		// The superclass adds the standard buttons first and they are then removed, leaving only
		// Next and, when allowed, Help.
		super.configureButtonPane();
		
		getFormButtonView().removeButton(FrameworkUserActions.EXECUTE);
		getFormButtonView().removeButton(FrameworkUserActions.CANCEL);
		getFormButtonView().removeButton(FrameworkUserActions.HELP);
		getFormButtonView().removeButton(FrameworkUserActions.INFO);
		
		
		PropertyKey propKey = CraneErrorPropertyKeys.MANUAL_OPS_START_GROUP_BUTTON;
		UserAction action = FrameworkUserActions.NEXT;
		// Next is labelled with the start-group key, enabled and made the form's default action;
		// its listener only calls executeFormManualOp.
		CarinaButton nextButton = PresentationViewHelper.createButton(propKey, null);
		getFormButtonView().addButton(action, nextButton);
		nextButton.setEnabled(true);
		getFormUiProcessor().setDefaultButton(action);

		nextButton.addListener(new AbstractCarinaEventListener() {

			@Override
			protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {
				
				executeFormManualOp();
				
			}
			
		});
		
		
		// Help is re-added under its own rules: shown only when displayable for this variform, and
		// shown disabled when displayable but not granted by security.
		boolean granted = FrameworkPresentationUtils.isGrantedBySecurity(FrameworkUserActions.HELP, getVariform().getVariformId());
        boolean display = FrameworkPresentationUtils.isUserActionDisplayable(granted, FrameworkUserActions.HELP);

        if (display) {
            CarinaButton helpButton = PresentationViewHelper.createHelpButton();
            if (!granted) {
            	helpButton.setEnabled(false);
            }
            if (FrameworkUserActions.HELP != null) {
            	getFormButtonView().addButton(FrameworkUserActions.HELP, helpButton);
            }
        }
		
	}
	
	
	@Override
	protected void configure() {
		super.configure();
		
		// When the form has no mode chooser no listener is attached and the unit fields keep
		// whatever required and visible state they start with.
		final ICarinaLovWidget modeChooserWidget = (ICarinaLovWidget)getFormWidget(
		    CraneBizMetafield.CRANE_MODE_CHOOSER);
		if (modeChooserWidget != null) {
		    modeChooserWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
		        @Override
		        protected void safeValueChanged(CarinaFormValueEvent inEvent) {
		            // Modes map to fields: null or SINGLE shows and requires field 1, TWIN or
		            // TANDEM fields 1 and 2, QUAD all four; any other mode changes nothing. The
		            // four unit widgets are used without null checks, so they must exist on the
		            // form.
		            CraneOperationModeEnum mode = (CraneOperationModeEnum)
		                modeChooserWidget.getValue();
		            
		            ICarinaWidget unitId1Widget = getFormWidget(CraneBizMetafield.CRANE_UNIT_ID1);
		            ICarinaWidget unitId2Widget = getFormWidget(CraneBizMetafield.CRANE_UNIT_ID2);
		            ICarinaWidget unitId3Widget = getFormWidget(CraneBizMetafield.CRANE_UNIT_ID3);
		            ICarinaWidget unitId4Widget = getFormWidget(CraneBizMetafield.CRANE_UNIT_ID4);
		            
		            IFormUiProcessor formProcessor = getFormUiProcessor();
		            
		            if (mode == null || mode.equals(CraneOperationModeEnum.SINGLE)) {
		                unitId1Widget.setRequired(true);
		                unitId2Widget.setRequired(false);
		                unitId3Widget.setRequired(false);
		                unitId4Widget.setRequired(false);
		                unitId1Widget.setVisible(true);
		                unitId2Widget.setVisible(false);
		                unitId3Widget.setVisible(false);
		                unitId4Widget.setVisible(false);
		                formProcessor.invalidateComponent(getParentWindow());
		            } else if (mode.equals(CraneOperationModeEnum.TWIN)
		            	|| mode.equals(CraneOperationModeEnum.TANDEM)) {
		                unitId1Widget.setRequired(true);
		                unitId2Widget.setRequired(true);
		                unitId3Widget.setRequired(false);
		                unitId4Widget.setRequired(false);
		                unitId1Widget.setVisible(true);
		                unitId2Widget.setVisible(true);
		                unitId3Widget.setVisible(false);
		                unitId4Widget.setVisible(false);
		                formProcessor.invalidateComponent(getParentWindow());
		            } else if (mode.equals(CraneOperationModeEnum.QUAD)) {
		                unitId1Widget.setRequired(true);
		                unitId2Widget.setRequired(true);
		                unitId3Widget.setRequired(true);
		                unitId4Widget.setRequired(true);
		                unitId1Widget.setVisible(true);
		                unitId2Widget.setVisible(true);
		                unitId3Widget.setVisible(true);
		                unitId4Widget.setVisible(true);
		                formProcessor.invalidateComponent(getParentWindow());
		            }
		            
		        }
		    });
		}
		
		// _workHelper is assigned only here and uses ORIGIN as its origin; beforeRender and
		// dispose call it, which is why configure must run before them.
		_workHelper = new WorkListStateHelper.Adapter(ORIGIN) {
			@Override
			protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin,
				@Nullable List<? extends ContainerKey> inContainerKeys) {
				
				// Selections raised by the view itself are ignored so that filling the fields
				// cannot start another selection round.
				if (inOrigin == AppEventOrigin.VIEW) {
					LOGGER.debug("block widget event loop: do nothing");
					return;
				}
				
				// first wipe out the entries
				updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID1, null);
				updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID2, null);
				updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID3, null);
				updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID4, null);
				
				CodedConfig setting = CraneConfig.MANUAL_OPS_CONTAINER_ID_FIELD;
				// The container-id setting is read against the current user context on every
				// selection, so a changed setting applies from the next selection.
				boolean isAutoPopulateCtrId = setting.isSetTo(
						"AUTO_POPULATE", PresentationContextUtils.getRequestContext().getUserContext());

				if (inContainerKeys == null) {
					return;
				}
				
				if (isAutoPopulateCtrId == false) {
					return;
				}
				
				// Keys are copied in order into fields 1 to 4; for example, three keys fill ID1 to
				// ID3 and leave ID4 blank, and six keys fill all four and ignore the last two.
				int selectionI = 0;
				
				if (inContainerKeys.size() > selectionI) {
					updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID1, inContainerKeys.get(selectionI));					
				}			
				selectionI++;

				if (inContainerKeys.size() > selectionI) {
					updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID2, inContainerKeys.get(selectionI));					
				}
				selectionI++;
				
				if (inContainerKeys.size() > selectionI) {
					updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID3, inContainerKeys.get(selectionI));					
				}
				selectionI++;

				if (inContainerKeys.size() > selectionI) {
					updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID4, inContainerKeys.get(selectionI));					
				}
				selectionI++;
				
			}
		};
		
	}


	@Override
	protected void afterValuesAssigned() {
		super.afterValuesAssigned();
				
		final ICarinaLovWidget modeChooserWidget = (ICarinaLovWidget)getFormWidget(
		    CraneBizMetafield.CRANE_MODE_CHOOSER);
		if (modeChooserWidget != null) {
			// Each time values are assigned, after the superclass has assigned its own, the mode
			// resets to SINGLE and the operation type to IDENTIFY_LOAD.
			modeChooserWidget.setValue(CraneOperationModeEnum.SINGLE);
		}

		final ICarinaLovWidget typeChooserWidget = (ICarinaLovWidget)getFormWidget(
			    CraneBizMetafield.CRANE_OPERATION_TYPE_CHOOSER);
		if (typeChooserWidget != null) {
			typeChooserWidget.setValue(CraneOperationTypeEnum.IDENTIFY_LOAD);
		}
		
	}
	



	/*==============================================================================================
	 * INSTANCE - LIFECYCLE
	 *============================================================================================*/
	
	@Override
	public void beforeRender() {
		super.beforeRender();
		// Depends on _workHelper having been created in configure.
		_workHelper.initializeAll();
	}


	@Override
	public void dispose() {
		super.dispose();
		// The helper is released after the superclass has been disposed.
		_workHelper.dispose();
	}

	


	/*==============================================================================================
	 * INSTANCE - PROTECTED AND PRIVATE
	 *============================================================================================*/
	
	private void executeFormManualOp() {

		// Any exception from building the input or running the manual-op chain is caught below,
		// shown under MANUAL_OPS_OPERATION_FAILED and logged.
		try {

			// 0.1 do ui validation first to make sure the minimum requirements met for user manual input
			try {
			    // A BizViolation here stops the operation before anything is fetched; it is
			    // wrapped in a new message collector and shown under BAD_USER_INPUT.
			    validate();
			} catch (BizViolation inBizViolation) {
				MessageCollector groupMc = MessageCollectorFactory.createMessageCollector();		
				groupMc.appendMessage(inBizViolation);				
				CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(
					CraneErrorPropertyKeys.BAD_USER_INPUT), groupMc);
				return;
			}
	
			// 0.2 create fetch group input from ui widgets
			CraneShiftVisitKey craneVesselKey = _workHelper.getCraneShiftVisitKey();
			// The assert only runs when assertions are enabled; otherwise a null key goes on to
			// getWidgetUnitIds.
			assert (craneVesselKey != null);
	
			CraneOperationModeEnum opMode = (CraneOperationModeEnum) getFormWidget(
					CraneBizMetafield.CRANE_MODE_CHOOSER).getValue();		
			// The type chooser's value is read as a String and converted with getEnum, while the
			// mode chooser's value is cast straight to its enum.
			CraneOperationTypeEnum opType = CraneOperationTypeEnum.getEnum((String) getFormWidget(
					CraneBizMetafield.CRANE_OPERATION_TYPE_CHOOSER).getValue());

			ManualOpsGroupFetch inputGroup = getWidgetUnitIds(opMode, opType, craneVesselKey);
	
			// 1 OK, now execute the group manual op
			ManualOpsGroupResult result = executeGroupManualOp(inputGroup);
			// When the final processor asked to handle its own error messages, this method shows
			// nothing and leaves the fields as they are.
			if(!inputGroup.isHandleErrorMsgInternally())
			{
				// Fields are cleared only on SUCCESS; a non-success result with no errors in the
				// output group's collector shows nothing and keeps the entries.
				if (result.getResultType() == ManualOpsGroupResult.ResultType.SUCCESS) {
					updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID1, null);
					updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID2, null);
					updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID3, null);
					updateWidgetUnitId(CraneGuiMetafield.CRANE_UNIT_ID4, null);
				}
				// take note that there are cases where the fetch was successful, but there are issues during processing.
				// such as errors when performing actual moves.
				// So, if there exists an error message collector, then the result cannot be said to be complete success.
				else if (result.getOutputGroup().getGroupMc().hasError()) {
						// bring up modal dialog, prompting user to resolve the problem.
						ManualOpsUtils.warnAndPromptUser(CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, 
								null, CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, 
								result.getOutputGroup().getFullUnitIds().toArray(), result.getOutputGroup().getGroupMc(), 
								ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON, null);					
				}
			}
		}
		catch (Exception th) {
			// Reported with ORIGIN as the source and logged through LOGGER with the caught
			// exception.
			CraneAppErrorUtils.notifyUserAndLog(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(
				CraneErrorPropertyKeys.MANUAL_OPS_OPERATION_FAILED), null, th, LOGGER);
		}


	}
	
	/**
	 * create and return a group fetch result.
	 * 
	 * @param inOpMode
	 * @param inOpType
	 * @param inVesselCraneKey
	 * @return non null
	 */
	@NotNull
	private ManualOpsGroupFetch getWidgetUnitIds(@NotNull CraneOperationModeEnum inOpMode, 
			@NotNull CraneOperationTypeEnum inOpType, @NotNull CraneShiftVisitKey inVesselCraneKey) {
		
		// Widget values are taken as they stand, so an empty or null field becomes an entry in the
		// list and is left to the checks in executeGroupManualOp.
		List<String> rawUnitIds = new ArrayList<String>();
		// The list size follows the mode: SINGLE gives one entry, TWIN or TANDEM two, QUAD four,
		// always in field order starting at ID1.
		if (inOpMode.equals(CraneOperationModeEnum.SINGLE)) {
	
			String rawUnitId = (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_ID1).getValue() ;
			rawUnitIds.add(rawUnitId);
	
		} else if (inOpMode.equals(CraneOperationModeEnum.TWIN) || inOpMode.equals(CraneOperationModeEnum.TANDEM)) {
	
			String rawUnitId = (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_ID1).getValue();
			rawUnitIds.add(rawUnitId);

			rawUnitId = (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_ID2).getValue();
			rawUnitIds.add(rawUnitId);

		} else if (inOpMode.equals(CraneOperationModeEnum.QUAD)) {

			String rawUnitId = (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_ID1).getValue();
			rawUnitIds.add(rawUnitId);

			rawUnitId = (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_ID2).getValue();
			rawUnitIds.add(rawUnitId);

			rawUnitId = (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_ID3).getValue();
			rawUnitIds.add(rawUnitId);

			rawUnitId = (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_ID4).getValue();
			rawUnitIds.add(rawUnitId);

		} else {
			// Any other mode throws here; executeFormManualOp catches it as a general failure.
			throw new IllegalStateException("Unhandled enum " + inOpMode);
		}

		// The group carries only the raw IDs plus lift mode, op mode and crane visit; the scoped
		// fetch happens later in executeGroupManualOp.
		return ManualOpsGroupFetch
				.newFetchlessGroup(
						/* lift mode */ ManualOpsGroupFetch.LiftMode.fromOpMode(inOpMode),
						/* operation mode */ ManualOpsGroupFetch.OpMode.fromOpType(inOpType),
						/* crane visit */ inVesselCraneKey,
						/* fetchless */ rawUnitIds);
	}

	private void updateWidgetUnitId(@NotNull MetafieldId inFieldId,  @Nullable ContainerKey inContainerKey) {

		// A null inContainerKey leaves the field blank; a key is written in truncated format.
		ICarinaWidget widget = getFormWidget(inFieldId);
		assert (widget != null);
		CraneAppVariformUtils.setContainerId(widget, inContainerKey, 
			CraneAppVariformUtils.ContainerIdDefault.BLANK, CraneAppVariformUtils.ContainerIdFormat.TRUNCATE);

	}
	
    /**
     * ORIGIN tags every notification this form raises and is the origin given to the work-list
     * helper.
     */
    private static final CraneAppErrorUtils.LocalizableMessage ORIGIN = CraneAppErrorUtils.newLocalizableMessage(
        CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
	private WorkListStateHelper _workHelper;
	private static final Logger LOGGER = Logger.getLogger(ManualOperationsFormController.class);
}
