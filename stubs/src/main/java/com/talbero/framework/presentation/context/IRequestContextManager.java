package com.talbero.framework.presentation.context;

/**
 * Stand-in for the host platform's IRequestContextManager: declares only what the crane module calls.
 */
public interface IRequestContextManager {
    void clearContext();
    com.talbero.framework.presentation.context.RequestContext getContext();
    void setContext(com.talbero.framework.presentation.context.RequestContext inContext);
}
