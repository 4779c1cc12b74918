/*
 * Builds a one-row-per-work-queue summary of a crane shift visit's work list. It finds the
 * WorkListProxy for the controller's crane shift visit key and groups the raw work items by work
 * queue key, in the order queues first appear. For each queue it counts moves by nominal length,
 * plus twin, tandem, quad, reefer, out-of-gauge and empty moves. Selecting a row sends that
 * queue's key to the controller's state helper, preceded by its dual-cycle partner's key when one
 * exists. This happens unless the controller suppresses propagation. The proxy found while
 * building the model is kept in _workList and reused on selection, so the model must be built
 * first.
 */
package com.talbero.crane.zk.controller.powlist;

import com.talbero.argo.business.atoms.EquipNominalLengthEnum;
import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.crane.zk.controller.worklist.PowSummaryTableController;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.presentation.view.AbstractSharedUiTableManager;
import com.talbero.framework.query.common.api.FieldSort;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.TwinWithEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PowSummarySharedUiTableManager extends AbstractSharedUiTableManager {

    public List<ValueHolder> createCustomModel(@Nullable Map inArgs) throws BizViolation {
        Ordering[] orderings = new Ordering[] {new Ordering(Ordering.asc(MovesField.WI_ESTIMATED_MOVE_TIME)), new Ordering(Ordering.asc(MovesField.WQ_ORDER))};
        setOrderings(new SortSequence((FieldSort[]) (Object) orderings));
        // The proxy is looked up by the controller's current crane shift visit key, so each
        // rebuild follows the state helper.
        CraneShiftVisitKey shiftKey = getController().getStateHelper().getCraneShiftVisitKey();
        _workList = WorkListProxy.findInstance(shiftKey, getController().getAppOrigin(), LOGGER);
        // The assert guards only when assertions are enabled; the summary is computed from the
        // proxy's raw model.
        List<ValueHolder> workItemList = (_workList != null) ? _workList.getRawModel() : null;
        assert workItemList != null;
        if (workItemList.isEmpty()) {
            // With no work items, the result is a new empty list rather than the raw model itself.
            return new ArrayList<ValueHolder>(_workList.getRawModel());
        } else {
            Map<Long, ValueObject> wqMoveSummary = getWqMoveSummary(workItemList);
            // LinkedHashMap keeps queues in the order their first work item appears in the raw
            // model.
            return new ArrayList<ValueHolder>(wqMoveSummary.values());
        }
    }

    @Override
    public void onSelectionChanged(List<Serializable> inWqGkeys) {
        super.onSelectionChanged(inWqGkeys);

        if (inWqGkeys != null && !inWqGkeys.isEmpty()) {
            // Only the first selected key is used; any further selected rows are ignored.
            Long wqRowGkey = (Long)inWqGkeys.get(0);
            List<Long> wqRowGkeys = new ArrayList<Long>();
            ValueHolder dualCycleWqHolder = _workList.getWqPkeyForDualCycle(wqRowGkey);
            if (dualCycleWqHolder != null) {
                Long pkeyForDualCycleFieldValue = (Long)dualCycleWqHolder.getFieldValue(0);
                // A null or 0 partner key means no dual-cycle partner. Example: selecting queue 17
                // with partner 12 sends [12, 17]; with partner 0 it sends [17].
                if (pkeyForDualCycleFieldValue != null && pkeyForDualCycleFieldValue != 0) {
                    wqRowGkeys.add(pkeyForDualCycleFieldValue);
                }
            }
            wqRowGkeys.add(wqRowGkey);

            // The key list is built regardless, but the state helper is told only when the
            // controller allows propagation.
            if (!getController().isDoNotPropagateSelection()) {
                getController().getStateHelper().setWqItems(AppEventOrigin.VIEW, wqRowGkeys);
            }
        }
    }

    /**
     * Looks at the work items and counts the different types of moves per work queue.
     */
    private Map<Long, ValueObject> getWqMoveSummary(@NotNull List<ValueHolder> inWorkItemList) {
        // Holds the current item's length key; it is reassigned on every iteration.
        String key = null;
        Map<Long, ValueObject> countMap = new LinkedHashMap<Long, ValueObject>();
        for ( ValueHolder valueHolder : inWorkItemList ) {
            String wqName = (String)valueHolder.getFieldValue(MovesField.WQ_NAME);
            // Unboxing to long means a work item without a queue key throws a
            // NullPointerException.
            long wqGkey = (Long)valueHolder.getFieldValue(MovesField.WI_WQ_PKEY);
            ValueObject valueObject = null;
            // The first item of a queue creates its row, and the row's name and mode are taken
            // from that item alone. The row's entity primary key is set to the queue key, so
            // selecting a row yields queue keys for onSelectionChanged.
            if (! countMap.containsKey(wqGkey)) {
                valueObject = new ValueObject("WorkQueue");
                MetafieldId primaryKeyField = MovesField.WI_WQ_PKEY;
                valueObject.setFieldValue(MovesField.WI_WQ_PKEY, wqGkey);
                valueObject.setFieldValue(MovesField.WQ_NAME, wqName);
                valueObject.setPrimaryKeyField(primaryKeyField);
                valueObject.setEntityPrimaryKey((Serializable)valueHolder.getFieldValue(primaryKeyField));
                // The work queue mode column holds the queue's WQ_DOUBLE_CYCLE_FROM_SEQUENCE
                // value; the value converter shows it as a double-cycle label.
                valueObject.setFieldValue(CraneGuiMetafield.WORK_QUEUE_MODE, valueHolder.getFieldValue(MovesField.WQ_DOUBLE_CYCLE_FROM_SEQUENCE));
                countMap.put(wqGkey, valueObject);
            } else {
                valueObject = countMap.get(wqGkey);
            }
            EquipNominalLengthEnum nominalLengthValue = (EquipNominalLengthEnum)valueHolder.getFieldValue(UnitField.UFV_PRIMARY_EQ_NOMINAL_LENGTH);
            // Without assertions, a null length fails at getKey() with a NullPointerException.
            assert nominalLengthValue != null;
            key = nominalLengthValue.getKey();
            // An unknown length is logged, and that item adds nothing to any count, including the
            // reefer, out-of-gauge and empty counts.
            switch (key) {
                case "NOM20":
                    setPlannedMoveCounts(CraneGuiMetafield.TWENTY_FOOT, valueHolder, valueObject);
                    break;
                case "NOM40":
                    setPlannedMoveCounts(CraneGuiMetafield.FORTY_FOOT, valueHolder, valueObject);
                    break;
                case "NOM45":
                    setPlannedMoveCounts(CraneGuiMetafield.FORTY_FIVE_FOOT, valueHolder, valueObject);
                    break;
                case "NOM48":
                    setPlannedMoveCounts(CraneGuiMetafield.FORTY_EIGHT_FOOT, valueHolder, valueObject);
                    break;
                case "NOM53":
                    setPlannedMoveCounts(CraneGuiMetafield.FIFTY_THREE_FOOT, valueHolder, valueObject);
                    break;
                default:
                    LOGGER.error("Unknown Length: " + nominalLengthValue);
                    break;
            }
        }
        return countMap;
    }

    /**
     * Increments the length count and the lift type, reefer, out of gauge and empty counts of the work queue.
     */
    @SuppressWarnings("deprecation")
	private void setPlannedMoveCounts(MetafieldId inMetafieldId, ValueHolder inValueHolder, ValueObject inValueObject) {
        // Absent counts start at 0. Each work item adds one to its length column and one to each
        // category it matches. Example: two 20 ft twinned items give TWENTY_FOOT 2 and
        // TWENTY_FOOT_TWINS 2. The local counters are only scratch space; the running totals live
        // in the value object.
        int cntrCount, cntrTwinCount, cntrTandemCount, cntrQuadCount, cntrRfrCount, cntrOOGCount, cntrMtyCount;
        cntrCount = (inValueObject.getFieldValue(inMetafieldId) == null) ? 0 : (Integer) inValueObject.getFieldValue(inMetafieldId);
        inValueObject.setFieldValue(inMetafieldId, ++cntrCount);
        // getLiftType returns exactly one type per item, so a twinned tandem item counts only as a
        // quad, not as a twin or tandem. The twin, tandem and quad columns are bumped by lift type
        // alone, whatever the item's length: a 40 ft twin still adds to TWENTY_FOOT_TWINS.
        if (TWIN.equals(getLiftType(inValueHolder))) {
            cntrTwinCount = (inValueObject.getFieldValue(CraneGuiMetafield.TWENTY_FOOT_TWINS) == null) ? 0 : (Integer) inValueObject.getFieldValue(CraneGuiMetafield.TWENTY_FOOT_TWINS);
            inValueObject.setFieldValue(CraneGuiMetafield.TWENTY_FOOT_TWINS, ++cntrTwinCount);
        }
        if (TANDEM.equals(getLiftType(inValueHolder))) {
            cntrTandemCount = (inValueObject.getFieldValue(CraneGuiMetafield.FORTY_FOOT_TANDEMS) == null) ? 0 : (Integer) inValueObject.getFieldValue(CraneGuiMetafield.FORTY_FOOT_TANDEMS);
            inValueObject.setFieldValue(CraneGuiMetafield.FORTY_FOOT_TANDEMS, ++cntrTandemCount);
        }
        if (QUAD.equals(getLiftType(inValueHolder))) {
            cntrQuadCount = (inValueObject.getFieldValue(CraneGuiMetafield.TWENTY_FOOT_QUADS) == null) ? 0 : (Integer) inValueObject.getFieldValue(CraneGuiMetafield.TWENTY_FOOT_QUADS);
            inValueObject.setFieldValue(CraneGuiMetafield.TWENTY_FOOT_QUADS, ++cntrQuadCount);
        }
        // The reefer, out-of-gauge and empty checks are independent of lift type and of each
        // other, so one item can add to all three.
        if (isReefer(inValueHolder)) {
            cntrRfrCount = (inValueObject.getFieldValue(CraneGuiMetafield.REEFERS) == null) ? 0 : (Integer) inValueObject.getFieldValue(CraneGuiMetafield.REEFERS);
            inValueObject.setFieldValue(CraneGuiMetafield.REEFERS, ++cntrRfrCount);
        }

        if (isOOG(inValueHolder)) {
            cntrOOGCount = (inValueObject.getFieldValue(CraneGuiMetafield.OUT_OF_GAUGE_UNITS) == null) ? 0 : (Integer) inValueObject.getFieldValue(CraneGuiMetafield.OUT_OF_GAUGE_UNITS);
            inValueObject.setFieldValue(CraneGuiMetafield.OUT_OF_GAUGE_UNITS, ++cntrOOGCount);
        }

        if (isMty(inValueHolder)) {
            cntrMtyCount = (inValueObject.getFieldValue(CraneGuiMetafield.EMPTY_UNITS) == null) ? 0 : (Integer) inValueObject.getFieldValue(CraneGuiMetafield.EMPTY_UNITS);
            inValueObject.setFieldValue(CraneGuiMetafield.EMPTY_UNITS, ++cntrMtyCount);
        }
    }

    /**
     * Checks whether the move is for an Out of Gauge unit.
     */
    private boolean isOOG(ValueHolder inValueHolder) {
        // Unboxing into a primitive boolean means a null flag throws a NullPointerException
        // instead of counting as false.
        boolean isUnitOogValue = (Boolean) inValueHolder.getFieldValue(UnitField.UNIT_IS_OOG);
        return Boolean.TRUE.equals(isUnitOogValue) ;
    }

    /**
     * Checks whether the move is for an Empty unit.
     */
    private boolean isMty(ValueHolder inValueHolder) {
        FreightKindEnum fkenum = (FreightKindEnum) inValueHolder.getFieldValue(UnitField.UNIT_FREIGHT_KIND);
        // A null freight kind counts as not empty.
        return (fkenum != null) && FreightKindEnum.MTY.equals(fkenum);
    }

    /**
     * Looks at the move if it is a single, tandem, twins or quad.
     */
    private String getLiftType(ValueHolder inValueHolder) {
        TwinWithEnum twinWith = (TwinWithEnum) inValueHolder.getFieldValue(MovesField.WI_TWIN_WITH);
        boolean isTwin = false;
        boolean isTandem = false;
        // Twin if the item twins with the next or previous item; tandem if either tandem flag is
        // TRUE. Both together give QUAD, twin alone TWIN, tandem alone TANDEM, and neither SINGLE.
        if (TwinWithEnum.NEXT.equals(twinWith) || TwinWithEnum.PREV.equals(twinWith)) {
            isTwin = true;
        }
        if (Boolean.TRUE.equals(inValueHolder.getFieldValue(MovesField.WI_IS_TANDEM_WITH_NEXT)) || Boolean.TRUE.equals(inValueHolder.getFieldValue(MovesField.WI_IS_TANDEM_WITH_PREVIOUS))) {
            isTandem = true;
        }
        if (isTwin) {
            if (isTandem) {
                return QUAD;
            }
            return TWIN;
        }
        else {
            if (isTandem) {
                return TANDEM;
            }
            return SINGLE;
        }
    }

    /**
     * Check if unit requires power.
     */
    private boolean isReefer(ValueHolder inValueHolder) {
        Boolean powerRequired = (Boolean) inValueHolder.getFieldValue(UnitField.UNIT_REQUIRES_POWER);
        // A null power flag counts as no reefer.
        if (powerRequired!=null && powerRequired) {
            return true;
        }
        return false;
    }

    @NotNull
    private PowSummaryTableController getController() {
        Object tableController = getTableController();
        // The assert runs only when assertions are enabled; otherwise a table controller of
        // another type fails at the cast.
        assert tableController instanceof PowSummaryTableController;
        return (PowSummaryTableController)tableController;
    }


    /**
     * Lift type labels returned by getLiftType; SINGLE has no count column and is never counted.
     */
    private static final String SINGLE = "SINGLE";
    private static final String TWIN = "TWIN";
    private static final String QUAD = "QUAD";
    private static final String TANDEM = "TANDEM";
    private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
            CraneErrorPropertyKeys.ORIGIN_APP_WINDOW,
            "Pow Summary");
    /**
     * Set by createCustomModel and read by onSelectionChanged, which needs a model built
     * beforehand.
     */
    private WorkListProxy _workList = null;
    
    private static final Logger LOGGER = Logger.getLogger(PowSummarySharedUiTableManager.class);


}
