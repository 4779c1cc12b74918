package com.talbero.framework.persistence.hibernate;

/**
 * Stand-in for the host platform's PersistenceTemplate: declares only what the crane module calls.
 */
public class PersistenceTemplate {
    protected PersistenceTemplate() {
    }
    public PersistenceTemplate(com.talbero.framework.portal.UserContext p0) {
    }
    public void invoke(com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback p0) {
        
    }
}
