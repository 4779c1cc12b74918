/*
 * Runs the discharge step of manual crane operations, taking one of two paths depending on whether
 * the group's quay crane is automated. For an automated crane, each unit is identified through the
 * inherited identification logic and its outcome is shown in the status bar. At group output, any
 * position fields entered on the form are then written back, after polling until each unit is seen
 * discharged to the apron. For a manual crane, nothing happens per unit; at group output the
 * entered lanes, chassis, tiers and slots are gathered, checked against the lift mode and
 * discharge position rules, and sent as one multi-unit discharge request. Both paths end in the
 * superclass's output processing, except that a failed manual discharge returns before reaching
 * it.
 */
package com.talbero.crane.presentation.view.manops.impl.unit;

import com.talbero.argo.ArgoConfig;
import com.talbero.argo.portal.IArgoYardBizFacade;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.query.FinderQuery;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.UserMessageImp;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageLevel;
import com.talbero.framework.util.time.CodeTimer;
import com.talbero.inventory.InvField;
import com.talbero.inventory.InventoryBizMetafield;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.portal.IInventoryBizFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class ManualOpsDischargeProcessor extends ManualOpsIdentificationProcessor {

    public static final String BEAN_ID = "manualOpsDischargeProcessor";

    public ManualOpsDischargeProcessor() {
        super("FORM_MANUAL_OPS_DISCHARGE");
    }

    /**
     * Per-unit step. On an automated crane the unit is identified, and the outcome is shown in the
     * status bar under the unit's full id. On a manual crane nothing is done per unit and the
     * input group passes through as a success, so all the work for that case happens in
     * processOutputGroup.
     */
    @NotNull
    @Override
    protected ManualOpsGroupResult processNextUnit(int inUnitI,
                                                   @NotNull ManualOpsGroupFetch inInputGroup,
                                                   @NotNull FieldChanges inUnitUpdates) {
        if (CraneAppHelper.isQuayCraneAutomated(inInputGroup.getQuayCraneName())) {
            ManualOpsGroupResult result = identifyUnit(inUnitI, inInputGroup, inUnitUpdates);
            ManualOpsGroupFetch group = result.getOutputGroup();
            // The id is read from the result's output group, so it reflects whatever
            // identification produced at index inUnitI.
            String fullUnitId = group.getFullUnitIds().get(inUnitI);

            if (result.getResultType() == ManualOpsGroupResult.ResultType.SUCCESS) {
                FrameworkPresentationUtils.setStatusBarMessage(CraneErrorPropertyKeys.MANUAL_OPS_UNIT_DISCHARGE_SUCCESS, new Object[] {fullUnitId});
            } else {
                FrameworkPresentationUtils.setStatusBarMessage(CraneErrorPropertyKeys.MANUAL_OPS_UNIT_DISCHARGE_FAILURE, new Object[] {fullUnitId});
            }
            return result;
        } else {
            return ManualOpsGroupResult.newSuccess(inInputGroup);
        }
    }

    /**
     * Group step. Manual cranes run the whole discharge here; if it fails, a failure with an empty
     * index list is returned and the superclass processing is skipped. Automated cranes only push
     * position updates. The group they return carries any per-unit messages into the superclass
     * call, while the update's own result type is not consulted.
     */
    @NotNull
    @Override
    protected ManualOpsGroupResult processOutputGroup(@NotNull ManualOpsGroupFetch inInputGroup,
                                                      @NotNull List<FieldChanges> inGroupUpdates) {
        ManualOpsGroupFetch outputGroup = inInputGroup;
        if(!CraneAppHelper.isQuayCraneAutomated(inInputGroup.getQuayCraneName())) {
            if (!handleDischarge(inInputGroup, inGroupUpdates)) {
                return ManualOpsGroupResult.newFailure(inInputGroup, Collections.<Integer>emptyList());
            }
        } else {
            ManualOpsGroupResult result = updateUnitPositionIfNeeded(inInputGroup, inGroupUpdates);
            outputGroup = result.getOutputGroup();
        }
        return super.processOutputGroup(outputGroup, inGroupUpdates);
    }

    /**
     * Writes entered positions for units whose form changes include the position update type,
     * current position or chassis current position fields. inGroupUpdates is indexed by unit, so
     * it must hold at least one change set per unit. Each failing unit gets its messages attached
     * through a new output group and its index recorded. The result is therefore a failure listing
     * exactly those indices, or a success when none failed.
     */
    private ManualOpsGroupResult updateUnitPositionIfNeeded(ManualOpsGroupFetch inInputGroup,
                                                            List<FieldChanges> inGroupUpdates) {
        ManualOpsGroupFetch group = inInputGroup;
        List<Integer> errorUnitIndices = new ArrayList<Integer>();
        for (int i = 0; i < group.getUnitCount(); i++) {
            // Only these three position fields are copied, so a unit with other form changes but
            // none of them is skipped entirely.
            FieldChanges positionUpdateFieldChanges = new FieldChanges();
            FieldChanges formFieldChanges = inGroupUpdates.get(i);
            if (formFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE)) {
                positionUpdateFieldChanges.setFieldChange(formFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE));
            }
            if (formFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION)) {
                positionUpdateFieldChanges.setFieldChange(formFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION));
            }
            if (formFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION)) {
                positionUpdateFieldChanges.setFieldChange(formFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION));
            }
            if (positionUpdateFieldChanges.getFieldChangeCount() >= 1) {
                String currentPosition = null;
                if (positionUpdateFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION)) {
                    currentPosition = (String) positionUpdateFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION).getNewValue();
                }
                // Precondition: the update type change is present whenever any position field is,
                // because it is read here without a presence check.
                String positionTypeString = (String) positionUpdateFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE).getNewValue();
                UnitPositionTypeEnum positionType = UnitPositionTypeEnum.getEnum(positionTypeString);
                String chassisYardPosition = null;
                if (positionUpdateFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION)) {
                    chassisYardPosition = (String) positionUpdateFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION).getNewValue();
                }
                // A fresh collector per unit keeps one unit's errors out of the next unit's output
                // group.
                MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
                // The vessel visit id used for the update comes from the request context
                // attribute, not from the group's crane key.
                VesselVisitKey vesselVisitKey = (VesselVisitKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
                assert vesselVisitKey != null;
                Long ufvGkey = (Long) group.getUnitVhs().get(i).getFieldValue(InventoryField.UFV_GKEY);
                assert ufvGkey != null;
                Long unitGkey = (Long) group.getUnitVhs().get(i).getFieldValue(InventoryField.UNIT_GKEY);
                assert unitGkey != null;
                String unitId = (String) group.getUnitVhs().get(i).getFieldValue(InventoryField.UNIT_ID);
                assert unitId != null;
                UserContext userContext = FrameworkPresentationUtils.getUserContext();
                ICraneBizFacade craneBizFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
                // try 4 times, two seconds delay between tries
                for (int j = 0; j < 4; j++) {
                    // Polls until the unit is both discharged and in the apron. There are at most
                    // four checks, and each failed check is followed by a 2000 ms sleep, so a unit
                    // that never shows up there costs about eight seconds before its error is
                    // registered.
                    boolean isUnitDischarged = craneBizFacade.isUnitDischargedAndCurrentlyInApron(userContext, messageCollector, ufvGkey);
                    if (isUnitDischarged) {
                        // The update runs once, on the first successful check, and the break then
                        // ends polling whether or not the update reported errors.
                        craneBizFacade.updateUnitCurrentPosition(userContext, messageCollector, unitGkey, positionType,
                                currentPosition, chassisYardPosition, vesselVisitKey.getVesselVisitDetailsId());
                        if (messageCollector.hasError()) {
                            addPositionCorrectionWarning(messageCollector);
                            // newOutputGroup is reassigned into group, so messages for earlier
                            // failing units are kept as later units are added.
                            group = ManualOpsGroupFetch.newOutputGroup(group, i, messageCollector);
                            errorUnitIndices.add(i);
                        }
                        break;
                    }
                    waitForSometime(2000);
                    // Only after the fourth failed check, when j is 3, is the unit declared not
                    // updated. The sleep before this test still runs, so the last check is also
                    // followed by a full delay.
                    if (j == 3) {
                        messageCollector.registerExceptions(BizViolation.create(CraneErrorPropertyKeys.ERROR_COULD_NOT_UPDATE_CURRENT_UNIT_POSITION, null, unitId));
                        addPositionCorrectionWarning(messageCollector);
                        group = ManualOpsGroupFetch.newOutputGroup(group, i, messageCollector);
                        errorUnitIndices.add(i);
                    }
                }
            }
        }
        if (!errorUnitIndices.isEmpty()) {
            return ManualOpsGroupResult.newFailure(group, errorUnitIndices);
        }
        return ManualOpsGroupResult.newSuccess(group);
    }

    /**
     * Adds the hint to go to the unit inspector view as a warning. It is skipped when the
     * collector already holds that message, so repeated failures on the same collector show it
     * once.
     */
    private void addPositionCorrectionWarning(MessageCollector inMessageCollector) {
        if (!inMessageCollector.containsMessage(CraneLabelPropertyKeys.LABEL_GO_TO_UNIT_INSPECTOR_VIEW_TO_UPDATE_POSITION)) {
            UserMessageImp updateLocationMsg = new UserMessageImp(CraneLabelPropertyKeys.LABEL_GO_TO_UNIT_INSPECTOR_VIEW_TO_UPDATE_POSITION, null);
            updateLocationMsg.setSeverity(MessageLevel.WARNING);
            inMessageCollector.appendMessage(updateLocationMsg);
        }
    }

    /**
     * Blocks the calling thread for the given milliseconds; an interrupt ends the wait early and
     * the method returns normally.
     */
    private static void waitForSometime(int inMillis) {
        try {
            Thread.sleep(inMillis);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Builds per-unit lane, chassis, tier and slot lists from the form changes, validates them,
     * and sends one multi-unit discharge request. It returns true only when both validation and
     * the request report no errors. On either error the user is prompted with a quit-group option,
     * and the group is flagged to handle its messages internally so they are not shown a second
     * time. Throws BizFailure when the number of change sets differs from the unit count, for
     * example 2 units with 3 change sets.
     */
    private boolean handleDischarge(@NotNull ManualOpsGroupFetch inInputGroup, List<FieldChanges> inGroupUpdates) {
        // Four null replan flags are sent, whatever the number of units in the group.
        Boolean[] replanCntrs = {null, null, null, null};

        if (inInputGroup.getUnitCount() != inGroupUpdates.size()) {
            throw BizFailure.create(CraneErrorPropertyKeys.MANUAL_OPS_DISCHARGE_MISMATCHED_CHANGES,
                                    null,
                                    inInputGroup.getUnitCount(),
                                    inGroupUpdates.size());
        }

        // Precondition: there is at least one unit, since get(0) throws on an empty list.
        FieldChanges firstUnitChanges = inGroupUpdates.get(0);
        assert firstUnitChanges != null;

        List<String> laneList = new ArrayList<String>();
        List<String> chassisList = new ArrayList<String>();
        List<String> tierList = new ArrayList<String>();
        List<String> slotList = new ArrayList<String>();

        int count = 0;
        boolean isAllEmpty = true;
        // The four lists stay index-aligned with the units: each pass adds exactly one entry to
        // each list, and count locates the matching unit value object.
        for (FieldChanges fieldChanges : inGroupUpdates) {
            FieldChange laneChange = fieldChanges.getFieldChange(CraneBizMetafield.CRANE_LANE);
            String lane = laneChange == null ? null : (String) laneChange.getNewValue();
            // With no entered lane, the unit's planned slot is used instead, or an empty string
            // when the unit has no value object. Such a fallback lane does not clear isAllEmpty. A
            // null planned slot leaves the lane null, which validation then treats as missing.
            if (null == lane) {
                ValueObject vao = (ValueObject) inInputGroup.getUnitVhs().get(count);
                if (vao != null) {
                    String plannedSlot = (String) vao.getFieldValue(InvField.POS_SLOT);
                    lane = plannedSlot;
                } else {
                    lane = StringUtils.EMPTY;
                }
            } else {
                isAllEmpty = false;
            }
            laneList.add(lane);

            // Missing chassis, tier and slot values become empty strings, so those arrays never
            // carry null into the request; an empty tier string is also normalised the same way.
            FieldChange chassisChange = fieldChanges.getFieldChange(CraneBizMetafield.CRANE_CHASSIS_ID);
            String chassisId = chassisChange == null ? null : (String) chassisChange.getNewValue();
            if (null == chassisId) {
                chassisId = StringUtils.EMPTY;
            }
            chassisList.add(chassisId);

            FieldChange tierChange = fieldChanges.getFieldChange(CraneBizMetafield.CRANE_TIER);
            String tier = tierChange == null ? null : (String) tierChange.getNewValue();
            if (StringUtils.isEmpty(tier)) {
                tier = StringUtils.EMPTY;
            }
            tierList.add(tier);

            FieldChange slotChange = fieldChanges.getFieldChange(CraneBizMetafield.CRANE_SLOT_ID);
            String slotId = slotChange == null ? null : (String) slotChange.getNewValue();
            if (null == slotId) {
                slotId = StringUtils.EMPTY;
            }
            slotList.add(slotId);

            count++;
        }
        // When no lane was entered in a two-unit group, the first unit takes the second unit's
        // fallback lane so both discharge to the same place. For example, planned slots A and B
        // become B and B.
        if (isAllEmpty && inInputGroup.getUnitCount() == 2) {
            laneList.set(0, laneList.get(1));
        }

        MessageCollector groupMc;

        // The user context for both validation and the request comes from the thread's session.
        RequestContext rc = AppContextUtils.getThreadCarinaSession();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        List<String> unitList = inInputGroup.getFullUnitIds();
        String liftModeKey = inInputGroup.getLiftMode().getOpMode().getKey();
        int maxCntrs = inInputGroup.getUnitCount();
        CraneShiftVisitKey craneVesselKey = inInputGroup.getVesselCraneKey();
        assert craneVesselKey != null;
        String vesselVisitRef = craneVesselKey.getVesselVisitKey().getVesselVisitDetailsId();

        // Validation writes into its own collector; after the request, only the response's
        // collector is checked.
        validateDischargePosition(rc.getUserContext(), mc, laneList, unitList, liftModeKey, maxCntrs, vesselVisitRef);
        if (mc.hasError()) {
            ManualOpsUtils.warnAndPromptUser(CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE,
                              null,
                              CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE,
                              null,
                              mc,
                              ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON,
                              null);
            inInputGroup.setHandleErrorMsgInternally(true);
            return false;
        }

        // toArray with a one-element array still returns an array sized to the list, because
        // toArray allocates a new one when the given array is too small.
        String[] dischargeLanes = laneList.toArray(new String[1]);
        String[] dischargeSlots = slotList.toArray(new String[slotList.size()]);
        String[] dischargeTiers = tierList.toArray(new String[tierList.size()]);
        String[] dischargeChassis = chassisList.toArray(new String[chassisList.size()]);


        // Populate Service Parameters
        BizRequest request = new BizRequest(rc.getUserContext());
        // Lanes, tiers, chassis and slots are passed as parallel arrays, where index i matches
        // unit i in the unit digits array.
        request.setParameter(InventoryBizMetafield.UNIT_DISCH_VESSEL.getFieldId(), craneVesselKey.getVesselVisitKey().getVesselVisitDetailsGkey());
        request.setParameter(InventoryBizMetafield.UNIT_DIGITS.getFieldId(), inInputGroup.getFullUnitIds().toArray(new String[inInputGroup.getUnitCount()]));
        request.setParameter(InventoryBizMetafield.VESSEL_CRANE.getFieldId(), craneVesselKey.getCraneShiftKey().getCraneShortName());
        request.setParameter(InventoryBizMetafield.RDT_REPLAN_UNIT.getFieldId(), replanCntrs);
        request.setParameter(InventoryBizMetafield.RDT_LANE.getFieldId(), dischargeLanes);
        request.setParameter(InventoryBizMetafield.RDT_TIER.getFieldId(), dischargeTiers);
        request.setParameter(InventoryBizMetafield.RDT_CHASSIS.getFieldId(), dischargeChassis);
        request.setParameter(InventoryBizMetafield.RDT_SLOTS_ON_CARRIAGE.getFieldId(), dischargeSlots);

        // Times only the discharge request call and logs its duration at INFO through this class's
        // logger.
        CodeTimer codeTimer = new CodeTimer(LOGGER, Level.INFO);
        // Runs the server operation named invDischargeMultiThruXPS once for all units; its errors
        // come back in the response's message collector.
        BizResponse response = CrudDelegate.executeBizRequest(request, "invDischargeMultiThruXPS");
        codeTimer.report("Discharge from CraneTeam UI (only bento response) executed in ");
        groupMc = response.getMessageCollector();
        if (groupMc.hasError()) {
            ManualOpsUtils.warnAndPromptUser(CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE,
                              null,
                              CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE,
                              null,
                              groupMc,
                              ManualOpsUtils.MANUAL_OPS_QUIT_GROUP_BUTTON,
                              null);
            // need to set handleErrorMsgInternally flag to true for this input group to avoid displaying the same messages again
            inInputGroup.setHandleErrorMsgInternally(true);
            return false;
        }
        return true;
    }

    /**
     * Checks the lane list against the lift mode and records the first problem in
     * inOutMessageCollector, returning at once, so at most one violation is registered per call.
     * Behaviour depends on the MOBILE_HC_VALIDATE_DISCHARGE_POSITION setting for the user. When it
     * is on, every lane must be non-empty and yard block types are looked up. When it is off, the
     * call ends with no checks if every lane is null or empty and the lift is single or twin;
     * otherwise only null lanes are rejected, and non-truck, non-TIP, non-TQ lanes all count as
     * LANE.
     */
    private void validateDischargePosition(UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, List<String> inLaneList, List<String> inUnitList, String inLiftModeKey, int inUnitCount, String inVesselVisitRef) {

        boolean dischargeIsValid = true;
        String truckDischarge = "TRUCK";
        String heapDischarge = "HEAP";
        String apronDischarge = "APRON";
        String laneDischarge = "LANE";
        String yardDischarge = "YARD";
        String tipDischarge = "TIP";
        String tqDischarge = "TQ";
        String singleMode = "single";
        String twinMode = "twin";
        String tandemMode = "tandem";
        String quadMode = "quad";
        boolean isValidateDischargePosition = ArgoConfig.MOBILE_HC_VALIDATE_DISCHARGE_POSITION.isOn(inUserContext);
        if(!isValidateDischargePosition) {
            boolean areAllLanesEmpty = true;
            for (String lane : inLaneList) {
                if (lane != null && !lane.isEmpty()) {
                    areAllLanesEmpty = false;
                    break;
                }
            }
            if (areAllLanesEmpty && (singleMode.equalsIgnoreCase(inLiftModeKey) || twinMode.equalsIgnoreCase(inLiftModeKey))) {
                return;
            } else {
                for (String lane : inLaneList) {
                    if (lane == null) {
                        inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.LANE_FIELDS_SHOULD_BE_EMPTY_OR_SHOULD_HAVE_VALUES, null));
                        return;
                    }
                }
            }
        } else {
            for (String lane : inLaneList) {
                if (StringUtils.isEmpty(lane)) {
                    inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.DISCHARGE_TO_CANNOT_EMPTY, null));
                    return;
                }
            }
        }

        // Count how many lanes fall into each discharge position
        Map<String, Integer> dischargeModeMap = new HashMap<String, Integer>();
        // Every mode starts at zero, so the get below never returns null, and
        // isAllSameDischargeMode sees a count for each other mode.
        dischargeModeMap.put(truckDischarge, 0);
        dischargeModeMap.put(heapDischarge, 0);
        dischargeModeMap.put(apronDischarge, 0);
        dischargeModeMap.put(laneDischarge, 0);
        dischargeModeMap.put(yardDischarge, 0);
        dischargeModeMap.put(tipDischarge, 0);
        dischargeModeMap.put(tqDischarge, 0);
        IInventoryBizFacade invBizFacade = (IInventoryBizFacade) PortalApplicationContext.getBean("inventoryBizFacade");
        // Each lane is classified in priority order: a non-crane CHE id is a truck, then the
        // literal TIP or TQ. After that, only with validation on, the yard block type decides:
        // APRON, HEAP, no block meaning LANE, and any other block meaning YARD. With validation
        // off, everything else is LANE.
        for (String lane : inLaneList) {
            int dischargeModeCount = 0;
            String dischargeMode = null;
            boolean isNonCraneChe = invBizFacade.isNonCraneChe(inUserContext, lane);
            if (isNonCraneChe) {
                dischargeMode = truckDischarge;
            } else if(tipDischarge.equals(lane)){
                dischargeMode = tipDischarge;
            }else if(tqDischarge.equals(lane)){
                dischargeMode = tqDischarge;
            }else if (isValidateDischargePosition) {
                IArgoYardBizFacade yardBizFacade = (IArgoYardBizFacade) PortalApplicationContext.getBean("argoYardBizFacade");
                String blockType = yardBizFacade.getBlockType(inUserContext, lane);
                if (apronDischarge.equals(blockType)) {
                    dischargeMode = apronDischarge;
                } else if (heapDischarge.equals(blockType)) {
                    dischargeMode = heapDischarge;
                } else if(blockType == null) {
                    dischargeMode = laneDischarge;
                } else {
                    dischargeMode = yardDischarge;
                }
            } else {
                dischargeMode = laneDischarge;
            }
            dischargeModeCount = dischargeModeMap.get(dischargeMode);
            dischargeModeCount++;
            dischargeModeMap.put(dischargeMode, dischargeModeCount);
        }

        //Validations

        // A lane value should be numeric if its discharge position is lane
        int ctr = 0;
        // Operator precedence makes this read as validation on OR (tandem AND all lanes LANE),
        // combined with at least one LANE entry. When it holds, every lane in the list must parse
        // as an integer, not just the LANE ones. ctr counts parsed lanes, so it equals the index
        // of the first failing lane; for example, lanes 12 and A7 report the second unit.
        if ((isValidateDischargePosition || tandemMode.equalsIgnoreCase(inLiftModeKey) && isAllSameDischargeMode(laneDischarge, dischargeModeMap))
                && dischargeModeMap.get(laneDischarge) >= 1) {
            for (String lane : inLaneList) {
                try {
                    Integer.valueOf(lane);
                    ctr++;
                } catch (NumberFormatException numEx) {
                    String unitId = inUnitList.get(ctr);
                    inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.LANE_VALUE_NEEDS_TO_BE_NUMERIC, null, unitId));
                    return;
                }
            }
        }

        // If discharge is on APRON or HEAP, the mode specific conditions dont apply.


        if (!(isAllSameDischargeMode(apronDischarge, dischargeModeMap)
                || isAllSameDischargeMode(heapDischarge, dischargeModeMap))) {

            // Mode specific checks when all units go to trucks or all go to lanes


            if (isAllSameDischargeMode(truckDischarge, dischargeModeMap)
                    || isAllSameDischargeMode(laneDischarge, dischargeModeMap)) {
                // Twin lifts need the first two lanes to be equal, ignoring case, so the list must
                // hold at least two lanes.
                if (twinMode.equalsIgnoreCase(inLiftModeKey)) {  // twin moves  - truck id or discharge lanes should be the same

                    if (!inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1))) {
                        inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TWIN_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD, null));
                        return;
                    }

                } else if (tandemMode.equalsIgnoreCase(inLiftModeKey)) {
                    // Two tandem units must go to different lanes or trucks.
                    if (inUnitCount == 2) { // in this case lanes values should be different
                        if (inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1))) {
                            inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_CANNOT_HAVE_SAME_LANE_OR_TRUCK_ID, null, inLaneList.get(0)));
                            return;
                        }
                    } else if (inUnitCount == 3) {  // In this case there should be two variables which have the same lane value
                        // For three tandem units, exactly two must share a lane: all three equal
                        // is rejected, and so are three distinct values. For example, 7, 7, 8
                        // passes.
                        if (inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1)) && inLaneList.get(0).equalsIgnoreCase(inLaneList.get(2))) {
                            inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_CANNOT_HAVE_SAME_LANE_OR_TRUCK_ID, null, inLaneList.get(0)));
                            return;
                        }
                        if ((!inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1)))
                                && (!inLaneList.get(0).equalsIgnoreCase(inLaneList.get(2)))
                                && (!inLaneList.get(1).equalsIgnoreCase(inLaneList.get(2)))) {
                            inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD, null));
                            return;
                        }


                    }


                } else if (quadMode.equalsIgnoreCase(inLiftModeKey)) {

                    // Quad lifts need two pairs of matching lanes; see validateLaneOrCheForQuads.
                    validateLaneOrCheForQuads(inOutMessageCollector, inLaneList);

                }
            } else if (isValidateDischargePosition && (isAllSameDischargeMode(tipDischarge, dischargeModeMap) || isAllSameDischargeMode(tqDischarge, dischargeModeMap))){
                // Reached only with validation on when every lane is TIP or every lane is TQ. Each
                // unit must be flagged as a direct inbound-to-outbound move in the first row found
                // for it; a missing row or a null flag counts as not direct.
                ctr = 0;
                for (String lane : inLaneList) {
                    String unitId = inUnitList.get(ctr);
                    List unitList = getOnBoardListByIbCarrierVisit(inUserContext, inVesselVisitRef, unitId);
                    Boolean isDirectCarry = false;
                    if(unitList != null && !unitList.isEmpty()){
                        ValueHolder vo = (ValueHolder) unitList.get(0);
                        isDirectCarry =  (Boolean) vo.getFieldValue(InventoryField.UFV_IS_DIRECT_IB_TO_OB_MOVE);
                    }
                    isDirectCarry = isDirectCarry == null ? false : isDirectCarry;
                    if(!isDirectCarry){
                        inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.DIRECT_DISCHARGE_NOT_ALLOWED, null, unitId));
                        return;
                    }
                    ctr++;
                }
            }


            // For tandem moves , the input lanes should be same or adjacent even names like 143 and 144
            if (isAllSameDischargeMode(laneDischarge, dischargeModeMap) && tandemMode.equalsIgnoreCase(inLiftModeKey)) {
                // Tandem lanes must be numerically adjacent. The earlier numeric check always runs
                // for tandem with all LANE entries and returns on failure, so Integer.valueOf
                // cannot throw here. Two units already differ by this point, and the gap must be
                // at most one: 143 and 144 pass, while 143 and 145 fail.
                if (inUnitCount == 2) {
                    if (!inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1))) {
                        if (Math.abs(Integer.valueOf(inLaneList.get(0)) - Integer.valueOf(inLaneList.get(1))) > 1) {
                            inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES, null, inLaneList.get(0), inLaneList.get(1)));
                            return;
                        }

                    }
                } else if (inUnitCount == 3) {
                    // Three identical lanes were already rejected by the earlier tandem check, so
                    // this early return is never a success path. Otherwise each pair must be
                    // within one: 143, 143, 144 passes, while 143, 144, 145 fails on the first and
                    // third lanes.
                    if (inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1)) && inLaneList.get(0).equalsIgnoreCase(inLaneList.get(2))) {
                        return;
                    } else {

                        if (Math.abs(Integer.valueOf(inLaneList.get(0)) - Integer.valueOf(inLaneList.get(1))) > 1) {
                            inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES, null, inLaneList.get(0), inLaneList.get(1)));
                            return;
                        }
                        if (Math.abs(Integer.valueOf(inLaneList.get(1)) - Integer.valueOf(inLaneList.get(2))) > 1) {
                            inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES, null, inLaneList.get(1), inLaneList.get(2)));
                            return;
                        }
                        if (Math.abs(Integer.valueOf(inLaneList.get(0)) - Integer.valueOf(inLaneList.get(2))) > 1) {
                            inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES, null, inLaneList.get(0), inLaneList.get(2)));
                            return;
                        }


                    }
                }
            }
        }

    }

    /**
     * Returns true when the given mode's count is positive and every other mode's count is zero.
     * otherDischargeModeCount keeps the first non-zero other count it meets; since only zero
     * versus non-zero matters, HashMap iteration order does not affect the answer. For example,
     * LANE 2 with the rest 0 gives true for LANE; LANE 1 and TRUCK 1 gives false for both; all
     * zero gives false for every mode.
     */
    private boolean isAllSameDischargeMode(String inDischargeMode, Map<String, Integer> inDischargeModeMap) {
        boolean isAllSameDischargeMode = false;
        int dischargeModeCount = 0;
        int otherDischargeModeCount = 0;
        for (Map.Entry<String, Integer> entry : inDischargeModeMap.entrySet()) {
            if (entry.getKey().equals(inDischargeMode)) {
                dischargeModeCount = entry.getValue();
            } else if (otherDischargeModeCount == 0) {
                otherDischargeModeCount = entry.getValue();
            }
        }
        if (dischargeModeCount > 0 && otherDischargeModeCount == 0) {
            isAllSameDischargeMode = true;
        }
        return isAllSameDischargeMode;
    }

    /**
     * Requires exactly two lanes that each appear twice, ignoring case. The first lane seen
     * becomes lane1, the first different one becomes lane2, and any third distinct value is
     * counted nowhere. For example, 5, 6, 5, 6 passes; 5, 5, 5, 6 gives counts 3 and 1 and fails;
     * 5, 5, 6, 7 gives counts 2 and 1 and fails. On failure one violation is registered, naming no
     * lane.
     */
    private void validateLaneOrCheForQuads(MessageCollector inOutMessageCollector, List<String> inLaneList) {

        String lane1 = "";
        String lane2 = "";
        int lanesSeen = 0;
        int lane1Ctr = 0;
        int lane2Ctr = 0;
        for (String lane : inLaneList) {
            if (lanesSeen == 0) {
                lane1 = lane;
                lane1Ctr++;
                lanesSeen++;
            } else {
                if (lane1.equalsIgnoreCase(lane)) {
                    lane1Ctr++;
                } else if ("".equalsIgnoreCase(lane2)) {
                    lane2 = lane;
                    lane2Ctr++;
                } else {
                    if (lane2.equalsIgnoreCase(lane)) {
                        lane2Ctr++;
                    }
                }
            }
        }

        if (lane1Ctr != 2 || lane2Ctr != 2) {
            inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.QUAD_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD, null));
        }
    }

    /**
     * Runs the invFindOnBoardListByIbCarrierVisit finder, with the vessel visit reference as the
     * load vessel parameter and a single unit id as the digits parameter, and returns the
     * retrieved rows; the caller reads only the first row.
     */
    private static List getOnBoardListByIbCarrierVisit(UserContext inUserContext, String inVesselVisitRef, String inDigits) {

        FinderQuery query = new FinderQuery();
        query.setFinderApiName("invFindOnBoardListByIbCarrierVisit");
        query.setQueryParameter(InventoryBizMetafield.UNIT_LOAD_VESSEL.getFieldId(), inVesselVisitRef);
        query.setQueryParameter(InventoryBizMetafield.UNIT_DIGITS.getFieldId(), inDigits);

        BizResponse bizResponse = CrudDelegate.doFinderQuery(inUserContext, query);
        QueryResult result = bizResponse.getQueryResult();
        return result.getRetrievedResults();
    }


    private static final CraneAppErrorUtils.LocalizableMessage ORIGIN = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
    /**
     * Logger that the CodeTimer in handleDischarge reports the discharge request duration to.
     */
    private static final Logger LOGGER = Logger.getLogger(ManualOpsDischargeProcessor.class);
}
