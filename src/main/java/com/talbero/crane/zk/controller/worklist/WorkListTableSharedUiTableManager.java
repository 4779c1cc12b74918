/*
 * Supplies and handles the grouped work list table for the current crane shift visit.
 * createCustomModel sets the grouping sort, looks up the shift's WorkListProxy and keeps it in
 * _workList. The group methods label each group and carry expiration over from earlier groups. On
 * selection, each work item is resolved through _workList, the items are published to the detail
 * form, and their containers plus associated containers may be selected. createCustomModel must
 * therefore run before a non-empty selection arrives, since the lookup reads _workList.
 */
package com.talbero.crane.zk.controller.worklist;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.SelectWorkInstructionsMessage;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.view.AbstractSharedUiTableManager;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.MovesField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorkListTableSharedUiTableManager extends AbstractSharedUiTableManager {

    @Override
    protected void init()
    {
        final CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
    }

    /**
     * The sort keeps all rows of one work queue adjacent, ordered by WQ_ORDER, and orders them by
     * WI_SEQUENCE inside the queue.
     */
    @SuppressWarnings({"unchecked"})
    public List<ValueHolder> createCustomModel(@Nullable Map inArgs) throws BizViolation {
        //noinspection RedundantArrayCreation
        setOrderings(new SortSequence(new Ordering[] {  // used for grouping.
                new Ordering(Ordering.asc(MovesField.WQ_ORDER)),
                new Ordering(Ordering.asc(MovesField.WI_SEQUENCE))
        }));

        final CraneShiftVisitKey shiftKey = getController().getStateHelper().getCraneShiftVisitKey();
        // Storing the proxy in _workList is a side effect that onSelectionChanged depends on. The
        // result is a new list copied from the raw model, or null when no work list exists for the
        // shift.
        final WorkListProxy workList = _workList = WorkListProxy.findInstance(shiftKey, getController().getAppOrigin(), LOGGER);
        return workList == null ? null : new ArrayList<>(workList.getRawModel());
    }

    /**
     * Labels a group from its first row only, so the list must be non-empty or get(0) throws.
     * Example: name "QC1" and note "hold" give "QC1  (hold)", while a null or empty note gives
     * just "QC1". The label is both stored on the group object and returned.
     */
    @NotNull
    @SuppressWarnings({"unchecked"})
    public String generateGroupLabel(@NotNull GroupValueObject inOutGroupValueHolder, @NotNull List<ValueHolder> inGroupList) {
        ValueHolder vh = inGroupList.get(0);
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

    /**
     * After the base class closes a group, each previous group with the same label and a non-zero
     * time-to-live has that value copied into the current group's absolute expiration time. There
     * is no break, so the last match in the set's iteration order wins. A null current data group
     * gets nothing.
     */
    @Override
    protected void processGroupIfCompleted(List<ValueHolder> inSortedVOs,
                                           GroupValueObject inCurrentGroupValueObject,
                                           List<ValueHolder> inCurrentDataGroup,
                                           Set<String> inPreviouslyOpenedGroupLabels,
                                           Set<GroupValueObject> inPreviousAllGroups,
                                           boolean inAlwaysExpandGroups) {
        super.processGroupIfCompleted(inSortedVOs, inCurrentGroupValueObject, inCurrentDataGroup, inPreviouslyOpenedGroupLabels, inPreviousAllGroups, inAlwaysExpandGroups);
        // carry the expiration time over from a previous group with the same label
        if (inCurrentDataGroup != null) {
            for (GroupValueObject gvo : inPreviousAllGroups) {
                if (gvo.getTimeToLive() != 0 && gvo.getGroupLabel().equals(inCurrentGroupValueObject.getGroupLabel())) {
                    inCurrentGroupValueObject.setAbsoluteExpirationTime(gvo.getTimeToLive());
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(List<Serializable> inWiGkeys)
    {
        super.onSelectionChanged(inWiGkeys);
        // A null or empty selection stops after the base call, publishing no message and selecting
        // no containers.
        if (inWiGkeys == null || inWiGkeys.isEmpty())
        {
            return;
        }

        List<ContainerKey> containerKeys = new ArrayList<>();
        List<ValueHolder> wiVos = new ArrayList<>();

        for (Serializable wiGkey : inWiGkeys)
        {
            // The assertion checks only when assertions are enabled; otherwise a non-Long key
            // fails at the cast with ClassCastException.
            assert wiGkey instanceof Long;
            Long workItemGkey = (Long) wiGkey;
            // A missing item is logged and skipped, so it reaches neither the detail form nor the
            // container selection.
            ValueHolder workItem = _workList.findWorkItemByGkey(workItemGkey);
            if (workItem == null)
            {
                CraneAppErrorUtils.notifyLog(_appOrigin, CraneAppErrorUtils.newStringMessage(
                        "Work item [gkey=" + workItemGkey +
                                "] not found in data model." +
                                "Probably a grouped table widget bug.  Skipping work item."), null, LOGGER);
                continue;
            }
            // Added before the container check, so an item with no container is still published to
            // the detail form but adds no container key.
            wiVos.add(workItem);

            Long containerGkey = WorkListProxy.getUfvGkey(workItem);
            if (containerGkey == null)
            {
                CraneAppErrorUtils.notifyLog(_appOrigin, CraneAppErrorUtils.newStringMessage(
                        "Work item [gkey=" + workItemGkey +
                                "] has no container." +
                                "Probably a biz layer bug.  Skipping work item."), null, LOGGER);
                continue;
            }

            ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);

            //Get associated work instructions for the selected work instruction and collect their containers
            UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
            ICraneBizFacade craneFacade = (ICraneBizFacade)PortalApplicationContext.getBean("craneBizFacade");
            MessageCollector mc = MessageCollectorFactory.createMessageCollector();
            List<Serializable> ufvGkeys = craneFacade.getAssociatedWorkInstructions(uc, mc, wiGkey);

            containerKeys.add(containerKey); //selected container should be first in the row

            // Returned values are cast to Long and used as container gkeys; nulls are skipped and
            // keys already in the list are not added again. Example: container 10 with associated
            // [11, null, 10] gives [10, 11].
            if(null != ufvGkeys && !ufvGkeys.isEmpty()) {
                ufvGkeys.forEach(associatedUfvGkey -> {
                    if(null != associatedUfvGkey) {
                        ContainerKey associatedCtrKey = ContainerKey.newIdentified((Long) associatedUfvGkey);
                        if(!containerKeys.contains(associatedCtrKey)) {
                            containerKeys.add(associatedCtrKey);
                        }
                    }
                });
            }
        }
        // The selected work items go to the WI detail form.
        CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish(new SelectWorkInstructionsMessage(this, wiVos));
        // The detail-form message above is published either way; only the container selection
        // depends on this flag.
        if (!getController().isDoNotPropagateSelection())
        {
            getController().getStateHelper().selectContainers(AppEventOrigin.VIEW, containerKeys);
        }
    }

    /**
     * With assertions off, a controller of another type fails at the cast instead of the assert.
     */
    @NotNull
    private WorkListTableController getController()
    {
        Object tableController = getTableController();
        assert tableController instanceof WorkListTableController;
        return (WorkListTableController) tableController;
    }

    /**
     * Origin attached to every error notification this manager logs.
     */
    private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_APP_WINDOW, "work list");
    /**
     * Stays null until createCustomModel runs, and also when no work list is found for the shift.
     */
    private WorkListProxy _workList = null;
    private static final Logger LOGGER = Logger.getLogger(WorkListTableSharedUiTableManager.class);
}
