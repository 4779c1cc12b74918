package com.talbero.crane.presentation.view.worklist.facade;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.atoms.WqTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Proxy to Work List.
 * <p>
 * This class provides read-only access to the crane's work list.  It doesn't perform any fetching or caching.
 * <p>
 * The class provides statics to extract native gkeys from work instruction ValueHolders.
 */
public class WorkListProxy
{
    //region Initialization
    /**
     * Creates an immutable proxy to a backend work list model.
     * <p>
     * This is a data proxy that has individual work items as row objects.  The lookup maps are built once during
     * construction; afterwards lookups are O(1).
     * <p>
     * Be aware that a single container may have more than 1 work item.
     *
     * @param inRawWorkList           cannot be null
     *
     */
    public WorkListProxy(@NotNull CraneShiftVisitKey inCraneShiftVisitKey, @NotNull List<? extends ValueHolder> inRawWorkList)
    {
        _craneShiftVisitKey = inCraneShiftVisitKey;
        // The list is copied, so later changes to the caller's list do not reach the proxy. The
        // copy is shallow: the ValueHolder rows are the caller's own objects.
        _workList = Collections.unmodifiableList(new ArrayList<ValueHolder>(inRawWorkList));
        _workItemGkeyMap = new HashMap<Long, ValueHolder>();
        // Insertion order is kept so that work queues stay in the order they first appear in the
        // work list. getWqGkey() relies on this to pick the first queue.
        _wqItemGkeyMap = new LinkedHashMap<Long, List<ValueHolder>>();
        _ufvGkeyMap = new HashMap<Long, List<Long>>();
        _wqDualCycleMap = new LinkedHashMap<Long, ValueHolder>();
        _wqRowMap = new LinkedHashMap<String, Map<String, Set<String>>>();
        Set<String> wqTypes = new HashSet();
        // Row-plus-deck names are kept in first-seen order, with duplicates dropped; getWqRowIds()
        // returns them in this order.
        _wqName = new LinkedHashSet<String>();

        for (ValueHolder workItem : _workList)
        {
            // Every work item is expected to carry a Long gkey, but the assert checks this only
            // when assertions are enabled. If two items share a gkey, the later one replaces the
            // earlier one here.
            Long workItemGkey = getWorkItemGkey(workItem);
            assert (workItemGkey != null);
            _workItemGkeyMap.put(workItemGkey, workItem);

            Long ufvGkey = getUfvGkey(workItem);
            assert (ufvGkey != null);
            // One container can have several work items, so each container gkey collects every
            // work item gkey in work-list order.
            List<Long> workItemGkeys = _ufvGkeyMap.get(ufvGkey);

            if (workItemGkeys == null)
            {
                workItemGkeys = new ArrayList<Long>();
                _ufvGkeyMap.put(ufvGkey, workItemGkeys);
            }

            workItemGkeys.add(workItemGkey);

            Long workWqGkey = getWqGkey(workItem);
            assert (workWqGkey != null);
            List<ValueHolder> wqWorkItems = _wqItemGkeyMap.get(workWqGkey);

            // Work items are grouped per work queue, in work-list order.
            if (wqWorkItems != null)
            {
                wqWorkItems.add(workItem);
                _wqItemGkeyMap.put(workWqGkey, wqWorkItems);
            }
            else
            {
                List<ValueHolder> workItemsList = new ArrayList<ValueHolder>();
                workItemsList.add(workItem);
                _wqItemGkeyMap.put(workWqGkey, workItemsList);
            }

            String wqRow = (String) workItem.getFieldValue(MovesField.WQ_ROW);
            String wqDeck = (String) workItem.getFieldValue(MovesField.WQ_DECK);
            WqTypeEnum wqTypeEnum = (WqTypeEnum) workItem.getFieldValue(MovesField.WQ_TYPE);
            assert (wqTypeEnum != null);
            String wqType = wqTypeEnum.getKey();
            // The name is the row followed by the deck; for example, row "A" and deck "01" give
            // "A01".
            _wqName.add(wqRow + wqDeck);
            // The row map goes row, then deck, then the set of work queue type keys. The inner map
            // and set are created the first time a row or deck is seen.
            _wqDeckMap = _wqRowMap.get(wqRow);

            if (_wqDeckMap != null)
            {
                wqTypes = _wqDeckMap.get(wqDeck);

                if (wqTypes == null)
                {
                    wqTypes = new HashSet();
                }
            }
            else
            {
                _wqDeckMap = new HashMap<String, Set<String>>();
                wqTypes = new HashSet();
            }

            // The set collapses repeats, so many items of the same row, deck and type record that
            // type only once.
            wqTypes.add(wqType);
            _wqDeckMap.put(wqDeck, wqTypes);
            _wqRowMap.put(wqRow, _wqDeckMap);
            Long wqCycleComPkey = (Long) workItem.getFieldValue(MovesField.WQ_CYCLE_COMPANION_PKEY);
            Long wqCycleFrmSeq = (Long) workItem.getFieldValue(MovesField.WQ_DOUBLE_CYCLE_FROM_SEQUENCE);
            Long wqCycleToSeq = (Long) workItem.getFieldValue(MovesField.WQ_DOUBLE_CYCLE_TO_SEQUENCE);

            // A null or zero companion pkey means the item has no double-cycle companion.
            if (wqCycleComPkey != null && wqCycleComPkey != 0)
            {

                /**
                 * Get the Wq pkey for the corresponding Wq companion Pkey
                 */
                Long wqPkeyByCompanionPkey = getWqPkeyByCompanionPkey(wqCycleComPkey);

                // Only the first work item of each queue fills in the dual-cycle entry; later
                // items of the same queue do not change it.
                if (_wqDualCycleMap.get(workWqGkey) == null)
                {
                    ValueObject wqDualCycleValueObject = new ValueObject(null);
                    wqDualCycleValueObject.setFieldValue(MovesField.WQ_CYCLE_COMPANION_PKEY, wqPkeyByCompanionPkey);
                    wqDualCycleValueObject.setFieldValue(MovesField.WQ_DOUBLE_CYCLE_FROM_SEQUENCE, wqCycleFrmSeq);
                    wqDualCycleValueObject.setFieldValue(MovesField.WQ_DOUBLE_CYCLE_TO_SEQUENCE, wqCycleToSeq);
                    _wqDualCycleMap.put(workWqGkey, wqDualCycleValueObject);

                }
            }
        }

        // The per-container lists are wrapped only after the loop, because the loop above still
        // appends to them.
        for (Map.Entry<Long, List<Long>> entry : _ufvGkeyMap.entrySet())
        {
            entry.setValue(Collections.unmodifiableList(entry.getValue()));    // Just prevent outside write access - don't worry about the rest
        }
    }
    //endregion


