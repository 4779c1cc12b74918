package com.talbero.framework.esb.eventbus;

/**
 * Stand-in for the host platform's EventBusTestUtils: declares only what the crane module calls.
 */
public class EventBusTestUtils {
    public static void setEventDistribution(boolean p0) {
        
    }
}
