package com.talbero.framework.portal.query;

import com.talbero.framework.metafields.MetafieldId;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the host platform's Conjunction: met when every condition added to it is met.
 */
public class Conjunction extends PredicateIntf {
    private final List<PredicateIntf> _parts = new ArrayList<>();

    public Conjunction() {
    }

    public Conjunction add(PredicateIntf inPredicate) {
        _parts.add(inPredicate);
        return this;
    }

    @Override
    public boolean matches(Function<MetafieldId, Object> inRow) {
        return _parts.stream().allMatch(p -> p.matches(inRow));
    }
}
