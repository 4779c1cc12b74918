package com.talbero.inventory.util.position;

/**
 * Stand-in for the host platform's IPositionable: declares only what the crane module calls.
 */
public interface IPositionable {
    java.io.Serializable getKey();
    java.lang.String getPosBinName();
    java.lang.String getPosSlot();
    java.lang.Object getUfvGkey();
    com.talbero.framework.util.ValueObject getValueObject();
    boolean isUfv();
    boolean isWorkInstruction();
}
