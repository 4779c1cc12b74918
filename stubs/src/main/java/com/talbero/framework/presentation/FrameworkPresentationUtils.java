package com.talbero.framework.presentation;

/**
 * Stand-in for the host platform's FrameworkPresentationUtils: declares only what the crane module calls.
 */
public class FrameworkPresentationUtils {
    public static com.talbero.framework.portal.BizResponse addOrUpdateEntity(java.lang.String p0, java.lang.Long p1, com.talbero.framework.portal.FieldChanges p2) {
        return null;
    }
    public static java.lang.Object getEntityFieldValue(java.lang.String p0, java.io.Serializable p1, com.talbero.framework.metafields.MetafieldId p2) {
        return null;
    }
    public static com.talbero.framework.util.ValueObject getEntityFieldValues(java.lang.String p0, java.io.Serializable p1, com.talbero.framework.metafields.MetafieldIdList p2, boolean p3) {
        return null;
    }
    public static java.lang.String getTranslation(com.talbero.framework.util.internationalization.PropertyKey p0) {
        return null;
    }
    public static java.lang.String getTranslation(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.Object[] p1) {
        return null;
    }
    public static com.talbero.framework.portal.UserContext getUserContext() {
        return null;
    }
    public static boolean isGrantedBySecurity(com.talbero.framework.presentation.util.UserAction p0, java.lang.String p1) {
        return false;
    }
    public static boolean isUserActionDisplayable(boolean p0, com.talbero.framework.presentation.util.UserAction p1) {
        return false;
    }
    public static com.talbero.framework.query.common.api.QueryResult processQuery(com.talbero.framework.portal.query.DomainQuery p0) {
        return null;
    }
    public static void setStatusBarMessage(com.talbero.framework.util.internationalization.PropertyKey p0) {
        
    }
    public static void setStatusBarMessage(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.Object[] p1) {
        
    }
    public static java.lang.Iterable<? extends com.talbero.framework.util.internationalization.UserMessage> unChainBizViolation(com.talbero.framework.util.BizViolation p0) {
        return null;
    }
}
