package com.talbero.inventory.business;

/**
 * Stand-in for the host platform's InventoryBizFacadeImpl: declares only what the crane module calls.
 */
public class InventoryBizFacadeImpl {
    public InventoryBizFacadeImpl() {
    }
    public java.util.Map getCheByShortName(com.talbero.framework.portal.UserContext p0, java.lang.String p1) throws com.talbero.framework.util.BizViolation {
        return null;
    }
}
