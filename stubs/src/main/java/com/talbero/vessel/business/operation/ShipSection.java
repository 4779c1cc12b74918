package com.talbero.vessel.business.operation;

/**
 * Stand-in for the host platform's ShipSection: declares only what the crane module calls.
 */
public class ShipSection {
    public java.util.Collection<com.talbero.spatial.business.model.AbstractBin> findOwnedBins(java.lang.Object p0) {
        return null;
    }
    public com.talbero.argo.business.atoms.SectionLengthsAllowedEnum getAcnsnLengthsAllowed() {
        return null;
    }
    public java.lang.Long getAsnRowIndex() {
        return null;
    }
    public java.lang.Integer getAsnRowPairedFrom() {
        return null;
    }
    public java.lang.Integer getAsnRowPairedInto() {
        return null;
    }
    public java.lang.String getRowName(com.talbero.spatial.business.atoms.BinNameTypeEnum p0) {
        return null;
    }
}
