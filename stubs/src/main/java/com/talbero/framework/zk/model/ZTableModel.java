package com.talbero.framework.zk.model;

/**
 * Stand-in for the host platform's ZTableModel: declares only what the crane module calls.
 */
public class ZTableModel {
    public void fireTableChanged(int p0, java.lang.Object p1, int p2) {
        
    }
    public java.lang.Object get(int p0) {
        return null;
    }
    public java.lang.Iterable<? extends java.lang.Object> getInnerList() {
        return null;
    }
    public java.util.Map<java.lang.String, java.util.Set<java.io.Serializable>> getSelectedGkeysForClosedGroups() {
        return null;
    }
    public java.lang.Object getSize() {
        return null;
    }
    public void setSelection(java.util.List<com.talbero.framework.util.ValueHolder> p0) {
        
    }
    public int size() {
        return 0;
    }
}
