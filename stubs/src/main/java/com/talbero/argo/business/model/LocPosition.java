/*
 * Keeps a position's type, location id and slot as fields, and works out posName, posBin and
 * posTier from them when the value is not stored (the stored bin or tier wins).
 * getVesselCoordinates splits a slot of five or more characters from its end: for "120482" it
 * gives bay "12", row "04" and tier "82". Tier 82 is at least 71, so getPosBin looks up the
 * above-deck stack "A" with row "04" and tier "82" in the bin model of the visit named by the
 * location id. Any missing piece (no visit, no model, or a tier that is not all digits) gives
 * null.
 */
package com.talbero.argo.business.model;

import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.util.BizViolation;
import com.talbero.spatial.business.model.AbstractBin;
import com.talbero.spatial.business.model.block.BinModelHelper;
import com.talbero.vessel.VesselPropertyKeys;
import com.talbero.vessel.business.operation.ShipBinModel;
import com.talbero.vessel.business.operation.ShipStack;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

/**
 * Stand-in for the host platform's LocPosition: a position (location type, location id: the vessel
 * visit id, yard id or CHE name, and slot), a value of the stand-in's entities, written
 * "pos:TYPE:LOCID:SLOT" in the data file. A vessel slot is bay, row, tier ("120482"; tier 71 and up
 * is above deck) and its bin is the stack in the vessel's bin model; a yard slot starts with its
 * block name ("A1.01.02"), and a block named "APRON..." is the quay apron, a slot with "PLATFORM" a
 * crane's platform.
 */
public class LocPosition extends Entity {
    private static final int ABOVE_DECK_FIRST_TIER = 71;

    public LocPosition() {
        super("pos");
    }

    public LocPosition(LocTypeEnum inType, String inLocId, String inSlot) {
        this();
        set("posLocType", inType);
        set("posLocId", inLocId);
        set("posSlot", inSlot);
    }

    public static LocPosition createVesselPosition(CarrierVisit inVisit, String inSlot, Object inP2, boolean inP3) throws BizViolation {
        return new LocPosition(LocTypeEnum.VESSEL, inVisit.getCvId(), inSlot);
    }

    public static LocPosition createYardPosition(Yard inYard, String inSlot, String inP2, EquipBasicLengthEnum inLength, boolean inP4) throws BizViolation {
        if (inSlot == null || inSlot.trim().isEmpty()) {
            throw BizViolation.create(VesselPropertyKeys.INVALID_STOW_POSITION, null, inSlot, "");
        }
        return new LocPosition(LocTypeEnum.YARD, inYard == null ? null : (String) inYard.getFieldValue("yrdId"), inSlot.trim());
    }

    public static LocPosition resolvePosition(Facility inFacility, LocTypeEnum inType, String inLocId, String inSlot, Object inP4, EquipBasicLengthEnum inLength) {
        return new LocPosition(inType, inLocId, inSlot);
    }

    @Override
    protected Object getDerivedValue(String inFieldId) {
        switch (inFieldId) {
            case "posName":
                return getPosLocType().getKey().charAt(0) + "-" + getPosLocId() + (getPosSlot() == null ? "" : "-" + getPosSlot());
            case "posBin":
                return getPosBin();
            case "posTier":
                return getPosTier();
            default:
                return null;
        }
    }

    public String getBlockName() throws BizViolation {
        String slot = getPosSlot();
        return isYardPosition() && slot != null ? slot.split("\\.")[0] : null;
    }

    public AbstractBin getPosBin() {
        AbstractBin bin = get("posBinStored");
        String[] coordinates = getVesselCoordinates(getPosSlot());
        if (bin != null || !isVesselPosition() || coordinates == null || !coordinates[3].matches("\\d+")) {
            return bin;
        }
        CarrierVisit cv = CarrierVisit.findVesselVisit(null, getPosLocId());
        ShipBinModel model = cv == null ? null : cv.getCarrierBinModel();
        String deck = Integer.parseInt(coordinates[3]) >= ABOVE_DECK_FIRST_TIER ? "A" : "B";
        return model == null ? null : model.findDescendantBinFromInternalSlotString(
                BinModelHelper.computeModelInternalBinName(deck, coordinates[1], coordinates[2]), null);
    }

    public String getPosLocId() {
        return get("posLocId");
    }

    public LocTypeEnum getPosLocType() {
        return get("posLocType");
    }

    public Object getPosName() {
        return get("posName");
    }

    public String getPosOperationalPosId() {
        return get("posOperationalPosId");
    }

    public String getPosSlot() {
        return get("posSlot");
    }

    public Long getPosTier() {
        Long tier = (Long) getFieldValue("posTierStored");
        String[] coordinates = getVesselCoordinates(getPosSlot());
        return tier != null || !isVesselPosition() || coordinates == null || !coordinates[3].matches("\\d+") ? tier : Long.valueOf(coordinates[3]);
    }

    public static String[] getVesselCoordinates(String inSlot) {
        if (inSlot == null || inSlot.length() < 5) {
            return null;
        }
        int n = inSlot.length();
        return new String[] {inSlot, inSlot.substring(0, n - 4), inSlot.substring(n - 4, n - 2), inSlot.substring(n - 2)};
    }

    public boolean isApron() {
        return isYardPosition() && isApron(getPosSlot());
    }

    public static Boolean isApron(String inSlot) {
        return inSlot != null && inSlot.toUpperCase().startsWith("APRON");
    }

    public Boolean isQcPlatformPosition() {
        return isYardPosition() && getPosSlot() != null && getPosSlot().toUpperCase().contains("PLATFORM");
    }

    public boolean isVesselPosition() {
        return LocTypeEnum.VESSEL.equals(getPosLocType());
    }

    public boolean isYardPosition() {
        return LocTypeEnum.YARD.equals(getPosLocType());
    }

    public void setPosBin(ShipStack inStack) throws BizViolation {
        set("posBinStored", inStack);
    }

    public void setPosTier(long inTier) throws BizViolation {
        set("posTierStored", inTier);
    }

    @Override
    public String toString() {
        return String.valueOf(getPosName());
    }
}