    //region Accessors
    @NotNull
    public CraneShiftVisitKey getCraneShiftVisitKey()
    {
        return _craneShiftVisitKey;
    }

    /**
     * Returns a new list holding the first work queue gkey of the work list.
     * @return empty if the work list has no work queues
     */

    public List<Long> getWqGkey()
    {

        // The result holds at most one element: the first work queue in work-list order.
        List<Long> wqGkeyList = new LinkedList<Long>();
        List<Long> wqGkey = new LinkedList<Long>();

        for (Map.Entry<Long, List<ValueHolder>> entry : _wqItemGkeyMap.entrySet())
        {
            wqGkeyList.add(entry.getKey());
        }

        if (wqGkeyList.isEmpty())
        {
            return wqGkey;
        }

        wqGkey.add(wqGkeyList.get(0));


        return wqGkey;
    }

    /**
     * Looks through the work items for a Wq PKey matching the given companion pkey.
     * @param inWqCycleComPkey the companion Wq pkey
     * @return the first matching Wq pkey, or null if none matches
     */
    public Long getWqPkeyByCompanionPkey(Long inWqCycleComPkey){
        List<Long> wqPkeyList = new LinkedList<Long>();
        for (ValueHolder workItem : _workList)
        {
            // A match always equals the argument, so this returns either inWqCycleComPkey itself
            // or null. It only tells whether the queue occurs in this work list.
            Long wqPkey = (Long) workItem.getFieldValue(MovesField.WI_WQ_PKEY);
            if (wqPkey!=null && wqPkey.equals(inWqCycleComPkey )){
                wqPkeyList.add(wqPkey);
                break;
            }
        }
        return (!wqPkeyList.isEmpty() ? wqPkeyList.get(0) : null)   ;
    }

    /**
     * This method returns the row-and-deck names of all work queues
     */

    public List<String> getWqRowIds()
    {
        List<String> rowIdList = new ArrayList<String>();

        if (_wqName.isEmpty())
        {
            // The empty case returns an immutable list; otherwise the caller gets a fresh list it
            // may change.
            return Collections.emptyList();
        }

        for (String rowId : _wqName)
        {
            rowIdList.add(rowId);
        }

        return rowIdList;
    }


    @NotNull
    public List<ValueHolder> getRawModel()
    {
        return _workList;
    }

    @Nullable
    public ValueHolder findWorkItemByGkey(@Nullable Long inWorkItemGkey)
    {
        if (inWorkItemGkey == null)
        {
            return null;
        }
        return _workItemGkeyMap.get(inWorkItemGkey);
    }

    @Nullable
    public List<ValueHolder> findWorkItemByWqGkey(@Nullable Long inWqGkey)
    {
        if (inWqGkey == null)
        {
            return null;
        }
        // This returns the proxy's own per-queue list, which is not wrapped, unlike the
        // per-container lists.
        return _wqItemGkeyMap.get(inWqGkey);
    }

    @Nullable
    public List<Long> findWorkItemsByContainer(@Nullable Long inUfvGkey)
    {
        if (inUfvGkey == null)
        {
            // A null gkey gives an empty list, but a container with no work items gives null.
            return Collections.emptyList();
        }
        return _ufvGkeyMap.get(inUfvGkey);
    }

