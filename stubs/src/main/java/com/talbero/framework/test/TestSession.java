package com.talbero.framework.test;

/**
 * Stand-in for the host platform's TestSession: declares only what the crane module calls.
 */
public class TestSession {
    public com.talbero.framework.test.TestSessionResult invokeRunnable(java.lang.Runnable p0) {
        return null;
    }
    public void invoke(com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback p0) {
        
    }
}
