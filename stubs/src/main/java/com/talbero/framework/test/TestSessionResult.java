package com.talbero.framework.test;

import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;

/**
 * Stand-in for the host platform's test session result: what a piece of test work threw, if
 * anything.
 */
public class TestSessionResult {
    private final Exception _error;

    TestSessionResult(Exception inError) {
        _error = inError;
    }

    public void throwIfError() {
        if (_error instanceof BizViolation) {
            throw BizFailure.wrap((BizViolation) _error);
        }
        if (_error instanceof RuntimeException) {
            throw (RuntimeException) _error;
        }
        if (_error != null) {
            throw new IllegalStateException(_error);
        }
    }
}
