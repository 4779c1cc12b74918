package com.talbero.argo.business.reference;

/**
 * Stand-in for the host platform's CarrierService: declares only what the crane module calls.
 */
public class CarrierService {
    public static com.talbero.argo.business.reference.CarrierService createCarrierService(java.lang.String p0, java.lang.String p1, com.talbero.argo.business.atoms.LocTypeEnum p2, com.talbero.argo.business.reference.CarrierItinerary p3) {
        return null;
    }
    public static com.talbero.argo.business.reference.CarrierService findCarrierService(java.lang.String p0) {
        return null;
    }
}
