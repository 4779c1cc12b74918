package com.talbero.framework.portal.query;

import com.talbero.framework.metafields.MetafieldId;

import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the host platform's PredicateIntf: a condition of a DomainQuery, tested here on the
 * field values of one row of the stand-in's store.
 */
public class PredicateIntf {
    private final Predicate<Function<MetafieldId, Object>> _test;

    protected PredicateIntf() {
        this(null);
    }

    public PredicateIntf(Predicate<Function<MetafieldId, Object>> inTest) {
        _test = inTest;
    }

    /**
     * Whether the row whose field values the function gives meets the condition.
     */
    public boolean matches(Function<MetafieldId, Object> inRow) {
        return _test == null || _test.test(inRow);
    }
}
