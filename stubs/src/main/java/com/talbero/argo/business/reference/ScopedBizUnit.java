package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's ScopedBizUnit: declares only what the crane module calls.
 */
public class ScopedBizUnit {
}
