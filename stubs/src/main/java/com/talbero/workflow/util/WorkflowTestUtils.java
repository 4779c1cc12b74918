package com.talbero.workflow.util;

/**
 * Stand-in for the host platform's WorkflowTestUtils: declares only what the crane module calls.
 */
public class WorkflowTestUtils {
    public static java.lang.String getFileContent(java.io.File p0) throws java.io.IOException {
        return null;
    }
}
