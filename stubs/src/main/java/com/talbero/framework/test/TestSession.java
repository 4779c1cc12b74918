package com.talbero.framework.test;

import com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback;

/**
 * Stand-in for the host platform's test session: runs a piece of test work as the session's user
 * and keeps what it threw.
 */
public class TestSession {
    /**
     * Test work that may throw.
     */
    public interface Work {
        void run() throws Exception;
    }

    public TestSessionResult invokeRunnable(Work inWork) {
        try {
            inWork.run();
            return new TestSessionResult(null);
        } catch (Exception e) {
            return new TestSessionResult(e);
        }
    }

    public void invoke(CarinaPersistenceCallback inCallback) {
        inCallback.execute();
    }
}
