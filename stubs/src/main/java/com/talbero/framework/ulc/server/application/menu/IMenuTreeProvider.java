package com.talbero.framework.ulc.server.application.menu;

/**
 * Stand-in for the host platform's IMenuTreeProvider: declares only what the crane module calls.
 */
public interface IMenuTreeProvider {
}
