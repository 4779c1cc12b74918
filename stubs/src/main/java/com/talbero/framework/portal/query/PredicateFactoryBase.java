package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's PredicateFactoryBase: declares only what the crane module calls.
 */
public class PredicateFactoryBase {
    public static com.talbero.framework.portal.query.Conjunction conjunction() {
        return null;
    }
    public static com.talbero.framework.portal.query.Disjunction disjunction() {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf not(com.talbero.framework.portal.query.PredicateIntf p0) {
        return null;
    }
    public static com.talbero.framework.portal.query.PredicateIntf subQueryExists(com.talbero.framework.portal.query.DomainQuery p0) {
        return null;
    }
}
