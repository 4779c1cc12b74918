package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's PredicateFactory: declares only what the crane module calls.
 */
public class PredicateFactory {
    public static java.lang.Object createJoin(com.talbero.framework.portal.query.JoinType p0, com.talbero.framework.metafields.MetafieldId p1, java.lang.String p2) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf eq(com.talbero.framework.metafields.MetafieldId p0, java.lang.Object p1) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf in(com.talbero.framework.metafields.MetafieldId p0, java.lang.Object p1) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf in(com.talbero.framework.metafields.MetafieldId p0, com.talbero.argo.business.atoms.CheJobStepStateEnum p1, com.talbero.argo.business.atoms.CheJobStepStateEnum p2, com.talbero.argo.business.atoms.CheJobStepStateEnum p3, com.talbero.argo.business.atoms.CheJobStepStateEnum p4) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf isNotNull(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf isNull(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf le(com.talbero.framework.metafields.MetafieldId p0, java.util.Date p1) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf like(com.talbero.framework.metafields.MetafieldId p0, java.lang.String p1) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf ne(com.talbero.framework.metafields.MetafieldId p0, com.talbero.argo.business.atoms.WiMoveStageEnum p1) {
        return null;
    }
}
