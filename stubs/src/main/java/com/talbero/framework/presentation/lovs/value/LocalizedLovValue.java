package com.talbero.framework.presentation.lovs.value;

/**
 * Stand-in for the host platform's LocalizedLovValue: declares only what the crane module calls.
 */
public class LocalizedLovValue {
    protected LocalizedLovValue() {
    }
    public LocalizedLovValue(java.lang.String p0, java.lang.String p1) {
    }
}
