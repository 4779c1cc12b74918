/*
 * Checks each unit's primary equipment basic length against the group's lift mode and fails the
 * group with a user prompt when any unit does not fit. For twin and quad lifts, every non-noop
 * unit must be BASIC20. For tandem lifts, every non-noop unit must match the first non-noop unit's
 * length. Single lifts are not checked. Each checked unit gets a fresh message collector, holding
 * its violation if there is one, set through newOutputGroup, which threads an updated output group
 * through the loop. Violations also gather in one group collector, shown in a warning with a
 * cancel-group button.
 */
package com.talbero.crane.presentation.view.manops.impl.group;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.view.manops.IManualOpsGroupProcessor;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Check the unit lengths of a group against its lift mode: twin and quad lifts need 20' units, tandem lifts need
 * units of one length. Otherwise warn the user and fail the group.
 */
public class ManualOpsUnitLengthChecker implements IManualOpsGroupProcessor
{
    // ---------------------------------------- Public Constants ----------------------------------------------

    public static final String BEAN_ID = "manualOpsUnitLengthChecker";


    // --------------------------------- Virtual Implementation Methods ---------------------------------------

    @Override
    @NotNull
    public ManualOpsGroupResult executeOperation(@NotNull final ManualOpsGroupFetch inInputGroup)
    {
        ManualOpsGroupFetch outputGroup = inInputGroup;
        MessageCollector groupMc = MessageCollectorFactory.createMessageCollector();
        // Indices of failing units, in ascending order because every loop runs from 0 upward.
        List<Integer> badUnits = new ArrayList<>();
        ManualOpsGroupFetch.LiftMode liftMode = inInputGroup.getLiftMode();
        switch (liftMode)
        {
            case TWIN:
            case QUAD:
                for (int unitI = 0; unitI < inInputGroup.getUnitCount() ; unitI++)
                {
                    // Noop units are skipped entirely: no length is read and newOutputGroup is not
                    // called for them.
                    if (!inInputGroup.isNoopUnit(unitI))
                    {
                        ValueHolder unitVh = inInputGroup.getUnitVhs().get(unitI);
                        EquipBasicLengthEnum unitLength = (EquipBasicLengthEnum) unitVh.getFieldValue(UnitField.UFV_PRIMARY_EQ_BASIC_LENGTH);
                        // With assertions disabled, a null length fails the BASIC20 test below and
                        // is reported as a bad unit.
                        assert (unitLength != null);
                        MessageCollector unitMc = MessageCollectorFactory.createMessageCollector();
                        if (unitLength != EquipBasicLengthEnum.BASIC20)
                        {
                            badUnits.add(unitI);

                            PropertyKey propKey;
                            // Only TWIN and QUAD reach this point, so the default branch cannot be
                            // hit from the outer switch.
                            switch (liftMode)
                            {
                                case TWIN:
                                    propKey = CraneErrorPropertyKeys.MANUAL_OPS_BAD_LENGTH_FOR_TWIN;
                                    break;
                                case QUAD:
                                    propKey = CraneErrorPropertyKeys.MANUAL_OPS_BAD_LENGTH_FOR_QUAD;
                                    break;
                                default:
                                    throw new IllegalStateException("Unhandled case " + liftMode);
                            }
                            String fullUnitId = inInputGroup.getFullUnitIds().get(unitI);

                            // The violation carries the full unit id and its actual length, and
                            // the same object goes to both the unit collector and the group
                            // collector.
                            BizViolation bv = BizViolation.create(propKey, null, fullUnitId, unitLength);
                            unitMc.appendMessage(bv);
                            groupMc.appendMessage(bv);
                        }
                        // Called for every checked unit, good ones too, with an empty collector
                        // when the length is fine; each call starts from the previous outputGroup.
                        outputGroup = ManualOpsGroupFetch.newOutputGroup(outputGroup, unitI, null, unitMc);
                    }
                }
                break;

            case SINGLE:
                break;

            case TANDEM:
                // The reference length is the first non-noop unit's length. For example, with
                // lengths A, A, B, unit 2 is flagged and its message cites both B and A.
                EquipBasicLengthEnum groupLength = null;
                for (int unitI = 0; unitI < inInputGroup.getUnitCount(); unitI++)
                {
                    if (!inInputGroup.isNoopUnit(unitI))
                    {
                        ValueHolder unitVh = inInputGroup.getUnitVhs().get(unitI);
                        EquipBasicLengthEnum unitLength = (EquipBasicLengthEnum) unitVh.getFieldValue(UnitField.UFV_PRIMARY_EQ_BASIC_LENGTH);
                        assert (unitLength != null);
                        if (groupLength == null)
                        {
                            // The reference unit always matches itself and is never flagged. With
                            // lengths B, A, A, units 1 and 2 fail even though A is the majority.
                            groupLength = unitLength;
                        }
                        MessageCollector unitMc = MessageCollectorFactory.createMessageCollector();
                        if (unitLength != groupLength)
                        {
                            badUnits.add(unitI);

                            String fullUnitId = inInputGroup.getFullUnitIds().get(unitI);

                            BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_BAD_LENGTH_FOR_TANDEM, null, fullUnitId, unitLength, groupLength);
                            unitMc.appendMessage(bv);
                            groupMc.appendMessage(bv);
                        }
                        outputGroup = ManualOpsGroupFetch.newOutputGroup(outputGroup, unitI, null, unitMc);
                    }
                }
                break;

            default:
                // Reached only for a lift mode this switch does not list.
                throw new IllegalStateException("Unhandled case " + inInputGroup.getLiftMode());
        }
        if (!badUnits.isEmpty())
        {
            // A single prompt covers the whole group and shows every violation gathered in
            // groupMc.
            ManualOpsUtils.warnAndPromptUser(CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE, null, CraneErrorPropertyKeys.MANUAL_OPS_PROMPT_BAD_GROUP_LENGTHS, null, groupMc, ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON, null);
            // The failure carries outputGroup rather than the input, so the per-unit collectors
            // reach the caller along with the bad indices.
            return ManualOpsGroupResult.newFailure(outputGroup, badUnits);
        }
        else
        {
            return ManualOpsGroupResult.newSuccess(outputGroup);
        }
    }
}
