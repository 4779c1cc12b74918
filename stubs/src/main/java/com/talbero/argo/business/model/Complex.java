package com.talbero.argo.business.model;

/**
 * Stand-in for the host platform's Complex: declares only what the crane module calls.
 */
public class Complex {
}
