/*
 * Binds scanned unit reference ids to containers for manual-operation forms and copies entered
 * reference ids into each unit's value holder before a group is finished. A subclass's
 * processNextUnit calls identifyUnit for one unit index. If binding reports an error,
 * handleUnitIdentificationFailure clears that unit's identification info and returns a failure for
 * the index. processOutputGroup first writes each unit's reference change into the unit, then
 * prompts the user and fails the group if any unit carries errors.
 */
package com.talbero.crane.presentation.view.manops.impl.unit;

import com.talbero.control.portal.IControlBizFacade;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.CranePresentationUtils;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.crane.presentation.view.manops.impl.ManualOpsVariformProcessor;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.api.InventoryCompoundField;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply processNextUnit. The list of per-unit field changes is paired with the group's
 * units by index.
 */
public abstract class ManualOpsIdentificationProcessor extends ManualOpsVariformProcessor {

  public ManualOpsIdentificationProcessor(@NotNull String inFormId) {
    super(inFormId);
  }

  /**
   * Binds the new reference id from inUnitUpdates to the unit's full id for the short name of the
   * group's crane. It returns success with the unchanged input group when the collector holds no
   * error. A missing reference-id change throws IllegalStateException, so callers may call this
   * only after the form has supplied one.
   */
  @NotNull
  protected ManualOpsGroupResult identifyUnit(int inUnitI,
                                              @NotNull ManualOpsGroupFetch inInputGroup,
                                              @NotNull final FieldChanges inUnitUpdates) {

    final String fullUnitId = inInputGroup.getFullUnitIds().get(inUnitI);
    final MetafieldId fieldId = InventoryCompoundField.UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE;
    if (inUnitUpdates.hasFieldChange(fieldId)) {
      final String unitRefId = (String) inUnitUpdates.getFieldChange(fieldId).getNewValue();
      assert unitRefId != null && !unitRefId.isEmpty();

      final ManualOpsGroupResult result;
      final MessageCollector opUnitMc = MessageCollectorFactory.createMessageCollector();
      final CraneShiftVisitKey vesselCraneKey = inInputGroup.getVesselCraneKey();
      CranePresentationUtils.bindReferenceIdToContainer(
              opUnitMc, unitRefId, fullUnitId, vesselCraneKey.getCraneShiftKey().getCraneShortName());
      // Binding errors are attached to this unit's index in a new output group, so the failure
      // handler receives a group that carries the messages.
      if (opUnitMc.hasError()) {
        final ManualOpsGroupFetch outputGroup = ManualOpsGroupFetch.newOutputGroup(
                inInputGroup, inUnitI, opUnitMc);
        result = ManualOpsGroupResult.newFailure(outputGroup, Collections.singletonList(inUnitI));
      }
      else {
        result = ManualOpsGroupResult.newSuccess(inInputGroup);
      }

      // A non-success result here can only be the failure built above. Routing it through the
      // failure handler clears identification info and returns a new failure result.
      if (result.getResultType() != ManualOpsGroupResult.ResultType.SUCCESS) {
        return handleUnitIdentificationFailure(inUnitI, result.getOutputGroup());
      }
      return result;
    }
    else {
      throw new IllegalStateException("Must have a field change for " + fieldId);
    }
  }

  /**
   * Clears identification info for the unit visit keyed by the value holder's primary key, which
   * is cast to Long, using the request's user context. Errors from clearing are attached to this
   * unit in a new output group; otherwise the given group is passed unchanged into the failure.
   */
  protected ManualOpsGroupResult handleUnitIdentificationFailure(int inUnitI, @NotNull ManualOpsGroupFetch inInputGroup) {
    final ValueHolder unitVh = inInputGroup.getUnitVhs().get(inUnitI);
    final Long ufvGkey = (Long) unitVh.getEntityPrimaryKey();
    assert ufvGkey != null;

    final IControlBizFacade controlFacade = (IControlBizFacade) PortalApplicationContext.getBean("controlBizFacade");
    final UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();

    final MessageCollector opUnitMc = MessageCollectorFactory.createMessageCollector();
    controlFacade.clearUfvIdentificationInfo(uc, opUnitMc, ufvGkey);

    final ManualOpsGroupFetch outputGroup;
    if (opUnitMc.hasError()) {
      outputGroup = ManualOpsGroupFetch.newOutputGroup(inInputGroup, inUnitI, opUnitMc);
    }
    else {
      outputGroup = inInputGroup;
    }

    // Identification is always reported as a failure for this unit.
    return ManualOpsGroupResult.newFailure(
            outputGroup, Collections.singletonList(inUnitI));
  }

  /**
   * Each concrete processor decides per unit whether identification happens. The load processor
   * calls identifyUnit only after its own checks pass.
   */
  @Override
  @NotNull
  protected abstract ManualOpsGroupResult processNextUnit(
          int inUnitI, @NotNull ManualOpsGroupFetch inInputGroup, @NotNull FieldChanges inUnitUpdates);

  /**
   * Runs after the per-unit steps. If any unit has errors, it shows the group's messages with a
   * quit button and fails with the indices of the units in error.
   */
  @Override
  @NotNull
  protected ManualOpsGroupResult processOutputGroup(@NotNull final ManualOpsGroupFetch inInputGroup,
                                                    @NotNull final List<FieldChanges> inGroupUpdates) {
    final ManualOpsGroupFetch outputGroup = addUnitReferenceToGroup(inInputGroup, inGroupUpdates);
    if (outputGroup.hasAnyErrors()) {
      ManualOpsUtils.warnAndPromptUser(
              CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, null,
              CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE,
              outputGroup.getFullUnitIds().toArray(), outputGroup.getGroupMc(),
              ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON, null);
      return ManualOpsGroupResult.newFailure(outputGroup, outputGroup.findErrorUnitIndices());
    }
    else {
      return ManualOpsGroupResult.newSuccess(outputGroup);
    }
  }

  /**
   * Pairs inGroupUpdates and units by index, so inGroupUpdates needs at least getUnitCount
   * entries. A holder that is not a ValueObject cannot be written and is only logged. The same
   * group is returned, modified in place.
   */
  protected ManualOpsGroupFetch addUnitReferenceToGroup(ManualOpsGroupFetch inInputGroup,
                                                        List<FieldChanges> inGroupUpdates) {
    for (int i = 0; i < inInputGroup.getUnitCount(); i++) {
      FieldChanges formFieldChanges = inGroupUpdates.get(i);
      if (formFieldChanges.hasFieldChange(InventoryCompoundField.UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE)) {
        if (inInputGroup.getUnitVhs().get(i) instanceof ValueObject) {
          ValueObject unitVh = (ValueObject) inInputGroup.getUnitVhs().get(i);
          unitVh.setFieldValue(InventoryCompoundField.UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE, formFieldChanges.getFieldChange(
                  InventoryCompoundField.UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE).getNewValue());
        }
        else {
          LOGGER.error("addUnitReferenceToGroup could not set UnitRef.  No proper Unit Value Holder for index " + i);
        }
      }
    }
    return inInputGroup;
  }

  private static final CraneAppErrorUtils.LocalizableMessage ORIGIN =
          CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
  private static final Logger LOGGER = Logger.getLogger(ManualOpsIdentificationProcessor.class);
}
