package com.talbero.framework.util.message;

/**
 * Stand-in for the host platform's IErrorOverrides: declares only what the crane module calls.
 */
public interface IErrorOverrides {
}
