/*
 * Caches crane and apron proxies, and the stowage and transit models built from them, per
 * crane-shift key, fetching through a CraneViewFetcher on a miss. Each get method checks its LRU
 * cache and falls back to the matching load method, which fetches and, when the cache reports a
 * nonzero size, stores the result. Stowage and transit loads first obtain the crane or apron proxy
 * through getCraneModel or getApronModel, so a dynamic load can also fill a static cache. Every
 * method synchronizes on the store, and these nested calls work because Java monitors are
 * reentrant.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewApronProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewCraneProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewFetcher;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewStore;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.struct.LruCacheMap;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultCraneViewStore implements CraneViewStore {

  // -- Attributes ------------------------------------------------------------

  private final CraneViewFetcher _fetcher;
  private final LruCacheMap<CraneShiftKey, CraneViewCraneProxy> _craneCache;
  private final LruCacheMap<CraneShiftKey, CraneViewApronProxy> _apronCache;
  /**
   * These caches are cleared independently of the proxy caches, so a stowage or transit model can
   * remain cached after the proxy it was built from has been cleared.
   */
  private final LruCacheMap<CraneShiftKey, CraneViewCraneStowageModel> _craneStowageCache;
  private final LruCacheMap<CraneShiftKey, CraneViewApronTransitModel> _apronTransitCache;


  // -- Constructor -----------------------------------------------------------

  /**
   * Looks up the fetcher bean from the current request context and creates the
   * static (crane, apron) and dynamic (stowage, transit) caches with the given sizes.
   */
  public DefaultCraneViewStore(int inStaticCacheSize, int inDynamicCacheSize) {
    // The asserts only run when assertions are enabled; without them a missing request context
    // fails with a NullPointerException at getBean, and a missing bean surfaces later at the first
    // fetch.
    final RequestContext rc = PresentationContextUtils.getRequestContext();
    assert rc != null;

    _fetcher = (CraneViewFetcher)rc.getBean("CraneViewFetcher.BEAN_ID");
    assert  _fetcher != null;

    _craneCache = new LruCacheMap<CraneShiftKey, CraneViewCraneProxy>(inStaticCacheSize);
    _apronCache = new LruCacheMap<CraneShiftKey, CraneViewApronProxy>(inStaticCacheSize);
    _craneStowageCache = new LruCacheMap<CraneShiftKey, CraneViewCraneStowageModel>(inDynamicCacheSize);
    _apronTransitCache = new LruCacheMap<CraneShiftKey, CraneViewApronTransitModel>(inDynamicCacheSize);
  }


  // -- Model Fetching Services -----------------------------------------------

  @Override
  public synchronized CraneViewCraneProxy loadCraneModel(@Nullable CraneShiftKey inCraneShiftKey) {
    // Unlike getCraneModel, this does not check for a null key; it hands it straight to the
    // fetcher. A null fetch result is returned without touching the cache.
    CraneViewCraneProxy model = _fetcher.fetchCraneModel(inCraneShiftKey);
    if (model == null) {
      return null;
    }

    // When getCacheSize reports zero, nothing is stored and the freshly fetched model goes
    // straight back, so every later getCraneModel call fetches again.
    if (_craneCache.getCacheSize() != 0) {
      _craneCache.put(inCraneShiftKey, model);
      // Return the instance held by the cache
      model = _craneCache.get(inCraneShiftKey);
    }

    return model;
  }

  @Override
  public synchronized CraneViewCraneProxy getCraneModel(@Nullable CraneShiftKey inCraneShiftKey) {
    // A null key short-circuits here, so the on-demand load below always receives a non-null key.
    if (inCraneShiftKey == null) {
      return null;
    }

    CraneViewCraneProxy model = _craneCache.get(inCraneShiftKey);
    if (model == null) {
      // Read on demand
      model = loadCraneModel(inCraneShiftKey);
    }

    return model;
  }

  @NotNull @Override
  public synchronized Set<CraneShiftKey> clearCraneModelCache() {
    // The keys are copied into a new set before clear, so the returned set still lists every key
    // that was removed and does not change with later cache activity.
    Set<CraneShiftKey> keys = new HashSet<CraneShiftKey>(_craneCache.keySet());
    _craneCache.clear();
    return keys;
  }

  @Override
  public synchronized CraneViewApronProxy loadApronModel(@Nullable CraneShiftKey inCraneShiftKey) {
    CraneViewApronProxy model = _fetcher.fetchApronModel(inCraneShiftKey);
    if (model == null) {
      return null;
    }

    if (_apronCache.getCacheSize() != 0) {
      _apronCache.put(inCraneShiftKey, model);
      // Return the instance held by the cache
      model = _apronCache.get(inCraneShiftKey);
    }

    return model;
  }

  @Override
  public synchronized CraneViewApronProxy getApronModel(@Nullable CraneShiftKey inCraneShiftKey) {
    if (inCraneShiftKey == null) {
      return null;
    }

    CraneViewApronProxy model = _apronCache.get(inCraneShiftKey);
    if (model == null) {
      // Read on demand
      model = loadApronModel(inCraneShiftKey);
    }

    return model;
  }

  @NotNull @Override
  public synchronized Set<CraneShiftKey> clearApronModelCache() {
    Set<CraneShiftKey> keys = new HashSet<CraneShiftKey>(_apronCache.keySet());
    _apronCache.clear();
    return keys;
  }

  @Override
  public synchronized CraneViewCraneStowageModel loadCraneStowageModel(@Nullable CraneShiftKey inCraneShiftKey) {
    if (inCraneShiftKey == null) {
      return null;
    }

    // This may itself fetch and cache the crane proxy; the stowage model is then fetched from that
    // proxy, not from the key. For example, a first call for a key that is cached nowhere makes
    // two fetcher calls, crane then stowage.
    CraneViewCraneProxy appModel = getCraneModel(inCraneShiftKey);
    assert appModel != null;

    CraneViewCraneStowageModel model = _fetcher.fetchCraneStowageModel(appModel);
    if (model == null) {
      return null;
    }

    // Stored under the same key as the proxy it came from, so the stowage and crane caches share
    // keys but evict on their own.
    if (_craneStowageCache.getCacheSize() != 0) {
      _craneStowageCache.put(inCraneShiftKey, model);
      // Return the instance held by the cache
      model = _craneStowageCache.get(inCraneShiftKey);
    }

    return model;
  }

  @Override
  public synchronized CraneViewCraneStowageModel getCraneStowageModel(@Nullable CraneShiftKey inCraneShiftKey) {
    if (inCraneShiftKey == null) {
      return null;
    }

    CraneViewCraneStowageModel model = _craneStowageCache.get(inCraneShiftKey);
    if (model == null) {
      // Read on demand
      model = loadCraneStowageModel(inCraneShiftKey);
    }

    return model;
  }

  @NotNull @Override
  public synchronized Set<CraneShiftKey> clearCraneStowageModelCache() {
    Set<CraneShiftKey> keys = new HashSet<CraneShiftKey>(_craneStowageCache.keySet());
    _craneStowageCache.clear();
    return keys;
  }

  @Override
  public synchronized CraneViewApronTransitModel loadApronTransitModel(@Nullable CraneShiftKey inCraneShiftKey) {
    if (inCraneShiftKey == null) {
      return null;
    }

    // As with stowage, this can trigger an apron fetch first, and the transit model is derived
    // from the proxy that comes back.
    CraneViewApronProxy appModel = getApronModel(inCraneShiftKey);
    assert appModel != null;

    CraneViewApronTransitModel model = _fetcher.fetchApronTransitModel(appModel);
    if (model == null) {
      return null;
    }

    if (_apronTransitCache.getCacheSize() != 0) {
      _apronTransitCache.put(inCraneShiftKey, model);
      // Return the instance held by the cache
      model = _apronTransitCache.get(inCraneShiftKey);
    }

    return model;
  }

  @Override
  public synchronized CraneViewApronTransitModel getApronTransitModel(@Nullable CraneShiftKey inCraneShiftKey) {
    if (inCraneShiftKey == null) {
      return null;
    }

    // A cached transit model is returned as is, even if the apron proxy it was built from has
    // since been cleared or reloaded.
    CraneViewApronTransitModel model = _apronTransitCache.get(inCraneShiftKey);
    if (model == null) {
      // Read on demand
      model = loadApronTransitModel(inCraneShiftKey);
    }

    return model;
  }

  @NotNull @Override
  public synchronized Set<CraneShiftKey> clearApronTransitModelCache() {
    // Returns the evicted keys as an independent copy, the same as the other clear methods.
    Set<CraneShiftKey> keys = new HashSet<CraneShiftKey>(_apronTransitCache.keySet());
    _apronTransitCache.clear();
    return keys;
  }


}
