package com.talbero.argo.business.reference;

import com.talbero.argo.business.atoms.DataSourceEnum;
import com.talbero.argo.business.atoms.TankRailTypeEnum;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;

/**
 * Stand-in for the host platform's Container: container equipment, kept in the stand-in's store.
 */
public class Container extends Equipment {
    public static Container findContainer(String inId) {
        return HostStore.first(Container.class, "eqIdFull", inId);
    }

    /**
     * The container of that id; a new one of the ISO type when there is none.
     */
    public static Container findOrCreateContainer(String inId, String inIsoType, DataSourceEnum inSource) throws BizViolation {
        Container ctr = findContainer(inId);
        if (ctr == null) {
            ctr = HostStore.get().add(new Container());
            ctr.set("eqIdFull", inId);
            ctr.set("eqEquipType", EquipType.findEquipType(inIsoType));
            ctr.set("eqDataSource", inSource);
        }
        return ctr;
    }

    public TankRailTypeEnum getEqTankRails() {
        return get("eqTankRails");
    }

    public static Container resolveCtrFromEq(Equipment inEq) {
        return inEq instanceof Container ? (Container) inEq : null;
    }
}
