package com.talbero.inventory.presentation.table;

/**
 * Stand-in for the host platform's WorkInstructionTableValueConverter: declares only what the crane module calls.
 */
public class WorkInstructionTableValueConverter {
    public WorkInstructionTableValueConverter() {
    }
    public java.lang.Object convert(java.lang.Object p0, com.talbero.framework.metafields.MetafieldId p1, com.talbero.framework.util.ValueHolder p2) {
        return null;
    }
    public java.lang.Object getWiIcon(com.talbero.framework.util.ValueHolder p0) {
        return null;
    }
}
