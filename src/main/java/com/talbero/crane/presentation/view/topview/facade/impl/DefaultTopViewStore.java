/*
 * Caches top-view stowage models of hazardous and reefer containers per vessel visit in an LRU
 * map. Misses are filled through the "topViewFetcher" bean, which is looked up from the request
 * context at construction. Every public method is synchronized on the store, so a lookup followed
 * by a load runs as one step per instance.
 */
package com.talbero.crane.presentation.view.topview.facade.impl;

import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.bayview.model.BayViewBlockModel;
import com.talbero.crane.presentation.view.topview.facade.ITopViewStore;
import com.talbero.crane.presentation.view.topview.model.TopViewBlockModel;
import com.talbero.crane.presentation.view.topview.model.TopViewStowageModel;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.struct.LruCacheMap;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultTopViewStore implements ITopViewStore {

    private final ITopViewFetcher _fetcher;
    /**
     * Keyed by vessel visit only, so the block id used when loading is not part of the key.
     */
    private final LruCacheMap<VesselVisitKey, TopViewStowageModel> _hazardousReeferContainerStowageCache;


    public DefaultTopViewStore() {
        // Both sizes are zero, giving a cache that load never writes to, so every request fetches
        // again.
        this(0, 0);
    }

    public DefaultTopViewStore(int inStaticCacheSize, int inDynamicCacheSize) {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert rc != null;
        _fetcher = (ITopViewFetcher) rc.getBean("topViewFetcher");
        assert _fetcher != null;
        _hazardousReeferContainerStowageCache = new LruCacheMap<>(inDynamicCacheSize);

    }


    @Override
    synchronized public TopViewStowageModel getHazardousReeferContainerStowage(@Nullable TopViewBlockModel inTopViewBlockModel
            , VesselVisitKey inVesselVisitKey) {
        // A null block model returns null before the cache is consulted, even when a model is
        // cached for that visit.
        if(inTopViewBlockModel == null) {
            return null;
        }
        TopViewStowageModel model = _hazardousReeferContainerStowageCache.get(inVesselVisitKey);
        if (model == null) {
            model = loadHazardousReeferContainerStowage(inTopViewBlockModel, inVesselVisitKey);
        }
        return model;

    }

    /**
     * Only the name of the first block is used, so the block list must not be empty. A null fetch
     * result is returned without caching and will be fetched again on the next call. When the
     * cache size is non-zero, the model is stored and then read back from the cache.
     */
    @Override
    synchronized public TopViewStowageModel loadHazardousReeferContainerStowage(TopViewBlockModel inTopViewBlockModel, VesselVisitKey inVesselVisitKey) {

        String blockId = (String) inTopViewBlockModel.getBlocks().get(0).getProperties().get(BayViewBlockModel.Property.NAME);
        TopViewStowageModel stowageModel = _fetcher.fetchHazardousContainerModel(inVesselVisitKey, blockId);
        if(stowageModel == null) {
            return null;
        }
        if(_hazardousReeferContainerStowageCache.getCacheSize() != 0) {
            _hazardousReeferContainerStowageCache.put(inVesselVisitKey, stowageModel);
            stowageModel = _hazardousReeferContainerStowageCache.get(inVesselVisitKey);
        }
        return stowageModel;
    }

    @NotNull
    @Override
    synchronized public Set<VesselVisitKey> clearHazardousReeferContainerStowageCache() {
        // The keys are copied before clearing, so the returned set still lists the visits that
        // were cached.
        Set<VesselVisitKey> keys = new HashSet<>(_hazardousReeferContainerStowageCache.keySet());
        _hazardousReeferContainerStowageCache.clear();
        return keys;
    }

}
