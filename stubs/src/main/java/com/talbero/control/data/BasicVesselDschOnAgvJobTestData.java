package com.talbero.control.data;

/**
 * Stand-in for the host platform's BasicVesselDschOnAgvJobTestData: declares only what the crane module calls.
 */
public class BasicVesselDschOnAgvJobTestData extends com.talbero.control.data.BaseSingleCntrMoveTestData {
    public java.lang.Object getAutoDbPosApron() {
        return null;
    }
    public java.lang.String getAutoDbPosQcMainTrolley() {
        return null;
    }
    public java.lang.String getAutoDbPosQcPlatform() {
        return null;
    }
    public java.lang.String getAutoDbPosQcTp() {
        return null;
    }
    public java.lang.String getCarryCheName() {
        return null;
    }
    public java.lang.String getCvId() {
        return null;
    }
    public java.lang.Object getFetchCheGkey() {
        return null;
    }
    public java.lang.String getFetchCheName() {
        return null;
    }
    public java.lang.Object getLocSlotItv() {
        return null;
    }
    public java.lang.Object getLocSlotQcMainTrolley() {
        return null;
    }
    public java.lang.Object getLocSlotQcPlatform() {
        return null;
    }
    public java.lang.Object getLocSlotQcPortalTrolley() {
        return null;
    }
    public java.lang.Object getOriginPositionEcsFormat() {
        return null;
    }
    public java.lang.Object getPosOnItvEcsFormat() {
        return null;
    }
    public java.lang.String getQcPortalTrolleyPositionEcsFormat() {
        return null;
    }
    public java.lang.String getQcRefId() {
        return null;
    }
    public java.lang.Boolean getQcTransId() {
        return null;
    }
    public java.lang.String getUnitId() {
        return null;
    }
}
