package com.talbero.framework.metafields;

/**
 * Stand-in for the host platform's Metafield: declares only what the crane module calls.
 */
public class Metafield {
}
