package com.talbero.vessel.business.operation;

import com.talbero.argo.business.atoms.SectionLengthsAllowedEnum;
import com.talbero.spatial.business.atoms.BinNameTypeEnum;
import com.talbero.spatial.business.model.AbstractBin;

/**
 * Stand-in for the host platform's ShipSection: a section (bay) of a deck block (level 3); fields
 * acnsnLengthsAllowed, asnRowIndex, asnRowPairedFrom, asnRowPairedInto (row indices).
 */
public class ShipSection extends AbstractBin {
    public SectionLengthsAllowedEnum getAcnsnLengthsAllowed() {
        return get("acnsnLengthsAllowed");
    }

    public Long getAsnRowIndex() {
        return get("asnRowIndex");
    }

    public Integer getAsnRowPairedFrom() {
        Long value = get("asnRowPairedFrom");
        return value == null ? null : value.intValue();
    }

    public Integer getAsnRowPairedInto() {
        Long value = get("asnRowPairedInto");
        return value == null ? null : value.intValue();
    }

    public String getRowName(BinNameTypeEnum inNameType) {
        String alt = get("abnNameAlt");
        return BinNameTypeEnum.ALTERNATE.equals(inNameType) && alt != null ? alt : getAbnName();
    }
}
