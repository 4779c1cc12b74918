/*
 * Supplies rows, group labels and selection handling for a grouped POW job list table.
 * createCustomModel returns a row list preset in the controller's attributes if one exists.
 * Otherwise it loads the work list for the current crane shift visit and cuts it down by work
 * queue, through getWqFirstInOrder and then getWqItemsByWorkList. Groups are labelled from the
 * queue name and note, and a completed group takes its expiration time from an earlier group with
 * the same label. On selection, the chosen work items are turned into container keys, plus
 * associated ones from the crane facade, and sent to the controller's state helper.
 */
package com.talbero.crane.zk.controller.powlist;

import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.LocalizableMessage;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.crane.zk.controller.worklist.PowJobListTableController;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.view.AbstractSharedUiTableManager;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.MovesField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.talbero.crane.CraneErrorPropertyKeys.ORIGIN_APP_WINDOW;
import static com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.newLocalizableMessage;
import static com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.newStringMessage;
import static com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.notifyLog;

/**
 * To provide logic for pow Job List.To create a dynamic/ custom model by displaying only the work item
 * of the first working queue displayed in the wq items(based on the order in which they appear).
 */
public class PowJobListSharedUiTableManager extends AbstractSharedUiTableManager {

    /**
     * {@inheritDoc}
     *
     * @param inArgs
     * @throws BizViolation
     */
    public List<ValueHolder> createCustomModel(@Nullable Map inArgs) throws BizViolation {

        // Sort order is set on every call, before either return path: ascending estimated move
        // time, then ascending sequence.
        setOrderings(new SortSequence(
                new Ordering[]{
                        new Ordering(Ordering.asc(MovesField.WI_ESTIMATED_MOVE_TIME)),
                        new Ordering(Ordering.asc(MovesField.WI_SEQUENCE))
                }
        ));
        List<ValueObject> wqJobList = new ArrayList<ValueObject>();
        // A row list stored in the controller's attributes under valueHolderlist takes precedence;
        // it is returned as a new list and no work list is looked up.
        if (getController().getAttributes().get("valueHolderlist") != null) {
            wqJobList = (List<ValueObject>) getController().getAttributes().get("valueHolderlist");
            return new ArrayList<ValueHolder>(wqJobList);
        }
        final CraneShiftVisitKey shiftKey = getController().getStateHelper().getCraneShiftVisitKey();
        // Kept in a field because getWqItemsByWorkList and onSelectionChanged both read it.
        _workList = WorkListProxy.findInstance(shiftKey, getController().getAppOrigin(), LOGGER);
        List<ValueHolder> workItemList = _workList != null ? _workList.getRawModel() : null;
        assert (workItemList != null);
        if (workItemList.isEmpty()) {
            // An empty raw model yields an empty copy, with no grouping by queue.
            return new ArrayList<ValueHolder>(_workList.getRawModel());
        }
        return getWqFirstInOrder(workItemList);
    }

    @NotNull
    public String generateGroupLabel(@NotNull GroupValueObject inOutGroupValueHolder, @NotNull List<ValueHolder> inGroupList) {
        // The label comes from the group's first row only; e.g. name WQ1 with note hold gives "WQ1
        // (hold)", while a null or empty note gives just "WQ1".
        final ValueHolder vh = inGroupList.get(0);
        String wqName = (String) vh.getFieldValue(MovesField.WQ_NAME);
        String note = (String) vh.getFieldValue(MovesField.WQ_NOTE);
        if (!StringUtils.isEmpty(note)) {
            note = "  (" + note + ")";
        } else {
            note = "";
        }
        String label = wqName + note;
        inOutGroupValueHolder.setGroupLabel(label);
        return label;
    }

