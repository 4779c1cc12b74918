package com.talbero.framework.presentation.lovs.value;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.lovs.Style;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

/**
 * Stand-in for the host platform's AtomLovValue: an entry of a list of values for a constant of an
 * atomized enum, labelled with the constant's translated description.
 */
public class AtomLovValue implements java.io.Serializable {
    private Object _atom;

    protected AtomLovValue() {
    }

    public AtomLovValue(Object inAtom, Style inStyle) {
        _atom = inAtom;
    }

    public Object getValue() {
        return _atom;
    }

    public String getLabel() {
        AtomizedEnum atom = (AtomizedEnum) _atom;
        String label = FrameworkPresentationUtils.getTranslation(PropertyKeyFactory.valueOf(atom.getDescriptionPropertyKey()));
        return label == null ? atom.getKey() : label;
    }
}
