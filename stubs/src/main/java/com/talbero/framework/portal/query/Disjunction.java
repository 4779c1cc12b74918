package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's Disjunction: declares only what the crane module calls.
 */
public class Disjunction extends com.talbero.framework.portal.query.PredicateIntf {
    public Disjunction() {
    }
    public com.talbero.framework.portal.query.Disjunction add(com.talbero.framework.portal.query.PredicateIntf p0) {
        return null;
    }
}
