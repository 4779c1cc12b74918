package com.talbero.framework.query.common.api;

/**
 * Stand-in for the host platform's Bounded: declares only what the crane module calls.
 */
public class Bounded {
}
