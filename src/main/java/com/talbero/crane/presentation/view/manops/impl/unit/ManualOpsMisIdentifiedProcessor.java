/*
 * Flags discharge units as mis-identified one unit at a time through the crane business facade,
 * and shows each unit's outcome in the status bar. It overrides three hooks of
 * ManualOpsVariformProcessor. validateInputGroup throws for any group not in discharge mode.
 * processNextUnit flags the unit at one index, records that call's messages in a new output group
 * and, on error, asks the user whether to continue or quit the group. processOutputGroup shows one
 * closing warning when the group holds any errors and returns a failure in that case.
 */
package com.talbero.crane.presentation.view.manops.impl.unit;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.crane.presentation.view.manops.impl.ManualOpsVariformProcessor;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ManualOpsMisIdentifiedProcessor extends ManualOpsVariformProcessor {
  public static final String BEAN_ID = "manualOpsMisIdentifiedProcessor";

  public ManualOpsMisIdentifiedProcessor() {
    super("FORM_MANUAL_OPS_MIS_IDENTIFIED");
  }

  @Override
  @NotNull
  public ManualOpsGroupResult validateInputGroup(@NotNull final ManualOpsGroupFetch inInputGroup) {
    // Any mode other than DISCHARGE throws instead of returning a failure result, so a wrong-mode
    // group ends in an exception rather than a user prompt.
    if (inInputGroup.getOpMode() != ManualOpsGroupFetch.OpMode.DISCHARGE) {
      throw new IllegalStateException("Only discharge units can be flagged as mis-identified.");
    }
    return ManualOpsGroupResult.newSuccess(inInputGroup);
  }

  @Override
  @NotNull
  protected ManualOpsGroupResult processNextUnit(final int inUnitI, @NotNull
      final ManualOpsGroupFetch inInputGroup, @NotNull final FieldChanges inUnitUpdates) {
    // inUnitI indexes the group's parallel lists: getUnitVhs here and getFullUnitIds below are
    // read with the same index.
    ValueHolder unitVh = inInputGroup.getUnitVhs().get(inUnitI);
    Long ufvGkey = (Long)unitVh.getEntityPrimaryKey();
    // The assertion only runs when assertions are enabled; without them a null key goes on to
    // flagDischargeContainer.
    assert ufvGkey != null;
    RequestContext rc = PresentationContextUtils.getRequestContext();

    ICraneBizFacade craneFacade = (ICraneBizFacade)PortalApplicationContext.getBean("craneBizFacade");
    // A new collector for each unit keeps this flag call's errors apart from other units' errors,
    // and newOutputGroup below attaches it to that unit's index.
    MessageCollector flagMc = MessageCollectorFactory.createMessageCollector();
    craneFacade.flagDischargeContainer(rc.getUserContext(), flagMc, ufvGkey);

    ManualOpsGroupFetch outputGroup = ManualOpsGroupFetch.newOutputGroup(inInputGroup,
        inUnitI, unitVh, flagMc);
    ManualOpsGroupResult result;
    if (flagMc.hasError()) {
      String fullUnitId = inInputGroup.getFullUnitIds().get(inUnitI);
      // The prompt offers quit and continue; isGo true (continue) gives an override result and
      // false gives an abort, and both list the output group's error indices.
      boolean isGo = ManualOpsUtils.warnAndPromptUser(
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_TITLE,
          null,
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_MORE,
          new Object[] {fullUnitId},
          flagMc,
          ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON,
          ManualOpsUtils.MANUAL_OPS_CONTINUE_GROUP_BUTTON);
      if (isGo) {
        result = ManualOpsGroupResult.newOverride(outputGroup, outputGroup.findErrorUnitIndices());
      } else {
        result = ManualOpsGroupResult.newAbort(outputGroup, outputGroup.findErrorUnitIndices());
      }
    } else {
      result = ManualOpsGroupResult.newSuccess(outputGroup);
    }

    // The unit id for the status message is read from the result's output group at the same index.
    ManualOpsGroupFetch group = result.getOutputGroup();
    String fullUnitId = group.getFullUnitIds().get(inUnitI);
    // Every type other than SUCCESS, whether override or abort, gets the failure message.
    if (result.getResultType() == ManualOpsGroupResult.ResultType.SUCCESS) {
      FrameworkPresentationUtils.setStatusBarMessage(
          CraneErrorPropertyKeys.MANUAL_OPS_UNIT_FLAG_SUCCESS,
          new Object[]{fullUnitId}
      );
    } else {
      FrameworkPresentationUtils.setStatusBarMessage(
          CraneErrorPropertyKeys.MANUAL_OPS_UNIT_FLAG_FAILURE,
          new Object[]{fullUnitId}
      );
    }
    return result;
  }

  @Override
  @NotNull
  protected ManualOpsGroupResult processOutputGroup(@NotNull final ManualOpsGroupFetch inInputGroup,
      @NotNull final List<FieldChanges> inGroupChanges) {
    // All unit ids fill the message arguments, and only a quit button is offered, so the prompt's
    // return value is not used.
    if (inInputGroup.hasAnyErrors()) {
      ManualOpsUtils.warnAndPromptUser(
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_TITLE,
          null,
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_DONE,
          inInputGroup.getFullUnitIds().toArray(),
          inInputGroup.getGroupMc(),
          ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON,
          null);
      return ManualOpsGroupResult.newFailure(inInputGroup, inInputGroup.findErrorUnitIndices());
    }
    return ManualOpsGroupResult.newSuccess(inInputGroup);
  }
}
