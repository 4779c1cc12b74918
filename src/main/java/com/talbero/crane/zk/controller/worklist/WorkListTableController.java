/*
 * Runs the work list table and keeps its rows, selection and grouping in step with the shared
 * work-list state for the current crane shift visit. Before composition it creates a
 * WorkListStateHelper adapter that mirrors container selections into table rows and redraws on
 * crane or work-list changes not raised by the view. It also copies component attributes and sets
 * autoRefresh to "false" in the ZK execution arguments. After composition an AppRefresher reloads
 * the work list and raises a CONTROLLER-origin refresh. resolveTableSelection turns container keys
 * into work item gkeys through WorkListProxy; setSelection and onOpenGroupRows use those gkeys to
 * select rows and to record selections inside groups being opened.
 */
package com.talbero.crane.zk.controller.worklist;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.AppRefresher;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.worklist.WorkListStateHelper;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.presentation.view.GroupValueObject;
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

/**
 * Controller that manages the table of the work list page.
 */
public class WorkListTableController extends DefaultTableController {

	/**
	 * Gets the message used to scope errors and notify the user.
	 * @return
	 *   Error origin message.
	 */
	@NotNull
	public CraneAppErrorUtils.LocalizableMessage getAppOrigin() {
		return _appOrigin;
	}

	/**
	 * Service provider for simplified access to local state.
	 * @return
	 *   Clean local state access.
	 */
	@NotNull
	public WorkListStateHelper getStateHelper() {
		return _workListHelper;
	}

	/**
	 * The adapter is created and initialized before super.doBeforeCompose, and the attributes
	 * copied here later construct the AppRefresher.
	 */
	@Override
	public ComponentInfo doBeforeCompose(Page inPage, Component inParent, ComponentInfo inCompInfo)
	{

		_workListHelper = new WorkListStateHelper.Adapter(_appOrigin) {

			// Container selections not raised by the view become a table selection. Any throwable
			// from setSelection is swallowed without telling the user, including the
			// IllegalStateException it raises when the table or its model is unavailable.
			// resolveTableSelection runs outside the try, so its failures still propagate.
			@Override
			protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys)
			{
				if (inOrigin != AppEventOrigin.VIEW) {

					List<Long> workItemGkeys = resolveTableSelection(inContainerKeys);
					try {
						setSelection(workItemGkeys);
					} catch (Throwable th) {
						//do not notify user.
					}
				}
			}
			
			@Override
			protected void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftVisitKey inCraneShiftVisitKey)
			{
				if (inOrigin != AppEventOrigin.VIEW) {
					refresh();
				}
			}

