package com.talbero.crane.presentation.view.manops.impl;

import com.google.common.base.Preconditions;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsVariformAttributes;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.util.ValueHolder;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.business.atoms.CraneOperationModeEnum;

import java.io.Serializable;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * Partial implementation of a IManualOpsGroupProcessor that shows a variform edit dialog.
 */
public class ManualOpsVariformProcessor extends ManualOpsSequenceProcessor {

	public ManualOpsVariformProcessor(@NotNull String inFormId) {
		_formId = inFormId;
	}

	/**
	 * Builds one blocking dialog per unit. An override must keep the result-holder attribute,
	 * because showNextUnit reads it back by key.
	 */
	@NotNull
	@SuppressWarnings("unused")
	protected VariformUiCommand buildVariformCommand(int inUnitI, @NotNull ManualOpsGroupFetch inInputGroup, @NotNull FieldChanges inOutUpdates) {
		VariformUiCommand command = new VariformUiCommand(_formId);
		// The result is read right after execute(), so the dialog is requested as blocking.
		command.setAttribute("IS_DIALOG_BLOCKING", true);
		//TODO: is this still correct, does source need to be an entity?
		ValueHolder unitVh = inInputGroup.getUnitVhs().get(inUnitI);
		@SuppressWarnings("ConstantConditions")
		Serializable unitGkey = (Serializable)unitVh.getFieldValue(InventoryField.UNIT_GKEY);
		command.setSource(Collections.singletonList(unitGkey));
		command.setAttribute(ManualOpsVariformAttributes.UNIT_INDEX_KEY, inUnitI);
		command.setAttribute(ManualOpsVariformAttributes.UNIT_GROUP_KEY, inInputGroup);
		// This is the same FieldChanges the sequence processor keeps in its list, so edits made
		// through it reach processNextUnit and processOutputGroup.
		command.setAttribute(ManualOpsVariformAttributes.UNIT_UPDATE_KEY, inOutUpdates);
		// the result is passed back through a TransientObjectHolder
		command.setAttribute(ManualOpsVariformAttributes.UNIT_RESULT_KEY, new ManualOpsUtils.TransientObjectHolder<ManualOpsGroupResult>());
		return command;
	}

	/**
	 * Shows an edit dialog to change the details of the inUnitI-th unit of the inInputGroup for a variform,
	 * specified by a form ID.
	 *
	 * @param inUnitI - the 0-based index of the unit in the input group
	 * @param inInputGroup - the input group of units to process
	 * @param inOutUpdates - holding place for the various changes received from the various fields found
	 *                       in the specified variform
	 * @return Result of the operation, either success or a failure that aborts the entire op.
	 */
	@NotNull
	@Override
	protected final ManualOpsGroupResult showNextUnit(int inUnitI, @NotNull final ManualOpsGroupFetch inInputGroup, @NotNull FieldChanges inOutUpdates) {
		VariformUiCommand command = buildVariformCommand(inUnitI, inInputGroup, inOutUpdates);
		@SuppressWarnings("unchecked")
		ManualOpsUtils.TransientObjectHolder<ManualOpsGroupResult> resultHolder = (ManualOpsUtils.TransientObjectHolder<ManualOpsGroupResult>) command.getAttribute(ManualOpsVariformAttributes.UNIT_RESULT_KEY);

		//if it is an IMPCD mode, We are setting the lane value only to the second leg while editing the first leg in the UI.
		if (CraneOperationModeEnum.TWIN.equals(inInputGroup.getLiftMode().getOpMode()) && ManualOpsGroupFetch.OpMode.DISCHARGE == inInputGroup.getOpMode() && inOutUpdates.hasFieldChange(CraneBizMetafield.CRANE_LANE)) {
			// The new lane value must be a String. Otherwise the cast below throws, and
			// executeOperation turns that into an abort.
			final FieldChange fieldChange = inOutUpdates.getFieldChange(CraneBizMetafield.CRANE_LANE);
			//Replacing the lane value in the form.
			command.setAttribute(CraneBizMetafield.CRANE_LANE.getFieldId(), (String) fieldChange.getNewValue());
			//Once we got the lane value from first unit update, we are removing it so that first leg won't get updated.
			inOutUpdates.removeFieldChange(CraneBizMetafield.CRANE_LANE);
		}

		command.execute();

		// Throws if an override of buildVariformCommand dropped the holder attribute.
		Preconditions.checkNotNull(resultHolder);
		// An empty holder means the form never posted a result. The exception is caught by
		// executeOperation and becomes an abort.
		if (!resultHolder.hasObject()) {
			throw new IllegalStateException("No result set. Check if the variform uses a ManualOpsEntityVariformController and a ManualOpsEntitySubmitCommand.");
		}
		return resultHolder.getObject();
	}

	private String _formId;

}
