package com.talbero.framework.persistence;

/**
 * Stand-in for the host platform's Entity: declares only what the crane module calls.
 */
public class Entity {
}
