/*
 * Caches vessel proxies and section stowage models in two LRU maps and fetches misses through a
 * fetcher bean looked up from the current request context. The get methods check their cache first
 * and fall back to the matching load method. The load methods always fetch, and when the cache
 * reports a nonzero size they store the result and return the cached entry. Loading a section
 * model first resolves its vessel proxy through getVesselModel, so it can also fill the vessel
 * cache. Every public method is synchronized on the store, so a lookup, load and clear never
 * interleave.
 */
package com.talbero.crane.presentation.view.bayview.facade.impl;

import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.bayview.facade.BayViewFetcher;
import com.talbero.crane.presentation.view.bayview.facade.BayViewStore;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.bayview.model.BayViewStowageModel;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.struct.LruCacheMap;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultBayViewStore implements BayViewStore {
    private final LruCacheMap<VesselVisitKey, BayViewVesselProxy> _vesselCache;
    private final LruCacheMap<SectionStowageKey, BayViewStowageModel> _sectionStowageCache;
    private final BayViewFetcher _fetcher;

    /**
     * Must be constructed on a thread that has a request context, because the fetcher is resolved
     * once here from that context by its bean id. The two sizes go straight to the LRU maps: the
     * static size to the vessel cache and the dynamic size to the section cache.
     */
    public DefaultBayViewStore(int inStaticCacheSize, int inDynamicCacheSize) {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert (rc != null);
        _fetcher = (BayViewFetcher) rc.getBean("BayViewFetcher.BEAN_ID");
        assert (_fetcher != null);

        _vesselCache = new LruCacheMap<VesselVisitKey, BayViewVesselProxy>(inStaticCacheSize);
        _sectionStowageCache = new LruCacheMap<SectionStowageKey, BayViewStowageModel>(inDynamicCacheSize);
    }

    @Override
    public synchronized BayViewVesselProxy loadVesselModel(VesselVisitKey inVesselVisitKey) {
        // Calls the fetcher even when the key is already cached, so calling load directly
        // refreshes the entry. A null fetch returns null and leaves the cache untouched.
        BayViewVesselProxy model = _fetcher.fetchVesselModel(inVesselVisitKey);
        if (model == null) {
            return null;
        }
        // When the cache size is zero the fetched model is returned without being stored.
        if ((_vesselCache.getCacheSize()) != 0) {
            _vesselCache.put(inVesselVisitKey, model);
            // After the put, the result is the value the cache now holds for the key, not
            // necessarily the local reference.
            model = _vesselCache.get(inVesselVisitKey);
        }
        return model;
    }

    @Override
    public synchronized BayViewVesselProxy getVesselModel(VesselVisitKey inVisitKey) {
        // A null key returns null without consulting the cache or the fetcher.
        if (inVisitKey == null) {
            return null;
        }
        BayViewVesselProxy proxy = _vesselCache.get(inVisitKey);
        // A cache miss falls through to loadVesselModel. The nested synchronized call is fine
        // because Java monitors are reentrant.
        if (proxy == null) {
            proxy = loadVesselModel(inVisitKey);
        }
        return proxy;
    }

    @Override
    @NotNull
    public synchronized Set<VesselVisitKey> clearVesselModelCache() {
        // For clarity, return copy (vs. backing map).
        Set<VesselVisitKey> keys = new HashSet<VesselVisitKey>(_vesselCache.keySet());
        _vesselCache.clear();
        return keys;
    }

    @Override
    public synchronized BayViewStowageModel loadSectionStowageModel(@Nullable SectionStowageKey inSectionStowageKey) {
        if (inSectionStowageKey == null) {
            return null;
        }
        // Goes through the vessel cache, which may fetch and store the vessel proxy before the
        // section is fetched. The assertion only checks for a non-null proxy when assertions are
        // enabled.
        BayViewVesselProxy proxy = getVesselModel(inSectionStowageKey.getVesselVisitKey());
        assert (proxy != null);
        BayViewStowageModel model = _fetcher.fetchSectionStowageModel(proxy, inSectionStowageKey);
        if (model == null) {
            return null;
        }
        // Uses the same rule as the vessel path: store and read back only when the section cache
        // size is nonzero.
        if ((_sectionStowageCache.getCacheSize()) != 0) {
            _sectionStowageCache.put(inSectionStowageKey, model);
            model = _sectionStowageCache.get(inSectionStowageKey);
        }
        return model;
    }

    @Override
    public synchronized BayViewStowageModel getSectionStowageModel(@Nullable SectionStowageKey inSectionStowageKey) {
        if (inSectionStowageKey == null) {
            return null;
        }
        // On a miss, loadSectionStowageModel resolves the vessel and fetches the section in one
        // synchronized pass.
        BayViewStowageModel model = _sectionStowageCache.get(inSectionStowageKey);
        if (model == null) {
            model = loadSectionStowageModel(inSectionStowageKey);
        }
        return model;
    }

    @Override
    @NotNull
    public synchronized Set<SectionStowageKey> clearSectionStowageModelCache() {
        // For clarity, return copy (vs. backing map).
        Set<SectionStowageKey> keys = new HashSet<SectionStowageKey>(_sectionStowageCache.keySet());
        _sectionStowageCache.clear();
        return keys;
    }
}
