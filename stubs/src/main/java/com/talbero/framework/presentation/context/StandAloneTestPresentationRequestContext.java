package com.talbero.framework.presentation.context;

import com.talbero.framework.web.util.MockRequestContext;

/**
 * Stand-in for the host platform's StandAloneTestPresentationRequestContext: a request context for a
 * test run by the given user.
 */
public class StandAloneTestPresentationRequestContext extends MockRequestContext {
    private final Object _userId;

    public StandAloneTestPresentationRequestContext(Object inUserId) {
        _userId = inUserId;
    }
}
