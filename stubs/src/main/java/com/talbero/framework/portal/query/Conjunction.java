package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's Conjunction: declares only what the crane module calls.
 */
public class Conjunction extends com.talbero.framework.portal.query.PredicateIntf {
    public Conjunction() {
    }
    public com.talbero.framework.portal.query.Conjunction add(com.talbero.framework.portal.query.PredicateIntf p0) {
        return null;
    }
}
