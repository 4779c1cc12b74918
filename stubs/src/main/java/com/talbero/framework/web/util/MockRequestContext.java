package com.talbero.framework.web.util;

import com.talbero.framework.presentation.context.BeanRequestContext;

/**
 * Stand-in for the host platform's MockRequestContext: a request context for tests that keeps its
 * attributes in a map and takes its beans from the application context.
 */
public class MockRequestContext extends BeanRequestContext {
}
