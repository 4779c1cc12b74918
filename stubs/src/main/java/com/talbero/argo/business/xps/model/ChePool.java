package com.talbero.argo.business.xps.model;

/**
 * Stand-in for the host platform's ChePool: declares only what the crane module calls.
 */
public class ChePool {
}
