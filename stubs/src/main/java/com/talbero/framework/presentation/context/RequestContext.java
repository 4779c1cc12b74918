package com.talbero.framework.presentation.context;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;

/**
 * Stand-in for the host platform's RequestContext: the user, attributes, beans and translator of
 * the request being served.
 */
public interface RequestContext {
    Object getAttribute(String inName);

    void setAttribute(String inName, Object inValue);

    <T> T getBean(String inBeanId);

    MessageTranslator getMessageTranslator();

    UserContext getUserContext();
}
