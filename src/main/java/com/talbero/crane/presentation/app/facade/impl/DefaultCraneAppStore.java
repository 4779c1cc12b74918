/*
 * Gives the crane app one CraneAppStore entry point by forwarding each call unchanged to one of
 * five stores. The constructor takes those stores as beans from the request context. Working keys
 * come from the app-local store, vessel and section stowage models from the bay view store, and
 * hazardous/reefer stowage from the top view store. Crane, apron, crane stowage and apron transit
 * models come from the crane view store, and work lists from the work list store. No state is kept
 * here beyond those five references.
 */
package com.talbero.crane.presentation.app.facade.impl;

import com.talbero.crane.presentation.app.facade.AppLocalStore;
import com.talbero.crane.presentation.app.facade.CraneAppStore;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.bayview.facade.BayViewStore;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.bayview.model.BayViewStowageModel;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewApronProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewCraneProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewStore;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.crane.presentation.view.topview.facade.ITopViewStore;
import com.talbero.crane.presentation.view.topview.model.TopViewBlockModel;
import com.talbero.crane.presentation.view.topview.model.TopViewStowageModel;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.crane.presentation.view.worklist.facade.WorkListStore;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultCraneAppStore implements CraneAppStore {

    /**
     * Must run while a request context is current, because every delegate is looked up through it
     * once and then kept for the life of this object. The asserts check only when assertions are
     * enabled. Otherwise a missing bean shows up as a NullPointerException on the first call
     * routed to it.
     */
    public DefaultCraneAppStore() {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert(rc != null);

        _appLocalStore = (AppLocalStore) rc.getBean("AppLocalStore.BEAN_ID");
        assert (_appLocalStore != null);

        _bayViewStore = (BayViewStore) rc.getBean("BayViewStore.BEAN_ID");
        assert(_bayViewStore != null);

        // Unlike the other lookups, the top view store is fetched under the key "topViewStore", so
        // renaming that bean means changing this string.
        _topViewStore = (ITopViewStore) rc.getBean("topViewStore");
        assert(_topViewStore != null);

        _craneViewStore = (CraneViewStore) rc.getBean("CraneViewStore.BEAN_ID");
        assert(_craneViewStore != null);

        _workListStore = (WorkListStore) rc.getBean("WorkListStore.BEAN_ID");
        assert(_workListStore != null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public VesselVisitKey getWorkingVisitKey() {
        // The three working-key getters all go through the app-local store, so their
        // synchronization and null results are those of that store and its fetcher.
        return _appLocalStore.getWorkingVisitKey();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneShiftKey getWorkingCraneKey() {
        return _appLocalStore.getWorkingCraneKey();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public Long getWorkingSectionGkey() { return _appLocalStore.getWorkingSectionGkey(); }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public BayViewVesselProxy loadVesselModel(@Nullable VesselVisitKey inVesselVisitKey) {
        // The vessel model and section stowage methods all route to the bay view store, with keys
        // and nulls passed through untouched.
        return _bayViewStore.loadVesselModel(inVesselVisitKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public BayViewVesselProxy getVesselModel(@Nullable VesselVisitKey inVesselVisitKey) {
        return _bayViewStore.getVesselModel(inVesselVisitKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Set<VesselVisitKey> clearVesselModelCache() {
        // The set returned by each clear method is whatever the delegate returns for its own
        // cache; nothing is merged or filtered here.
        return _bayViewStore.clearVesselModelCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public BayViewStowageModel loadSectionStowageModel(
            @Nullable SectionStowageKey inSectionStowageKey) {
        return _bayViewStore.loadSectionStowageModel(inSectionStowageKey);
    }

    /**
     * Both hazardous/reefer stowage methods pass the block model and vessel visit key straight to
     * the top view store.
     */
    @Override
    @Nullable
    public TopViewStowageModel getHazardousReeferContainerStowage(@Nullable TopViewBlockModel inTopViewBlockModel, VesselVisitKey inVesselVisitKey) {
        return _topViewStore.getHazardousReeferContainerStowage(inTopViewBlockModel, inVesselVisitKey);
    }

    @Override
    @Nullable
    public TopViewStowageModel loadHazardousReeferContainerStowage(@Nullable TopViewBlockModel inTopViewBlockModel, VesselVisitKey inVesselVisitKey) {
        return _topViewStore.loadHazardousReeferContainerStowage(inTopViewBlockModel, inVesselVisitKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public BayViewStowageModel getSectionStowageModel(
            @Nullable SectionStowageKey inSectionStowageKey) {
        return _bayViewStore.getSectionStowageModel(inSectionStowageKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Set<SectionStowageKey> clearSectionStowageModelCache() {
        return _bayViewStore.clearSectionStowageModelCache();
    }

    /**
     * Clears only the top view store's hazardous/reefer cache, returning that store's vessel visit
     * keys.
     */
    @Override
    @NotNull
    public Set<VesselVisitKey> clearHazardousReeferContainerStowageCache() {
        return _topViewStore.clearHazardousReeferContainerStowageCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneViewCraneProxy loadCraneModel(@Nullable CraneShiftKey inCraneShiftKey) {
        // The crane, apron, crane stowage and apron transit families below all use the crane view
        // store, each keyed by a CraneShiftKey.
        return _craneViewStore.loadCraneModel(inCraneShiftKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneViewCraneProxy getCraneModel(@Nullable CraneShiftKey inCraneShiftKey) {
        return _craneViewStore.getCraneModel(inCraneShiftKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Set<CraneShiftKey> clearCraneModelCache() {
        // Each crane-view clear method touches one model cache only. Clearing the crane model
        // leaves the apron, crane stowage and apron transit caches to their own clear methods.
        return _craneViewStore.clearCraneModelCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneViewApronProxy loadApronModel(@Nullable CraneShiftKey inCraneShiftKey) {
        return _craneViewStore.loadApronModel(inCraneShiftKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneViewApronProxy getApronModel(@Nullable CraneShiftKey inCraneShiftKey) {
        return _craneViewStore.getApronModel(inCraneShiftKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Set<CraneShiftKey> clearApronModelCache() {
        return _craneViewStore.clearApronModelCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneViewCraneStowageModel loadCraneStowageModel(@Nullable CraneShiftKey inCraneShiftKey) {
        // Crane stowage is keyed by crane shift alone, unlike bay view section stowage, which
        // takes a SectionStowageKey.
        return _craneViewStore.loadCraneStowageModel(inCraneShiftKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneViewCraneStowageModel getCraneStowageModel(@Nullable CraneShiftKey inCraneShiftKey) {
        return _craneViewStore.getCraneStowageModel(inCraneShiftKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Set<CraneShiftKey> clearCraneStowageModelCache() {
        return _craneViewStore.clearCraneStowageModelCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneViewApronTransitModel loadApronTransitModel(@Nullable CraneShiftKey inCraneShiftKey) {
        // Apron transit models use the same load, get and clear pattern as the apron models,
        // through the crane view store.
        return _craneViewStore.loadApronTransitModel(inCraneShiftKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public CraneViewApronTransitModel getApronTransitModel(@Nullable CraneShiftKey inCraneShiftKey) {
        return _craneViewStore.getApronTransitModel(inCraneShiftKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Set<CraneShiftKey> clearApronTransitModelCache() {
        return _craneViewStore.clearApronTransitModelCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public WorkListProxy loadWorkList(@Nullable CraneShiftVisitKey inCraneShiftVisitKey) {
        // Work lists are keyed by CraneShiftVisitKey, which pairs a crane shift with a vessel
        // visit. A caller that needs a work list must build that combined key, not pass either
        // single key.
        return _workListStore.loadWorkList(inCraneShiftVisitKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public WorkListProxy getWorkList(@Nullable CraneShiftVisitKey inCraneShiftVisitKey) {
        return _workListStore.getWorkList(inCraneShiftVisitKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Set<CraneShiftVisitKey> clearWorkListCache() {
        // Returns the work list store's cleared keys as CraneShiftVisitKey values.
        return _workListStore.clearWorkListCache();
    }

    /**
     * The five delegates are final and set only in the constructor, so each instance routes to the
     * same stores for its whole life.
     */
    private final AppLocalStore _appLocalStore;
    private final BayViewStore _bayViewStore;
    private final ITopViewStore _topViewStore;
    private final CraneViewStore _craneViewStore;
    private final WorkListStore _workListStore;
}
