package com.talbero.framework.presentation.lovs.value;

/**
 * Stand-in for the host platform's AtomLovValue: declares only what the crane module calls.
 */
public class AtomLovValue {
    protected AtomLovValue() {
    }
    public AtomLovValue(java.lang.Object p0, com.talbero.framework.presentation.lovs.Style p1) {
    }
}
