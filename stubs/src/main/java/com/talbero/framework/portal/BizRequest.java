package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's BizRequest: declares only what the crane module calls.
 */
public class BizRequest {
    protected BizRequest() {
    }
    public BizRequest(com.talbero.framework.portal.UserContext p0) {
    }
    public void addCrudOperation(com.talbero.framework.portal.CrudOperation p0) {
        
    }
    public void setErrorOverrides(com.talbero.framework.util.message.IErrorOverrides p0) {
        
    }
    public void setParameter(java.lang.String p0, java.lang.Object p1) {
        
    }
}
