package com.talbero.framework.presentation.lovs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's Lov: a list of values, each a value with the label shown for it.
 */
public class Lov implements java.io.Serializable {
    private final List<Object[]> _entries = new ArrayList<>();

    protected void addEntry(Object inValue, String inLabel) {
        _entries.add(new Object[]{inValue, inLabel});
    }

    /** The entries, each {value, label}. */
    public List<Object[]> getEntries() {
        return _entries;
    }
}
