package com.talbero.crane.presentation.view.worklist.facade.impl;

import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.view.worklist.facade.WorkListFetcher;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.crane.presentation.view.worklist.facade.WorkListStore;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.struct.LruCacheMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Store for work lists, caching them per crane shift visit.
 */
public class DefaultWorkListStore implements WorkListStore
{
    /**
     * Creates a store with basic defaults.
     *
     * @param inStaticCacheSize unused
     * @param inDynamicCacheSize size of the work list cache
     */
    public DefaultWorkListStore(int inStaticCacheSize, int inDynamicCacheSize)
    {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert (rc != null);
        // The store must be built inside a request context. The fetcher bean is looked up once and
        // reused for every load.
        _fetcher = (WorkListFetcher) rc.getBean("WorkListFetcher.BEAN_ID");
        assert (_fetcher != null);

        // Only the dynamic size is used; inStaticCacheSize plays no part.
        _cache = new LruCacheMap<CraneShiftVisitKey, WorkListProxy>(inDynamicCacheSize);
    }


    //region Short Cuts
    /**
     * Fetches the work list from the backend.  If caching is enabled, the work item warnings of an already cached
     * list are carried over to the new list, which then replaces it in the cache.
     */
    @Override
    public synchronized WorkListProxy loadWorkList(@Nullable CraneShiftVisitKey inCraneShiftVisitKey)
    {
        WorkListProxy model = _fetcher.fetchWorkList(inCraneShiftVisitKey);
        if (model == null)
        {
            return null;
        }

        // When getCacheSize() reports zero, the fetched list is returned without being stored and
        // without carrying warnings over.
        if (_cache.getCacheSize() != 0)
        {
            if (_cache.get(inCraneShiftVisitKey) != null)
            {
                WorkListProxy existingModel = _cache.get(inCraneShiftVisitKey);

                List<ValueHolder> newModel =  model.getRawModel();
                for (ValueHolder newVh : newModel)
                {
                    // The entity primary key is taken to be the work item gkey, so old and new
                    // items are matched by gkey.
                    ValueHolder oldVh = existingModel.findWorkItemByGkey((Long) newVh.getEntityPrimaryKey());
                    if (oldVh != null)
                    {
                        // The cached warning is copied only when the new item's time to live is
                        // zero; otherwise the new item keeps its own warning.
                        if (((ValueObject)newVh).getTimeToLive() == 0)
                        {
                            ((ValueObject)newVh).setFieldValue(CraneGuiMetafield.WI_WARNING, oldVh.getFieldValue(CraneGuiMetafield.WI_WARNING));
                        }

                    }
                }
            }
            _cache.put(inCraneShiftVisitKey, model);
            // The caller gets whatever the cache holds for the key after the put.
            model = _cache.get(inCraneShiftVisitKey);
        }

        return model;
    }
    //endregion

    //region Cache Stuff
    @Override
    public synchronized WorkListProxy getWorkList(@Nullable CraneShiftVisitKey inCraneShiftVisitKey)
    {
        if (inCraneShiftVisitKey == null)
        {
            return null;
        }

        WorkListProxy proxy = _cache.get(inCraneShiftVisitKey);
        if (proxy == null)
        {
            // On a cache miss the list is loaded here. Both methods lock the same store, and Java
            // monitors are reentrant, so concurrent callers asking for one key trigger only one
            // fetch.
            proxy = loadWorkList(inCraneShiftVisitKey);
        }
        return proxy;
    }

    /**
     * Wipes the dynamic cache.
     *
     * @return non-null collection of all the keys that were wiped
     */
    @Override
    @NotNull
    public synchronized Set<CraneShiftVisitKey> clearWorkListCache()
    {
        // The keys are copied first, because the keySet view would be emptied by clear().
        Set<CraneShiftVisitKey> keys = new HashSet<CraneShiftVisitKey>(_cache.keySet());
        _cache.clear();
        return keys;
    }
    //endregion


    //region Data Members
    private final WorkListFetcher _fetcher;

    private final LruCacheMap<CraneShiftVisitKey, WorkListProxy> _cache;
    //endregion
}
