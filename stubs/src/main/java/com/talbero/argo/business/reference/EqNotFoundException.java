package com.talbero.argo.business.reference;

import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

/**
 * Stand-in for the host platform's EqNotFoundException: no equipment has the given id.
 */
public class EqNotFoundException extends BizViolation {
    public EqNotFoundException(String inEqId) {
        super(PropertyKeyFactory.valueOf("argo.error.EQUIPMENT_NOT_FOUND"), null, new Object[]{inEqId});
    }
}
