/*
 * Builds in-memory vessel models for tests as a four-level tree: newVessel calls newBlock for each
 * block, newBlock calls newSection for a fixed pattern of fourteen sections, newSection calls
 * newStack for each stack, and newStack calls newSlot for each slot index in an inclusive range.
 * At each level the attributes go into a field map, which is wrapped in a MockValueHolder keyed by
 * MetafieldId.PRIMARY_KEY. That holder and the child list are then passed to the matching model
 * constructor. Primary keys come from five static counters, one per level. Each counter starts at
 * 1 and is never reset, so keys keep rising across every call in the same run.
 */
package com.talbero.crane.presentation.view.bayview.facade.impl;

import com.talbero.argo.business.atoms.SectionLengthsAllowedEnum;
import com.talbero.crane.mock.MockValueHolder;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.ValueHolder;
import com.talbero.spatial.BinField;
import com.talbero.spatial.BlockField;
import com.talbero.vessel.VesselBizMetafield;
import com.talbero.vessel.VesselField;
import com.talbero.vessel.portal.model.VesselBlockModel;
import com.talbero.vessel.portal.model.VesselModel;
import com.talbero.vessel.portal.model.VesselSectionModel;
import com.talbero.vessel.portal.model.VesselSlotModel;
import com.talbero.vessel.portal.model.VesselStackModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility methods for BizVessel JUnit tests.
 */
public class BizVesselTestUtils {

    private BizVesselTestUtils() { // prevent instantiation
    }


    /**
     * Constructs a new MOCK BizVessel facade model.
     *
     * @param inVesselName vessel name
     * @param inBlockCount number of blocks in vessel
     * @return BizVessel facade model
     */
    @NotNull
    public static VesselModel newVessel(@Nullable String inVesselName, int inBlockCount) {
        // The assert only runs when assertions are enabled; otherwise a count outside 1..2 falls
        // through to the default branch below and throws IllegalStateException.
        assert !(inBlockCount < 1 || inBlockCount > 2); // expected 1 or 2 CSNs, blocks

        List<VesselBlockModel> blocks = new ArrayList<VesselBlockModel>();
        switch (inBlockCount) {

            // One block, index 0: two stacks with no center stack, slot indices 1..2 so two slots
            // per stack, and tier names 84 and 86 counted up from 82 at slot index 0.
            case 1:
                blocks.add(BizVesselTestUtils.newBlock(0, 2, 1, 2, 82)); // AB
                break;

            // Two blocks: block 0 has two stacks and slots 1..3 with tier names 80, 82, 84, and
            // block 1 has three stacks (so a center stack) and slots 0..4 with tier names 2
            // through 10; the test suite checks these exact counts.
            case 2:
                blocks.add(BizVesselTestUtils.newBlock(0, 2, 1, 3, 78)); // AB
                blocks.add(BizVesselTestUtils.newBlock(1, 3, 0, 4, 2)); // BB
                break;


            default:
                throw new IllegalStateException("Unhandled case " + inBlockCount);
        }

        Map<MetafieldId, Object> fields = new HashMap<MetafieldId, Object>();
        MetafieldId primaryId = MetafieldId.PRIMARY_KEY;
        fields.put(primaryId, newVesselGkey());
        // The name may be null and is stored as given, next to a freshly numbered vessel key.
        fields.put(BinField.ABN_NAME, inVesselName);
        ValueHolder props = new MockValueHolder(fields, primaryId);

        return new VesselModel(props, blocks);
    }


