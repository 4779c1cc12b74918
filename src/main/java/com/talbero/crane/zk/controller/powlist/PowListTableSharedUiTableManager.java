/*
 * Builds the table model from the job list of the working crane and vessel visit held in the
 * app-local store, sorted ascending by work queue order and then work item sequence. It also keeps
 * a map from each row's entity primary key to its row. When the selection changes, that map turns
 * the selected work item keys back into rows. Each row's container key is collected, and one
 * SelectContainersMessage carrying them is published. Group labels come from the first row of each
 * group. createCustomModel must run before onSelectionChanged, because the map is filled only
 * there.
 */
package com.talbero.crane.zk.controller.powlist;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.SelectContainersMessage;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.view.AbstractSharedUiTableManager;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.query.common.api.FieldSort;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.MovesField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Populates the pow list table with the working crane's job list, sorted by work queue order
 * and work item sequence, and grouped by work queue.
 */
public class PowListTableSharedUiTableManager extends AbstractSharedUiTableManager {

    public List<? extends ValueHolder> createCustomModel(@Nullable Map inArgs) throws BizViolation {
        // Two-level ascending sort: rows with the same work queue order fall back to work item
        // sequence.
        Ordering[] orderings = new Ordering[] {new Ordering(Ordering.asc(MovesField.WQ_ORDER)),
                new Ordering(Ordering.asc(MovesField.WI_SEQUENCE))};
        setOrderings(new SortSequence((FieldSort[]) (Object) orderings));

        UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();

        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
        // The crane and visit keys are read from the app-local store on every model build, so the
        // list follows whatever crane and visit the store currently names.
        CraneShiftKey craneShiftKey = appLocal.getAppStore().getWorkingCraneKey();
        VesselVisitKey vesselVisitKey = appLocal.getAppStore().getWorkingVisitKey();

        List<? extends ValueHolder> workList = craneFacade.getJoblist(
                uc,
                mc,
                craneShiftKey.getCraneShortName(),
                vesselVisitKey.getVesselVisitDetailsId(),
                false,
                false);

        // The map is replaced on each model build and sized to the list, so selection lookups see
        // only the latest list; if two rows share a primary key, the later one wins.
        _workListMap = new HashMap<Serializable, ValueHolder>(workList.size());
        for (ValueHolder vh : workList) {
            _workListMap.put(vh.getEntityPrimaryKey(), vh);
        }

        return workList;
    }

    @Override
    public void onSelectionChanged(List<Serializable> inWiGkeys) {
        // The base class handles the selection before any container message is built.
        super.onSelectionChanged(inWiGkeys);

        // A null or empty selection publishes nothing.
        if (inWiGkeys != null && !inWiGkeys.isEmpty()) {

            // publish container selection event
            List<ContainerKey> containerKeys = new ArrayList<ContainerKey>();

            // iterate from last selected to first selected
            for (int wiGkeyI = inWiGkeys.size() - 1; wiGkeyI >= 0; wiGkeyI--){
                Serializable wiGkey = inWiGkeys.get(wiGkeyI);
                // The assert runs only when assertions are enabled; otherwise a non-Long key fails
                // at the cast below with a ClassCastException.
                assert wiGkey instanceof Long;
                Long workItemGkey = (Long)wiGkey;
                ValueHolder workItem = _workListMap.get(workItemGkey);
                // A selected key missing from the map is logged and skipped, so the message can
                // hold fewer keys than were selected, even none.
                if ( workItem == null ) {
                    CraneAppErrorUtils.notifyLog(
                            _appOrigin,
                            CraneAppErrorUtils.newStringMessage("Work item [gkey=" + workItemGkey + "] not found in data model." +
                                                                "Probably a grouped table widget bug.  Skipping work item."),
                            null,
                            LOGGER
                    );
                } else {
                    Long containerGkey = WorkListProxy.getUfvGkey(workItem);
                    if (containerGkey == null) {
                        CraneAppErrorUtils.notifyLog(
                                _appOrigin,
                                CraneAppErrorUtils.newStringMessage("Work item [gkey=" + workItemGkey + "] has no container." +
                                                                    "Probably a biz layer bug.  Skipping work item."),
                                null,
                                LOGGER
                        );
                    } else {
                        // Because of the reverse loop, selecting A, B, C in that order yields
                        // container keys for C, B, A.
                        ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);
                        containerKeys.add(containerKey);
                    }
                }
            }

            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            // The message is published even when every item was skipped; _sourceToken marks this
            // manager instance as the sender.
            appLocal.getAppMessenger().publish(new SelectContainersMessage(_sourceToken, containerKeys));
        }
    }

    @NotNull
    public String generateGroupLabel(@NotNull GroupValueObject inOutGroupValueHolder, @NotNull List<ValueHolder> inGroupList) {
        // Only the first row is read, so every row of a group is taken to share the queue name and
        // note; an empty group list makes get(0) throw.
        ValueHolder vh = inGroupList.get(0);
        String wqName = (String) vh.getFieldValue(MovesField.WQ_NAME);
        String note = (String) vh.getFieldValue(MovesField.WQ_NOTE);
        if (! StringUtils.isEmpty(note)) {
            note = "  (" + note + ")";
        } else {
            note = "";
        }
        // Example: name "WQ1" with note "deck" gives "WQ1  (deck)", while an empty or null note
        // gives just "WQ1".
        String label = wqName + note;
        inOutGroupValueHolder.setGroupLabel(label);
        return label;
    }

    /**
     * A per-instance identity object, used only as the source of published selection messages.
     */
    private Object _sourceToken = new Object();
    private Map<Serializable, ValueHolder> _workListMap;
    /**
     * Origin passed to each notifyLog call so logged problems name the pow list window.
     */
    private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
            CraneErrorPropertyKeys.ORIGIN_APP_WINDOW,
            "pow list");
    private static final Logger LOGGER = Logger.getLogger(PowListTableSharedUiTableManager.class);


}
