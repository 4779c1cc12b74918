package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's FieldChanges: declares only what the crane module calls.
 */
public class FieldChanges {
    public FieldChanges() {
    }
    public void addFieldChanges(com.talbero.framework.portal.FieldChanges p0) {
        
    }
    public com.talbero.framework.portal.FieldChange findFieldChange(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public com.talbero.framework.portal.FieldChange getFieldChange(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public int getFieldChangeCount() {
        return 0;
    }
    public boolean hasFieldChange(com.talbero.framework.metafields.MetafieldId p0) {
        return false;
    }
    public void removeFieldChange(com.talbero.framework.metafields.MetafieldId p0) {
        
    }
    public void setFieldChange(com.talbero.framework.portal.FieldChange p0) {
        
    }
    public void setFieldChange(com.talbero.framework.metafields.MetafieldId p0, java.lang.Object p1) {
        
    }
    public void setFieldChange(com.talbero.framework.metafields.MetafieldId p0, java.lang.String p1) {
        
    }
}
