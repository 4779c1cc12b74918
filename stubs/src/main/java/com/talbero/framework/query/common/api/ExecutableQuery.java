package com.talbero.framework.query.common.api;

/**
 * Stand-in for the host platform's ExecutableQuery: declares only what the crane module calls.
 */
public class ExecutableQuery {
}
