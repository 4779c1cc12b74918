package com.talbero.framework.portal.query;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's FinderQuery: a named finder and its parameters, run by
 * CrudDelegate.doFinderQuery.
 */
public class FinderQuery {
    private String _finderApiName;
    private final Map<String, String> _parameters = new HashMap<>();

    public FinderQuery() {
    }
    public void setFinderApiName(java.lang.String inFinderApiName) {
        _finderApiName = inFinderApiName;
    }
    public String getFinderApiName() {
        return _finderApiName;
    }
    public void setQueryParameter(java.lang.String inName, java.lang.String inValue) {
        _parameters.put(inName, inValue);
    }
    public String getQueryParameter(String inName) {
        return _parameters.get(inName);
    }
}
