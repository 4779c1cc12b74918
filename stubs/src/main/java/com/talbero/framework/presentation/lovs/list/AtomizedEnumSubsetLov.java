package com.talbero.framework.presentation.lovs.list;

/**
 * Stand-in for the host platform's AtomizedEnumSubsetLov: declares only what the crane module calls.
 */
public class AtomizedEnumSubsetLov extends com.talbero.framework.presentation.lovs.Lov {
    protected AtomizedEnumSubsetLov() {
    }
    public AtomizedEnumSubsetLov(com.talbero.framework.presentation.lovs.Style p0, java.util.List<com.talbero.framework.util.AtomizedEnum> p1) {
    }
}
