package com.talbero.argo.business.api;

/**
 * Stand-in for the host platform's ArgoUtils: declares only what the crane module calls.
 */
public class ArgoUtils {
    /** The scope of a scope level; only the yard level (4) has one here. */
    public static com.talbero.argo.business.atoms.ScopeEnum getScopeEnum(int inScopeLevel) {
        return inScopeLevel == com.talbero.argo.business.reference.ArgoScope.YARD.intValue() ? com.talbero.argo.business.atoms.ScopeEnum.YARD : null;
    }
    public static java.lang.Object timeNow() {
        return new java.util.Date();
    }
    /**
     * The collector's messages in one text (for logging).
     */
    public static java.lang.Object unWrapAsSingleBizViolation(com.talbero.framework.util.message.MessageCollector inMessageCollector, com.talbero.framework.util.message.MessageLevel inLevel) {
        return String.valueOf(inMessageCollector);
    }
}
