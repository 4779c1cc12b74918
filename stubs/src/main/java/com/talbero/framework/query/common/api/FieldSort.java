package com.talbero.framework.query.common.api;

/**
 * Stand-in for the host platform's FieldSort: declares only what the crane module calls.
 */
public class FieldSort {
}
