package com.talbero.framework.util.struct;

/**
 * Stand-in for the host platform's LruCacheMap: declares only what the crane module calls.
 */
public class LruCacheMap<T0, T1> {
    protected LruCacheMap() {
    }
    public LruCacheMap(int p0) {
    }
    public void clear() {
        
    }
    public com.talbero.crane.presentation.view.bayview.model.BayViewStowageModel get(java.lang.Object p0) {
        return null;
    }
    public int getCacheSize() {
        return 0;
    }
    public java.util.Collection<? extends java.lang.Object> keySet() {
        return null;
    }
    public void put(java.lang.Object p0, java.lang.Object p1) {
        
    }
}
