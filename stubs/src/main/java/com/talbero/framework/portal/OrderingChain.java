package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's OrderingChain: declares only what the crane module calls.
 */
public class OrderingChain {
    public java.lang.Object get() {
        return null;
    }
}
