/*
 * Builds the rows of a table of the equipment moving units for the quay crane of the current
 * shift. createCustomModel widens the base query's field list, and fetchWiData limits the query to
 * the shift crane's unfinished, active moves. Result rows that share a work assignment are merged,
 * and each carry-equipment column is filled from several candidate fields through the static field
 * map. When getLoadSequence finds a pattern for the working vessel visit, vessel-load rows are
 * ordered by it and marked allowed or waiting by updateVesselLoadSequenceStatus. The whole list is
 * then sorted on that status and the estimated move time; without a pattern, only a table ordering
 * on estimated move time is set.
 */
package com.talbero.crane.presentation.table;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;
import com.talbero.argo.business.atoms.CheJobStepStateEnum;
import com.talbero.argo.business.atoms.CheKindEnum;
import com.talbero.argo.business.atoms.LoadSequenceEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.UnitVesselLoadAllowedStatusEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.util.CraneUserActions;
import com.talbero.crane.presentation.util.StackLoadSeqVaoComparator;
import com.talbero.crane.presentation.util.TierLoadSeqVaoComparator;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateFactoryBase;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.view.AbstractSharedUiTableManager;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.MovesCompoundField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.WiSuspendStateEnum;
import com.talbero.vessel.api.VesselVisitField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CheListForQcSharedUiTableManager extends AbstractSharedUiTableManager {

    /**
     * Create custom model
     * Builds the CHE list for the crane shift, sorted by the vessel load sequence when one is set.
     *
     * @param inArgs the model arguments
     * @return List of ValueObject
     * @throws com.talbero.framework.util.BizViolation if the model cannot be built
     */
    @Override
    public List<ValueObject> createCustomModel(@Nullable Map inArgs) throws BizViolation {
        CraneShiftKey craneShiftKey = (CraneShiftKey) getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
        // The assert only runs when assertions are enabled; otherwise a missing shift key surfaces
        // as a NullPointerException when fetchWiData reads its crane short name.
        assert (craneShiftKey != null);
        // The load sequence is read before the query runs; UNKNOWN selects the plain
        // estimated-move-time ordering at the end of this method.
        LoadSequenceEnum loadSequence = getLoadSequence();
        List<ValueObject> valueObjectList = new ArrayList<>();
        DomainQuery dq = (DomainQuery) super.createQuery();
        MetafieldIdList mfidList = dq.getMetafieldIds();
        // Adds every raw source field that the merge, the carry-field fallback, the button logic
        // and the load-sequence sort read from each fetched row.
        mfidList.add(MovesField.WI_ITV_WORK_ASSIGNMENT);
        mfidList.add(MovesField.WI_MOVE_KIND);
        mfidList.add(MovesCompoundField.WI_ITV_KIND);
        mfidList.add(MovesField.WI_ESTIMATED_MOVE_TIME);
        mfidList.add(MovesField.WI_SUSPEND_STATE);
        mfidList.add(MovesCompoundField.WI_ITV_KIND);
        mfidList.add(MovesCompoundField.WI_ITV_SHORT_NAME);
        mfidList.add(MovesCompoundField.WI_ITV_LAST_KNOWN_POS_NAME);
        mfidList.add(MovesCompoundField.WI_ITV_LAST_TIME);
        mfidList.add(MovesCompoundField.WI_ITV_STATUS_ENUM);
        mfidList.add(MovesCompoundField.WI_ITV_JOB_STEP_STATE);
        mfidList.add(MovesCompoundField.WI_ITV_WA_CHE_KIND);
        mfidList.add(MovesCompoundField.WI_ITV_WA_CHE_SHORT_NAME);
        mfidList.add(MovesCompoundField.WI_ITV_WA_CHE_LAST_KNOWN_LOC_POS_NAME);
        mfidList.add(MovesCompoundField.WI_ITV_WA_CHE_LAST_TIME);
        mfidList.add(MovesCompoundField.WI_ITV_WA_CHE_STATUS_ENUM);
        mfidList.add(MovesCompoundField.WI_ITV_WA_CHE_JOB_STEP_STATE_ENUM);
        mfidList.add(MovesCompoundField.WI_CHE_KIND);
        mfidList.add(MovesCompoundField.WI_CHE_SHORT_NAME);
        mfidList.add(MovesCompoundField.WI_CHE_LAST_KNOWN_LOC_POS_NAME);
        mfidList.add(MovesCompoundField.WI_CHE_LAST_TIME);
        mfidList.add(MovesCompoundField.WI_CHE_STATUS_ENUM);
        mfidList.add(MovesCompoundField.WI_CHE_JOB_STEP_STATE);
        mfidList.add(MovesCompoundField.WI_CHE_WA_CHE_KIND);
        mfidList.add(MovesCompoundField.WI_CHE_WA_CHE_SHORT_NAME);
        mfidList.add(MovesCompoundField.WI_CHE_WA_CHE_LAST_KNOWN_LOC_POS_NAME);
        mfidList.add(MovesCompoundField.WI_CHE_WA_CHE_LAST_TIME);
        mfidList.add(MovesCompoundField.WI_CHE_WA_CHE_STATUS_ENUM);
        mfidList.add(MovesCompoundField.WI_CHE_WA_CHE_JOB_STEP_STATE_ENUM);
        mfidList.add(MovesCompoundField.WI_POS_SLOT);
        mfidList.add(MovesCompoundField.WI_POS_LOC_TYPE);
        // These columns are not selected by the query; this method fills them later from the
        // fetched values (second unit id, button label and resolved carry-equipment fields).
        mfidList.remove(CraneBizMetafield.CRANE_CHE_UNIT_ID2);
        mfidList.remove(CraneBizMetafield.CRANE_CHE_TABLE_CELL_BUTTON);
        mfidList.remove(CraneBizMetafield.WI_CARRY_CHE_NAME);
        mfidList.remove(CraneBizMetafield.WI_CARRY_CHE_LAST_KNOWN_LOC_POS_NAME);
        mfidList.remove(CraneBizMetafield.WI_CARRY_CHE_LAST_TIME);
        mfidList.remove(CraneBizMetafield.WI_CARRY_CHE_JOB_STEP_STATE_ENUM);
        mfidList.remove(CraneBizMetafield.WI_CARRY_CHE_STATUS_ENUM);
        dq.replaceSelectedFields(mfidList);
        // fetchWiData adds the shift and stage predicates to this same query object, so the field
        // list must be final before this call.
        QueryResult queryResult = fetchWiData(dq, craneShiftKey);
        if (queryResult != null) {
            Map<Serializable, ValueObject> waVaoMap = new HashMap<>();
            // waVaoMap maps a work assignment key to the first row built for it, so later rows
            // with that key can be folded into it instead of adding a row.
            for (int i = 0; i < queryResult.getTotalResultCount(); i++) {
                ValueObject valueObject = new ValueObject("TABLE_CHE_LIST_SERVICING_QC");
                ValueHolder valueHolder = queryResult.getValueHolder(i);
                Serializable waGkey = (Serializable) valueHolder.getFieldValue(MovesField.WI_ITV_WORK_ASSIGNMENT);
                // Rows with a null work assignment never enter the map, so each of them always
                // becomes its own table row.
                if (waGkey != null && waVaoMap.containsKey(waGkey)) {
                    // A further unit on the same work assignment is shown as the second unit of the existing row
                    ValueObject prevValueObject = waVaoMap.get(waGkey);
                    final Object unitId = valueHolder.getFieldValue(UnitField.WI_UNIT_ID);
                    // With three or more rows on one assignment, each later row overwrites this
                    // field, so the row keeps the unit id of the last one read.
                    prevValueObject.setFieldValue(CraneBizMetafield.CRANE_CHE_UNIT_ID2, unitId);
                } else {
                    // The first row for an assignment copies every fetched field, including the
                    // raw candidate fields used just below.
                    for (MetafieldId metafieldId : valueHolder.getFields()) {
                        valueObject.setFieldValue(metafieldId, valueHolder.getFieldValue(metafieldId));
                    }

                    // Each carry CHE field takes the first non-null value of its candidate fields
                    for (MetafieldId metafieldId : WI_CHE_FIELD_SET) {
                        MetafieldIdList fieldList = WI_CHE_FIELD_MAP.get(metafieldId);
                        for (MetafieldId fieldId : fieldList) {
                            Object value = valueHolder.getFieldValue(fieldId);
                            if (value != null) {
                                valueObject.setFieldValue(metafieldId, value);
                                break;
                            }
                        }
                    }
                    valueObjectList.add(valueObject);
                    // Only rows with an assignment key are registered, matching the null check
                    // used for merging above.
                    if (waGkey != null) {
                        waVaoMap.put(waGkey, valueObject);
                    }
                }
            }

            // Runs after merging so each table row gets at most one button label, decided by its
            // first fetched row's move kind.
            for (ValueObject valueObject : valueObjectList) {
                CheKindEnum cheKindEnum = (CheKindEnum) valueObject.getFieldValue(MovesCompoundField.WI_ITV_KIND);
                // Only rows whose ITV is an AGV get a button; a vessel load offers come now and a
                // discharge offers go away, each only when the user holds the matching security
                // action.
                if (CheKindEnum.AGV == cheKindEnum) {
                    if (WiMoveKindEnum.VeslLoad == valueObject.getFieldValue(MovesField.WI_MOVE_KIND)) {
                        if (isGrantedBySecurity(CraneUserActions.CHE_COME_NOW)) {
                            valueObject.setFieldValue(CraneBizMetafield.CRANE_CHE_TABLE_CELL_BUTTON, CraneLabelPropertyKeys.COME_NOW);
                        }
                    } else if (WiMoveKindEnum.VeslDisch == valueObject.getFieldValue(MovesField.WI_MOVE_KIND)) {
                        if (isGrantedBySecurity(CraneUserActions.CHE_GO_AWAY)) {
                            valueObject.setFieldValue(CraneBizMetafield.CRANE_CHE_TABLE_CELL_BUTTON, CraneLabelPropertyKeys.GO_AWAY);
                        }
                    }
                }
            }
        }
        // A pattern of STACK or any other non-UNKNOWN value reorders the rows in memory; UNKNOWN
        // falls through to the table ordering.
        if (!LoadSequenceEnum.UNKNOWN.equals(loadSequence)) {
            List<ValueObject> loadSequenceValueObjectList = new ArrayList<>();
            List<ValueObject> loadContainerVaoList = new ArrayList<>();
            List<ValueObject> nonLoadVaoList = new ArrayList<>();

            valueObjectList.forEach(valueObject -> {
                final Object fieldValue = valueObject.getFieldValue(MovesCompoundField.WI_POS_LOC_TYPE);
                // A row counts as a vessel load only when both its position type is VESSEL and its
                // move kind is VeslLoad; everything else keeps its current relative order in the
                // second list.
                if (LocTypeEnum.VESSEL.equals(fieldValue) && WiMoveKindEnum.VeslLoad.equals(valueObject.getFieldValue(MovesField.WI_MOVE_KIND))) {
                    loadContainerVaoList.add(valueObject);
                } else {
                    nonLoadVaoList.add(valueObject);
                }
            });
            // STACK uses the stack comparator; every other known pattern uses the tier comparator,
            // and updateVesselLoadSequenceStatus relies on the list being in this order.
            if (LoadSequenceEnum.STACK.equals(loadSequence)) {
                Collections.sort(loadContainerVaoList, new StackLoadSeqVaoComparator());
            } else {
                Collections.sort(loadContainerVaoList, new TierLoadSeqVaoComparator());
            }
            updateVesselLoadSequenceStatus(loadContainerVaoList, loadSequence);
            // Load rows come first so that, under the stable sort below, rows with equal status
            // and move time keep load-sequence order ahead of non-load rows.
            loadSequenceValueObjectList.addAll(loadContainerVaoList);
            loadSequenceValueObjectList.addAll(nonLoadVaoList);
            MetafieldId craneUnitVesselLoadAllowedStatus = CraneGuiMetafield.CRANE_CHE_UNIT_VESSEL_LOAD_ALLOWED_STATUS;
            MetafieldId wiEstimatedMoveTime = MovesField.WI_ESTIMATED_MOVE_TIME;
            // Rows are ordered by allowed status, then by estimated move time; Collections.sort is
            // stable, so ties keep the order built above. Non-load rows carry no status value from
            // this method.
            Comparator<ValueHolder> statusComparatorForOrdering = (Comparator) Ordering.chain(Ordering.asc(craneUnitVesselLoadAllowedStatus), Ordering.asc(wiEstimatedMoveTime)).get();
            Collections.sort(loadSequenceValueObjectList, statusComparatorForOrdering);
            return loadSequenceValueObjectList;
        } else {
            // Here the in-memory list is returned in query result order; only the table's
            // orderings are set, to ascending estimated move time.
            setOrderings(new SortSequence(Ordering.asc(MovesField.WI_ESTIMATED_MOVE_TIME)));
        }
        return valueObjectList;
    }

    /**
     * Walks the sorted load rows and marks each as WAIT or AllOWED, comparing its bay, column and
     * tier with the last row that was allowed. Tier example: slots (bay 01, column 02, tier 82),
     * (01, 04, 82), (01, 02, 84) give allowed, allowed (same tier, new column), wait (tier
     * changed). Stack example: (01, 02, 82), (01, 02, 84), (01, 04, 82) give allowed, wait (same
     * column and bay), allowed (new column).
     */
    private void updateVesselLoadSequenceStatus(@NotNull List<ValueObject> inLoadContainerVaoList, LoadSequenceEnum inLoadSequenceEnum) {
        // The current names hold the coordinates of the last allowed row; they start empty, and
        // the first row is allowed regardless of their values.
        String currentBayName = "";
        String currentColumnName = "";
        String currentTierName = "";
        // Declared outside the loop, so a row whose slot yields no vessel coordinates is compared
        // using the previous row's bay, column and tier.
        String bayName = "";
        String tierName = "";
        String columnName = "";
        for (int i = 0; i < inLoadContainerVaoList.size(); i++) {
            // Every load row starts as WAIT and is raised to AllOWED only by the checks below.
            inLoadContainerVaoList.get(i).setFieldValue(CraneGuiMetafield.CRANE_CHE_UNIT_VESSEL_LOAD_ALLOWED_STATUS, UnitVesselLoadAllowedStatusEnum.WAIT);
            String[] vesselCoords = LocPosition.getVesselCoordinates((String) inLoadContainerVaoList.get(i).getFieldValue(MovesCompoundField.WI_POS_SLOT));
            if (vesselCoords != null) {
                // Entries 1 to 3 of the returned array are read as bay, column and tier.
                bayName = vesselCoords[1];
                columnName = vesselCoords[2];
                tierName = vesselCoords[3];
            }
            Boolean isAllowed = false;
            if (i == 0) {
                isAllowed = true;
            }
            // Stack pattern: a new column is allowed, and so is a new bay in the same tier; tier
            // pattern: only a row in the same tier as the last allowed row can be allowed, by a
            // change of column or bay.
            if (LoadSequenceEnum.STACK.equals(inLoadSequenceEnum)) {
                if (!columnName.equals(currentColumnName)) {
                    isAllowed = true;
                } else if (!bayName.equals(currentBayName) && tierName.equals(currentTierName)) {
                    isAllowed = true;
                }
            } else if (tierName.equals(currentTierName)) {
                if (!columnName.equals(currentColumnName)) {
                    isAllowed = true;
                }
                if (!bayName.equals(currentBayName)) {
                    isAllowed = true;
                }
            }
            if (isAllowed) {
                // The suspend state goes through convertEnumToString so a null state yields a
                // string and the equals check cannot throw.
                String dispatchState = convertEnumToString((WiSuspendStateEnum) inLoadContainerVaoList.get(i).getFieldValue(MovesField.WI_SUSPEND_STATE));
                // A bypassed row stays WAIT, yet it still becomes the reference point below, so
                // the rows after it are compared with its coordinates.
                if (!dispatchState.equals(WiSuspendStateEnum.BYPASS.getKey())) {
                    inLoadContainerVaoList.get(i).setFieldValue(CraneGuiMetafield.CRANE_CHE_UNIT_VESSEL_LOAD_ALLOWED_STATUS, UnitVesselLoadAllowedStatusEnum.AllOWED);
                }
                currentBayName = bayName;
                currentColumnName = columnName;
                currentTierName = tierName;
            }
        }
    }

    /**
     * Returns the enum's key, or an empty string for null.
     */
    private String convertEnumToString(AtomizedEnum inEnum) {
        return inEnum == null ? "" : inEnum.getKey();
    }

    /**
     * Returns the load sequence pattern of the working vessel visit's details, or UNKNOWN when
     * there is no working visit or the pattern field is null.
     */
    private LoadSequenceEnum getLoadSequence() {
        LoadSequenceEnum loadSequenceEnum = LoadSequenceEnum.UNKNOWN;
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
        VesselVisitKey vesselVisitKey = appLocal.getAppStore().getWorkingVisitKey();
        if (vesselVisitKey != null) {
            Long vesselVisitGkey = vesselVisitKey.getVesselVisitDetailsGkey();
            loadSequenceEnum = (LoadSequenceEnum) FrameworkPresentationUtils.getEntityFieldValue("VesselVisitDetails", vesselVisitGkey, VesselVisitField.VES_LOAD_SEQUENCE_PATTERN);
            if (loadSequenceEnum != null) {
                return loadSequenceEnum;
            }
        }
        return LoadSequenceEnum.UNKNOWN;
    }

    /**
     * Adds three predicates to the caller's query and runs it: the move is not complete; it is
     * carrying, or one of four carry equipment paths is in a collect-container job step, or its
     * dispatch state is true; and its shift point of work is the crane's short name.
     */
    private QueryResult fetchWiData(DomainQuery inOutDq, CraneShiftKey inCraneShiftKey) {
        inOutDq.addDqPredicate(PredicateFactory.ne(MovesField.WI_MOVE_STAGE, WiMoveStageEnum.COMPLETE));
        inOutDq.addDqPredicate(PredicateFactoryBase.disjunction()
                .add(PredicateFactory.eq(MovesField.WI_MOVE_STAGE, WiMoveStageEnum.CARRY_UNDERWAY))
                .add(PredicateFactory.in(MovesCompoundField.WI_CHE_JOB_STEP_STATE, CheJobStepStateEnum.TOSHIPTOCOLLECTCNTR, CheJobStepStateEnum.ATSHIPTOCOLLECTCNTR, CheJobStepStateEnum.TOROWTOCOLLECTCNTR, CheJobStepStateEnum.ATROWTOCOLLECTCNTR))
                .add(PredicateFactory.in(MovesCompoundField.WI_CHE_WA_CHE_JOB_STEP_STATE_ENUM, CheJobStepStateEnum.TOSHIPTOCOLLECTCNTR, CheJobStepStateEnum.ATSHIPTOCOLLECTCNTR, CheJobStepStateEnum.TOROWTOCOLLECTCNTR, CheJobStepStateEnum.ATROWTOCOLLECTCNTR))
                .add(PredicateFactory.in(MovesCompoundField.WI_ITV_WA_CHE_JOB_STEP_STATE, CheJobStepStateEnum.TOSHIPTOCOLLECTCNTR, CheJobStepStateEnum.ATSHIPTOCOLLECTCNTR, CheJobStepStateEnum.TOROWTOCOLLECTCNTR, CheJobStepStateEnum.ATROWTOCOLLECTCNTR))
                .add(PredicateFactory.in(MovesCompoundField.WI_ITV_JOB_STEP_STATE, CheJobStepStateEnum.TOSHIPTOCOLLECTCNTR, CheJobStepStateEnum.ATSHIPTOCOLLECTCNTR, CheJobStepStateEnum.TOROWTOCOLLECTCNTR, CheJobStepStateEnum.ATROWTOCOLLECTCNTR))
                .add(PredicateFactory.eq(MovesField.WI_EC_STATE_DISPATCH, Boolean.TRUE)));
        inOutDq.addDqPredicate(PredicateFactory.eq(MovesCompoundField.WI_WQ_SHIFT_POW_NAME, inCraneShiftKey.getCraneShortName()));
        return FrameworkPresentationUtils.processQuery(inOutDq);
    }

    /**
     * Names the five carry-equipment columns filled by createCustomModel; each must have an entry
     * in WI_CHE_FIELD_MAP, or the loop there would get a null list and throw.
     */
    private static Set<MetafieldId> WI_CHE_FIELD_SET = Sets.newHashSet(CraneBizMetafield.WI_CARRY_CHE_NAME, CraneBizMetafield.WI_CARRY_CHE_LAST_KNOWN_LOC_POS_NAME, CraneBizMetafield.WI_CARRY_CHE_LAST_TIME, CraneBizMetafield.WI_CARRY_CHE_STATUS_ENUM, CraneBizMetafield.WI_CARRY_CHE_JOB_STEP_STATE_ENUM);
    /**
     * For each carry-equipment column, lists the source fields in the order they are tried; the
     * first non-null value wins.
     */
    private static Map<MetafieldId, MetafieldIdList> WI_CHE_FIELD_MAP = ImmutableMap.<MetafieldId, MetafieldIdList>builder()
            .put(CraneBizMetafield.WI_CARRY_CHE_NAME, new MetafieldIdList(MovesCompoundField.WI_ITV_SHORT_NAME, MovesCompoundField.WI_ITV_WA_CHE_SHORT_NAME, MovesCompoundField.WI_CHE_SHORT_NAME, MovesCompoundField.WI_CHE_WA_CHE_SHORT_NAME))
            .put(CraneBizMetafield.WI_CARRY_CHE_LAST_KNOWN_LOC_POS_NAME, new MetafieldIdList(MovesCompoundField.WI_ITV_LAST_KNOWN_POS_NAME, MovesCompoundField.WI_ITV_WA_CHE_LAST_KNOWN_LOC_POS_NAME, MovesCompoundField.WI_CHE_LAST_KNOWN_LOC_POS_NAME, MovesCompoundField.WI_CHE_WA_CHE_LAST_KNOWN_LOC_POS_NAME))
            .put(CraneBizMetafield.WI_CARRY_CHE_LAST_TIME, new MetafieldIdList(MovesCompoundField.WI_ITV_LAST_TIME, MovesCompoundField.WI_ITV_WA_CHE_LAST_TIME, MovesCompoundField.WI_CHE_LAST_TIME, MovesCompoundField.WI_CHE_WA_CHE_LAST_TIME))
            .put(CraneBizMetafield.WI_CARRY_CHE_STATUS_ENUM, new MetafieldIdList(MovesCompoundField.WI_ITV_STATUS_ENUM, MovesCompoundField.WI_ITV_WA_CHE_STATUS_ENUM, MovesCompoundField.WI_CHE_STATUS_ENUM, MovesCompoundField.WI_CHE_WA_CHE_STATUS_ENUM))
            .put(CraneBizMetafield.WI_CARRY_CHE_JOB_STEP_STATE_ENUM, new MetafieldIdList(MovesCompoundField.WI_ITV_JOB_STEP_STATE, MovesCompoundField.WI_ITV_WA_CHE_JOB_STEP_STATE_ENUM, MovesCompoundField.WI_CHE_JOB_STEP_STATE, MovesCompoundField.WI_CHE_WA_CHE_JOB_STEP_STATE_ENUM))
            .build();
    private static final Logger LOGGER = Logger.getLogger(CheListForQcSharedUiTableManager.class);
}
