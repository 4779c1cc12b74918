package com.talbero.framework.presentation;

import com.talbero.framework.web.util.MockRequestContext;

/**
 * Stand-in for the host platform's TestRequestContext: a plain request context for tests.
 */
public class TestRequestContext extends MockRequestContext {
}
