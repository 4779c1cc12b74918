package com.talbero.framework.presentation.lovs.list;

import com.talbero.framework.presentation.lovs.Lov;
import com.talbero.framework.presentation.lovs.value.AtomLovValue;
import com.talbero.framework.util.AtomizedEnum;

/**
 * Stand-in for the host platform's AtomizedEnumLov: every constant of an atomized enum.
 */
public class AtomizedEnumLov extends Lov {
    protected AtomizedEnumLov() {
    }

    public AtomizedEnumLov(Class<? extends AtomizedEnum> inEnumClass) {
        for (Object atom : AtomizedEnum.getEnumList(inEnumClass)) {
            AtomLovValue value = new AtomLovValue(atom, null);
            addEntry(value.getValue(), value.getLabel());
        }
    }
}
