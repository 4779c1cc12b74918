package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's CarinaToolbarButton: declares only what the crane module calls.
 */
public class CarinaToolbarButton {
    public CarinaToolbarButton() {
    }
    public void setCssClass(java.lang.Object p0) {
        
    }
    public void setEnabled(boolean p0) {
        
    }
    public void setLabelPropertyKey(java.lang.Object p0) {
        
    }
    public void setVisible(boolean p0) {
        
    }
}
