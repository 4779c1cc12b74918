package com.talbero.framework.util.scope;

/**
 * Stand-in for the host platform's ScopeCoordinates: declares only what the crane module calls.
 */
public class ScopeCoordinates {
    public static final int SCOPE_LEVEL_4 = 0;
    public ScopeCoordinates() {
    }
    public ScopeCoordinates(java.lang.Long[] p0) {
    }
    public java.lang.String getBusinessCoords() {
        return null;
    }
    public java.lang.String getBusinessCoords(java.lang.String p0) {
        return null;
    }
    public int getDepth() {
        return 0;
    }
    public int getMaxScopeLevel() {
        return 0;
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
        return null;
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
