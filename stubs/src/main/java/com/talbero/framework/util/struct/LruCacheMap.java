package com.talbero.framework.util.struct;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's LruCacheMap: a map of at most the given number of entries that
 * drops the least recently used entry when a new one would pass that size.
 */
public class LruCacheMap<K, V> extends LinkedHashMap<K, V> {
    private final int _cacheSize;

    public LruCacheMap(int inCacheSize) {
        super(16, 0.75f, true);
        _cacheSize = inCacheSize;
    }

    public int getCacheSize() {
        return _cacheSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> inEldest) {
        return size() > _cacheSize;
    }
}
