package com.talbero.control;

/**
 * Stand-in for the host platform's BaseControlTestCase: declares only what the crane module calls.
 */
public class BaseControlTestCase extends junit.framework.TestCase {
    protected com.talbero.framework.persistence.HibernateApi _hibernateApi;
    protected BaseControlTestCase() {
    }
    /**
     * The name never reaches super, so getName() stays null, unlike
     * junit.framework.TestCase(String), which stores it for getName() and runTest.
     */
    public BaseControlTestCase(java.lang.String p0) {
    }
    public void assertTrueResponseSuccess(com.talbero.framework.util.message.MessageCollector p0) {
        
    }
    public void assertTrueResponseSuccess(java.lang.String p0, com.talbero.framework.util.message.MessageCollector p1) {
        
    }
    public void changeModelForYard1111(java.lang.String p0) {
        
    }
    public void endHibernate() {
        
    }
    public void endTransactionAndSession() {
        
    }
    public void endTransactionAndSession(boolean p0) {
        
    }
    public com.talbero.argo.business.reference.Equipment findOrCreateTestContainer(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public com.talbero.framework.portal.UserContext getAdminUserContextAtYrd1111() {
        return null;
    }
    public com.talbero.framework.portal.UserContext getTestUserContext() {
        return null;
    }
    public com.talbero.framework.portal.UserContext getTestUserContextAtYrd1111() {
        return null;
    }
    public com.talbero.framework.portal.UserContext getTestUserContextAtYrd1131() {
        return null;
    }
    public com.talbero.inventory.business.api.UnitManager getUnitManager() {
        return null;
    }
    public com.talbero.argo.business.model.Yard getYrd1111() {
        return null;
    }
    public com.talbero.framework.test.TestSession sessionForYard1111() {
        return null;
    }
    public com.talbero.framework.test.TestSession sessionForYard1131() {
        return null;
    }
    public void startHibernateAtYard1111() {
        
    }
}
