package com.talbero.framework.portal.query;

import com.talbero.framework.persistence.HibernateApi;

/**
 * Stand-in for the host platform's PredicateFactoryBase: conjunction, disjunction, negation and
 * "a row of the sub-query exists" (whose conditions may name the outer row's fields through
 * OuterQueryMetafieldId).
 */
public class PredicateFactoryBase {
    public static Conjunction conjunction() {
        return new Conjunction();
    }

    public static Disjunction disjunction() {
        return new Disjunction();
    }

    public static PredicateIntf not(PredicateIntf inPredicate) {
        return new PredicateIntf(row -> !inPredicate.matches(row));
    }

    public static PredicateIntf subQueryExists(DomainQuery inSubQuery) {
        return new PredicateIntf(row -> {
            PredicateFactory.OUTER_ROW.set(row);
            try {
                return !HibernateApi.getInstance().findEntitiesByDomainQuery(inSubQuery).isEmpty();
            } finally {
                PredicateFactory.OUTER_ROW.remove();
            }
        });
    }
}
