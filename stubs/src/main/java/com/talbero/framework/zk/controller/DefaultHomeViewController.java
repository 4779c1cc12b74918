package com.talbero.framework.zk.controller;

/**
 * Stand-in for the host platform's DefaultHomeViewController: declares only what the crane module calls.
 */
public class DefaultHomeViewController extends org.zkoss.zk.ui.util.GenericForwardComposer {
    public DefaultHomeViewController() {
    }
    public void onCreate() {
        
    }
}
