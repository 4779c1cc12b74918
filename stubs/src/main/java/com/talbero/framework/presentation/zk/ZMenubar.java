package com.talbero.framework.presentation.zk;

/**
 * Stand-in for the host platform's ZMenubar: declares only what the crane module calls.
 */
public class ZMenubar {
    public void rebuildMenuTree() {
        
    }
}
