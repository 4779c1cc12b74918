package com.talbero.framework.presentation.lovs.list;

import com.talbero.framework.presentation.lovs.Lov;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's DynamicLov: a list of values from a map of label to value.
 */
public class DynamicLov {
    public static Lov create(LinkedHashMap inLabelsToValues) {
        BasicLov lov = new BasicLov();
        for (Object entry : inLabelsToValues.entrySet()) {
            lov.addLovEntry(new com.talbero.framework.presentation.lovs.value.LocalizedLovValue(
                    String.valueOf(((Map.Entry) entry).getKey()), ((Map.Entry) entry).getValue()));
        }
        return lov;
    }
}
