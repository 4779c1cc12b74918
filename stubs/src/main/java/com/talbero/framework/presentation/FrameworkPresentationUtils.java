package com.talbero.framework.presentation;

/**
 * Stand-in for the host platform's FrameworkPresentationUtils: declares only what the crane module calls.
 */
public class FrameworkPresentationUtils {
    /** Sets the changed fields of the entity in the store; an unknown entity is an error of the response. */
    public static com.talbero.framework.portal.BizResponse addOrUpdateEntity(java.lang.String inEntityName, java.lang.Long inGkey, com.talbero.framework.portal.FieldChanges inFieldChanges) {
        com.talbero.framework.portal.BizResponse response = new com.talbero.framework.portal.BizResponse();
        com.talbero.framework.persistence.Entity entity = inGkey == null ? null : com.talbero.framework.persistence.HostStore.get().get(inGkey);
        if (entity == null || !entity.getEntityName().equals(inEntityName)) {
            response.appendMessage(com.talbero.framework.util.message.MessageLevel.SEVERE,
                    com.talbero.framework.FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR, null, new Object[]{inEntityName + " " + inGkey + " not found"});
            return response;
        }
        for (com.talbero.framework.portal.FieldChange change : inFieldChanges.getFieldChanges()) {
            entity.setFieldValue(change.getMetafieldId(), change.getNewValue());
        }
        return response;
    }
    public static java.lang.Object getEntityFieldValue(java.lang.String inEntityName, java.io.Serializable inPrimaryKey, com.talbero.framework.metafields.MetafieldId inField) {
        return getEntityFieldValues(inEntityName, inPrimaryKey, new com.talbero.framework.metafields.MetafieldIdList(inField), false).getFieldValue(inField);
    }
    /** Asks the request context's "crudBizDelegate" for the entity's fields. */
    public static com.talbero.framework.util.ValueObject getEntityFieldValues(java.lang.String inEntityName, java.io.Serializable inPrimaryKey, com.talbero.framework.metafields.MetafieldIdList inFields, boolean p3) {
        com.talbero.framework.presentation.context.RequestContext rc = com.talbero.framework.presentation.context.PresentationContextUtils.getRequestContext();
        com.talbero.framework.portal.CrudBizDelegate crud = rc.getBean("crudBizDelegate");
        return crud.requestEntityQuery(rc.getUserContext(), inEntityName, inPrimaryKey, inFields).getResult();
    }
    /** The text of the key, by the request context's translator. */
    public static java.lang.String getTranslation(com.talbero.framework.util.internationalization.PropertyKey inKey) {
        return getTranslation(inKey, null);
    }
    /** The text of the key with its {0}, {1}... placeholders filled from the parameters. */
    public static java.lang.String getTranslation(com.talbero.framework.util.internationalization.PropertyKey inKey, java.lang.Object[] inParms) {
        return com.talbero.framework.presentation.internationalization.MessageTranslatorUtils.format(
                com.talbero.framework.presentation.context.PresentationContextUtils.getRequestContext().getMessageTranslator().getMessage(inKey), inParms);
    }
    public static com.talbero.framework.portal.UserContext getUserContext() {
        return com.talbero.framework.presentation.context.PresentationContextUtils.getRequestContext().getUserContext();
    }
    /** The framework's own actions are granted to every user; other actions when they are among the user's privileges. */
    public static boolean isGrantedBySecurity(com.talbero.framework.presentation.util.UserAction inAction, java.lang.String inVariformId) {
        return inAction != null && (FRAMEWORK_ACTIONS.contains(inAction.getName())
                || com.talbero.security.authorization.PrivilegeFactory.valueOf(inAction.getName()).isAllowed(getUserContext()));
    }
    /** An action is shown when granted. */
    public static boolean isUserActionDisplayable(boolean inGranted, com.talbero.framework.presentation.util.UserAction inAction) {
        return inGranted;
    }
    private static final java.util.List<String> FRAMEWORK_ACTIONS = java.util.Arrays.asList("CANCEL", "CLEAR", "EXECUTE", "HELP", "INFO", "NEXT", "QUERY");
    public static com.talbero.framework.query.common.api.QueryResult processQuery(com.talbero.framework.portal.query.DomainQuery inQuery) {
        return com.talbero.framework.persistence.HibernateApi.getInstance().findValuesByDomainQuery(inQuery);
    }
    public static void setStatusBarMessage(com.talbero.framework.util.internationalization.PropertyKey inKey) {
        setStatusBarMessage(inKey, null);
    }
    /** Shows the message in the home page's status line (label "statusBar" of window "homeView") and logs it. */
    public static void setStatusBarMessage(com.talbero.framework.util.internationalization.PropertyKey inKey, java.lang.Object[] inParms) {
        String text = getTranslation(inKey, inParms);
        org.apache.log4j.Logger.getLogger(FrameworkPresentationUtils.class).info(text);
        Object statusBar = org.zkoss.zk.ui.Executions.getCurrent() == null ? null : org.zkoss.zk.ui.Path.getComponent("//pageHome/homeView/statusBar");
        if (statusBar instanceof org.zkoss.zul.Label) {
            ((org.zkoss.zul.Label) statusBar).setValue(text);
        }
    }
    /** The violation and those chained after it. */
    public static java.lang.Iterable<? extends com.talbero.framework.util.internationalization.UserMessage> unChainBizViolation(com.talbero.framework.util.BizViolation inViolation) {
        java.util.List<com.talbero.framework.util.BizViolation> list = new java.util.ArrayList<>();
        for (com.talbero.framework.util.BizViolation bv = inViolation; bv != null; bv = bv.getNext()) {
            list.add(bv);
        }
        return list;
    }
}
