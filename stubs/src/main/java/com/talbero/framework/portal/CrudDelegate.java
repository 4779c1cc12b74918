package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's CrudDelegate: declares only what the crane module calls.
 */
public class CrudDelegate {
    public static com.talbero.framework.portal.BizResponse doDomainQuery(com.talbero.framework.portal.UserContext p0, com.talbero.framework.portal.query.DomainQuery p1) {
        return null;
    }
    public static com.talbero.framework.portal.BizResponse doFinderQuery(com.talbero.framework.portal.UserContext p0, com.talbero.framework.portal.query.FinderQuery p1) {
        return null;
    }
    public static com.talbero.framework.portal.BizResponse executeBizRequest(com.talbero.framework.portal.BizRequest p0, java.lang.String p1) {
        return null;
    }
}
