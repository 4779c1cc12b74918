package com.talbero.control.data;

/**
 * Stand-in for the host platform's BaseSingleCntrMoveTestData: declares only what the crane module calls.
 */
public class BaseSingleCntrMoveTestData {
    public void dispatchCarryWi() throws com.talbero.framework.util.BizViolation {
        
    }
    public void initYardAndChes() {
        
    }
    public com.talbero.control.data.QcMoveTestData initiateQcMove() throws com.talbero.framework.util.BizViolation {
        return null;
    }
    public java.lang.Object getPutCheGkey() {
        return null;
    }
    public java.lang.String getPutCheName() {
        return null;
    }
    public java.io.Serializable getUfvGkey() {
        return null;
    }
    public java.lang.Object getUnitId() {
        return null;
    }
    public void initUnits() throws com.talbero.framework.util.BizViolation {
        
    }
    public void performMoveTo1stTz() throws com.talbero.framework.util.BizViolation {
        
    }
    public void purgeMovesAndHistory() throws com.talbero.framework.util.BizViolation {
        
    }
}
