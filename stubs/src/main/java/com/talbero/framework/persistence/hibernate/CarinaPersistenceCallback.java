package com.talbero.framework.persistence.hibernate;

/**
 * Stand-in for the host platform's CarinaPersistenceCallback: declares only what the crane module calls.
 */
public class CarinaPersistenceCallback {
    protected com.talbero.framework.persistence.HibernateApi _hibernateApi;
    public CarinaPersistenceCallback() {
    }
    protected void doInTransaction() {
        
    }
    public void purgeCarrierVisit(java.lang.String p0) {
        
    }
}
