package com.talbero.yard.business;

import com.talbero.framework.portal.UserContext;
import com.talbero.yard.cache.IPointOfWorkCache;

import rx.Observable;

/**
 * Stand-in for the host platform's YardDataAccessorProviderHelper (bean
 * "yardDataAccessorProviderHelper"): the points-of-work cache of a yard. Nothing here changes
 * points of work behind the program's back, so its update stream sends nothing.
 */
public class YardDataAccessorProviderHelper {
    private static final IPointOfWorkCache CACHE = Observable::never;

    public IPointOfWorkCache getPointOfWorkCache(UserContext inUserContext, Long inYardGkey) {
        return CACHE;
    }
}
