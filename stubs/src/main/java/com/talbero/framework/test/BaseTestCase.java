package com.talbero.framework.test;

/**
 * Stand-in for the host platform's BaseTestCase: declares only what the crane module calls.
 */
public class BaseTestCase extends junit.framework.TestCase {
    protected BaseTestCase() {
    }
    public BaseTestCase(java.lang.String inName) {
        super(inName);
    }
}
