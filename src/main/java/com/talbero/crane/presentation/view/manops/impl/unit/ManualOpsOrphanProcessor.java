/*
 * Reports the outcome of orphan unit creation for discharge units, one unit at a time. No creation
 * call is made here: processNextUnit only reads the unit's existing creation MessageCollector from
 * the group. On error it asks the user whether to continue or quit, and it shows a create success
 * or failure message in the status bar. processOutputGroup gives one closing warning when the
 * group holds any errors.
 */
package com.talbero.crane.presentation.view.manops.impl.unit;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.crane.presentation.view.manops.impl.ManualOpsVariformProcessor;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.util.message.MessageCollector;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * USAGE: Multi-unit orphan unit create processor implementation.
 *        Uses ManualOpsVariformProcessor, so all field handling
 *        should be taken care of before the units are processed here.
 */
public class ManualOpsOrphanProcessor extends ManualOpsVariformProcessor {
  public static final String BEAN_ID = "manualOpsOrphanProcessor";

  public ManualOpsOrphanProcessor() {
    super("FORM_MANUAL_OPS_ORPHAN");
  }

  @Override
  @NotNull
  public ManualOpsGroupResult validateInputGroup(@NotNull final ManualOpsGroupFetch inInputGroup) {
    // A non-discharge group throws, so none of its units are processed.
    if (inInputGroup.getOpMode() != ManualOpsGroupFetch.OpMode.DISCHARGE) {
      throw new IllegalStateException("Can only create orphan discharge units.");
    }
    return ManualOpsGroupResult.newSuccess(inInputGroup);
  }

  @NotNull
  @Override
  protected ManualOpsGroupResult processNextUnit(final int inUnitI,
      @NotNull final ManualOpsGroupFetch inInputGroup,
      @NotNull final FieldChanges inUnitUpdates) {
    ManualOpsGroupResult result;

    //
    // NOTE: check the unit creation MessageCollector.
    //
    MessageCollector newUnitMc = inInputGroup.getUnitMcs().get(inUnitI);
    // The collector comes from getUnitMcs at the same index as the unit id.
    if (newUnitMc.hasError()) {
      String fullUnitId = inInputGroup.getFullUnitIds().get(inUnitI);
      // Continue (isGo true) leads to an override and quit to an abort. Unlike the mis-identified
      // flow, both wrap the input group unchanged, so findErrorUnitIndices reads errors already
      // recorded on it.
      boolean isGo = ManualOpsUtils.warnAndPromptUser(
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_TITLE,
          null,
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_MORE,
          new Object[] {fullUnitId},
          newUnitMc,
          ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON,
          ManualOpsUtils.MANUAL_OPS_CONTINUE_GROUP_BUTTON);

      if (isGo) {
        result = ManualOpsGroupResult.newOverride(inInputGroup,
            inInputGroup.findErrorUnitIndices());
      } else {
        result = ManualOpsGroupResult.newAbort(inInputGroup,
            inInputGroup.findErrorUnitIndices());
      }
    } else {
      result = ManualOpsGroupResult.newSuccess(inInputGroup);
    }

    // The result's output group is the input group here, so this id is the one read at 157.
    ManualOpsGroupFetch group = result.getOutputGroup();
    String fullUnitId = group.getFullUnitIds().get(inUnitI);
    // Override and abort results both fall through to the failure message.
    if (result.getResultType() == ManualOpsGroupResult.ResultType.SUCCESS) {
      FrameworkPresentationUtils.setStatusBarMessage(
          CraneErrorPropertyKeys.MANUAL_OPS_UNIT_CREATE_SUCCESS,
          new Object[] {fullUnitId}
      );
    } else {
      FrameworkPresentationUtils.setStatusBarMessage(
          CraneErrorPropertyKeys.MANUAL_OPS_UNIT_CREATE_FAILURE,
          new Object[] {fullUnitId}
      );
    }
    return result;
  }

  @NotNull
  @Override
  protected ManualOpsGroupResult processOutputGroup(@NotNull ManualOpsGroupFetch inInputGroup,
      @NotNull List<FieldChanges> inGroupChanges) {
    if (inInputGroup.hasAnyErrors()) {
      // The message arguments are null, so no unit ids are supplied to the DONE message; only the
      // quit button is offered.
      ManualOpsUtils.warnAndPromptUser(
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_TITLE,
          null,
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_DONE,
          null,
          inInputGroup.getGroupMc(),
          ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON,
          null);
      return ManualOpsGroupResult.newFailure(inInputGroup, inInputGroup.findErrorUnitIndices());
    }
    return ManualOpsGroupResult.newSuccess(inInputGroup);
  }
}
