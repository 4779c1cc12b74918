package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's Tuple: declares only what the crane module calls.
 */
public class Tuple<T0, T1> {
    public com.talbero.framework.util.ValueHolder getFirst() {
        return null;
    }
    public com.talbero.framework.util.ValueObject getSecond() {
        return null;
    }
}