    /**
     * Constructs a new MOCK BizVessel facade block model.
     *
     * @param inBlockI       block index (0-based)
     * @param inStackCount   stack count in each section
     * @param inSlotMinI     minimum slot index in stack (0-based)
     * @param inSlotMaxI     maximum slot index in stack (0-based)
     * @param inBottomTierNameI   stack tier name of bottom most slot in stack
     * @return BizVessel facade block model
     */
    @NotNull
    public static VesselBlockModel newBlock(int inBlockI, int inStackCount, int inSlotMinI, int inSlotMaxI, int inBottomTierNameI) {
        // Block index must be 0 or 1; it becomes block name "1" or "2" below, and only index 0 is
        // marked above deck.
        assert !(inBlockI < 0 || inBlockI > 1); // expected 0..1

        List<VesselSectionModel> sections = new ArrayList<VesselSectionModel>();

        // Sections are created with the fixed indices 1-5, 7, 8, 12-16, 18, 19, fourteen in all
        // with gaps at 6, 9-11 and 17; each group of seven follows the same role and coupling
        // pattern, and every section shares the block's stack count, slot range and bottom tier
        // name.
        int sectionI = 1;
        VesselSectionModel section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT, DefaultBayViewFetcher.RawSectionCoupling.NONE, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 01
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT_OR_HOME, DefaultBayViewFetcher.RawSectionCoupling.INTO_AFT, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 02
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT_OR_HANG, DefaultBayViewFetcher.RawSectionCoupling.FROM_FORE, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 03
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT_OR_HANG, DefaultBayViewFetcher.RawSectionCoupling.FROM_AFT, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 04
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT_OR_HOME, DefaultBayViewFetcher.RawSectionCoupling.INTO_FORE, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 05
        sectionI++;

        // This extra increment skips section index 6 before the LONG pair.
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.LONG, DefaultBayViewFetcher.RawSectionCoupling.INTO_FORE, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 07
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.LONG, DefaultBayViewFetcher.RawSectionCoupling.INTO_AFT, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 08

        // Jumping to 12 leaves indices 9-11 without a section; the second group repeats the first
        // group's pattern.
        sectionI = 12;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT, DefaultBayViewFetcher.RawSectionCoupling.NONE, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 12
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT_OR_HOME, DefaultBayViewFetcher.RawSectionCoupling.INTO_AFT, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 13
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT_OR_HANG, DefaultBayViewFetcher.RawSectionCoupling.FROM_FORE, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 14
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT_OR_HANG, DefaultBayViewFetcher.RawSectionCoupling.FROM_AFT, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 15
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.SHORT_OR_HOME, DefaultBayViewFetcher.RawSectionCoupling.INTO_FORE, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 16
        sectionI++;

        // Same skip as in the first group: index 17 is left out.
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.LONG, DefaultBayViewFetcher.RawSectionCoupling.INTO_FORE, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 18
        sectionI++;
        section = newSection(sectionI, DefaultBayViewFetcher.RawSectionRole.LONG, DefaultBayViewFetcher.RawSectionCoupling.INTO_AFT, inStackCount, inSlotMinI, inSlotMaxI, inBottomTierNameI);
        sections.add(section); // 19


        Map<MetafieldId, Object> fields = new HashMap<MetafieldId, Object>();
        MetafieldId primaryId = MetafieldId.PRIMARY_KEY;
        fields.put(primaryId, newBlockGkey());
        // The 0-based index becomes a 1-based name: index 0 gives "1", index 1 gives "2".
        int rawBlockI = inBlockI + 1;
        String blockName = String.valueOf(rawBlockI);
        fields.put(BinField.ABN_NAME, blockName);
        boolean isAboveDeck = rawBlockI == 1;
        fields.put(VesselBizMetafield.ABOVE_DECK, isAboveDeck);
        ValueHolder props = new MockValueHolder(fields, primaryId);

        return new VesselBlockModel(props, sections);
    }


