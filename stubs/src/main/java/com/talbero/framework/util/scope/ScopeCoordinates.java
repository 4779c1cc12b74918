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
    public ScopeCoordinates(java.lang.Long[] p0) {
        _coords = p0;
    }
    public java.lang.String getBusinessCoords() {
        return null;
    }
    public java.lang.String getBusinessCoords(java.lang.String p0) {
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
    public java.io.Serializable getScopeLevelCoord(int p0) {
        return p0 >= 1 && p0 <= _coords.length ? _coords[p0 - 1] : null;
    }
    public boolean isScopeGlobal() {
        return false;
    }
    public boolean isSubCoordinate(com.talbero.framework.util.scope.ScopeCoordinates p0) {
        return false;
    }
    public boolean isValidScopeLevel(int p0) {
        return false;
    }
    public void setBusinessCoords(java.lang.String[] p0) {
        
    }
}
