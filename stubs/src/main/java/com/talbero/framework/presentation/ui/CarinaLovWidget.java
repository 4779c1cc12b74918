package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's CarinaLovWidget: declares only what the crane module calls.
 */
public class CarinaLovWidget {
    public java.lang.Object getComponent() {
        return null;
    }
    public com.talbero.framework.presentation.lovs.key.LovKey getLovKey() {
        return null;
    }
    public java.lang.Object getValue() {
        return null;
    }
    public void setLovKey(com.talbero.framework.presentation.lovs.key.LovKey p0) {
        
    }
    public void setValue(java.lang.String p0) {
        
    }
}