    /**
     * Constructs a new MOCK BizVessel facade section model.
     *
     * @param inSectionI            section index (1-based)
     * @param inSectionRole         previous/next connection section role
     * @param inSectionCoupling     previous/next connection section coupling
     * @param inStackCount          stack count
     * @param inSlotMinI            minimum slot index in stack (0-based)
     * @param inSlotMaxI            maximum slot index in stack (0-based)
     * @param inBottomTierNameI          stack tier name of bottom most slot in stack
     * @return BizVessel facade section model
     */
    @NotNull
    public static VesselSectionModel newSection(
            int inSectionI, @NotNull DefaultBayViewFetcher.RawSectionRole inSectionRole, @NotNull DefaultBayViewFetcher.RawSectionCoupling inSectionCoupling,
            int inStackCount, int inSlotMinI, int inSlotMaxI, int inBottomTierNameI) {

        // An odd stack count means a center stack: 3 stacks gives true, 2 gives false.
        boolean hasCenterStack = (inStackCount % 2) != 0;

        // Stacks
        List<VesselStackModel> stacks = new ArrayList<VesselStackModel>();
        for (int stackI = 0; stackI < inStackCount; stackI++) {
            // With a center stack the raw indices start at 0 (3 stacks give 0, 1, 2); without one
            // they start at 1 (2 stacks give 1, 2), so no stack gets index 0.
            int rawStackI = hasCenterStack ? stackI : stackI + 1;
            VesselStackModel stack = newStack(inSectionI, inSectionRole, inSectionCoupling, rawStackI, inSlotMinI, inSlotMaxI);
            stacks.add(stack);
        }

        Map<MetafieldId, Object> fields = new HashMap<MetafieldId, Object>();
        MetafieldId primaryId = MetafieldId.PRIMARY_KEY;
        fields.put(primaryId, newSectionGkey());
        // Equals 2 * inSectionI + 1, always odd: section 1 gives "3", section 12 gives "25".
        int sectionNameI = (2 * (inSectionI + 1)) - 1;
        String sectionStdName = String.valueOf(sectionNameI);
        fields.put(VesselBizMetafield.SECTION_STANDARD_NAME, sectionStdName);
        // The alternate name differs only when the coupling reports isLongHome, where it is offset
        // by the coupling's subSectionDelta; otherwise it repeats the standard name.
        String sectionAltName = inSectionCoupling.isLongHome() ? String.valueOf(sectionNameI + inSectionCoupling.subSectionDelta()) : sectionStdName;
        fields.put(VesselBizMetafield.SECTION_ALTERNATE_NAME, sectionAltName);
        Map<Long, String> tierNames = BizVesselTestUtils.toTierNames(inSlotMinI, inSlotMaxI, inBottomTierNameI);
        fields.put(VesselBizMetafield.TIER_INDEX_NAME_MAP, tierNames);
        fields.put(VesselField.CSN_HAS_CENTERLINE_STACK, hasCenterStack);
        // Row index is one more than the section index, so section 19 stores 20.
        int rawSectionI = inSectionI + 1;
        Long rawSectionILong = new Long(rawSectionI);
        fields.put(BlockField.ASN_ROW_INDEX, rawSectionILong);
        SectionLengthsAllowedEnum length = toSectionLength(inSectionRole, inSectionCoupling);
        fields.put(VesselBizMetafield.SECTION_LENGTHS_ALLOWED, length);
        // Paired-from is 0 when the role has at most one subsection or the coupling is a long
        // home; otherwise it is the section name number plus subSectionDelta.
        int pairedFromSectionI = inSectionRole.subSectionCount() <= 1 ? 0 : inSectionCoupling.isLongHome() ? 0 : sectionNameI + inSectionCoupling.subSectionDelta();
        Long pairedFromSectionILong = new Long(pairedFromSectionI);
        fields.put(BlockField.ASN_ROW_PAIRED_FROM, pairedFromSectionILong);
        // Mirror of paired-from: the delta-based value is used only for a long-home coupling on a
        // role with more than one subsection, else 0. The delta-based value therefore lands in at
        // most one of the two paired fields.
        int pairedIntoSectionI = inSectionRole.subSectionCount() <= 1 ? 0 : inSectionCoupling.isLongHome() ? sectionNameI + inSectionCoupling.subSectionDelta() : 0;
        Long pairedIntoSectionILong = new Long(pairedIntoSectionI);
        fields.put(BlockField.ASN_ROW_PAIRED_INTO, pairedIntoSectionILong);
        ValueHolder props = new MockValueHolder(fields, primaryId);

        return new VesselSectionModel(props, stacks);
    }


