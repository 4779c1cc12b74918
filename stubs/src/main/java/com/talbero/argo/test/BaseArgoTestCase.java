package com.talbero.argo.test;

/**
 * Stand-in for the host platform's BaseArgoTestCase: declares only what the crane module calls.
 */
public class BaseArgoTestCase extends junit.framework.TestCase {
    protected BaseArgoTestCase() {
    }
    /**
     * The name never reaches super, so getName() stays null, unlike
     * junit.framework.TestCase(String), which stores it for getName() and runTest.
     */
    public BaseArgoTestCase(java.lang.String p0) {
    }
    public void assertTrueResponseSuccess(com.talbero.framework.util.message.MessageCollector p0) {
        
    }
    public static com.talbero.argo.business.model.CarrierVisit createTestVesselVisit(java.lang.String p0, java.lang.String p1, java.lang.String p2, com.talbero.argo.business.model.Facility p3) {
        return null;
    }
    public void failOnException(java.lang.String p0, com.talbero.framework.util.BizViolation p1) {
        
    }
    public com.talbero.argo.business.reference.Equipment findOrCreateTestContainer(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public java.lang.Object findOrCreateTestScopedBizUnit(java.lang.String p0, com.talbero.argo.business.atoms.BizRoleEnum p1) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public com.talbero.framework.portal.UserContext getAdminUserContextAtYrd1111() {
        return null;
    }
    public com.talbero.framework.portal.UserContext getTestUserContextAtYrd1131() {
        return null;
    }
    public void purgeCarrierVisit(java.lang.String p0) {
        
    }
    public com.talbero.framework.test.TestSession sessionForYard1111() {
        return null;
    }
}
