package com.talbero.framework.presentation.view;

/**
 * Stand-in for the host platform's LinkedIconId: declares only what the crane module calls.
 */
public class LinkedIconId {
    public static com.talbero.framework.presentation.view.LinkedIconId getInstance(java.lang.String p0) {
        return null;
    }
    public void setCssClass(java.lang.String p0) {
        
    }
    public void setHooverText(java.lang.String p0) {
        
    }
    public void setVariformAttributes(java.util.Map<java.lang.String, java.lang.Object> p0) {
        
    }
    public void setVariformLink(java.lang.String p0) {
        
    }
}
