package com.talbero.framework.util.scope;

/**
 * Stand-in for the host platform's ScopeCoordinates: declares only what the crane module calls.
 */
public class ScopeCoordinates implements java.io.Serializable {
    public static final int SCOPE_LEVEL_4 = 4;
    /** The gkeys of the scope levels 1 (operator), 2 (complex), 3 (facility), 4 (yard), as deep as given. */
    private final java.lang.Long[] _coords;
    public ScopeCoordinates() {
        this(new java.lang.Long[0]);
    }
    public ScopeCoordinates(java.lang.Long[] inScopeGkeys) {
        _coords = inScopeGkeys;
    }
    public java.lang.String getBusinessCoords() {
        return null;
    }
    public java.lang.String getBusinessCoords(java.lang.String inDelimiter) {
        return null;
    }
    public int getDepth() {
        return _coords.length;
    }
    public int getMaxScopeLevel() {
        return _coords.length;
    }
    public int getMinScopeLevel() {
        return 0;
    }
    public int getMostSpecificScopeLevel() {
        return 0;
    }
    public com.talbero.framework.util.scope.ScopeCoordinates getParentCoordinate() {
        return null;
    }
    public java.lang.String getScopeAddress() {
        return null;
    }
    public java.io.Serializable getScopeLevelCoord(int inScopeLevel) {
        return inScopeLevel >= 1 && inScopeLevel <= _coords.length ? _coords[inScopeLevel - 1] : null;
    }
    public boolean isScopeGlobal() {
        return false;
    }
    public boolean isSubCoordinate(com.talbero.framework.util.scope.ScopeCoordinates inOther) {
        return false;
    }
    public boolean isValidScopeLevel(int inScopeLevel) {
        return false;
    }
    public void setBusinessCoords(java.lang.String[] inBusinessCoords) {
        
    }
}
