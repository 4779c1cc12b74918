package com.talbero.framework.test;

/**
 * Stand-in for the host platform's TestSessionResult: declares only what the crane module calls.
 */
public class TestSessionResult {
    public void throwIfError() {
        
    }
}
