/*
 * Table controller for the POW job list that keeps rows and selection in step with a shared work
 * list state helper. doBeforeCompose creates that helper, whose callbacks ignore events from the
 * view and otherwise refresh the table when the selected crane or its work list changes, map
 * selected containers to work item rows, and push work queue items into the sibling
 * TABLE_POW_JOB_LIST tables. onRealize then syncs host and app state, onOpenGroupRows carries
 * selection into a group as it opens, and dispose releases the helper and refresh timer. The
 * helper exists only from doBeforeCompose until dispose, and the other members dereference it
 * within that window.
 */
package com.talbero.crane.zk.controller.worklist;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.AppRefresher;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.worklist.WorkListStateHelper;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.ui.panel.ICarinaPanelController;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.presentation.view.ISharedUiTableManager;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.zk.controller.DefaultTableController;
import com.talbero.framework.zk.model.ZTableModel;
import com.talbero.framework.zk.view.ZTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

public class PowJobListTableController extends DefaultTableController {

    //Facade like utilities
    @NotNull
    public CraneAppErrorUtils.LocalizableMessage getAppOrigin() {
        // Built at field initialization, so it is available before doBeforeCompose creates the
        // helper.
        return _appOrigin;
    }

    @NotNull
    public WorkListStateHelper getStateHelper() {
        // Null before doBeforeCompose runs and after dispose.
        return _workListHelper;
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public ComponentInfo doBeforeCompose(Page inPage, Component inParent, ComponentInfo inCompInfo) {
        _workListHelper = new WorkListStateHelper.Adapter(_appOrigin) {
            @Override
            protected void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftVisitKey inCraneShiftVisitKey) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    // A crane change from outside the view reloads the whole table.
                    refresh();
                }
            }

