/*
 * Shows container details inside the bay view tab and keeps them in step with vessel, section,
 * shared section, container selection, stowage refresh and time frame changes from any origin
 * other than the view itself. configure builds the two state helpers, beforeRender initializes and
 * syncs them, and dispose releases them, so configure must run before beforeRender. Helper
 * callbacks call updateVariformView, which looks up the primary selection in the current and
 * shared section stowage, records a SelectionNature and key, and calls populateData.
 * afterValuesAssigned then hands that nature and key to refreshCommonView.
 */
package com.talbero.crane.presentation.view.bayview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.SelectContainersMessage;
import com.talbero.crane.presentation.form.ContainerDetailFormController;
import com.talbero.crane.presentation.view.bayview.model.BayViewContainerModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewStowageModel;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.inventory.business.TimeFrame;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BayViewContainerDetailController extends ContainerDetailFormController {
    public BayViewContainerDetailController() {
        // Built in the constructor so it exists before configure passes it to both helper
        // adapters.
        _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "container detail");
    }

    @Override
    public void configure() {
        super.configure();

        _vesselHelper = new BayViewVesselStateHelper.Adapter(_appOrigin) {
            @Override
            protected void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
                // Events whose origin is VIEW are skipped; for any other origin the current
                // selection is looked up again against the new vessel.
                if (inOrigin != AppEventOrigin.VIEW) {
                    updateVariformView(_selectionKey);
                }
            }

            @Override
            protected void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    updateVariformView(_selectionKey);
                }
            }

            @Override
            protected void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSharedSectionGkey) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    updateVariformView(_selectionKey);
                }
            }
        };

        _sectionHelper = new BayViewSectionStateHelper.Adapter(_appOrigin) {
            @Override
            protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
                if (inOrigin != AppEventOrigin.VIEW) {
                    // The primary selection of the list replaces the current one and is classified
                    // again.
                    ContainerKey selectionKey = SelectContainersMessage.getPrimarySelection(inContainerKeys);
                    updateVariformView(selectionKey);
                }
            }

            @Override
            protected void refreshSectionsImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends SectionStowageKey> inStowageKeys) {
                // Only the key for the current vessel and main section is checked, so a refresh of
                // an unrelated section, or of the shared section alone, leaves the form as it is.
                if (inOrigin != AppEventOrigin.VIEW && inStowageKeys != null && _selectionKey != null) {
                    final SectionStowageKey stowageKey = BayViewSectionStateHelper.newStowageKey(_vesselHelper, _sectionHelper);
                    if (inStowageKeys.contains(stowageKey)) {
                        updateVariformView(_selectionKey);
                    }
                }
            }

            @Override
            protected void setTimeFrameImpl(@NotNull AppEventOrigin inOrigin, @NotNull TimeFrame inTimeFrame) {
                // With nothing selected, a time frame change needs no lookup.
                if (inOrigin != AppEventOrigin.VIEW && _selectionKey != null) {
                    updateVariformView(_selectionKey);
                }
            }
        };
    }


    @Override
    public void beforeRender() {
        super.beforeRender();

        // Initialize state helpers (in case dialog not previously created or was disposed)
        _vesselHelper.initializeState();
        _sectionHelper.initializeState();

        // Host state is synced after both helpers are initialized and before syncAppState, so
        // callbacks fired by syncAppState find both helpers ready.
        _vesselHelper.syncHostState();
        _sectionHelper.syncHostState();

        // Now react to any changes of vessel or time frame since form was last opened.
        _vesselHelper.syncAppState();
        _sectionHelper.syncAppState();
    }

    @Override
    protected void afterValuesAssigned() {
        super.afterValuesAssigned();
        // Passes the nature and key left by the most recent updateVariformView call.
        refreshCommonView(_selectionNature, _selectionKey);
    }

    @Override
    public void dispose() {
        super.dispose();

        // The null checks let dispose run twice or before configure; after dispose, configure must
        // run again before beforeRender, which calls the helpers without null checks.
        if (_vesselHelper != null) {
            _vesselHelper.dispose();
            _vesselHelper = null;
        }
        if (_sectionHelper != null) {
            _sectionHelper.dispose();
            _sectionHelper = null;
        }

        _selectionKey = null;
    }

    private BayViewVesselStateHelper _vesselHelper;
    private BayViewSectionStateHelper _sectionHelper;
    private CraneAppErrorUtils.LocalizableMessage _appOrigin;

    /**
     * Marked by success() on each stowage fetch that works and passed to notifyUserAndLog when a
     * fetch throws.
     */
    private CraneAppErrorUtils.ErrorGuard _fetchStowageErrorGuard = new CraneAppErrorUtils.ErrorGuard();
    /**
     * Stays NONE with a null key until the first updateVariformView call.
     */
    private SelectionNature _selectionNature = SelectionNature.NONE;
    private ContainerKey _selectionKey = null;

    /**
     * Resolves the primary selection against the current section stowage and populates the form.
     *
     * @param inPrimarySelection
     */
    private void updateVariformView(@Nullable ContainerKey inPrimarySelection) {
        // Outcomes: null selection gives NONE; a failed stowage fetch gives NOT_IN_VIEW but keeps
        // the key; a container in neither section gives NOT_IN_VIEW and clears the key; a found
        // identified container gives IN_VIEW_IDENTIFIED with its UFV gkey; a found unidentified
        // one gives IN_VIEW_UNIDENTIFIED and clears the key.
        Long gkey;
        if (inPrimarySelection == null) {
            _selectionNature = SelectionNature.NONE;
            _selectionKey = null;
            gkey = null;
        } else {
            _selectionKey = inPrimarySelection;

            final CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            SectionStowageKey stowageKey = BayViewSectionStateHelper.newStowageKey(_vesselHelper, _sectionHelper);
            // Same vessel and section as stowageKey but built with the shared section gkey.
            SectionStowageKey stowageSharedKey = BayViewSectionStateHelper.newStowageKey(_vesselHelper, _sectionHelper, _vesselHelper.getSharedSectionGkey());

            BayViewStowageModel stowage;
            try {
                stowage = appLocal.getAppStore().getSectionStowageModel(stowageKey);
                _fetchStowageErrorGuard.success();

            } catch (Exception ex) {

                stowage = null;
                CraneAppErrorUtils.notifyUserAndLog(_fetchStowageErrorGuard, _appOrigin,
                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VESSEL_STOWAGE_NOT_FOUND),
                        CraneAppErrorUtils.newStringMessage("Can't find vessel section stowage in backend. Using null stowage model. stowageKey= " + stowageKey),
                        ex, LOGGER);
            }
            // With no shared section gkey a null key is passed; this lookup is outside the try
            // block, so its exceptions reach the caller.
            SectionStowageKey sectionStowageKey = stowageSharedKey.getSectionGkey() != null ? stowageSharedKey : null;
            BayViewStowageModel sharedStowage = appLocal.getAppStore().getSectionStowageModel(sectionStowageKey);

            BayViewContainerModel sharedSectionContainer = BayViewStowageModel.findContainer(sharedStowage, inPrimarySelection.toKeyString());
            if (stowage == null) {
                // If the section is empty, we need to continue and populate with null container.
                _selectionNature = SelectionNature.NOT_IN_VIEW;
                gkey = null;

            } else {
                BayViewContainerModel sectionContainer = BayViewStowageModel.findContainer(stowage, inPrimarySelection.toKeyString());

                // A container found only in the shared section still counts as in view.
                if (sectionContainer == null && sharedSectionContainer == null) {
                    _selectionNature = SelectionNature.NOT_IN_VIEW;
                    gkey = null;
                    _selectionKey = null;

                } else if (inPrimarySelection.isIdentified()) {
                    _selectionNature = SelectionNature.IN_VIEW_IDENTIFIED;
                    // _selectionKey equals inPrimarySelection here, so this is the selection's own
                    // gkey.
                    gkey = _selectionKey.getUfvGkey();
                } else {
                    // Unidentified containers do not actually have a view.
                    _selectionNature = SelectionNature.IN_VIEW_UNIDENTIFIED;
                    gkey = null;
                    _selectionKey = null;
                }
            }
        }

        try {
            // Reached on every path, with a null gkey for every outcome except IN_VIEW_IDENTIFIED.
            populateData(gkey);

        } catch (BizViolation inBizViolation) {
            // A failure here is only logged through notifyLog, without the error guard used for
            // stowage fetch failures.
            CraneAppErrorUtils.notifyLog(_appOrigin, null, inBizViolation, LOGGER);
        }
    }

    /**
     * One logger for the class, used for both stowage fetch and populate failures.
     */
    @org.jetbrains.annotations.NotNull
    private static final Logger LOGGER = Logger.getLogger(BayViewContainerDetailController.class);
}
