package com.talbero.framework.presentation.context;

/**
 * Part of the host stand-in: the "requestContextManager" bean, which keeps the request context of
 * the thread that serves a request.
 */
public class ThreadRequestContextManager implements IRequestContextManager {
    private final ThreadLocal<RequestContext> _context = new ThreadLocal<>();

    @Override
    public RequestContext getContext() {
        return _context.get();
    }

    @Override
    public void setContext(RequestContext inContext) {
        _context.set(inContext);
    }

    @Override
    public void clearContext() {
        _context.remove();
    }
}
