/*
 * Setting a parameter name again replaces its value; user context and error overrides are dropped.
 */
package com.talbero.framework.portal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's BizRequest: a business request (CRUD operations and named
 * parameters) that CrudDelegate runs.
 */
public class BizRequest {
    private final List<CrudOperation> _crudOperations = new ArrayList<>();
    private final Map<String, Object> _parameters = new HashMap<>();

    protected BizRequest() {
    }
    public BizRequest(com.talbero.framework.portal.UserContext inUserContext) {
    }
    public void addCrudOperation(com.talbero.framework.portal.CrudOperation inCrudOperation) {
        _crudOperations.add(inCrudOperation);
    }
    public List<CrudOperation> getCrudOperations() {
        return _crudOperations;
    }
    public void setErrorOverrides(com.talbero.framework.util.message.IErrorOverrides inErrorOverrides) {
    }
    public void setParameter(java.lang.String inName, java.lang.Object inValue) {
        _parameters.put(inName, inValue);
    }
    public Object getParameter(String inName) {
        return _parameters.get(inName);
    }
}