    @Override
    protected void processGroupIfCompleted(
            List<ValueHolder> inSortedVOs,
            GroupValueObject inCurrentGroupValueObject,
            List<ValueHolder> inCurrentDataGroup,
            Set<String> inPreviouslyOpenedGroupLabels,
            Set<GroupValueObject> inPreviousAllGroups,
            boolean inAlwaysExpandGroups) {
        super.processGroupIfCompleted(inSortedVOs, inCurrentGroupValueObject, inCurrentDataGroup, inPreviouslyOpenedGroupLabels, inPreviousAllGroups, inAlwaysExpandGroups);

        // For a completed group, each earlier group with the same label and a nonzero time to live
        // copies that value into the current group's absolute expiration time; with several
        // matches, the last one iterated wins.
        if (inCurrentDataGroup != null) {
            //Set the time in milliseconds if a group exists.
            for (GroupValueObject gvo : inPreviousAllGroups) {
                // find the matching group
                if (gvo.getTimeToLive() != 0 && gvo.getGroupLabel().equals(inCurrentGroupValueObject.getGroupLabel())) {
                    inCurrentGroupValueObject.setAbsoluteExpirationTime(gvo.getTimeToLive());
                }
            }
        }

    }

    @Override
    public void onSelectionChanged(List<Serializable> inWiGkeys) {

        super.onSelectionChanged(inWiGkeys);
        if (inWiGkeys != null && !inWiGkeys.isEmpty()) {
            // Null here when createCustomModel returned preset rows, so the work list is looked up
            // on first use.
            if (_workList == null) {
                _workList = WorkListProxy.findInstance(getController().getStateHelper().getCraneShiftVisitKey(),
                        getController().getAppOrigin(), LOGGER);
            }
            List<ContainerKey> containerKeys = new ArrayList<ContainerKey>();
            for (final Serializable wiGkey : inWiGkeys) {
                // Keys must be Long work item gkeys; with assertions off, another type fails the
                // cast on the next line.
                assert (wiGkey instanceof Long);
                final Long workItemGkey = (Long) wiGkey;
                final ValueHolder workItem = _workList.findWorkItemByGkey(workItemGkey);
                // Rows missing from the work list, or rows without a container, are logged and
                // skipped rather than treated as errors.
                if (workItem == null) {
                    notifyLog(_appOrigin, newStringMessage("Work item [gkey=" + workItemGkey
                            + "] not found in data model."
                            + "Probably a grouped table widget bug.  Skipping work item."),
                            null, LOGGER);
                    continue;
                }

                ContainerKey containerKey = null;
                Long containerGkey = WorkListProxy.getUfvGkey(workItem);
                if (containerGkey == null) {
                    notifyLog(_appOrigin, newStringMessage("Work item [gkey=" + workItemGkey
                            + "] has no container."
                            + "Probably a biz layer bug.  Skipping work item."),
                            null, LOGGER);
                    continue;
                }
                containerKey = ContainerKey.newIdentified(containerGkey);
                UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
                // The facade, the user context and a fresh message collector are fetched again for
                // every selected item.
                ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
                MessageCollector mc = MessageCollectorFactory.createMessageCollector();
                List<Serializable> ufvGkeys = craneFacade.getAssociatedWorkInstructions(uc, mc, wiGkey);
                // The selected item's own container is added first, then each non-null associated
                // gkey whose key is not yet listed, so duplicates among those are judged by
                // ContainerKey equality.
                containerKeys.add(containerKey);
                if (ufvGkeys != null && !ufvGkeys.isEmpty()) {
                    ufvGkeys.forEach(associatedUfvGkey -> {
                        if (associatedUfvGkey != null) {
                            ContainerKey associatedCtrKey = ContainerKey.newIdentified((Long) associatedUfvGkey);
                            if(!containerKeys.contains(associatedCtrKey)){
                                containerKeys.add(associatedCtrKey);
                            }
                        }});

                }
            }

            // Selection is passed to the state helper unless the controller suppresses it; an
            // empty list is still sent when every item was skipped.
            if (!getController().isDoNotPropagateSelection()) {
                getController().getStateHelper().selectContainers(AppEventOrigin.VIEW, containerKeys);
            }
        }
    }