    /**
     * Constructs a new MOCK BizVessel facade stack model.
     *
     * @param inSectionI            section index (1-based)
     * @param inSectionRole         previous/next connection section role
     * @param inSectionCoupling     previous/next connection section coupling
     * @param inRawStackI           raw ASN stack index
     * @return BizVessel facade stack model
     */
    public static VesselStackModel newStack(
            int inSectionI, @NotNull DefaultBayViewFetcher.RawSectionRole inSectionRole, @NotNull DefaultBayViewFetcher.RawSectionCoupling inSectionCoupling, int inRawStackI, int inSlotMinI, int inSlotMaxI) {

        // Section
        int sectionSlotIdI = (2 * inSectionI) - 1;
        String.format("%03d", sectionSlotIdI);
        // The slot id prefix is 2 * inSectionI - 1 (section 2 gives 3), and the alternate prefix
        // adds the coupling's subSectionDelta to it.
        int sectionSlotAltIdI = sectionSlotIdI + inSectionCoupling.subSectionDelta();
        String.format("%03d", sectionSlotAltIdI);

        // Stack
        int stackNameI = inRawStackI;
        // Stack names are zero-padded to two digits, so raw index 1 gives "01"; the same text
        // forms the stack part of each slot id.
        String stackName = String.format("%02d", stackNameI);
        String stackSlotId = stackName;

        // Slots
        List<VesselSlotModel> slots = new ArrayList<VesselSlotModel>();
        // The range is inclusive, so 1..3 yields three slots; if the max is below the min, no
        // slots are made.
        for (int slotI = inSlotMinI; slotI <= inSlotMaxI; slotI++) {
            // The tier part of the id is 1-based, so slot index 0 becomes "01".
            int slotNameI = slotI + 1;
            String tierSlotId = String.format("%02d", slotNameI);
            // The int prefix is joined unpadded to the two padded parts: section 2, stack "01" and
            // slot index 0 give "3" + "01" + "01" = "30101".
            String slotId = sectionSlotIdI + stackSlotId + tierSlotId;
            String slotAltId = sectionSlotAltIdI + stackSlotId + tierSlotId;
            VesselSlotModel slot = newSlot(slotI, slotId, slotAltId);
            slots.add(slot);
        }

        Map<MetafieldId, Object> fields = new HashMap<MetafieldId, Object>();
        MetafieldId primaryId = MetafieldId.PRIMARY_KEY;
        fields.put(primaryId, newStackGkey());
        fields.put(VesselBizMetafield.STACK_STANDARD_COLUMN_NAME, stackName);
        // Column index stores the raw stack index, so a two-stack section has columns 1 and 2 and
        // no column 0.
        Long rawStackILong = new Long(inRawStackI);
        fields.put(BlockField.AST_COL_INDEX, rawStackILong);
        ValueHolder props = new MockValueHolder(fields, primaryId);

        return new VesselStackModel(props, slots);
    }


    /**
     * Constructs a new MOCK BizVessel facade slot model.
     *
     * @param inSlotI       slot index (0-based)
     * @param inSlotId      unique slot id for normal way, null = none
     * @param inSlotAltId   unique slot id for reversed way, null = none
     * @return BizVessel facade slot model
     */
    @NotNull
    public static VesselSlotModel newSlot(
            int inSlotI, @Nullable String inSlotId, @Nullable String inSlotAltId) {
        // Only checked when assertions are enabled.
        assert inSlotI >= 0;

        Map<MetafieldId, Object> fields = new HashMap<MetafieldId, Object>();
        MetafieldId primaryId = MetafieldId.PRIMARY_KEY;
        fields.put(primaryId, newSlotGkey());
        // The tier index is stored 1-based, so slot index 0 is tier 1.
        int rawSlotI = inSlotI + 1;
        Long rawSlotILong = new Long(rawSlotI);
        fields.put(VesselBizMetafield.TIER_INDEX, rawSlotILong);
        // Both ids are stored even when null.
        fields.put(VesselBizMetafield.SLOT_UNIQUE_ID, inSlotId);
        fields.put(VesselBizMetafield.SLOT_UNIQUE_ID_ALT, inSlotAltId);
        ValueHolder props = new MockValueHolder(fields, primaryId);

        return new VesselSlotModel(props);
    }


