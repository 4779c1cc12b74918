package com.talbero.framework.util;

/**
 * Stand-in for the host platform's MetafieldUserMessageImp: a user message about one field.
 */
public class MetafieldUserMessageImp extends UserMessageImp {
    public MetafieldUserMessageImp(com.talbero.framework.util.internationalization.PropertyKey inKey, Object[] inParms) {
        super(inKey, inParms);
    }
}
