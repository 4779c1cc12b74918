package com.talbero.argo.business.api;

/**
 * Stand-in for the host platform's ArgoUtils: declares only what the crane module calls.
 */
public class ArgoUtils {
    public static com.talbero.argo.business.atoms.ScopeEnum getScopeEnum(int p0) {
        return null;
    }
    public static java.lang.Object timeNow() {
        return null;
    }
    public static java.lang.Object unWrapAsSingleBizViolation(com.talbero.framework.util.message.MessageCollector p0, com.talbero.framework.util.message.MessageLevel p1) {
        return null;
    }
}
