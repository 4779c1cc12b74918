package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's CarrierItinerary: declares only what the crane module calls.
 */
public class CarrierItinerary {
    public void addCarrierCall(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String[] p3) {
        
    }
    public static com.talbero.argo.business.reference.CarrierItinerary createCarrierItinerary(java.lang.String p0, java.lang.Object p1) {
        return null;
    }
    public static com.talbero.argo.business.reference.CarrierItinerary findCarrierItinerary(java.lang.String p0) {
        return null;
    }
}