            @Override
            protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }

                // setSelection throws IllegalStateException when the table or a ZTableModel is
                // missing; that is logged here instead of propagating to the helper.
                List<Long> workItemGkeys = resolveTableSelection(inContainerKeys);
                try {
                    setSelection(workItemGkeys);
                } catch (Throwable ex) {
                    LOGGER.error("Failed to update table selection", ex);
                }
            }

            @Override
            protected void setWqItemsImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<Long> inWqGkey) {
                // A null work queue list leaves the sibling tables as they are rather than
                // clearing them.
                if (inOrigin == AppEventOrigin.VIEW || inWqGkey == null) {
                    return;
                }
                List<ValueHolder> items = getWqItems(inWqGkey);
                setWqJobList(items);

            }

            @Override
            protected void refreshWorkListsImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends CraneShiftVisitKey> inCraneShiftVisitKeys) {
                if (inOrigin == AppEventOrigin.VIEW) {
                    return;
                }

                // Filter out uninteresting notifications.
                CraneShiftVisitKey selectedCrane = _workListHelper.getCraneShiftVisitKey();
                // Refreshes only when the notification names the currently selected crane; e.g.
                // keys {A, B} with crane C selected, or with no crane selected, do nothing.
                if (selectedCrane == null || inCraneShiftVisitKeys == null || !inCraneShiftVisitKeys.contains(selectedCrane)) {
                    return;
                }

                // The flag stays true through both the refresh and the host sync, readable through
                // isDoNotPropagateSelection, and the finally block resets it even if either
                // throws.
                _isDoNotPropagateSelection = true;
                try {
                    refresh();
                    _workListHelper.syncHostState();
                } finally {
                    _isDoNotPropagateSelection = false;
                }
            }
        };
        // Only the state is initialized here; the host and app syncs happen later in onRealize.
        _workListHelper.initializeState();
        _componentAttributes.putAll(getAttributes());

        // Requires a current ZK execution with a mutable argument map; autoRefresh is stored as
        // the string "false" before the superclass composes.
        final Map<Object, Object> zkArgs = (Map<Object, Object>) Executions.getCurrent().getArg();
        zkArgs.put("autoRefresh", "false");

        return super.doBeforeCompose(inPage, inParent, inCompInfo);
    }

    public void onRealize() {
        // Host state is synced before app state.
        _workListHelper.syncHostState();
        _workListHelper.syncAppState();
    }

    // Keep track of the previously selected entities in the group
    @Override
    public void onOpenGroupRows(GroupValueObject inGroupVO, int inIndex) {
        ZTableModel tableModel = getTable().getModel();

        // Retrieve the most current set of selected work item keys
        List<Long> selectedWqItemGkeys = resolveTableSelection(_workListHelper.getSelectedContainers());

        // Retaining memberItems of group IN the selectedGkeySet to set their selection annotation
        List<ValueHolder> gvoMemberItems = getSharedUiTableManager().getItemsInGroup(inGroupVO);
        // Example: group members 5, 6 and 7 with selected work items 6 and 9 store {6} under the
        // group's label.
        Set<Serializable> gvoSelectedSet = new HashSet<Serializable>();
        for (ValueHolder gridItem : gvoMemberItems) {
            Long gItemKey = (Long) gridItem.getEntityPrimaryKey();
            if (selectedWqItemGkeys.contains(gItemKey)) {
                gvoSelectedSet.add(gItemKey);
            }
        }
        // The put goes into the map returned by the table model and replaces any earlier entry for
        // the same label, before the superclass opens the group.
        Map<String, Set<Serializable>> selectedGkeyMap = tableModel.getSelectedGkeysForClosedGroups();
        selectedGkeyMap.put(inGroupVO.getGroupLabel(), gvoSelectedSet);
        super.onOpenGroupRows(inGroupVO, inIndex);
    }


    @Override
    public void dispose() {
        // Helper and timer are released and cleared before the superclass cleanup; the null checks
        // skip already-released parts on a repeat call.
        if (_workListHelper != null) {
            _workListHelper.dispose();
        }
        _workListHelper = null;
        if (_refreshTimer != null) {
            _refreshTimer.dispose();
        }
        _refreshTimer = null;

        super.dispose();
    }

    private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_APP_WINDOW, "Pow Job list");
    private WorkListStateHelper _workListHelper;

    private CraneAppErrorUtils.ErrorGuard _refreshWorkListErrorGuard = new CraneAppErrorUtils.ErrorGuard();

    private AppRefresher _refreshTimer;
    private WorkListProxy _workList = null;
    /**
     * True only while refreshWorkListsImpl is refreshing the table and syncing host state.
     */
    private boolean _isDoNotPropagateSelection;
    /**
     * Copy of the controller's attributes taken in doBeforeCompose.
     */
    private Map<String, Object> _componentAttributes = new HashMap<String, Object>();


    private void setWqJobList(@Nullable List<ValueHolder> inWqItems) {
        // Requires the parent attribute to be a VariformUiCommand whose controller attribute is an
        // ICarinaPanelController; the lookup runs on every call.
        ICarinaPanelController controller = (ICarinaPanelController) ((VariformUiCommand) getAttribute("parent")).getAttribute("controller");
        List<VariformUiCommand> commands = controller.getAllCommandsBelongingToSubPanels();
        for (Iterator iterator = commands.iterator(); iterator.hasNext(); ) {
            VariformUiCommand uiCommand = (VariformUiCommand) iterator.next();
            // Every sub-panel table with this id gets the same list; ones without a manager or
            // table controller are skipped.
            if (uiCommand.getVariformId().equals("TABLE_POW_JOB_LIST")) {
                final ISharedUiTableManager sharedUiTableManager = (ISharedUiTableManager) uiCommand.getAttribute("uiManager");
                if (sharedUiTableManager != null && sharedUiTableManager.getTableController() != null) {
                    sharedUiTableManager.setAttribute("valueHolderlist", inWqItems);
                    sharedUiTableManager.getTableController().refresh();
                }

            }
        }
    }

    @NotNull
    private List<Long> resolveTableSelection(@Nullable List<? extends ContainerKey> inContainerKeys) {
        List<Long> workItemGkeys = new ArrayList<Long>();
        if (inContainerKeys != null) {
            for (ContainerKey containerKey : inContainerKeys) {
                if (containerKey != null && containerKey.isIdentified()) {
                    Long containerGkey = containerKey.getUfvGkey();
                    assert containerGkey != null;
                    CraneShiftVisitKey shiftKey = _workListHelper.getCraneShiftVisitKey();
                    // The proxy is looked up again for every container key.
                    WorkListProxy proxy = WorkListProxy.findInstance(shiftKey, _appOrigin, LOGGER);
                    List<Long> multiples = proxy.findWorkItemsByContainer(containerGkey);
                    if (multiples != null) {
                        workItemGkeys.addAll(multiples);
                    }
                }
            }
        }
        return workItemGkeys;
    }

    /**
     * Selects exactly the rows whose primary key is in the given collection; null or empty clears
     * the selection.
     */
    private void setSelection(@Nullable Collection<Long> inWorkItemGkeys) {
        ZTable view = this.getTable();
        if (view == null) {
            throw new IllegalStateException("Table view is unavailable.");
        }


        Object groupsModel = view.getGroupsModel();
        Object listModel = view.getListModel();

        ZTableModel tableModel;
        // A grouped model takes precedence over the list model; whichever is used must be a
        // ZTableModel or IllegalStateException is thrown.
        if (groupsModel != null) {
            if (groupsModel instanceof ZTableModel) {
                tableModel = (ZTableModel) groupsModel;
            } else {
                throw new IllegalStateException("Table view group model is not ZTableModel.");
            }
        } else if (listModel != null) {
            if (listModel instanceof ZTableModel) {
                tableModel = (ZTableModel) listModel;
            } else {
                throw new IllegalStateException("Table view list model is not ZTableModel.");
            }
        } else {
            throw new IllegalStateException("Table view model is unavailable.");
        }


        List<ValueHolder> workItems;
        if (inWorkItemGkeys != null && !inWorkItemGkeys.isEmpty()) {
            workItems = new ArrayList<ValueHolder>();
            // Keys with no matching row are ignored; e.g. gkeys {3, 8} over rows keyed 1 to 5
            // select only the row keyed 3.
            for (Object tableItem : tableModel.getInnerList()) {
                assert tableItem instanceof ValueHolder;
                ValueHolder workItem = (ValueHolder) tableItem;
                Long workItemGkey = (Long) workItem.getEntityPrimaryKey();
                if (inWorkItemGkeys.contains(workItemGkey)) {
                    workItems.add(workItem);
                }
            }
        } else {
            workItems = Collections.emptyList();
        }

        tableModel.setSelection(workItems);
    }

    /**
     * Reports the flag that refreshWorkListsImpl holds true during its refresh and host sync.
     */
    public boolean isDoNotPropagateSelection() {
        return _isDoNotPropagateSelection;
    }

    @NotNull
    private static final Logger LOGGER = Logger.getLogger(PowJobListTableController.class);
}
