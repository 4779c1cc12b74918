/*
 * Handles the load action of manual crane operations: it checks each scanned unit and then submits
 * the group's load with stow positions. For an automated quay crane, processNextUnit looks up the
 * unit visits that own the scanned reference id. It aborts if the lookup fails, or if the unit's
 * own visit is not among them and no quayside-to-vessel load work instruction exists; otherwise it
 * identifies the unit through the base class. For other cranes, processOutputGroup sends the load
 * as an invLoadThruXPS business request, with one retry under error overrides for overridable
 * failures, and then runs the base group step.
 */
package com.talbero.crane.presentation.view.manops.impl.unit;

import com.talbero.argo.ArgoPropertyKeys;
import com.talbero.control.portal.IControlBizFacade;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.IErrorOverrides;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryBizMetafield;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.api.InventoryCompoundField;
import com.talbero.inventory.web.InventoryMobileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Adds automated-crane checks per unit and a load submission per group for other cranes to the
 * base identification steps.
 */
public class ManualOpsLoadProcessor extends ManualOpsIdentificationProcessor {

  public static final String BEAN_ID = "manualOpsLoadProcessor";

  public ManualOpsLoadProcessor() {
    super("FORM_MANUAL_OPS_LOAD");
  }

  /**
   * A crane that is not automated skips every per-unit check and succeeds at once, because its
   * load happens in processOutputGroup. For an automated crane the result passes three stages,
   * each guarded by SUCCESS: lookup, ownership check and identifyUnit. The final result is then
   * reported in the status bar.
   */
  @Override
  @NotNull
  protected ManualOpsGroupResult processNextUnit(final int inUnitI,
                                                 @NotNull ManualOpsGroupFetch inInputGroup,
                                                 @NotNull FieldChanges inUnitUpdates) {
    if (!CraneAppHelper.isQuayCraneAutomated(inInputGroup.getQuayCraneName())) {
      return ManualOpsGroupResult.newSuccess(inInputGroup);
    }
    //Looks up the units the user scanned unit reference id belongs to
    final MetafieldId fieldId = InventoryCompoundField.UNIT_ACTIVE_UFV_CAS_UNIT_REFERENCE;
    final FieldChange fieldChange = inUnitUpdates.getFieldChange(fieldId);
    assert fieldChange != null;
    final String userUnitRefId = (String) fieldChange.getNewValue();
    assert userUnitRefId != null && !userUnitRefId.isEmpty();
    final IControlBizFacade controlFacade = (IControlBizFacade) PortalApplicationContext.getBean("controlBizFacade");
    final UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
    final MessageCollector opUnitMc = MessageCollectorFactory.createMessageCollector();
    Set<Long> userUfvGkeys = controlFacade.findUfvGkeysForUnitRefId(uc, opUnitMc, userUnitRefId);

    ManualOpsGroupResult result;
    // A lookup error is notified and logged. The unit aborts rather than fails, and the messages
    // are carried on this unit's index.
    if (opUnitMc.hasError()) {
      CraneAppErrorUtils.notifyUserAndLog(
              ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.MANUAL_OPS_AVAILABLE_CRANE_POSITIONS_FAILED),
              null, new MessageCollectorWrapperException(opUnitMc), LOGGER);
      ManualOpsGroupFetch outputGroup = ManualOpsGroupFetch.newOutputGroup(inInputGroup, inUnitI, opUnitMc);
      result = ManualOpsGroupResult.newAbort(outputGroup, Collections.singletonList(inUnitI));
    }
    else {
      result = ManualOpsGroupResult.newSuccess(inInputGroup);
    }

    if (result.getResultType() == ManualOpsGroupResult.ResultType.SUCCESS) {
      //The matching ufvGkey is to ensure unit ref id got scan against the proper Unit.
      final ValueHolder unitVh = inInputGroup.getUnitVhs().get(inUnitI);
      final Long systemUfvGkey = (Long) unitVh.getFieldValue(InventoryField.UFV_GKEY);
      assert systemUfvGkey != null;
      //Screen for proper unit to scan unit refId against.
      boolean isUfvMatched = false;
      for(Long userUfvGkey:  userUfvGkeys) {
          if(userUfvGkey.equals(systemUfvGkey)) {
              isUfvMatched = true;
              break;
          }
      }
      if(!isUfvMatched) {
        // A reference that matches no visit is still accepted when a quayside-to-vessel load work
        // instruction exists for the unit.
        boolean isApronToVesLoad = controlFacade.isQuaySideToVesselLoadWiExist(uc, opUnitMc, systemUfvGkey);
        if (!isApronToVesLoad) {
          // Clears the unit's identification info before the user is told the unit is at the wrong
          // crane position. The unit then aborts with the input group.
          handleUnitIdentificationFailure(inUnitI, inInputGroup);
          final String fullUnitId = inInputGroup.getFullUnitIds().get(inUnitI);
          ManualOpsUtils.warnAndPromptUser(
                  CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, null,
                  CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_WRONG_CRANE_ID_POSITION, new Object[]{fullUnitId},
                  inInputGroup.getGroupMc(), ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON, null);
          result = ManualOpsGroupResult.newAbort(inInputGroup, Collections.singletonList(inUnitI));
        }
      }
    }

