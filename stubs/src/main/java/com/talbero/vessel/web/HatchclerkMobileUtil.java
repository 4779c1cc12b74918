package com.talbero.vessel.web;

/**
 * Stand-in for the host platform's HatchclerkMobileUtil: declares only what the crane module calls.
 */
public class HatchclerkMobileUtil {
    public static com.talbero.framework.query.common.api.QueryResult findCtrsOnLoadList(com.talbero.framework.presentation.context.RequestContext p0, java.lang.String p1, java.lang.String p2) {
        return null;
    }
    public static java.util.List getOnBoardListByIbCarrierVisit(com.talbero.framework.presentation.context.RequestContext p0, java.lang.String p1, java.lang.String p2) {
        return null;
    }
}
