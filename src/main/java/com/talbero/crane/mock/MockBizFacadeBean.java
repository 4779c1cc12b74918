package com.talbero.crane.mock;

/**
 * Mock class to help initialize BizFacadeBean without a spring context
 *
 */

public class MockBizFacadeBean {

    /**
     * Both setters accept and ignore their values, so the bean can be configured without a spring
     * context.
     */
    public void setInterceptorNames(String[] inInterceptorNames) {
    }

    public void setProxyInterfaces(Class[] inProxyInterfaces) throws ClassNotFoundException {
    }

}
