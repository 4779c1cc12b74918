package com.talbero.yard.cache;

/**
 * Stand-in for the host platform's IPointOfWorkCache: declares only what the crane module calls.
 */
public interface IPointOfWorkCache {
    rx.Observable getEntityUpdateObservable();
}
