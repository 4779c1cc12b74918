package com.talbero.yard.business;

/**
 * Stand-in for the host platform's YardDataAccessorProviderHelper: declares only what the crane module calls.
 */
public class YardDataAccessorProviderHelper {
    public com.talbero.yard.cache.IPointOfWorkCache getPointOfWorkCache(com.talbero.framework.portal.UserContext p0, java.lang.Long p1) {
        return null;
    }
}
