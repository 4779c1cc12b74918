package com.talbero.control.business.taskhandlers;

/**
 * Stand-in for the host platform's BaseTaskHandlerTestCaseForSingles: declares only what the crane module calls.
 */
public class BaseTaskHandlerTestCaseForSingles extends junit.framework.TestCase {
    protected com.talbero.control.data.BaseSingleCntrMoveTestData _data;
    protected BaseTaskHandlerTestCaseForSingles() {
    }
    /**
     * The name never reaches super, so getName() stays null, unlike
     * junit.framework.TestCase(String), which stores it for getName() and runTest.
     */
    public BaseTaskHandlerTestCaseForSingles(java.lang.String p0) {
    }
    public void activateInitializedGlobalData() throws com.talbero.framework.util.BizViolation {
        
    }
    public void assertEcEventExists(java.lang.String p0, java.lang.String p1, java.lang.Long p2, java.lang.String p3, java.lang.String p4, java.lang.Object p5) {
        
    }
    public void assertEcEventExists(java.lang.String p0, java.lang.String p1, java.lang.Long p2, java.lang.String p3, java.lang.String p4, java.lang.Object p5, java.lang.String p6) {
        
    }
    public void assertHandlerRunsOk(com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrHandled p0, java.lang.Object p1) {
        
    }
    public void assertHandlerRunsOk(com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrOffQc p0, java.lang.Object p1) {
        
    }
    public void assertHandlerRunsOk(com.talbero.control.business.taskhandlers.qc.HandleQcUnknownCntrHandled p0, java.lang.Object p1) {
        
    }
    public void assertHandlerRunsOk(com.talbero.control.business.taskhandlers.qc.HandleQcUnknownCntrIdentified p0, java.lang.Object p1) {
        
    }
    public void assertHandlerRunsOk(com.talbero.control.business.taskhandlers.qc.HandleQcUnknownCntrOnQc p0, java.lang.Object p1) {
        
    }
    public void assertHandlerRunsOk(com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrIdentified p0, java.lang.Object p1) {
        
    }
    public void assertHandlerRunsOk(com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrOnQc p0, java.lang.Object p1) {
        
    }
    public void assertHandlerRunsOk(com.talbero.control.business.taskhandlers.qc.HandleQcKnownCntrUpdated p0, java.lang.Object p1) {
        
    }
    public void assertTransferAllowedEventsExists(java.lang.String p0, java.lang.Long p1, java.lang.String p2, java.lang.String p3) {
        
    }
    public void assertWaWiStates(java.lang.Long p0, com.talbero.argo.business.atoms.WaStatusEnum p1, com.talbero.argo.business.atoms.WiMoveStageEnum p2) {
        
    }
    public void assertWaWiStates(com.talbero.control.data.BasicVesselDschOnAgvJobTestData p0, java.lang.Long p1, com.talbero.argo.business.atoms.WaStatusEnum p2, com.talbero.argo.business.atoms.WiMoveStageEnum p3) {
        
    }
    public void endHibernate() {
        
    }
    public void failOnException(java.lang.String p0, java.lang.Exception p1) {
        
    }
    public com.talbero.framework.portal.UserContext getAdminUserContextAtYrd1111() {
        return null;
    }
    public java.lang.Object handlerInputMap(java.lang.Long p0) {
        return null;
    }
    public java.lang.Object qcEventFieldMapForCntrHandled(java.lang.Long p0, java.lang.Object p1, java.lang.String p2, java.lang.Object p3, java.lang.Object p4, com.talbero.control.eci.api.EciCraneLiftMode p5) {
        return null;
    }
    public java.lang.Object qcEventFieldMapForCntrIdentified(java.lang.Long p0, java.lang.Object p1, java.lang.String p2, java.lang.String p3) {
        return null;
    }
    public java.lang.Object qcEventFieldMapWithTranIdForCntrHandled(java.lang.Long p0, java.lang.Object p1, java.lang.String p2, java.lang.Object p3, java.lang.Object p4, java.lang.String p5, com.talbero.control.eci.api.EciCraneLiftMode p6) {
        return null;
    }
    public void startHibernateAtYard1111() {
        
    }
}
