package com.talbero.framework.presentation.context;

/**
 * Stand-in for the host platform's IRichUiRequestContext: the request context of the rich web UI.
 */
public interface IRichUiRequestContext extends RequestContext {
}
