package com.talbero.framework.presentation.lovs.key;

import java.util.Map;

/**
 * Stand-in for the host platform's LovKey: names a list of values, with the parameters of one
 * request for it. Keys of the same name are equal.
 */
public class LovKey implements java.io.Serializable {
    private final String _name;
    private Map<Object, Object> _parameterMap;

    LovKey(String inName) {
        _name = inName;
    }

    public String getName() {
        return _name;
    }

    public Map<Object, Object> getParameterMap() {
        return _parameterMap;
    }

    public void setParameterMap(Map<Object, Object> inParameterMap) {
        _parameterMap = inParameterMap;
    }

    @Override
    public boolean equals(Object inOther) {
        return inOther instanceof LovKey && ((LovKey) inOther)._name.equals(_name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
