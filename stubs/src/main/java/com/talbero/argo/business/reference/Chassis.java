package com.talbero.argo.business.reference;

import com.talbero.framework.persistence.HostStore;

/**
 * Stand-in for the host platform's Chassis: chassis equipment, kept in the stand-in's store.
 */
public class Chassis extends Equipment {
    public static Chassis findChassis(String inId) {
        return HostStore.first(Chassis.class, "eqIdFull", inId);
    }
}
