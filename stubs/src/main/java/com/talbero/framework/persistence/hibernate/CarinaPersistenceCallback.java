package com.talbero.framework.persistence.hibernate;

import com.talbero.framework.persistence.HibernateApi;

/**
 * Stand-in for the host platform's CarinaPersistenceCallback: work done in one transaction.
 */
public abstract class CarinaPersistenceCallback {
    protected HibernateApi _hibernateApi = HibernateApi.getInstance();

    protected abstract void doInTransaction();

    /**
     * Runs the work.
     */
    public void execute() {
        doInTransaction();
    }

    public void purgeCarrierVisit(String inCarrierVisitId) {
    }
}
