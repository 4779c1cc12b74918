package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's OrderingChain: two orderings, the second breaking ties of the
 * first; get() gives the comparator of value holders.
 */
public class OrderingChain {
    private final Ordering _first;
    private final Ordering _second;

    OrderingChain(Ordering inFirst, Ordering inSecond) {
        _first = inFirst;
        _second = inSecond;
    }

    public java.lang.Object get() {
        return _first.comparator().thenComparing(_second.comparator());
    }
}