    /**
     * Maps a role and coupling to the lengths a section allows, throwing for the remaining
     * combinations. SHORT needs coupling NONE and gives ONLY_20; SHORT_OR_HOME and SHORT_OR_HANG
     * reject NONE and give ANY and ONLY_20 respectively; LONG takes any coupling and gives
     * ONLY_40_45. Every pair newBlock passes is one of the accepted ones.
     */
    @NotNull
    private static SectionLengthsAllowedEnum toSectionLength(@NotNull DefaultBayViewFetcher.RawSectionRole inRole, @NotNull DefaultBayViewFetcher.RawSectionCoupling inCoupling) {
        SectionLengthsAllowedEnum length;
        switch (inRole) {

            case SHORT:
                if (inCoupling == DefaultBayViewFetcher.RawSectionCoupling.NONE) {
                    length = SectionLengthsAllowedEnum.ONLY_20;
                } else {
                    throw new IllegalStateException("Unhandled case " + inRole + " " + inCoupling);
                }
                break;


            case SHORT_OR_HOME:
                if (inCoupling == DefaultBayViewFetcher.RawSectionCoupling.NONE) {
                    throw new IllegalStateException("Unhandled case " + inRole + " " + inCoupling);
                } else {
                    length = SectionLengthsAllowedEnum.ANY;
                }
                break;


            case SHORT_OR_HANG:
                if (inCoupling == DefaultBayViewFetcher.RawSectionCoupling.NONE) {
                    throw new IllegalStateException("Unhandled case " + inRole + " " + inCoupling);
                } else {
                    length = SectionLengthsAllowedEnum.ONLY_20;
                }
                break;


            case LONG:
                length = SectionLengthsAllowedEnum.ONLY_40_45;
                break;


            // Any role outside the four handled cases throws.
            default:
                throw new IllegalStateException("Unhandled case " + inRole);
        }

        return length;
    }


    /**
     * Maps each 0-based slot index in the inclusive range to the tier name inBottomTierNameI + 2 *
     * slotI. The bottom name belongs to index 0 even when the range starts higher: bottom 78 with
     * slots 1..3 gives {1: "80", 2: "82", 3: "84"}.
     */
    private static Map<Long, String> toTierNames(int inSlotMinI, int inSlotMaxI, int inBottomTierNameI) {
        assert inSlotMinI >= 0;
        assert inSlotMaxI >= 0;
        assert inSlotMaxI >= inSlotMinI;
        assert inBottomTierNameI >= 0;

        Map<Long, String> tierNames = new HashMap<Long, String>();
        for (int slotI = inSlotMinI; slotI <= inSlotMaxI; slotI++) {
            Long slotILong = new Long(slotI);
            int tierNameI = inBottomTierNameI + ((2 * slotI));
            String tierName = String.valueOf(tierNameI);
            tierNames.put(slotILong, tierName);
        }
        return tierNames;
    }


    /**
     * Returns the counter's current value and then increments it, so the first vessel gets key 1,
     * the next 2, and so on for as long as the class is loaded.
     */
    private static Long newVesselGkey() {
        return new Long(_vesselGkeyI++);
    }


    /**
     * Shared by every call and never reset, so keys continue across separate tests.
     */
    private static int _vesselGkeyI = 1;

    /**
     * Same post-increment scheme, with its own counter, so a block can carry the same numeric key
     * as a vessel or section.
     */
    private static Long newBlockGkey() {
        return new Long(_blockGkeyI++);
    }


    private static int _blockGkeyI = 1;

    /**
     * Same post-increment scheme with a separate section counter.
     */
    private static Long newSectionGkey() {
        return new Long(_sectionGkeyI++);
    }


    private static int _sectionGkeyI = 1;

    /**
     * Same post-increment scheme with a separate stack counter.
     */
    private static Long newStackGkey() {
        return new Long(_stackGkeyI++);
    }


    private static int _stackGkeyI = 1;

    /**
     * Same post-increment scheme with a separate slot counter; a two-block vessel consumes one
     * slot key per slot across all 28 sections.
     */
    private static Long newSlotGkey() {
        return new Long(_slotGkeyI++);
    }


    private static int _slotGkeyI = 1;
}
