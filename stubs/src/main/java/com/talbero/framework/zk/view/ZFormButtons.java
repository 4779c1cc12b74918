package com.talbero.framework.zk.view;

/**
 * Stand-in for the host platform's ZFormButtons: declares only what the crane module calls.
 */
public class ZFormButtons {
}
