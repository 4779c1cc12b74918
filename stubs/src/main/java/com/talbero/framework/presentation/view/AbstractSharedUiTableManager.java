package com.talbero.framework.presentation.view;

/**
 * Stand-in for the host platform's AbstractSharedUiTableManager: declares only what the crane module calls.
 */
public abstract class AbstractSharedUiTableManager {
    public AbstractSharedUiTableManager() {
    }
    public java.util.List<? extends com.talbero.framework.util.ValueHolder> createCustomModel(java.util.Map p0) throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public java.lang.Object createQuery() {
        return null;
    }
    public com.talbero.framework.presentation.context.RequestContext getRequestContext() {
        return null;
    }
    public java.lang.Object getTableController() {
        return null;
    }
    protected void init() {
        
    }
    public boolean isGrantedBySecurity(com.talbero.framework.presentation.util.UserAction p0) {
        return false;
    }
    public com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.LocalizableMessage newLocalizableMessage(com.talbero.framework.util.internationalization.PropertyKey p0, java.lang.String p1) {
        return null;
    }
    public void onSelectionChanged(java.util.List<java.io.Serializable> p0) {
        
    }
    protected void processGroupIfCompleted(java.util.List<com.talbero.framework.util.ValueHolder> p0, com.talbero.framework.presentation.view.GroupValueObject p1, java.util.List<com.talbero.framework.util.ValueHolder> p2, java.util.Set<java.lang.String> p3, java.util.Set<com.talbero.framework.presentation.view.GroupValueObject> p4, boolean p5) {
        
    }
    public void setOrderings(com.talbero.framework.query.common.api.SortSequence p0) {
        
    }
}
