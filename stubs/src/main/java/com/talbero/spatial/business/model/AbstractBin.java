package com.talbero.spatial.business.model;

/**
 * Stand-in for the host platform's AbstractBin: declares only what the crane module calls.
 */
public abstract class AbstractBin {
    public com.talbero.spatial.business.model.AbstractBin findDescendantBinFromInternalSlotString(java.lang.String p0, java.lang.Object p1) {
        return null;
    }
    public java.lang.Long getAbnGkey() {
        return null;
    }
    public java.lang.String getAbnName() {
        return null;
    }
    public java.lang.Long getBinLevel() {
        return null;
    }
    public com.talbero.framework.util.ValueHolder getValueObject() {
        return null;
    }
}
