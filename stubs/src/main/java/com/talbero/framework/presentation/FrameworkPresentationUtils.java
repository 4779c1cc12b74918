package com.talbero.framework.presentation;

/**
 * Stand-in for the host platform's FrameworkPresentationUtils: declares only what the crane module calls.
 */
public class FrameworkPresentationUtils {
    /** Sets the changed fields of the entity in the store; an unknown entity is an error of the response. */
    public static com.talbero.framework.portal.BizResponse addOrUpdateEntity(java.lang.String p0, java.lang.Long p1, com.talbero.framework.portal.FieldChanges p2) {
        com.talbero.framework.portal.BizResponse response = new com.talbero.framework.portal.BizResponse();
        com.talbero.framework.persistence.Entity entity = p1 == null ? null : com.talbero.framework.persistence.HostStore.get().get(p1);
        if (entity == null || !entity.getEntityName().equals(p0)) {
            response.appendMessage(com.talbero.framework.util.message.MessageLevel.SEVERE,
                    com.talbero.framework.FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR, null, new Object[]{p0 + " " + p1 + " not found"});
            return response;
        }
        for (com.talbero.framework.portal.FieldChange change : p2.getFieldChanges()) {
            entity.setFieldValue(change.getMetafieldId(), change.getNewValue());
        }
        return response;
    }
    public static java.lang.Object getEntityFieldValue(java.lang.String p0, java.io.Serializable p1, com.talbero.framework.metafields.MetafieldId p2) {
        return getEntityFieldValues(p0, p1, new com.talbero.framework.metafields.MetafieldIdList(p2), false).getFieldValue(p2);
    }
    /** Asks the request context's "crudBizDelegate" for the entity's fields. */
    public static com.talbero.framework.util.ValueObject getEntityFieldValues(java.lang.String p0, java.io.Serializable p1, com.talbero.framework.metafields.MetafieldIdList p2, boolean p3) {
        com.talbero.framework.presentation.context.RequestContext rc = com.talbero.framework.presentation.context.PresentationContextUtils.getRequestContext();
        com.talbero.framework.portal.CrudBizDelegate crud = rc.getBean("crudBizDelegate");
        return crud.requestEntityQuery(rc.getUserContext(), p0, p1, p2).getResult();
    }
    /** The text of the key, by the request context's translator. */
    public static java.lang.String getTranslation(com.talbero.framework.util.internationalization.PropertyKey p0) {
        return getTranslation(p0, null);
    }
    /** The text of the key with its {0}, {1}... placeholders filled from the parameters. */
    public static java.lang.String getTranslation(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.Object[] p1) {
        return com.talbero.framework.presentation.internationalization.MessageTranslatorUtils.format(
                com.talbero.framework.presentation.context.PresentationContextUtils.getRequestContext().getMessageTranslator().getMessage(p0), p1);
    }
    public static com.talbero.framework.portal.UserContext getUserContext() {
        return com.talbero.framework.presentation.context.PresentationContextUtils.getRequestContext().getUserContext();
    }
    /** The framework's own actions are granted to every user; other actions when they are among the user's privileges. */
    public static boolean isGrantedBySecurity(com.talbero.framework.presentation.util.UserAction p0, java.lang.String p1) {
        return p0 != null && (FRAMEWORK_ACTIONS.contains(p0.getName())
                || com.talbero.security.authorization.PrivilegeFactory.valueOf(p0.getName()).isAllowed(getUserContext()));
    }
    /** An action is shown when granted. */
    public static boolean isUserActionDisplayable(boolean p0, com.talbero.framework.presentation.util.UserAction p1) {
        return p0;
    }
    private static final java.util.List<String> FRAMEWORK_ACTIONS = java.util.Arrays.asList("CANCEL", "CLEAR", "EXECUTE", "HELP", "INFO", "NEXT", "QUERY");
    public static com.talbero.framework.query.common.api.QueryResult processQuery(com.talbero.framework.portal.query.DomainQuery p0) {
        return com.talbero.framework.persistence.HibernateApi.getInstance().findValuesByDomainQuery(p0);
    }
    public static void setStatusBarMessage(com.talbero.framework.util.internationalization.PropertyKey p0) {
        setStatusBarMessage(p0, null);
    }
    /** Shows the message in the home page's status line (label "statusBar" of window "homeView") and logs it. */
    public static void setStatusBarMessage(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.Object[] p1) {
        String text = getTranslation(p0, p1);
        org.apache.log4j.Logger.getLogger(FrameworkPresentationUtils.class).info(text);
        Object statusBar = org.zkoss.zk.ui.Executions.getCurrent() == null ? null : org.zkoss.zk.ui.Path.getComponent("//pageHome/homeView/statusBar");
        if (statusBar instanceof org.zkoss.zul.Label) {
            ((org.zkoss.zul.Label) statusBar).setValue(text);
        }
    }
    /** The violation and those chained after it. */
    public static java.lang.Iterable<? extends com.talbero.framework.util.internationalization.UserMessage> unChainBizViolation(com.talbero.framework.util.BizViolation p0) {
        java.util.List<com.talbero.framework.util.BizViolation> list = new java.util.ArrayList<>();
        for (com.talbero.framework.util.BizViolation bv = p0; bv != null; bv = bv.getNext()) {
            list.add(bv);
        }
        return list;
    }
}