    /**
     * Origin label used for the log entries written while handling a selection.
     */
    private LocalizableMessage _appOrigin = newLocalizableMessage(ORIGIN_APP_WINDOW,
                                                                  "Pow Job list");

    private WorkListProxy _workList = null;
    private Map<String, ValueHolder> _workListMap;

    /**
     * Groups rows by work queue name in first-seen order; e.g. rows A1, B1, A2 give A=[A1, A2],
     * B=[B1]. Rows with a null name form one group, since LinkedHashMap accepts a null key.
     */
    private List<ValueHolder> getWqFirstInOrder(List<ValueHolder> inWorkItemList) {
        Map<String, List<ValueHolder>> workList = new LinkedHashMap<>();
        List valueObjectList = new ArrayList();

        for (ValueHolder valueHolder : inWorkItemList) {
            String wqName = (String) valueHolder.getFieldValue(MovesField.WQ_NAME);
            ValueObject valueObject = null;
            if (workList.containsKey(wqName)) {
                valueObjectList = workList.get(wqName);
                valueObjectList.add(valueHolder);
            } else {
                valueObjectList = new ArrayList();
                valueObjectList.add(valueHolder);
                workList.put(wqName, valueObjectList);
            }
        }
        return getWqItemsByWorkList(workList);
    }

    /**
     * Walks the groups in order and keeps a group when field 0 of its dual-cycle holder is neither
     * null nor zero. The first group whose lookup returns no holder ends the walk, and the rows of
     * the map's first group are returned, not those of the current group. E.g. groups A and B,
     * with A's holder at 7 and B's lookup null, return A's rows; with A's holder at 0 and B's at
     * 3, they return only B's rows.
     */
    private List<ValueHolder> getWqItemsByWorkList(Map<String, List<ValueHolder>> inWorkList) {
        List<ValueHolder> dualCycleWqItems = new ArrayList();
        List<String> wqItemWqs = new ArrayList<>();
        List<ValueHolder> workListVh = new ArrayList<>();
        Iterator<Map.Entry<String, List<ValueHolder>>> workListIterator = inWorkList.entrySet().iterator();
        while (workListIterator.hasNext()) {
            Map.Entry<String, List<ValueHolder>> wqEntry = workListIterator.next();
            String wqRowName = wqEntry.getKey();
            workListVh = wqEntry.getValue();
            // The companion pkey is read from the group's first row only, and the lookup relies on
            // _workList having been set by createCustomModel.
            Long wqCycleCmpPkey = (Long) workListVh.get(0).getFieldValue(MovesField.WQ_CYCLE_COMPANION_PKEY);
            ValueHolder dualCycleWqHolder = _workList.getWqPkeyForDualCycle(wqCycleCmpPkey);
            if (dualCycleWqHolder == null) {
                // The cast holds because getWqFirstInOrder always passes a LinkedHashMap, whose
                // first key is the first queue seen.
                String firstWqInOrder = (String) ((LinkedHashMap) inWorkList).keySet().toArray()[0];
                return inWorkList.get(firstWqInOrder);
            }
            Long pkeyForDualCycleFieldValue = (Long) dualCycleWqHolder.getFieldValue(0);
            if (pkeyForDualCycleFieldValue != null && pkeyForDualCycleFieldValue != 0) {
                wqItemWqs.add(wqRowName);
                dualCycleWqItems.addAll(inWorkList.get(wqRowName));
            }
        }
        return dualCycleWqItems;
    }

    @NotNull
    private PowJobListTableController getController() {
        // With assertions off, a table controller of another type fails the cast below with a
        // ClassCastException.
        Object tableController = getTableController();
        assert (tableController instanceof PowJobListTableController);
        return (PowJobListTableController) tableController;
    }

    private static final Logger LOGGER = Logger.getLogger(PowJobListSharedUiTableManager.class);


}
