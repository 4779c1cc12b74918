package com.talbero.framework.portal.context;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the host stand-in: the Spring scope of beans kept per user. They live in the current ZK
 * session; outside a ZK request (a test, a background thread) they live in one shared map.
 */
class ZkSessionScope implements Scope {
    private static final String ATTRIBUTE_PREFIX = "bean:";

    private final Map<String, Object> _noSessionBeans = new HashMap<>();

    @Override
    public synchronized Object get(String inName, ObjectFactory<?> inFactory) {
        Session session = Sessions.getCurrent();
        Object bean = session == null ? _noSessionBeans.get(inName) : session.getAttribute(ATTRIBUTE_PREFIX + inName);
        if (bean == null) {
            bean = inFactory.getObject();
            if (session == null) {
                _noSessionBeans.put(inName, bean);
            } else {
                session.setAttribute(ATTRIBUTE_PREFIX + inName, bean);
            }
        }
        return bean;
    }

    @Override
    public synchronized Object remove(String inName) {
        Session session = Sessions.getCurrent();
        return session == null ? _noSessionBeans.remove(inName) : session.removeAttribute(ATTRIBUTE_PREFIX + inName);
    }

    @Override
    public void registerDestructionCallback(String inName, Runnable inCallback) {
    }

    @Override
    public Object resolveContextualObject(String inKey) {
        return null;
    }

    @Override
    public String getConversationId() {
        Session session = Sessions.getCurrent();
        return session == null ? null : String.valueOf(System.identityHashCode(session));
    }
}
