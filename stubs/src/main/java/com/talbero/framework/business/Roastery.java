package com.talbero.framework.business;

/**
 * Stand-in for the host platform's Roastery: declares only what the crane module calls.
 */
public class Roastery {
    public static java.lang.Object getBean(java.lang.String p0) {
        return null;
    }
    public static org.springframework.beans.factory.ListableBeanFactory getBeanFactory() {
        return null;
    }
}
