package com.talbero.framework.portal;

import com.talbero.framework.portal.query.DomainQuery;

/**
 * Stand-in for the host platform's QueryUtils: makes a DomainQuery over the entities of a name.
 */
public class QueryUtils {
    public static DomainQuery createDomainQuery(String inEntityName) {
        return new DomainQuery(inEntityName);
    }
}
