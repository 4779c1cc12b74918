/*
 * Answers vessel queries from entities found in HostStore by gkey, giving null, false or PORTSIDE
 * when the first lookup comes back empty. getVesselTopology walks the bin model down to slots;
 * sorted orders each level's owned bins by a field's plain value left-padded to twenty characters,
 * so non-negative numbers of up to twenty digits sort numerically ("3" before "12"). props stores
 * alternating metafield and value arguments in a ValueObject and keys it by the bin's gkey, so
 * slots, built with null, get no primary key. For a stack with tiers 2 to 8 the slots are tiers
 * 02, 04, 06 and 08 with tier index 1 to 4. hasExportUnitBeenLoadedOnVessel needs a vessel
 * position, an export unit and a matching carrier visit.
 */
package com.talbero.vessel.portal;

import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.spatial.BinField;
import com.talbero.spatial.BlockField;
import com.talbero.spatial.business.model.AbstractBin;
import com.talbero.vessel.VesselBizMetafield;
import com.talbero.vessel.VesselField;
import com.talbero.vessel.business.atoms.BerthSideTypeEnum;
import com.talbero.vessel.business.operation.CellStack;
import com.talbero.vessel.business.operation.ShipSection;
import com.talbero.vessel.business.operation.Vessel;
import com.talbero.vessel.business.schedule.VesselVisitDetails;
import com.talbero.vessel.portal.model.VesselBlockModel;
import com.talbero.vessel.portal.model.VesselModel;
import com.talbero.vessel.portal.model.VesselSectionModel;
import com.talbero.vessel.portal.model.VesselSlotModel;
import com.talbero.vessel.portal.model.VesselStackModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the host stand-in: the "vesselBizFacade" bean. The topology of a vessel is read from its
 * class's bin model: deck blocks (above deck first), sections in row order, stacks in column order
 * and one slot per tier (tiers step by two from abnZIndexMin to abnZIndexMax); a slot's id is
 * section, stack and tier ("120482"). The berth side is the visit's vvdBerthSide (PORTSIDE when
 * not set).
 */
public class VesselBizFacade implements IVesselBizFacade {
    @Override
    public Long getShipPrimaryKeyForVesselVisitDetails(UserContext inUc, MessageCollector inMc, Long inVvdGkey) {
        VesselVisitDetails vvd = HostStore.find(VesselVisitDetails.class, inVvdGkey);
        return vvd == null || vvd.getVvdVessel() == null ? null : vvd.getVvdVessel().getGkey();
    }

    @Override
    public BerthSideTypeEnum getVesselCurrentOrientation(UserContext inUc, MessageCollector inMc, Long inVvdGkey) {
        VesselVisitDetails vvd = HostStore.find(VesselVisitDetails.class, inVvdGkey);
        Object side = vvd == null ? null : vvd.getFieldValue("vvdBerthSide");
        return side instanceof BerthSideTypeEnum ? (BerthSideTypeEnum) side : BerthSideTypeEnum.PORTSIDE;
    }

    @Override
    public VesselModel getVesselTopology(UserContext inUc, MessageCollector inMc, Long inVesselGkey) {
        Vessel vessel = HostStore.find(Vessel.class, inVesselGkey);
        AbstractBin model = vessel == null ? null : vessel.getVesVesselClass().getVesclassBinModel();
        if (model == null) {
            return null;
        }
        List<VesselBlockModel> blocks = new ArrayList<>();
        for (AbstractBin block : sorted(model, "abnName")) {
            List<VesselSectionModel> sections = new ArrayList<>();
            for (AbstractBin bin : sorted(block, "asnRowIndex")) {
                sections.add(section((ShipSection) bin));
            }
            blocks.add(new VesselBlockModel(props(block, BinField.ABN_NAME, block.getAbnName(), VesselBizMetafield.ABOVE_DECK, "A".equals(block.getAbnName())), sections));
        }
        return new VesselModel(props(model, BinField.ABN_NAME, model.getAbnName()), blocks);
    }