    public List<String> findWqType(String inWqRow, String inWqDeck)
    {
        if (inWqRow == null)
        {
            return Collections.emptyList();
        }

        // A row and deck pair that does not occur in the work list gives an empty list. The
        // result is a fresh copy.
        Map<String, Set<String>> wqDeck = _wqRowMap.get(inWqRow);
        Set<String> wqTypes = wqDeck == null ? null : wqDeck.get(inWqDeck);
        if (wqTypes == null)
        {
            return Collections.emptyList();
        }
        return new ArrayList<String>(wqTypes);
    }

    //endregion


    //region Data Extraction Helpers

    /**
     * Finds an instance of a work list proxy managed by the app store for the given crane shift visit.
     *
     * @param inCraneShiftVisitKey the crane shift visit
     * @param inAppOrigin origin of the error message
     * @param inHostLogger pass in the logger of the caller
     * @return null if attemping to fetch the work list threw an error or the crane shift visit key is no longer in backend.
     */
    @Nullable
    public static WorkListProxy findInstance(@Nullable CraneShiftVisitKey inCraneShiftVisitKey,
                                             @Nullable CraneAppErrorUtils.LocalizableMessage inAppOrigin,
                                             @Nullable Logger inHostLogger)
    {
        final CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
        WorkListProxy workListProxy = null;

        try
        {
            workListProxy = appLocal.getAppStore().getWorkList(inCraneShiftVisitKey);
            if (workListProxy == null)
            {
                String notFoundMessage = "Can't find crane work list in backend. Using null crane work list. craneShiftGkey=" + inCraneShiftVisitKey;
                CraneAppErrorUtils.notifyUserAndLog(inAppOrigin,
                                                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_WORK_LIST_NOT_FOUND),
                                                    CraneAppErrorUtils.newStringMessage(notFoundMessage),
                                                    null,
                                                    inHostLogger);
            }
        }
        catch (Throwable ex)
        {
            String notFoundMessage = "Can't get crane work list in backend. Using null crane work list. craneShiftGkey=" + inCraneShiftVisitKey;
            CraneAppErrorUtils.notifyUserAndLog(inAppOrigin,
                                                CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_WORK_LIST_NOT_FOUND),
                                                CraneAppErrorUtils.newStringMessage(notFoundMessage),
                                                ex,
                                                inHostLogger);
        }
        return workListProxy;
    }
    //endregion

    //region Extraction Helpers

    /**
     * Attempts to extract the work item Gkey from the work item ValueHolder.
     *
     * @param inWorkItem     can be null
     * @return workItemGkey - null if can't extract
     */
    @Nullable
    public static Long getWorkItemGkey(@Nullable ValueHolder inWorkItem)
    {
        if (inWorkItem == null)
        {
            return null;
        }

        Object value = inWorkItem.getFieldValue(MovesField.WI_GKEY);
        // A value that is not a Long is treated the same as a missing one.
        if (value != null && value instanceof Long)
        {
            return  (Long) value;
        }

        return null;
    }

    /**
     * Extracts the work queue gkey for the given work item.
     *
     * @param inWorkItem can be null
     * @return null if the input is null or if wq gkey can't be found/extracted
     */
    @Nullable
    public static Long getWqGkey(@Nullable ValueHolder inWorkItem)
    {
        if (inWorkItem == null)
        {
            return null;
        }

        Object value = inWorkItem.getFieldValue(MovesField.WI_WQ_PKEY);
        if (value != null && value instanceof Long)
        {
            return  (Long) value;
        }

        return null;
    }

    @Nullable
    public static Long getUfvGkey(@Nullable ValueHolder inWorkItem)
    {
        if (inWorkItem == null)
        {
            return null;
        }

        Object value = inWorkItem.getFieldValue(InventoryField.UFV_GKEY);
        if (value != null && value instanceof Long)
        {
            return  (Long) value;
        }

        return null;
    }

    public ValueHolder getWqPkeyForDualCycle(@Nullable Long inWqCycleCmpPkey)
    {
        // The map is keyed by the work item's own work queue gkey. Each value holds the companion
        // queue's pkey (null if that queue is not in the list) and the double-cycle from and to
        // sequences.
        return _wqDualCycleMap.get(inWqCycleCmpPkey);
    }

    //endregion


    //region Data Members
    private CraneShiftVisitKey _craneShiftVisitKey;
    private List<ValueHolder> _workList;

    private Map<Long, ValueHolder> _workItemGkeyMap;
    private Map<Long, List<ValueHolder>> _wqItemGkeyMap;
    private Map<Long, List<Long>> _ufvGkeyMap;
    Map<String, Map<String, Set<String>>> _wqRowMap ;
    /**
     * Used as scratch while building the row map; afterwards it holds the deck map of the last
     * item processed.
     */
    Map<String, Set<String>> _wqDeckMap;

    Set<String> _wqName;
    Set<Long> _wqCycleCmpGkey;
    Map<Long, ValueHolder> _wqDualCycleMap;
    //endregion
}
