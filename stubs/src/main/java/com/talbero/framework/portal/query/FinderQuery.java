package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's FinderQuery: declares only what the crane module calls.
 */
public class FinderQuery {
    public FinderQuery() {
    }
    public void setFinderApiName(java.lang.String p0) {
        
    }
    public void setQueryParameter(java.lang.String p0, java.lang.String p1) {
        
    }
}
