package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's LineOperator: declares only what the crane module calls.
 */
public class LineOperator extends com.talbero.argo.business.reference.ScopedBizUnit {
    public static com.talbero.argo.business.reference.LineOperator findOrCreateLineOperator(java.lang.String p0) {
        return null;
    }
}
