package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's AttributeUtils: declares only what the crane module calls.
 */
public class AttributeUtils {
    public static boolean getAttributeAsBooleanOrDefault(java.lang.Object inAttribute, boolean inDefault) {
        return inAttribute == null ? inDefault : Boolean.parseBoolean(inAttribute.toString());
    }
    public static java.lang.Integer getAttributeAsInteger(java.lang.Object inAttribute, int inDefault) {
        return inAttribute == null ? inDefault : Integer.valueOf(inAttribute.toString());
    }
}
