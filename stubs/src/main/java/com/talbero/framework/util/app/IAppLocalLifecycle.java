package com.talbero.framework.util.app;

/**
 * Stand-in for the host platform's IAppLocalLifecycle: declares only what the crane module calls.
 */
public interface IAppLocalLifecycle {
}
