package com.talbero.framework.presentation.lovs.value;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.lovs.Style;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

/**
 * Stand-in for the host platform's AtomLovValue: an entry of a list of values for a constant of an
 * atomized enum, valued by its key and labelled with its translated description.
 */
public class AtomLovValue implements java.io.Serializable {
    private Object _atom;

    protected AtomLovValue() {
    }

    public AtomLovValue(Object inAtom, Style inStyle) {
        _atom = inAtom;
    }

    /** The constant's key (a list built of these holds keys). */
    public Object getValue() {
        return ((AtomizedEnum) _atom).getKey();
    }

    public String getLabel() {
        AtomizedEnum atom = (AtomizedEnum) _atom;
        String label = FrameworkPresentationUtils.getTranslation(PropertyKeyFactory.valueOf(atom.getDescriptionPropertyKey()));
        return label == null ? atom.getKey() : label;
    }
}
