package com.talbero.argo.business.reference;

import com.talbero.argo.business.atoms.SparcsCraneDelayCodeEnum;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;

/**
 * Stand-in for the host platform's CraneDelayType: a kind of crane delay (fields crndlyId,
 * crndlyDescription, crndlyIsForN4Rdt, crndlyDefaultDuration in minutes, obsolete), kept in the
 * stand-in's store.
 */
public class CraneDelayType extends Entity {
    public CraneDelayType() {
        super("crndly");
    }

    public static CraneDelayType findOrCreateCraneDelayType(String inId, SparcsCraneDelayCodeEnum inCode) throws BizViolation {
        CraneDelayType type = HostStore.first(CraneDelayType.class, "crndlyId", inId);
        if (type == null) {
            type = HostStore.get().add(new CraneDelayType());
            type.set("crndlyId", inId);
            type.set("crndlySparcsCode", inCode);
        }
        return type;
    }

    public String getCrndlyId() {
        return get("crndlyId");
    }

    public void updateCrndlyDefaultDuration(long inMinutes) throws BizViolation {
        set("crndlyDefaultDuration", inMinutes);
    }
}
