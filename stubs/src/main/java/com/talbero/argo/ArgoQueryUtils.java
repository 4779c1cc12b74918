package com.talbero.argo;

/**
 * Stand-in for the host platform's ArgoQueryUtils: declares only what the crane module calls.
 */
public class ArgoQueryUtils {
    public static com.talbero.framework.portal.query.DomainQuery getEcEventsDqForUnitsCurrentlyHandledByQc(java.io.Serializable p0, java.lang.String p1, long p2, boolean p3) {
        return null;
    }
}
