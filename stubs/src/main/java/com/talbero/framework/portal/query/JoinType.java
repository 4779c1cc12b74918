package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's JoinType: declares only what the crane module calls.
 */
public class JoinType {
    public static final com.talbero.framework.portal.query.JoinType INNER_JOIN = new JoinType();
}
