/*
 * Screens each unit of a manual-ops group on an automated quay crane before the group proceeds,
 * and asks the user how to continue when any unit fails. Non-automated cranes and shift-onboard
 * moves pass straight through. A non-noop unit is flagged if it is already identified for the
 * vessel-crane key. On discharge only, it is also flagged if it sits in the yard on a slot that is
 * not apron. Flagged indexes and their violations are collected, an output group is chained per
 * unit with that unit's own message collector, and the prompt's answer picks an override or a
 * failure result.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.argo.business.model.LocPosition;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.util.IdentifiedContainerUtils;
import com.talbero.crane.presentation.view.manops.IManualOpsGroupProcessor;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback;
import com.talbero.framework.persistence.hibernate.PersistenceTemplate;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Checks for mis-identified containers, and prompts user if needed.
 */
public class ManualOpsMisIdentifiedChecker implements IManualOpsGroupProcessor {

    public static final String BEAN_ID = "manualOpsMisIdentifiedChecker";

    /**
     * Returns success with the input group when nothing is flagged. Otherwise the result carries
     * the last chained output group and the flagged unit indexes, as override if the user chose to
     * override and as failure if not.
     */
    @Override
    @NotNull
    public ManualOpsGroupResult executeOperation(@NotNull ManualOpsGroupFetch inInputGroup) {
        // Non-automated cranes skip every check and get the input group back unchanged.
        if (!CraneAppHelper.isQuayCraneAutomated(inInputGroup.getQuayCraneName())) {
            return ManualOpsGroupResult.newSuccess(inInputGroup);
        }

        CraneShiftVisitKey vesselCraneKey = inInputGroup.getVesselCraneKey();

        // Shift-onboard moves are never checked, so no unit lookups happen in that mode.
        if (inInputGroup.getOpMode() == ManualOpsGroupFetch.OpMode.SHIFT_ONBOARD) {
            return ManualOpsGroupResult.newSuccess(inInputGroup);
        }

        // Replaced once per checked unit, each copy built from the previous one, so the final
        // value carries every checked unit's collector.
        ManualOpsGroupFetch outputGroup = inInputGroup;
        MessageCollector groupMc = MessageCollectorFactory.createMessageCollector();
        // Indexes into the group's unit lists, in ascending order, of units that failed a check.
        List<Integer> badUnits = new ArrayList<Integer>();

        // Check each unit for possible mis-identification
        for (int unitI = 0; unitI < inInputGroup.getUnitCount(); unitI++) {
            // Noop units are neither checked nor given a new collector in the output group.
            if (!inInputGroup.isNoopUnit(unitI)) {
                String fullUnitId = inInputGroup.getFullUnitIds().get(unitI);
                ValueHolder unitVh = inInputGroup.getUnitVhs().get(unitI);
                Long ufvGkey = (Long) unitVh.getEntityPrimaryKey();
                // Each violation goes both to this unit's collector and to the group collector,
                // which feeds the prompt below.
                MessageCollector unitMc = MessageCollectorFactory.createMessageCollector();

                // Already-identified takes precedence: the yard check below only runs for units
                // that pass this one, so a unit gets at most one violation.
                if (IdentifiedContainerUtils.isUnitIdentified(vesselCraneKey, ufvGkey)) {
                    badUnits.add(unitI);
                    BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_UNIT_ALREADY_IDENTIFIED, null, fullUnitId);
                    unitMc.appendMessage(bv);
                    groupMc.appendMessage(bv);
                } else if (ManualOpsGroupFetch.OpMode.DISCHARGE == inInputGroup.getOpMode()) {

                    MetafieldIdList metafieldIdList = new MetafieldIdList(2);
                    metafieldIdList.add(UnitField.UFV_TRANSIT_STATE);
                    metafieldIdList.add(UnitField.UFV_POS_SLOT);
                    ValueObject vao = FrameworkPresentationUtils.getEntityFieldValues("UnitFacilityVisit", ufvGkey, metafieldIdList, false);

                    UfvTransitStateEnum transitState = (UfvTransitStateEnum) vao.getFieldValue(UnitField.UFV_TRANSIT_STATE);
                    final String posSlot = (String) vao.getFieldValue(UnitField.UFV_POS_SLOT);
                    // A one-element array lets the anonymous callback hand back its result, since
                    // a captured local must be final.
                    final Boolean[] result = new Boolean[1];

                    // Units in any other transit state pass. A yard unit is still accepted when
                    // its slot is on the apron.
                    if (UfvTransitStateEnum.S40_YARD == transitState) {
                        UserContext userContext = FrameworkPresentationUtils.getUserContext();
                        new PersistenceTemplate(userContext).invoke(new CarinaPersistenceCallback() {
                            @Override
                            protected void doInTransaction() {
                                result[0] = LocPosition.isApron(posSlot);
                            }
                        });


                        if (!result[0]) {
                            badUnits.add(unitI);
                            BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_UNIT_ALREADY_IN_YARD, null, fullUnitId);
                            unitMc.appendMessage(bv);
                            groupMc.appendMessage(bv);
                        }
                    }
                }
                // Copy the output group and set the new MC for this unit.
                outputGroup = ManualOpsGroupFetch.newOutputGroup(outputGroup, unitI, null, unitMc);
            }
        }

        if (!badUnits.isEmpty()) {
            boolean isGroupOverride;

            // Prompt user for overrides, then handle accordingly
            switch (inInputGroup.getOpMode()) {
                case LOAD:
                    // The load prompt passes null for the override button, offering only the
                    // cancel-group choice, while discharge also offers the unit override.
                    isGroupOverride = ManualOpsUtils.warnAndPromptUser(
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_LOAD_TITLE,
                            null,
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_LOAD,
                            null,
                            groupMc,
                            ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON,
                            null);
                    break;
                case DISCHARGE:
                    isGroupOverride = ManualOpsUtils.warnAndPromptUser(
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_DISCHARGE_TITLE,
                            null,
                            CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_DISCHARGE,
                            null,
                            groupMc,
                            ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON,
                            ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON);
                    break;
                // Only LOAD and DISCHARGE are expected here with flagged units; shift-onboard
                // already returned, so any other mode is treated as an error.
                default:
                    throw new IllegalStateException("Unhandled case " + inInputGroup.getOpMode());
            }

            // True means the user chose to override; the flagged indexes travel with the result
            // either way.
            if (isGroupOverride) {
                return ManualOpsGroupResult.newOverride(outputGroup, badUnits);
            }
            return ManualOpsGroupResult.newFailure(outputGroup, badUnits);
        }

        return ManualOpsGroupResult.newSuccess(outputGroup);
    }
}
