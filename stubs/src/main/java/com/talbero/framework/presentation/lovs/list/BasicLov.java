package com.talbero.framework.presentation.lovs.list;

/**
 * Stand-in for the host platform's BasicLov: declares only what the crane module calls.
 */
public class BasicLov extends com.talbero.framework.presentation.lovs.Lov {
    public BasicLov() {
    }
    public void addLovEntry(com.talbero.framework.presentation.lovs.value.AtomLovValue p0) {
        
    }
    public void addLovEntry(com.talbero.framework.presentation.lovs.value.LocalizedLovValue p0) {
        
    }
}