    // identifyUnit can itself return a failure after clearing identification info, and the status
    // bar reports that as a load failure.
    if (result.getResultType() == ManualOpsGroupResult.ResultType.SUCCESS) {
      result = identifyUnit(inUnitI, inInputGroup, inUnitUpdates);
    }

    //Message displayed in the Onscreen bar upon completing the identify load Action.
    final ManualOpsGroupFetch group = result.getOutputGroup();
    // The full id is read from the result's output group, which can be a new group built for this
    // index.
    final String fullUnitId = group.getFullUnitIds().get(inUnitI);
    if (result.getResultType() == ManualOpsGroupResult.ResultType.SUCCESS) {
      FrameworkPresentationUtils.setStatusBarMessage(
              CraneErrorPropertyKeys.MANUAL_OPS_UNIT_LOAD_SUCCESS,
              new Object[]{fullUnitId});
    }
    else {
      FrameworkPresentationUtils.setStatusBarMessage(
              CraneErrorPropertyKeys.MANUAL_OPS_UNIT_LOAD_FAILURE,
              new Object[]{fullUnitId});
    }

    return result;
  }

  /**
   * A failed load fails the group with no unit indices, and the base reference copying runs only
   * after a successful load. Automated cranes go straight to the base step.
   */
  @Override
  @NotNull
  protected ManualOpsGroupResult processOutputGroup(@NotNull final ManualOpsGroupFetch inInputGroup,
                                                    @NotNull final List<FieldChanges> inGroupUpdates) {
    if (!CraneAppHelper.isQuayCraneAutomated(inInputGroup.getQuayCraneName())) {
      boolean isLoaded = handleLoad(inInputGroup, inGroupUpdates);
      if (!isLoaded) {
        return ManualOpsGroupResult.newFailure(inInputGroup, Collections.<Integer>emptyList());
      }
    }

    return super.processOutputGroup(inInputGroup, inGroupUpdates);
  }

  //Hand off Load Batch and stow positions to the Inventory Handle Load via crane PAD (XPS)
  private boolean handleLoad(@NotNull final ManualOpsGroupFetch inInputGroup,
                             @NotNull final List<FieldChanges> inGroupUpdates) {
    // Returns true when every unit with a new stow slot was loaded, or when no unit had one. It
    // returns false on an empty slot, a non-overridable error, a declined override or a failed
    // retry; in the last three cases the group is flagged so that its messages are not added
    // again.
    Boolean[] replanCntrs = new Boolean[]{null, null, null, null};

    // Units and form changes are paired by index, so unequal counts throw a BizFailure before
    // anything is sent.
    if (inInputGroup.getUnitCount() != inGroupUpdates.size()) {
      throw BizFailure.create(CraneErrorPropertyKeys.MANUAL_OPS_LOAD_MISMATCHED_CHANGES, null, inInputGroup.getUnitCount(), inGroupUpdates.size());
    }

    // Assuming all have the same chassis, just pick the first.
    FieldChanges firstUnitChanges = inGroupUpdates.get(0);
    assert firstUnitChanges != null;
    FieldChange chsChange = firstUnitChanges.getFieldChange(CraneBizMetafield.CRANE_CHASSIS_ID);
    String chsId = chsChange == null ? null : (String) chsChange.getNewValue();

    CraneShiftVisitKey craneVesselKey = inInputGroup.getVesselCraneKey();
    assert craneVesselKey != null;
    PresentationContextUtils.getRequestContext();
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();

    // The request carries the user context and the vessel visit details gkey. Unit ids, slots and
    // the crane are added only if there is something to load.
    BizRequest request = new BizRequest(PresentationContextUtils.getRequestContext().getUserContext());
    //Sets VesselVisitGkey parameter for XPS
    request.setParameter(InventoryBizMetafield.UNIT_LOAD_VESSEL.getFieldId(), craneVesselKey.getVesselVisitKey().getVesselVisitDetailsGkey());

    //Gather unit list & corresponding stow positions for XPS parameters
    List<String> containerList = new ArrayList<String>();
    List<String> slotList = new ArrayList<String>();
    for (int i = 0; i < inInputGroup.getUnitCount(); i++) {
      String unitId = inInputGroup.getFullUnitIds().get(i);
      FieldChanges fieldChanges = inGroupUpdates.get(i);
      String posSlot = null;

      //Only units with a changed final planned position slot are handed to XPS
      if (fieldChanges.hasFieldChange(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT)) {
        posSlot = (String) fieldChanges.getFieldChange(InventoryCompoundField.UNIT_ACTIVE_FINAL_PLANNED_POSITION_SLOT).getNewValue();
        // An empty slot records a violation, but the unit is still appended, so both lists keep
        // the same length. The error check after the loop then stops the load.
        if (StringUtils.isEmpty(posSlot)) {
          mc.appendMessage(BizViolation.create(InventoryPropertyKeys.UFV__NOT_A_CARRIER_POSITION, null, posSlot, unitId));
        }
        containerList.add(unitId);
        slotList.add(posSlot);
      }
    }

    if (mc.hasError()) {
      return false;
    }

    // These are parallel arrays: ctrIds[k] loads to posSlots[k]. For example, units A, B and C
    // with slot changes only on A and C give ctrIds {A, C}.
    String[] posSlots = slotList.toArray(new String[slotList.size()]);
    String[] ctrIds = containerList.toArray(new String[containerList.size()]);

    // With no slot changes no request is sent and mc stays the local collector.
    if (ctrIds.length > 0) {
      //Setting batch unit list & corresponding stow positions as XPS parameters
      request.setParameter(InventoryBizMetafield.UNIT_DIGITS.getFieldId(), ctrIds);
      request.setParameter(InventoryBizMetafield.UNIT_STOW_POS.getFieldId(), posSlots);
      //Set the crane parameter for XPS
      request.setParameter(InventoryBizMetafield.VESSEL_CRANE.getFieldId(), craneVesselKey.getCraneShiftKey().getCraneShortName());
      // The first attempt sends overrides created with false. The response's collector then
      // replaces the local one.
      IErrorOverrides overrides = MessageCollectorFactory.createErrorOverrides(false);
      request.setErrorOverrides(overrides);
      //Execute Handle load XPS
      BizResponse response = CrudDelegate.executeBizRequest(request, "invLoadThruXPS");

      mc = response.getMessageCollector();
    }

    if (mc.hasError()) {
      //handling of unit & group pad level failures
      PropertyKey overridablePropKey = ArgoPropertyKeys.GROOVY_OVERRIDABLE_FAILURE;
      IErrorOverrides errorOverrides = mc.getErrorOverrides();
      // Errors without the overridable-failure key only get a quit prompt.
      if (!InventoryMobileUtil.nullSafeKeyContainsCheck(overridablePropKey, errorOverrides)) {
        //Non-overridable error messages
        ManualOpsUtils.warnAndPromptUser(
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, null,
          CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, null,
          mc, ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON, null);
        inInputGroup.setHandleErrorMsgInternally(true); //Flag to not add message to group result (it's handled internally)
        return false;
      }

      //Overridable errors
      boolean isGroupOverride = ManualOpsUtils.warnAndPromptUser(
        CraneErrorPropertyKeys.MANUAL_OPS_LOAD_FAIL_DISCHARGE_TITLE, new Object[]{craneVesselKey.getCraneShiftKey().getCraneShortName()},
        CraneErrorPropertyKeys.MANUAL_OPS_LOAD_FAIL_DISCHARGE, new Object[]{craneVesselKey.getCraneShiftKey().getCraneShortName()},
        mc, ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON, ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON);

      if (isGroupOverride) {
        //Set overridable error
        IErrorOverrides overrides = MessageCollectorFactory.createErrorOverrides(true);
        request.setErrorOverrides(overrides);
        //Execute Handle Load XPS with error overrides all set to true
        BizResponse response = CrudDelegate.executeBizRequest(request, "invLoadThruXPS");
        mc = response.getMessageCollector();
        if (mc.hasError()) {
          //Non-overridable error messages
          ManualOpsUtils.warnAndPromptUser(
            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, null,
            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, null,
            mc, ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON, null);
          inInputGroup.setHandleErrorMsgInternally(true); //Flag to not add message to group result (it's handled internally)
          return false;
        }
      }
      else {
        // Cancelling at the override prompt fails the load.
        inInputGroup.setHandleErrorMsgInternally(true); //Flag to not add message to group result (it's handled internally)
        return false;
      }
    }
    return true;
  }

  private static final CraneAppErrorUtils.LocalizableMessage ORIGIN =
          CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
  private static final Logger LOGGER = Logger.getLogger(ManualOpsLoadProcessor.class);
}
