package com.talbero.framework.presentation.lovs.list;

/**
 * Stand-in for the host platform's AtomizedEnumLov: declares only what the crane module calls.
 */
public class AtomizedEnumLov extends com.talbero.framework.presentation.lovs.Lov {
    protected AtomizedEnumLov() {
    }
    public AtomizedEnumLov(java.lang.Class<? extends com.talbero.framework.util.AtomizedEnum> p0) {
    }
}
