package com.talbero.framework.util.diagnostic.event;

/**
 * Stand-in for the host platform's IDiagnosticRequestManager: declares only what the crane module calls.
 */
public interface IDiagnosticRequestManager {
}
