package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's PredicateIntf: declares only what the crane module calls.
 */
public class PredicateIntf {
}
