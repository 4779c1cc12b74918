package com.talbero.framework.metafields.entity;

/**
 * Stand-in for the host platform's MetafieldEntity: declares only what the crane module calls.
 */
public class MetafieldEntity {
}
