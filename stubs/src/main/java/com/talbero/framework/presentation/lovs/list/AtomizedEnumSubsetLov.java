package com.talbero.framework.presentation.lovs.list;

import com.talbero.framework.presentation.lovs.Lov;
import com.talbero.framework.presentation.lovs.Style;
import com.talbero.framework.presentation.lovs.value.AtomLovValue;
import com.talbero.framework.util.AtomizedEnum;

import java.util.List;

/**
 * Stand-in for the host platform's AtomizedEnumSubsetLov: the given constants of an atomized enum.
 */
public class AtomizedEnumSubsetLov extends Lov {
    protected AtomizedEnumSubsetLov() {
    }

    public AtomizedEnumSubsetLov(Style inStyle, List<AtomizedEnum> inAtoms) {
        for (AtomizedEnum atom : inAtoms) {
            AtomLovValue value = new AtomLovValue(atom, inStyle);
            addEntry(atom, value.getLabel());
        }
    }
}
