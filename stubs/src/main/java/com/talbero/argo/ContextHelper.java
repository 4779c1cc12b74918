package com.talbero.argo;

/**
 * Stand-in for the host platform's ContextHelper: declares only what the crane module calls.
 */
public class ContextHelper {
    public static java.lang.Object getThreadComplex() {
        return null;
    }
    public static com.talbero.argo.business.model.Facility getThreadFacility() {
        return null;
    }
    public static java.lang.Object getThreadFacilityKey() {
        return null;
    }
    public static java.lang.Object getThreadMessageCollector() {
        return null;
    }
    public static com.talbero.framework.portal.UserContext getThreadUserContext() {
        return null;
    }
    public static com.talbero.argo.business.model.Yard getThreadYard() {
        return null;
    }
    public static java.io.Serializable getYardKey(com.talbero.framework.portal.UserContext p0) {
        return null;
    }
}
