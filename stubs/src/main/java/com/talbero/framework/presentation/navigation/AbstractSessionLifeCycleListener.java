package com.talbero.framework.presentation.navigation;

/**
 * Stand-in for the host platform's AbstractSessionLifeCycleListener: told when the user's navigation
 * tree has been parsed.
 */
public abstract class AbstractSessionLifeCycleListener {
    public AbstractSessionLifeCycleListener() {
    }

    public void navigationTreeParsed() {
    }
}
