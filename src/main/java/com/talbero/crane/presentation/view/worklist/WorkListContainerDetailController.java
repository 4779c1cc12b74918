/*
 * Keeps a container detail form in step with the work list tab's crane and container selection.
 * configure builds a WorkListStateHelper adapter whose callbacks handle events not raised by the
 * view by passing a container key to updateVariformView. That method sorts the selection against
 * the current crane shift's work list, stores the result in shared fields, and reloads the form.
 * afterValuesAssigned then hands those fields to the common view. beforeRender needs the helper,
 * so configure must run first, and dispose releases the helper.
 */
package com.talbero.crane.presentation.view.worklist;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.events.SelectContainersMessage;
import com.talbero.crane.presentation.form.ContainerDetailFormController;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.app.AppEventOrigin;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorkListContainerDetailController extends ContainerDetailFormController {

    public WorkListContainerDetailController() {
        super();
        // Origin message used to label errors and passed to the helper and to work list lookups.
        _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_WORK_LIST_TAB, "container detail");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void configure() {
        super.configure();
        _workListHelper = new WorkListStateHelper.Adapter(_appOrigin) {
            @Override
            protected void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftVisitKey inCraneShiftVisitKey) {
                // A crane change checks the current selection again against the new crane's work
                // list, while events that come from this view are skipped.
                if (inOrigin != AppEventOrigin.VIEW)
                    updateVariformView(_selectionKey);
            }

            @Override
            protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    // Only the primary key of a multi-container selection drives the form.
                    ContainerKey primarySelection = SelectContainersMessage.getPrimarySelection(inContainerKeys);
                    updateVariformView(primarySelection);
                }
            }

            @Override
            protected void refreshWorkListsImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends CraneShiftVisitKey> inCraneShiftVisitKeys) {
                // A refresh matters only when something is selected, the collection is non-null
                // and it holds this helper's crane shift visit key; otherwise the form is left as
                // is.
                if ((inOrigin != AppEventOrigin.VIEW)
                        && (inCraneShiftVisitKeys != null)
                        && (_selectionKey != null)) {
                    CraneShiftVisitKey craneShiftVisitKey = _workListHelper.getCraneShiftVisitKey();
                    if (inCraneShiftVisitKeys.contains(craneShiftVisitKey))
                        updateVariformView(_selectionKey);
                }
            }
        };
    }

    @Override
    public void beforeRender() {
        super.beforeRender();
        // Dereferences the helper built in configure, so calling this before configure throws
        // NullPointerException.
        _workListHelper.initializeAll();
    }


    @Override
    protected void afterValuesAssigned() {
        super.afterValuesAssigned();
        // Pushes the nature and key last stored by updateVariformView into the shared view.
        refreshCommonView(_selectionNature, _selectionKey);
    }

    @Override
    public void dispose() {
        super.dispose();
        // The null check lets dispose run before configure, or run twice, without failing.
        if (_workListHelper != null) {
            _workListHelper.dispose();
            _workListHelper = null;
        }
        _selectionKey = null;
    }

    //Private Helpers

    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    private WorkListStateHelper _workListHelper;

    private CraneAppErrorUtils.ErrorGuard _fetcWorkListErrorGuard = new CraneAppErrorUtils.ErrorGuard();
    /**
     * Stays NONE until the first selection event sorts a container.
     */
    private ContainerDetailFormController.SelectionNature _selectionNature = ContainerDetailFormController.SelectionNature.NONE;
    private ContainerKey _selectionKey = null;

    /**
     * Updates the selection state for the given container and repopulates the form.
     *
     * @param inPrimarySelection the selected container, or null for no selection
     */
    private void updateVariformView(@Nullable ContainerKey inPrimarySelection) {
        // The gkey passed to populateData follows these cases: no selection gives NONE and null;
        // no work list or an empty one gives NOT_IN_VIEW with the container's ufv gkey; an
        // identified container with matching work items gives IN_VIEW_IDENTIFIED with that gkey;
        // an identified container with no work items gives NOT_IN_VIEW with that gkey; an
        // unidentified container gives NOT_IN_VIEW and null.
        Long primaryGkey = null;
        if (inPrimarySelection == null) {
            _selectionNature = ContainerDetailFormController.SelectionNature.NONE;
            _selectionKey = null;
            primaryGkey = null;
        } else {
            _selectionKey = inPrimarySelection;

            CraneShiftVisitKey shiftKey = _workListHelper.getCraneShiftVisitKey();
            WorkListProxy workList = WorkListProxy.findInstance(shiftKey, _appOrigin, LOGGER);
            if (workList == null || workList.getRawModel().isEmpty()) {
                _selectionNature = ContainerDetailFormController.SelectionNature.NOT_IN_VIEW;
                primaryGkey = _selectionKey.getUfvGkey();
            } else {
                if (inPrimarySelection.isIdentified()) {
                    List<Long> workItemGkeys = workList.findWorkItemsByContainer(_selectionKey.getUfvGkey());
                    if (workItemGkeys != null && !workItemGkeys.isEmpty()) {
                        _selectionNature = ContainerDetailFormController.SelectionNature.IN_VIEW_IDENTIFIED;
                        primaryGkey = _selectionKey.getUfvGkey();
                    } else {
                        _selectionNature = ContainerDetailFormController.SelectionNature.NOT_IN_VIEW;
                        primaryGkey = _selectionKey.getUfvGkey();
                    }
                } else {
                    _selectionNature = ContainerDetailFormController.SelectionNature.NOT_IN_VIEW;
                    primaryGkey = null;
                }
            }
        }
        try {
            // A BizViolation is logged and reported under this origin instead of thrown, so the
            // selection fields stay updated even if loading fails.
            populateData(primaryGkey);
        } catch (BizViolation inBizViolation) {
          CraneAppErrorUtils.notifyLog(_appOrigin, null, inBizViolation, LOGGER);
        }
    }
    @NotNull
    private static final Logger LOGGER = Logger.getLogger(WorkListContainerDetailController.class);
}
