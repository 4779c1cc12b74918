package com.talbero.framework.util.app;

/**
 * Stand-in for the host platform's IAppStateHelper: marks the objects that keep a view's state in
 * step with the app messages.
 */
public interface IAppStateHelper {
}
