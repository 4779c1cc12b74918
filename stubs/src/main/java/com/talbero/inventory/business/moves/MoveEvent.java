package com.talbero.inventory.business.moves;

import com.talbero.argo.business.model.Yard;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.framework.persistence.HostStore;

import java.io.Serializable;

/**
 * Stand-in for the host platform's MoveEvent: here only the lookup of a CHE by short name in a yard
 * (given by its gkey).
 */
public class MoveEvent {
    public static Che resolveCheByShortName(String inShortName, Serializable inYardGkey) {
        return Che.findCheByShortName(inShortName, HostStore.find(Yard.class, inYardGkey));
    }
}
