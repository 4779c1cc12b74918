/*
 * Runs the POW summary table and keeps it in step with the shared work-list state for the current
 * crane shift visit. doBeforeCompose creates and initializes a WorkListStateHelper adapter, copies
 * the component attributes and sets the ZK execution argument autoRefresh to "false" before the
 * superclass composes. doAfterCompose installs a row renderer whose styler marks work queue mode
 * cells, then builds an AppRefresher whose doWork loads the work list into the app store and
 * raises a CONTROLLER-origin refresh. The adapter's refreshWorkListsImpl reacts to non-VIEW
 * refreshes by redrawing the table while _isDoNotPropagateSelection is true. dispose releases the
 * helper and the refresher before the superclass.
 */
package com.talbero.crane.zk.controller.worklist;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.AppRefresher;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.worklist.WorkListStateHelper;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.zk.controller.DefaultTableController;
import com.talbero.framework.zk.model.ZTableModel;
import com.talbero.framework.zk.view.renderer.ZTableRowRenderer;
import com.talbero.framework.zk.view.styler.DefaultZTableCellStyler;
import com.talbero.framework.zk.view.styler.IZTableCellStyler;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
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
 * Controller that manages the table of POW Summary Page
 */
public class PowSummaryTableController extends DefaultTableController {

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
	 * The helper must exist and be initialized before super.doBeforeCompose runs. The attributes
	 * copied here are what the AppRefresher built in doAfterCompose is constructed from.
	 */
	@Override
	public ComponentInfo doBeforeCompose(Page inPage, Component inParent, ComponentInfo inCompInfo)
	{

		// Events whose origin is VIEW are ignored by both overrides, so only changes raised
		// elsewhere, such as by this controller's refresher, redraw the table.
		_workListHelper = new WorkListStateHelper.Adapter(_appOrigin) {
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

					// The table is redrawn only when the current crane key is among the refreshed
					// keys: with keys {A, B} and current key A it refreshes, with current key C or
					// a null key or collection nothing happens.
					if (craneKey != null && inCraneShiftVisitKeys != null && inCraneShiftVisitKeys.contains(craneKey)) {

						// The flag stays true for the whole refresh and host sync, and the finally
						// block clears it even if either throws.
						_isDoNotPropagateSelection = true;
						try {
							// The current wqGkey list is applied again through setWqGkey before
							// the table is redrawn; a null list is left as it is.
							List<Long> wqGkey = _workListHelper.getWqGkey();
							if (wqGkey != null) {
								_workListHelper.setWqGkey(wqGkey);
							}

							/**
							 * Select the wqGkey. This is just for view of selection in
							 * table view, not for adding the selection to the state.
							 */
							refresh();
							// Host state is synced only after the redraw, still inside the flagged
							// section.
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
	 * The row renderer and the superclass step run only when a table exists; the refresher is
	 * built in either case. The renderer is set before super.doAfterCompose.
	 */
	@Override
	public void doAfterCompose(Component inComp) {
		if (getTable() != null) {
			getTable().setItemRenderer(new PowSummaryTableCellRenderer(getTable().getModel()));

			super.doAfterCompose(inComp);
		}

		try {
			_refreshTimer = new AppRefresher(_componentAttributes) {

				@Override
				public void doWork() {
					try {

						CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

						CraneShiftVisitKey craneShiftVisitKey = _workListHelper.getCraneShiftVisitKey();
						appLocal.getAppStore().loadWorkList(craneShiftVisitKey);
						// Collections.singleton accepts a null key, so with no crane selected the
						// set holds null and the adapter's null check skips the redraw.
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
			// If the refresher cannot be built, the user is told the view was not built and
			// _refreshTimer stays null, which dispose handles.
			CraneAppErrorUtils.notifyUserAndLog(
					_appOrigin,
					CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT),
					CraneAppErrorUtils.newStringMessage("Failed to start refresh timer"),
					th,
					LOGGER);
		}
	}

	/**
	 * Row renderer whose getZkTableCellStyler returns a new PowSummaryCellStyler on each call.
	 */
	private class PowSummaryTableCellRenderer extends ZTableRowRenderer {

		PowSummaryTableCellRenderer(ZTableModel inModel) {
			super(inModel);
		}

		public IZTableCellStyler getZkTableCellStyler() {
			return new PowSummaryCellStyler();
		}
	}

	private class PowSummaryCellStyler extends DefaultZTableCellStyler {

		/**
		 * Highlights the work queue mode cell when the mode is not zero.
		 */
		@Override
		@Nullable
		public String getCssClass(Object inFieldValue, MetafieldId inMetafieldId) {
			// Only the work queue mode column is special-cased; every other cell, and a mode of 0,
			// falls through to the default styler. For example, a value of 2 gets the
			// WQ_TEXT_COLOR class.
			if (CraneGuiMetafield.WORK_QUEUE_MODE.equals(inMetafieldId)) {
				Long wqModeValue = (Long) inFieldValue;
				if (wqModeValue.longValue() != 0L) {
					return WQ_TEXT_COLOR;
				}
			}
			return super.getCssClass(inFieldValue, inMetafieldId);
		}
	}

	/**
	 * Host state is synced before app state.
	 */
	public void onRealize() {
		_workListHelper.syncHostState();
		_workListHelper.syncAppState();
	}

	/**
	 * The null checks let dispose run when composition never created the helper or the refresher
	 * failed to start. Both fields are cleared before the superclass is disposed.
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

	/**
	 * True only while the adapter is redrawing the table after a matching work-list refresh.
	 */
	public boolean isDoNotPropagateSelection()
	{
		return _isDoNotPropagateSelection;
	}


	/**
	 * Origin message, labelled "Pow Summary", passed to the adapter and to every error
	 * notification from this controller.
	 */
	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
			CraneErrorPropertyKeys.ORIGIN_APP_WINDOW, "Pow Summary");

	private WorkListStateHelper _workListHelper;
	private CraneAppErrorUtils.ErrorGuard _refreshWorkListErrorGuard = new CraneAppErrorUtils.ErrorGuard();
	private AppRefresher _refreshTimer;
	/**
	 * CSS class name that the cell styler returns for work queue mode cells with a non-zero value.
	 */
	private static final String WQ_TEXT_COLOR = "wqMode-cell-content-color";
	/**
	 * Filled from getAttributes() in doBeforeCompose and handed to the AppRefresher in
	 * doAfterCompose.
	 */
	private Map<String, Object> _componentAttributes = new HashMap<String, Object>();
	private boolean _isDoNotPropagateSelection = false;

	@NotNull
	private static final Logger LOGGER = Logger.getLogger(PowSummaryTableController.class);
}
