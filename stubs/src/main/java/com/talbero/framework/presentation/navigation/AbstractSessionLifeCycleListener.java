package com.talbero.framework.presentation.navigation;

/**
 * Stand-in for the host platform's AbstractSessionLifeCycleListener: declares only what the crane module calls.
 */
public abstract class AbstractSessionLifeCycleListener {
    public AbstractSessionLifeCycleListener() {
    }
}
