package com.talbero.framework.presentation.context;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the host stand-in: what every request context here does. It keeps its attributes in a
 * map and its signed-in user, gives beans from the program's Spring context and translates with the
 * "messageTranslator" bean.
 */
public abstract class BeanRequestContext implements RequestContext {
    private final Map<String, Object> _attributes = Collections.synchronizedMap(new HashMap<>());
    private volatile UserContext _userContext;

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
        return getBean("messageTranslator");
    }

    @Override
    public UserContext getUserContext() {
        return _userContext;
    }

    public void setUserContext(UserContext inUserContext) {
        _userContext = inUserContext;
    }
}
