package com.talbero.framework.persistence;

/**
 * Stand-in for the host platform's HibernateApi: declares only what the crane module calls.
 */
public class HibernateApi {
    public void deleteByDomainQuery(com.talbero.framework.portal.query.DomainQuery p0) {
        
    }
    public <T> java.lang.Object downcast(com.talbero.spatial.business.model.AbstractBin p0, java.lang.Class<T> p1) {
        return null;
    }
    public void evict(com.talbero.inventory.business.units.UnitFacilityVisit p0) throws com.talbero.framework.util.BizViolation {
        
    }
    public java.util.List findEntitiesByDomainQuery(com.talbero.framework.portal.query.DomainQuery p0) {
        return null;
    }
    public com.talbero.framework.query.common.api.QueryResult findValuesByDomainQuery(com.talbero.framework.portal.query.DomainQuery p0) {
        return null;
    }
    public void flush() {
        
    }
    public <T> java.lang.Object get(java.lang.Class<T> p0, java.lang.Long p1) {
        return null;
    }
    public static com.talbero.framework.persistence.HibernateApi getInstance() {
        return null;
    }
    public java.lang.Object getUniqueEntityByDomainQuery(com.talbero.framework.portal.query.DomainQuery p0) {
        return null;
    }
    public <T> java.lang.Object load(java.lang.Class<T> p0, java.io.Serializable p1) {
        return null;
    }
    public void save(com.talbero.argo.business.xps.model.WorkShift p0) {
        
    }
    public void save(com.talbero.inventory.business.units.Unit p0) {
        
    }
    public void save(com.talbero.argo.business.xps.model.CraneActivity p0) {
        
    }
    public void saveOrUpdate(com.talbero.inventory.business.moves.WorkInstruction p0) {
        
    }
}