			@Override
			protected void refreshWorkListsImpl(@NotNull AppEventOrigin inOrigin,
					@Nullable Collection<? extends CraneShiftVisitKey> inCraneShiftVisitKeys)
			{
				if (inOrigin != AppEventOrigin.VIEW) {
					CraneShiftVisitKey craneKey = _workListHelper.getCraneShiftVisitKey();

					// The table is redrawn only when the current crane key is non-null and is
					// among the refreshed keys; for example, with keys {A} and current key B
					// nothing happens.
					if (craneKey != null && inCraneShiftVisitKeys != null && inCraneShiftVisitKeys.contains(craneKey)) {

						// isDoNotPropagateSelection reports true during the redraw and host sync,
						// and the finally block resets it even on failure.
						_isDoNotPropagateSelection = true;
						try {
							refresh();
							_workListHelper.syncHostState();
						}
						finally {
							_isDoNotPropagateSelection = false;
						}
					}
				}
			}

		};
		_workListHelper.initializeState();

		_componentAttributes.putAll(getAttributes());
		Map<Object, Object> zkArgs = (Map<Object, Object>) Executions.getCurrent().getArg();
		zkArgs.put("autoRefresh", "false");

		return super.doBeforeCompose(inPage, inParent, inCompInfo);
	}

	/**
	 * Unlike the POW summary controller, the superclass step runs unconditionally and the table
	 * keeps its default renderer.
	 */
	@Override
	public void doAfterCompose(Component inComp) {

		super.doAfterCompose(inComp);

		try {
			_refreshTimer = new AppRefresher(_componentAttributes){

				@Override
				public void doWork() {
					// Loads the work list for the current crane shift visit key, then refreshes
					// that single key as a CONTROLLER event. A null key becomes a one-element set
					// holding null, which the adapter's null check ignores. Failures are reported
					// as ERROR_VIEW_NOT_REFRESHED.
					try {

						CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

						CraneShiftVisitKey craneShiftVisitKey = _workListHelper.getCraneShiftVisitKey();
						appLocal.getAppStore().loadWorkList(craneShiftVisitKey);
						Set<CraneShiftVisitKey> refreshKeys = Collections.singleton(craneShiftVisitKey);
						_workListHelper.refreshWorkLists(AppEventOrigin.CONTROLLER, refreshKeys);

					} catch (Throwable th) {
						CraneAppErrorUtils.notifyUserAndLog(
								_appOrigin,
								CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_REFRESHED),
								CraneAppErrorUtils.newStringMessage("Failed to refresh view."),
								th,
								LOGGER);
					}
				}
			};
		}
		catch (Throwable th) {
			// A failure to build the refresher is reported as ERROR_VIEW_NOT_BUILT and leaves
			// _refreshTimer null, which dispose tolerates.
			CraneAppErrorUtils.notifyUserAndLog(
					_appOrigin,
					CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT),
					CraneAppErrorUtils.newStringMessage("Failed to start refresh timer"),
					th,
					LOGGER);
		}
	}

	public void onRealize() {

		_workListHelper.syncHostState();
		_workListHelper.syncAppState();
	}

	/**
	 * override DefaultTableController
	 */
	@Override
	public void onOpenGroupRows(GroupValueObject inGroupVO, int inIndex) {
		/**
		 * set the closed group selection.
		 */
		ZTableModel model = getTable().getModel();
		List<Long> selectedWorkItemGkeys = resolveTableSelection(_workListHelper.getSelectedContainers());

		List<ValueHolder> closedGroupRows = getSharedUiTableManager().getItemsInGroup(inGroupVO);
		Set<Serializable> closedGroupSelectionGkeys = new HashSet<>();
		for (ValueHolder row : closedGroupRows) {
			Long rowGkey = (Long) row.getEntityPrimaryKey();
			if (selectedWorkItemGkeys.contains(rowGkey)) {
				closedGroupSelectionGkeys.add(rowGkey);
			}
		}
		Map<String, Set<Serializable>> closedGroupSelectionMap = model.getSelectedGkeysForClosedGroups();
		closedGroupSelectionMap.put(inGroupVO.getGroupLabel(), closedGroupSelectionGkeys);

		super.onOpenGroupRows(inGroupVO, inIndex);
	}

	/**
	 * Null checks cover a helper or refresher that was never created, and both fields are cleared
	 * before super.dispose.
	 */
	@Override
	public void dispose() {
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

	public boolean isDoNotPropagateSelection()
	{
		return _isDoNotPropagateSelection;
	}

	/**
	 * Returns an empty list for null input. Null or unidentified keys are skipped. For each
	 * identified container, the work items found by its ufv gkey through the proxy for the current
	 * crane shift visit are appended, so one container can yield several gkeys and nothing is
	 * de-duplicated. For example, container A with items 5 and 6 and container B with a null
	 * result give [5, 6].
	 */
	@NotNull
	private List<Long> resolveTableSelection(@Nullable List<? extends ContainerKey> inContainerKeys)
	{
		List<Long> workItemGkeys = new ArrayList<Long>();
		if (inContainerKeys != null) {
			for (ContainerKey containerKey : inContainerKeys) {
				if (containerKey != null && containerKey.isIdentified()) {
					Long containerGkey = containerKey.getUfvGkey();
					assert containerGkey != null;
                    CraneShiftVisitKey shiftKey = _workListHelper.getCraneShiftVisitKey();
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
	 * Uses the group model when it is non-null and otherwise the list model. Whichever is used
	 * must be a ZTableModel, or an IllegalStateException is thrown. A null or empty gkey
	 * collection selects an empty list. Otherwise the rows whose primary key is in the collection
	 * are selected in model order: inner list [7, 8, 9] with gkeys {9, 7} selects [7, 9].
	 */
	private void setSelection(@Nullable Collection<Long> inWorkItemGkeys) {

		ZTable view = getTable();
		if(view == null) {
			throw new IllegalStateException("Table view is unavailable.");
		}
		Object groupModel = view.getGroupsModel();
		Object listModel = view.getListModel();
		ZTableModel tableModel;
		if(groupModel != null) {
			if(!(groupModel instanceof ZTableModel)) {
				throw new IllegalStateException("Table view group model is not ZTableModel.");
			}
			tableModel = (ZTableModel) groupModel;
		}
		else {
			if(listModel == null) {
				throw new IllegalStateException("Table view model is unavailable.");
			}
			if(!(listModel instanceof ZTableModel)) {
				throw new IllegalStateException("Table view list model is not ZTableModel.");
			}
			tableModel = (ZTableModel) listModel;
		}
		
		List<ValueHolder> workItems;
		if(inWorkItemGkeys != null && inWorkItemGkeys.isEmpty() == false) {
			workItems = new ArrayList<ValueHolder>();
			for(Object tableItem : tableModel.getInnerList()) {
				assert (tableItem instanceof ValueHolder);
				ValueHolder workItem = (ValueHolder) tableItem;
				Long workItemGkey = (Long) workItem.getEntityPrimaryKey();
				if(inWorkItemGkeys.contains(workItemGkey)) {
					workItems.add(workItem);
				}
			}
		}
		else {
			workItems = Collections.emptyList();
		}
		
		tableModel.setSelection(workItems);
	}

	/**
	 * Origin message, labelled "work list", passed to the adapter, the proxy lookup and every
	 * error notification.
	 */
	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
			CraneErrorPropertyKeys.ORIGIN_APP_WINDOW, "work list");

	private WorkListStateHelper _workListHelper;
	private CraneAppErrorUtils.ErrorGuard _refreshWorkListErrorGuard = new CraneAppErrorUtils.ErrorGuard();
	private AppRefresher _refreshTimer;
	/**
	 * Filled from getAttributes() before composition and given to the AppRefresher after it.
	 */
	private Map<String, Object> _componentAttributes = new HashMap<String, Object>();
	private boolean _isDoNotPropagateSelection = false;

	@NotNull
	private static final Logger LOGGER = Logger.getLogger(WorkListTableController.class);
}
