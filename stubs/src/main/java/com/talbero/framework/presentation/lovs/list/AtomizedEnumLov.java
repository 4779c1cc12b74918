package com.talbero.framework.presentation.lovs.list;

import com.talbero.framework.presentation.lovs.Lov;
import com.talbero.framework.presentation.lovs.value.AtomLovValue;
import com.talbero.framework.util.AtomizedEnum;

/**
 * Stand-in for the host platform's AtomizedEnumLov: every constant of an atomized enum (the values are
 * the constants).
 */
public class AtomizedEnumLov extends Lov {
    /**
     * The list-of-values factory of the stand-in's atom fields: "atomLov.CLASS" lists the constants of
     * the atomized enum class CLASS (fully qualified).
     */
    public static class Factory implements com.talbero.framework.presentation.lovs.LovFactory {
        @Override
        @SuppressWarnings("unchecked")
        public Lov fetchLov(com.talbero.framework.presentation.lovs.key.LovKey inKey,
                            com.talbero.framework.presentation.context.RequestContext inRequestContext) {
            try {
                return new AtomizedEnumLov((Class<? extends AtomizedEnum>) Class.forName(inKey.getName().substring(inKey.getName().indexOf('.') + 1)));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("No atomized enum for " + inKey, e);
            }
        }
    }

    protected AtomizedEnumLov() {
    }

    public AtomizedEnumLov(Class<? extends AtomizedEnum> inEnumClass) {
        for (Object atom : AtomizedEnum.getEnumList(inEnumClass)) {
            AtomLovValue value = new AtomLovValue(atom, null);
            addEntry(atom, value.getLabel());
        }
    }
}
