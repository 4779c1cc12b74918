/*
 * Shifts one unit at a time to a new planned stow slot on its vessel by running the
 * "invLoadThruXPS" business request. The request carries the unit id, the slot, the vessel visit
 * details gkey as load vessel and the crane short name. Both the vessel and crane values come from
 * the group's vessel crane key. A failed unit gets a failure result for its index only, with no
 * continue prompt. processOutputGroup shows one closing warning if the group holds any errors.
 * validateInputGroup is not overridden, so no op-mode check is made here.
 */
package com.talbero.crane.presentation.view.manops.impl.unit;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.crane.presentation.view.manops.impl.ManualOpsVariformProcessor;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.message.IErrorOverrides;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryBizMetafield;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.api.InventoryCompoundField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;

public class ManualOpsShiftProcessor extends ManualOpsVariformProcessor {
  public static final String BEAN_ID = "manualOpsShiftProcessor";

  public ManualOpsShiftProcessor() {
    super("FORM_MANUAL_OPS_SHIFT");
  }

  @NotNull
  @Override
  protected ManualOpsGroupResult processNextUnit(final int inUnitI,
      @NotNull final ManualOpsGroupFetch inInputGroup,
      @NotNull final FieldChanges inFieldChanges) {
    ManualOpsGroupResult result;

    String fullUnitId = inInputGroup.getFullUnitIds().get(inUnitI);
    // Both keys come from the same vessel crane key. The visit details gkey goes in as the load
    // vessel parameter and the crane short name goes in at 287.
    VesselVisitKey vesselVisitKey = inInputGroup.getVesselCraneKey().getVesselVisitKey();
    CraneShiftKey craneShiftKey = inInputGroup.getVesselCraneKey().getCraneShiftKey();

    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    BizRequest request = new BizRequest(PresentationContextUtils.getRequestContext().getUserContext());
    request.setParameter(InventoryBizMetafield.UNIT_LOAD_VESSEL.getFieldId(),
        vesselVisitKey.getVesselVisitDetailsGkey());

    // These lists feed the request's array parameters and hold at most one entry, because only
    // this unit's field changes are read.
    List<String> containerList = new ArrayList<String>();
    List<String> slotList = new ArrayList<String>();

    FieldChanges fieldChanges = inFieldChanges;
    String posSlot = null;
    // If the field changes lack the final planned slot, both lists stay empty, ctrIds.length is 0,
    // no request runs, and the unit reports success.
    if (fieldChanges.hasFieldChange(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT)) {
      posSlot = (String)fieldChanges.getFieldChange(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT).getNewValue();
      // get invalid container data message
      if (StringUtils.isEmpty(posSlot)) {
        // A null or empty slot adds a violation and is still added to the lists. Because mc now
        // has an error, the request at 280 is skipped.
        mc.appendMessage(BizViolation.create(InventoryPropertyKeys.UFV__NOT_A_CARRIER_POSITION,null, posSlot, fullUnitId));
      }
      containerList.add(fullUnitId);
      slotList.add(posSlot);
    }

    if (! mc.hasError()) {
      String[] posSlots = slotList.toArray(new String[(slotList.size())]);
      String[] ctrIds = containerList.toArray(new String[(containerList.size())]);
      if (ctrIds.length > 0) {
        // If there are any valid rows, execute the biz request
        request.setParameter(InventoryBizMetafield.UNIT_DIGITS.getFieldId(), ctrIds);
        request.setParameter(InventoryBizMetafield.UNIT_STOW_POS.getFieldId(), posSlots);
        request.setParameter(InventoryBizMetafield.VESSEL_CRANE.getFieldId(), craneShiftKey.getCraneShortName());

        // The request gets an error overrides object created with false; what that flag controls
        // is decided inside the framework.
        IErrorOverrides overrides = MessageCollectorFactory.createErrorOverrides(false);
        request.setErrorOverrides(overrides);

        // mc is replaced by the request's returned collector, so only the request's messages
        // decide the outcome at 296.
        mc = CrudDelegate.executeBizRequest(request, "invLoadThruXPS");
      }
    }

    // On error, a new output group carries mc for this index, and the failure lists just inUnitI,
    // for example [3] for the fourth unit.
    if (mc.hasError()) {
      ManualOpsGroupFetch outputGroup = ManualOpsGroupFetch.newOutputGroup(inInputGroup,
          inUnitI, mc);
      result = ManualOpsGroupResult.newFailure(outputGroup, Collections.singletonList(inUnitI));
    } else {
      result = ManualOpsGroupResult.newSuccess(inInputGroup);
    }

    ManualOpsGroupFetch group = result.getOutputGroup();
    // The id is read again from the result's group, which on failure is the new output group.
    fullUnitId = group.getFullUnitIds().get(inUnitI);
    if (result.getResultType() == ManualOpsGroupResult.ResultType.SUCCESS) {
      FrameworkPresentationUtils.setStatusBarMessage(
          CraneErrorPropertyKeys.MANUAL_OPS_UNIT_SHIFT_SUCCESS,
          new Object[] {fullUnitId}
      );
    } else {
      FrameworkPresentationUtils.setStatusBarMessage(
          CraneErrorPropertyKeys.MANUAL_OPS_UNIT_SHIFT_FAILURE,
          new Object[] {fullUnitId}
      );
    }
    return result;
  }

  @NotNull
  @Override
  protected ManualOpsGroupResult processOutputGroup(
      @NotNull ManualOpsGroupFetch inInputGroup,
      @NotNull List<FieldChanges> inGroupUpdates) {
    if (inInputGroup.hasAnyErrors()) {
      // The title key also serves as the message key, and all unit ids are the arguments. Only
      // quit is offered, so the prompt's return value is unused.
      ManualOpsUtils.warnAndPromptUser(
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE,
          null,
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE,
          inInputGroup.getFullUnitIds().toArray(),
          inInputGroup.getGroupMc(),
          ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON,
          null);
      return ManualOpsGroupResult.newFailure(inInputGroup, inInputGroup.findErrorUnitIndices());
    }
    return ManualOpsGroupResult.newSuccess(inInputGroup);
  }
}
