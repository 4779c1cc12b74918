package com.talbero.framework.business;

import com.talbero.framework.portal.context.PortalApplicationContext;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * Stand-in for the host platform's Roastery: the business tier's bean lookup. Here the business and
 * portal tiers share one application context.
 */
public final class Roastery {
    private Roastery() {
    }

    public static Object getBean(String inBeanId) {
        return PortalApplicationContext.getBean(inBeanId);
    }

    public static ListableBeanFactory getBeanFactory() {
        return PortalApplicationContext.getBeanFactory();
    }
}
