package com.talbero.framework.web.util;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's MockRequestContext: a request context for tests that keeps its
 * attributes in a map and takes its beans from the application context.
 */
public class MockRequestContext implements RequestContext {
    private final Map<String, Object> _attributes = new HashMap<>();
    private UserContext _userContext;

    @Override
    public Object getAttribute(String inName) {
        return _attributes.get(inName);
    }

    @Override
    public void setAttribute(String inName, Object inValue) {
        _attributes.put(inName, inValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(String inBeanId) {
        return (T) PortalApplicationContext.getBean(inBeanId);
    }

    @Override
    public MessageTranslator getMessageTranslator() {
        return (MessageTranslator) PortalApplicationContext.getBean("messageTranslator");
    }

    @Override
    public UserContext getUserContext() {
        return _userContext;
    }

    public void setUserContext(UserContext inUserContext) {
        _userContext = inUserContext;
    }
}
