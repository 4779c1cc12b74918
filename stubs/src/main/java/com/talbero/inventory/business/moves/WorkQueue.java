package com.talbero.inventory.business.moves;

/**
 * Stand-in for the host platform's WorkQueue: declares only what the crane module calls.
 */
public class WorkQueue {
    public static com.talbero.inventory.business.moves.WorkQueue findByPkey(java.lang.Long p0, java.lang.Long p1) {
        return null;
    }
    public static com.talbero.inventory.business.moves.WorkQueue findOrCreateWorkQueue(java.lang.Long p0, long p1) {
        return null;
    }
    public java.lang.String getWqName() {
        return null;
    }
    public void setFieldValue(com.talbero.framework.metafields.MetafieldId p0, java.lang.Object p1) {
        
    }
    public void setFieldValue(com.talbero.framework.metafields.MetafieldId p0, com.talbero.inventory.business.atoms.WqTypeEnum p1) {
        
    }
}
