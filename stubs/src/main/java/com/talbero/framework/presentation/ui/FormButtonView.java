package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's FormButtonView: declares only what the crane module calls.
 */
public class FormButtonView {
    public void addButton(com.talbero.framework.presentation.util.UserAction p0, com.talbero.framework.presentation.ui.CarinaButton p1) {
        
    }
    public com.talbero.framework.presentation.ui.CarinaButton getButton(com.talbero.framework.presentation.util.UserAction p0) {
        return null;
    }
    public void removeButton(com.talbero.framework.presentation.util.UserAction p0) {
        
    }
    public void addButton(com.talbero.framework.presentation.util.UserAction p0, com.talbero.framework.presentation.ui.CarinaButton p1, com.talbero.framework.presentation.ui.CarinaButton p2) {
        
    }
    public void removeAllButtons() {
        
    }
}
