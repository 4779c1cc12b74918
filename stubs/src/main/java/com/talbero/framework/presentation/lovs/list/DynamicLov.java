package com.talbero.framework.presentation.lovs.list;

/**
 * Stand-in for the host platform's DynamicLov: declares only what the crane module calls.
 */
public class DynamicLov {
    public static com.talbero.framework.presentation.lovs.Lov create(java.util.LinkedHashMap p0) {
        return null;
    }
}
