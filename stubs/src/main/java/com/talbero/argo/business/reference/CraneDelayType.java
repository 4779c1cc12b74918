package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's CraneDelayType: declares only what the crane module calls.
 */
public class CraneDelayType {
    public static com.talbero.argo.business.reference.CraneDelayType findOrCreateCraneDelayType(java.lang.String p0, com.talbero.argo.business.atoms.SparcsCraneDelayCodeEnum p1) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public java.lang.String getCrndlyId() {
        return null;
    }
    public void setFieldValue(com.talbero.framework.metafields.MetafieldId p0, java.lang.Boolean p1) throws com.talbero.framework.util.BizViolation {
        
    }
    public void updateCrndlyDefaultDuration(long p0) throws com.talbero.framework.util.BizViolation {
        
    }
}
