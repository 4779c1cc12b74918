package com.talbero.framework.ulc.server.application.navigation;

/**
 * Stand-in for the host platform's INavigationTreeProvider: declares only what the crane module calls.
 */
public interface INavigationTreeProvider {
}
