package com.talbero.framework.portal.query;

import com.talbero.framework.metafields.MetafieldId;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the host platform's Disjunction: met when any condition added to it is met.
 */
public class Disjunction extends PredicateIntf {
    private final List<PredicateIntf> _parts = new ArrayList<>();

    public Disjunction() {
    }

    public Disjunction add(PredicateIntf inPredicate) {
        _parts.add(inPredicate);
        return this;
    }

    @Override
    public boolean matches(Function<MetafieldId, Object> inRow) {
        return _parts.stream().anyMatch(p -> p.matches(inRow));
    }
}
