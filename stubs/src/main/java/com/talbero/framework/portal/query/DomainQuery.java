package com.talbero.framework.portal.query;

/**
 * Stand-in for the host platform's DomainQuery: declares only what the crane module calls.
 */
public class DomainQuery {
    public com.talbero.framework.portal.query.DomainQuery addDqField(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public com.talbero.framework.portal.query.DomainQuery addDqFields(com.talbero.framework.metafields.MetafieldIdList p0) {
        return null;
    }
    public com.talbero.framework.portal.query.DomainQuery addDqJoin(java.lang.Object p0) {
        return null;
    }
    public com.talbero.framework.portal.query.DomainQuery addDqOrdering(com.talbero.framework.portal.Ordering p0) {
        return null;
    }
    public com.talbero.framework.portal.query.DomainQuery addDqPredicate(com.talbero.framework.portal.query.PredicateIntf p0) {
        return null;
    }
    public com.talbero.framework.metafields.MetafieldIdList getMetafieldIds() {
        return null;
    }
    public void replaceSelectedFields(com.talbero.framework.metafields.MetafieldIdList p0) {
        
    }
    public void setDqFieldsDistinct() {
        
    }
    public void setDqMaxResults(int p0) {
        
    }
    public void setFilter(java.lang.Object p0) {
        
    }
    public void setFullLeftOuterJoin(boolean p0) {
        
    }
    public void setMaxResults(int p0) {
        
    }
    public void setOrderings(com.talbero.framework.portal.Ordering[] p0) {
        
    }
}