    private static VesselSectionModel section(ShipSection inSection) {
        List<VesselStackModel> stacks = new ArrayList<>();
        Map<Long, String> tierNames = new LinkedHashMap<>();
        boolean centerline = false;
        for (AbstractBin bin : sorted(inSection, "astColIndex")) {
            CellStack stack = (CellStack) bin;
            centerline |= Long.valueOf(0).equals(stack.getAstColIndex());
            List<VesselSlotModel> slots = new ArrayList<>();
            for (long tier = stack.getAbnZIndexMin(), i = 0; tier <= stack.getAbnZIndexMax(); tier += 2, i++) {
                String tierName = String.format("%02d", tier);
                tierNames.put(i, tierName);
                slots.add(new VesselSlotModel(props(null, VesselBizMetafield.TIER_INDEX, i + 1,
                        VesselBizMetafield.SLOT_UNIQUE_ID, inSection.getAbnName() + stack.getAbnName() + tierName,
                        VesselBizMetafield.SLOT_UNIQUE_ID_ALT, inSection.getRowName(com.talbero.spatial.business.atoms.BinNameTypeEnum.ALTERNATE) + stack.getAbnName() + tierName)));
            }
            stacks.add(new VesselStackModel(props(stack, VesselBizMetafield.STACK_STANDARD_COLUMN_NAME, stack.getAbnName(), BlockField.AST_COL_INDEX,
                    stack.getAstColIndex(), BinField.ABN_Z_INDEX_MIN, stack.getAbnZIndexMin(), BinField.ABN_Z_INDEX_MAX, stack.getAbnZIndexMax()), slots));
        }
        return new VesselSectionModel(props(inSection, BinField.ABN_NAME, inSection.getAbnName(),
                VesselBizMetafield.SECTION_STANDARD_NAME, inSection.getAbnName(),
                VesselBizMetafield.SECTION_ALTERNATE_NAME, inSection.getRowName(com.talbero.spatial.business.atoms.BinNameTypeEnum.ALTERNATE),
                VesselBizMetafield.SECTION_LENGTHS_ALLOWED, inSection.getAcnsnLengthsAllowed(),
                VesselBizMetafield.TIER_INDEX_NAME_MAP, tierNames, VesselField.CSN_HAS_CENTERLINE_STACK, centerline,
                BlockField.ASN_ROW_INDEX, inSection.getAsnRowIndex(), BlockField.ASN_ROW_PAIRED_FROM, orZero(inSection.getFieldValue("asnRowPairedFrom")),
                BlockField.ASN_ROW_PAIRED_INTO, orZero(inSection.getFieldValue("asnRowPairedInto"))), stacks);
    }

    private static Object orZero(Object inValue) {
        return inValue == null ? 0L : inValue;
    }

    private static List<AbstractBin> sorted(AbstractBin inParent, String inField) {
        List<AbstractBin> children = new ArrayList<>(inParent.findOwnedBins(null));
        children.sort(Comparator.comparing(b -> String.format("%20s", HostStore.plain(b.getFieldValue(inField)))));
        return children;
    }

    private static ValueObject props(AbstractBin inBin, Object... inFieldsAndValues) {
        ValueObject vo = new ValueObject();
        for (int i = 0; i < inFieldsAndValues.length; i += 2) {
            vo.setFieldValue((MetafieldId) inFieldsAndValues[i], inFieldsAndValues[i + 1]);
        }
        if (inBin != null) {
            vo.setFieldValue(MetafieldId.PRIMARY_KEY, inBin.getGkey());
            vo.setEntityPrimaryKey(inBin.getGkey());
        }
        return vo;
    }

    @Override
    public boolean hasExportUnitBeenLoadedOnVessel(UserContext inUc, MessageCollector inMc, Long inUfvGkey, Long inCvGkey) {
        UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
        LocPosition pos = ufv == null ? null : ufv.getUfvLastKnownPosition();
        return pos != null && pos.isVesselPosition() && UnitCategoryEnum.EXPORT.equals(ufv.getUfvUnit().getUnitCategory())
                && HostStore.same(com.talbero.argo.business.model.CarrierVisit.findVesselVisit(null, pos.getPosLocId()), inCvGkey);
    }
}
