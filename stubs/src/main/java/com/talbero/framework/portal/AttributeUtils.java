package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's AttributeUtils: declares only what the crane module calls.
 */
public class AttributeUtils {
    public static boolean getAttributeAsBooleanOrDefault(java.lang.Object p0, boolean p1) {
        return p0 == null ? p1 : Boolean.parseBoolean(p0.toString());
    }
    public static java.lang.Integer getAttributeAsInteger(java.lang.Object p0, int p1) {
        return p0 == null ? p1 : Integer.valueOf(p0.toString());
    }
}
