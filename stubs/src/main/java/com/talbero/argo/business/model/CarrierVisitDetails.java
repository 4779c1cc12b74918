package com.talbero.argo.business.model;

import com.talbero.framework.persistence.Entity;

/**
 * Stand-in for the host platform's CarrierVisitDetails: the details of a carrier visit (field cvdCv
 * names the visit), kept in the stand-in's store.
 */
public class CarrierVisitDetails extends Entity {
    public CarrierVisitDetails() {
        super("cvd");
    }

    protected CarrierVisitDetails(String... inFieldPrefixes) {
        super(inFieldPrefixes);
    }

    public Long getCvdGkey() {
        return getGkey();
    }
}
