package com.talbero.framework.portal.context;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * Stand-in for the host platform's PortalApplicationContext: the one Spring application context of
 * the program. It is made on first use from the stand-in's host beans ("host-beans.xml") and the
 * crane's own beans ("crane-beans.xml"); beans of scope "session" live once per ZK session.
 */
public final class PortalApplicationContext {
    private static volatile GenericXmlApplicationContext _context;

    private PortalApplicationContext() {
    }

    private static GenericXmlApplicationContext getContext() {
        GenericXmlApplicationContext context = _context;
        if (context == null) {
            synchronized (PortalApplicationContext.class) {
                if (_context == null) {
                    GenericXmlApplicationContext newContext = new GenericXmlApplicationContext();
                    newContext.load("classpath:host-beans.xml", "classpath:crane-beans.xml");
                    newContext.getBeanFactory().registerScope("session", new ZkSessionScope());
                    newContext.refresh();
                    _context = newContext;
                }
                context = _context;
            }
        }
        return context;
    }

    public static Object getBean(String inBeanId) {
        return getContext().getBean(inBeanId);
    }

    public static DefaultListableBeanFactory getBeanFactory() {
        return getContext().getDefaultListableBeanFactory();
    }
}
