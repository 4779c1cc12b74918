package com.talbero.framework.presentation.lovs.list;

import com.talbero.framework.presentation.lovs.Lov;
import com.talbero.framework.presentation.lovs.value.AtomLovValue;
import com.talbero.framework.presentation.lovs.value.LocalizedLovValue;

/**
 * Stand-in for the host platform's BasicLov: a list of values filled entry by entry.
 */
public class BasicLov extends Lov {
    public BasicLov() {
    }

    public void addLovEntry(AtomLovValue inValue) {
        addEntry(inValue.getValue(), inValue.getLabel());
    }

    public void addLovEntry(LocalizedLovValue inValue) {
        addEntry(inValue.getValue(), inValue.getLabel());
    }
}
