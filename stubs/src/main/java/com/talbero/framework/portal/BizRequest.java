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
    public BizRequest(com.talbero.framework.portal.UserContext p0) {
    }
    public void addCrudOperation(com.talbero.framework.portal.CrudOperation p0) {
        _crudOperations.add(p0);
    }
    public List<CrudOperation> getCrudOperations() {
        return _crudOperations;
    }
    public void setErrorOverrides(com.talbero.framework.util.message.IErrorOverrides p0) {
    }
    public void setParameter(java.lang.String p0, java.lang.Object p1) {
        _parameters.put(p0, p1);
    }
    public Object getParameter(String inName) {
        return _parameters.get(inName);
    }
}
