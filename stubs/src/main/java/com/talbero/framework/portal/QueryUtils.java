package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's QueryUtils: declares only what the crane module calls.
 */
public class QueryUtils {
    public static com.talbero.framework.portal.query.DomainQuery createDomainQuery(java.lang.String p0) {
        return null;
    }
}
