/*
 * Builds the data models a bay-view display draws for one vessel visit, through two calls that
 * must come in order. fetchVesselModel loads the visit's vessel topology through the vessel
 * facade. toVesselProxyModel then turns the raw blocks, sections, stacks and slots into dense
 * lists indexed by (block, section, stack, slot) coordinates, with null wherever a position is
 * empty, and splits paired raw sections into navigable and non-navigable subsections, each with a
 * role and gap styles. The resulting proxy also holds a map from section gkey and cleaned raw slot
 * id to bay-view slot id. fetchSectionStowageModel takes that proxy and fetches one section's
 * containers, requesting the metafields that the static METAFIELD_MAP lists for the icon format;
 * it places each container through the proxy's slot map, keeps one occupant per slot and renders
 * that occupant's icon fields. Both paths read the user context from the current request context.
 */
package com.talbero.crane.presentation.view.bayview.facade.impl;

import com.talbero.argo.business.atoms.SectionLengthsAllowedEnum;
import com.talbero.crane.portal.cache.VesselStowageHelper;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewContainerIconProvider;
import com.talbero.crane.presentation.view.bayview.BayViewContainerIconRenderer;
import com.talbero.crane.presentation.view.bayview.facade.BayViewFetcher;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.bayview.model.BayViewBlockModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewContainerModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewCoordinate;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewSlotModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewStackModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewStowageModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.EqUnitRoleEnum;
import com.talbero.inventory.business.atoms.IconFormatEnum;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.util.position.IPositionable;
import com.talbero.inventory.web.InventoryGuiMetafield;
import com.talbero.inventory.zk.view.icons.SlotIcon;
import com.talbero.spatial.BinField;
import com.talbero.spatial.BlockField;
import com.talbero.vessel.VesselBizMetafield;
import com.talbero.vessel.VesselField;
import com.talbero.vessel.business.atoms.BerthSideTypeEnum;
import com.talbero.vessel.portal.IVesselBizFacade;
import com.talbero.vessel.portal.cache.VesselModelHelper;
import com.talbero.vessel.portal.model.VesselBlockModel;
import com.talbero.vessel.portal.model.VesselModel;
import com.talbero.vessel.portal.model.VesselSectionModel;
import com.talbero.vessel.portal.model.VesselSlotModel;
import com.talbero.vessel.portal.model.VesselStackModel;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches master data about a vessel visit.
 */
public class DefaultBayViewFetcher implements BayViewFetcher {

    private BayViewContainerIconProvider _containerIconProvider;

    /**
     * Shared by every notifyLog call in this class and by the per-container error lines written
     * when a section holds containers that cannot be placed.
     */
    private static final Logger LOGGER = Logger.getLogger(DefaultBayViewFetcher.class.getName());


    /**
     * Fetch a "raw" VesselModel based on specified vessel visit.  Then convert it
     * to a caller-friendly Bay View Wrapper.
     *
     * @param inVesselVisitKey Specifies a specific vessel visit. Null returns null.
     * @return Converted model.
     */
    @Override
    public BayViewVesselProxy fetchVesselModel(@Nullable VesselVisitKey inVesselVisitKey) {
        // A null key returns before any request-context or facade lookup, so no active request is
        // needed in that case.
        if (inVesselVisitKey == null) {
            return null;
        }
        // Null here means the facade found no ship for the visit, or no topology for that ship.
        // The caller then gets a null proxy rather than an exception; facade errors are thrown
        // from fetchRawVesselModel instead.
        VesselModel rawVessel = fetchRawVesselModel(inVesselVisitKey);
        if (rawVessel == null) {
            return null;
        }
        // The orientation is looked up by the visit details gkey. When none is known, STARBOARD is
        // assumed and logged, and toVesselProps turns it into a bow-right drawing.
        BerthSideTypeEnum berthSide = VesselModelHelper.getCurrentVesselOrientation(inVesselVisitKey.getVesselVisitDetailsGkey());
        if (berthSide == null) {
            berthSide = BerthSideTypeEnum.STARBOARD;
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Missing vessel orientation. Assuming vessel orientation " + berthSide), null, LOGGER);
        }
        // An IllegalStateException from the conversion propagates to the caller. One case is a
        // topology with no blocks, which gives a block count of 0.
        return toVesselProxyModel(inVesselVisitKey, berthSide, rawVessel);
    }


    /**
     * Get the containers stowed in a specified section.  Wrap them in a model, with BayView widget properties.
     *
     * @param inVesselProxy      Specifies vessel model.
     * @param inSectionStowageKey Specifies specific section in vessel.
     * @return Fetched containers in section or null if section is invalid
     */
    @Override
    public BayViewStowageModel fetchSectionStowageModel(@Nullable BayViewVesselProxy inVesselProxy, @Nullable SectionStowageKey inSectionStowageKey) {

        // Either null input yields null. The stowage fetch needs both the proxy's raw model and
        // slot map and the key's section gkey.
        if (inVesselProxy == null) {
            return null;
        }
        if (inSectionStowageKey == null) {
            return null;
        }
        VesselVisitKey vesselVisitKey = inVesselProxy.getVesselVisitKey();
        // The section key must name the same visit the proxy was built for. This is checked only
        // when assertions are enabled; otherwise the key's section gkey is simply resolved against
        // the proxy's vessel.
        assert vesselVisitKey.equals(inSectionStowageKey.getVesselVisitKey());

        // The request and user contexts come from the current request. The asserts catch a missing
        // context only when assertions are enabled; otherwise a missing request context fails with
        // a NullPointerException on the next line.
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert rc != null;
        UserContext uc = rc.getUserContext();
        assert uc != null;

        //Fetch only the section stowage.
        //Fetch with VesselVisitDetailsId instead of VesselVisitKey.
        VesselModel rawVessel = inVesselProxy.getRawModel();
        // The stowage query is keyed by the visit details id, the section gkey and the time frame.
        // It asks for the field list that getMetafieldIds returns for the key's icon format, and
        // the proxy's raw vessel is passed along with it.
        Set<IPositionable> rawContainers = VesselStowageHelper.getSectionStowage(
                uc,
                inSectionStowageKey.getVesselVisitKey().getVesselVisitDetailsId(),
                inSectionStowageKey.getSectionGkey(),
                inSectionStowageKey.getTimeFrame(),
                getMetafieldIds(inSectionStowageKey.getIconFormat()),
                rawVessel);

        // The work map is keyed by Long. toSectionStowageModel looks it up by each occupant's ufv
        // gkey and hands the value to the icon builder.
        Map<Long, ValueHolder> rawWorkMap = VesselStowageHelper.getStowageWorkMap(uc, rawContainers);
        // The result may be null when the section gkey does not resolve to a navigable section of
        // the proxy's vessel.
        return toSectionStowageModel(inVesselProxy, inSectionStowageKey, rawContainers, rawWorkMap);
    }


    /**
     * Resolves the visit to a vessel in two facade calls that share one MessageCollector: visit
     * details gkey to ship primary key, then ship key to topology. An error recorded by either
     * call is thrown as MessageCollectorWrapperException before that call's result is checked, so
     * an error takes precedence over a null result. A null result with no errors returns null.
     */
    @Nullable
    private static VesselModel fetchRawVesselModel(@NotNull VesselVisitKey inVesselVisitKey) {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert rc != null;
        UserContext uc = rc.getUserContext();
        assert uc != null;

        // The facade is fetched from the portal application context by bean name on every call.
        IVesselBizFacade vesselFacade = (IVesselBizFacade) PortalApplicationContext.getBean("vesselBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        Long vesselGkey = vesselFacade.getShipPrimaryKeyForVesselVisitDetails(uc, mc, inVesselVisitKey.getVesselVisitDetailsGkey());
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        if (vesselGkey == null) {
            return null;
        }
        VesselModel rawVessel = vesselFacade.getVesselTopology(uc, mc, vesselGkey);
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        if (rawVessel == null) {
            return null;
        }
        return rawVessel;
    }


    /**
     * Convert a raw vessel model into a bay view model of blocks, sections, stacks and slots.
     *
     * @param inVesselVisitKey Specifies a vessel visit.
     * @param inBerthSide      Starboard or Portside. Anything else is logged and treated as starboard.
     * @param inRawVesselModel Vessel model to convert. Assumed consistent and valid.
     * @return Proxy wrapping the converted model.
     */
    @NotNull
    static BayViewVesselProxy toVesselProxyModel(@NotNull VesselVisitKey inVesselVisitKey, @NotNull BerthSideTypeEnum inBerthSide, @NotNull VesselModel inRawVesselModel) {

        //Count blocks of ship. (Above deck and below deck.)
        int blockCount = 0;

        //Biggest section index plus one in any block.
        int blockLength = 0;

        //Biggest stack count in any block.
        int blockWidth = 0;

        //Biggest slot index in any (section,stack) position.
        int blockHeight = 0;

        //Scan raw vessel topology to find data set bounds.
        for (VesselBlockModel rawBlock : inRawVesselModel.getBlocks()) {
            // Block index 0 is above deck and 1 is below deck. So blockCount is 2 whenever a
            // below-deck block exists, even with no above-deck block, and 1 for an above-deck-only
            // vessel; toVesselProps accepts just those two values.
            int blockI = toBlockIndex(rawBlock);
            blockCount = Math.max(blockCount, blockI + 1);
            for (VesselSectionModel rawSection : rawBlock.getSections()) {
                RawSectionRole rawRole = toRawSectionRole(rawSection);
                RawSectionCoupling rawCoupling = toRawSectionCoupling(rawSection);
                // The length must cover every subsection, not just the base one. Example: raw row
                // index 5 gives base 4; a LONG role has two subsections and INTO_AFT steps by +1,
                // so indices 4 and 5 are visited and blockLength becomes at least 6. With
                // INTO_FORE the step is -1, so 4 and 3 are visited.
                int sectionI = toBaseSectionIndex(rawSection);
                for (int subSectionI = 0; subSectionI < rawRole.subSectionCount(); ++subSectionI) {
                    blockLength = Math.max(blockLength, sectionI + 1);
                    sectionI += rawCoupling.subSectionDelta();
                }
                for (VesselStackModel rawStack : rawSection.getStacks()) {
                    if (rawStack == null) {
                        continue;
                    }
                    toStackIndex(blockWidth, rawSection, rawStack);
                    // The width is the largest stack count any section needs. Example: with a
                    // centerline stack, raw column index 6 needs 7 positions (0 to 6); without
                    // one, raw index 6 needs 6. This pass must finish before any stack index is
                    // used, because toStackIndex depends on the final width.
                    blockWidth = Math.max(blockWidth, toRawStackCount(rawSection, rawStack));
                    for (VesselSlotModel rawSlot : rawStack.getSlots()) {
                        // Raw tiers start at 1, so tier 4 gives slot index 3 and a height of at
                        // least 4.
                        int slotI = toSlotIndex(rawSlot);
                        blockHeight = Math.max(blockHeight, slotI + 1);
                    }
                }
            }
        }

        //Map from (block,section,stack,slot) coordinate to raw model part.
        Map<Integer, VesselBlockModel> rawBlockMap = new HashMap<>();
        Map<BayViewCoordinate.Section, VesselSectionModel> rawSectionMap = new HashMap<>();
        Map<BayViewCoordinate.Stack, VesselStackModel> rawStackMap = new HashMap<>();
        Map<BayViewCoordinate.Slot, VesselSlotModel> rawSlotMap = new HashMap<>();
        // Second pass: records each raw part under its coordinate, now that blockWidth is final.
        // Sections are keyed only by their base index, so a coordinate reached only as a
        // subsection of a paired host gets no raw section entry. A later part with the same
        // coordinate replaces the earlier one.
        for (VesselBlockModel rawBlock : inRawVesselModel.getBlocks()) {
            int blockI = toBlockIndex(rawBlock);
            rawBlockMap.put(blockI, rawBlock);
            for (VesselSectionModel rawSection : rawBlock.getSections()) {
                int sectionI = toBaseSectionIndex(rawSection);
                BayViewCoordinate.Section sectionC = new BayViewCoordinate.Section(blockI, sectionI);
                rawSectionMap.put(sectionC, rawSection);
                for (VesselStackModel rawStack : rawSection.getStacks()) {
                    if (rawStack == null) {
                        continue;
                    }
                    int stackI = toStackIndex(blockWidth, rawSection, rawStack);
                    BayViewCoordinate.Stack stackC = new BayViewCoordinate.Stack(blockI, sectionI, stackI);
                    rawStackMap.put(stackC, rawStack);
                    for (VesselSlotModel rawSlot : rawStack.getSlots()) {
                        int slotI = toSlotIndex(rawSlot);
                        BayViewCoordinate.Slot slotC = new BayViewCoordinate.Slot(blockI, sectionI, stackI, slotI);
                        rawSlotMap.put(slotC, rawSlot);
                    }
                }
            }
        }

        //Transform SUB-SECTION currency to NAV-SECTION currency.
        //This process preserves subsection gaps in the BayView section.

        //Map from subsection -> overlapping sect
        //The overlapping section is usually the subsection, but can be another section if there's a conflict.
        Map<BayViewCoordinate.Section, BayViewCoordinate.Section> subSectionMap = new HashMap<>();
        // Third pass: for every subsection coordinate of every host, decides which coordinate is
        // the navigable section drawn there. When two hosts claim the same coordinate, the first
        // claim stays, so the outcome depends on the iteration order of blocks and sections.
        for (VesselBlockModel rawBlock : inRawVesselModel.getBlocks()) {
            int blockI = toBlockIndex(rawBlock);
            for (VesselSectionModel rawSection : rawBlock.getSections()) {
                RawSectionRole rawRole = toRawSectionRole(rawSection);
                RawSectionCoupling rawCoupling = toRawSectionCoupling(rawSection);
                int hostSectionI = toBaseSectionIndex(rawSection);
                BayViewCoordinate.Section hostSectionC = new BayViewCoordinate.Section(blockI, hostSectionI);
                int sectionI = hostSectionI;
                for (int subSectionI = 0; subSectionI < rawRole.subSectionCount(); ++subSectionI) {
                    //Add entry to map.
                    BayViewCoordinate.Section subSectionC = new BayViewCoordinate.Section(blockI, sectionI);

                    //Find section that navigates to this subsection.
                    //If none, use the host section.
                    //If host section resolves to itself, then the result is the host section.
                    //If another host already claims it, then there's a glitch. Log an error. Ignore one.
                    VesselSectionModel thisHostSection = rawSectionMap.get(subSectionC);
                    BayViewCoordinate.Section thisHostSectionC;
                    // A raw section based at this coordinate makes it its own nav section,
                    // whichever host is walking it. Otherwise the coordinate is only a subsection:
                    // an unclaimed one joins this host, a repeat by the same host keeps its entry,
                    // and a claim by a different host is logged and dropped. Example: host A is
                    // based at 3 with subsections 3 and 4, and raw section B is based at 4;
                    // coordinate 3 maps to 3, and coordinate 4 maps to 4 (B), not to A.
                    if (thisHostSection == null) {
                        //It's a subsection host. What's the nav section?
                        thisHostSectionC = subSectionMap.get(subSectionC);
                        if (hostSectionC.equals(thisHostSectionC)) {
                            //It's already the resolved nav section. Continue.
                        } else if (thisHostSectionC == null) {
                            //It's a normal subsection host. Hook up the host nav section to the rest.
                            thisHostSectionC = hostSectionC;
                        } else {
                            //There's already a section for this subsection.  Something's wrong somewhere. Assume no overlap.
                            VesselSectionModel rawOverlap = rawSectionMap.get(thisHostSectionC);
                            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad subsection overlap. Assume no overlap." + " sectionGkey=" + toSectionId(rawSection) + " overlapGkey=" + toSectionId(rawOverlap) + " subSectionC=" + subSectionC), null, LOGGER);
                            thisHostSectionC = null;
                        }
                    } else {
                        //It's a true navigable section.  Use the original section coord.
                        thisHostSectionC = subSectionC;
                    }

                    //Non-navigable subsections do not resolve to any nav section.
                    if (thisHostSectionC != null) {
                        // Null here only follows a conflicting claim, and skipping the put leaves
                        // the earlier host's entry in place.
                        subSectionMap.put(subSectionC, thisHostSectionC);
                    }
                    // The loop starts at hostSectionI before any step is added, so the host's own
                    // base is the first subsection visited.
                    sectionI += rawCoupling.subSectionDelta();
                }
            }
        }

        //Find overlapping sections.
        Set<BayViewCoordinate.Section> overlappers = new HashSet<>();
        // Fourth pass: marks overlappers. When a later subsection of a host resolves to some other
        // nav section, or to none, the subsection visited just before it is added to overlappers;
        // with two subsections, that is the host's base coordinate. In the A and B example,
        // coordinate 4 resolves to B, so coordinate 3 (A) becomes an overlapper and its inner gaps
        // become BRIDGE instead of CONTINUE.
        for (VesselBlockModel rawBlock : inRawVesselModel.getBlocks()) {
            int blockI = toBlockIndex(rawBlock);
            for (VesselSectionModel rawSection : rawBlock.getSections()) {
                RawSectionRole rawRole = toRawSectionRole(rawSection);
                RawSectionCoupling rawCoupling = toRawSectionCoupling(rawSection);
                int navSectionI = toBaseSectionIndex(rawSection);
                BayViewCoordinate.Section navSectionC = new BayViewCoordinate.Section(blockI, navSectionI);

                int sectionI = navSectionI;
                // adjacentI stays -1 until the first subsection has been handled. The asserts
                // require that first subsection, the host's base, to resolve to the host itself.
                int adjacentI = -1;
                for (int subSectionI = 0; subSectionI < rawRole.subSectionCount(); ++subSectionI) {
                    BayViewCoordinate.Section subSectionC = new BayViewCoordinate.Section(blockI, sectionI);
                    BayViewCoordinate.Section overlapC = subSectionMap.get(subSectionC);
                    if (navSectionC.equals(overlapC)) {
                        //No conflict.
                    } else {
                        //Non-overlapped. The adjacent section is overlapping the host.
                        assert adjacentI >= 0;
                        assert adjacentI >= 0;
                        BayViewCoordinate.Section adjacentC = new BayViewCoordinate.Section(blockI, adjacentI);
                        overlappers.add(adjacentC);
                    }

                    //Advance to next subsect in this host, if any.
                    adjacentI = sectionI;
                    sectionI += rawCoupling.subSectionDelta();
                }
            }
        }

        //Transfer raw models to nav section wrappers.
        //Transfer raw models to sections, stacks, slots.
        Map<BayViewCoordinate.Section, BayViewSectionModel> navSectionMap = new HashMap<>();
        // Fifth pass: builds one section model per raw section, at its base coordinate. Each
        // section gets exactly blockWidth stack entries, and each existing stack exactly
        // blockHeight slot entries, with null for missing positions. List indices therefore equal
        // coordinates, which toNavSectionProps relies on when indexing them.
        for (VesselBlockModel rawBlock : inRawVesselModel.getBlocks()) {
            int blockI = toBlockIndex(rawBlock);
            // ABOVE_DECK is cast and unboxed here, so a block without it throws a
            // NullPointerException.
            boolean isAboveDeck = (Boolean) rawBlock.getVesselModelProperty(VesselBizMetafield.ABOVE_DECK);
            for (VesselSectionModel rawSection : rawBlock.getSections()) {
                int sectionI = toBaseSectionIndex(rawSection);
                BayViewCoordinate.Section sectionC = new BayViewCoordinate.Section(blockI, sectionI);

                List<BayViewStackModel> stacks = new ArrayList<>();
                for (int stackI = 0; stackI < blockWidth; ++stackI) {
                    BayViewCoordinate.Stack stackC = new BayViewCoordinate.Stack(blockI, sectionI, stackI);
                    VesselStackModel rawStack = rawStackMap.get(stackC);
                    if (rawStack == null) {
                        stacks.add(null);
                        continue;
                    }
                    List<BayViewSlotModel> slots = new ArrayList<>();
                    for (int slotI = 0; slotI < blockHeight; ++slotI) {
                        BayViewCoordinate.Slot slotC = new BayViewCoordinate.Slot(blockI, sectionI, stackI, slotI);
                        VesselSlotModel rawSlot = rawSlotMap.get(slotC);
                        if (rawSlot == null) {
                            //(s,c,t) position has no slot.
                            slots.add(null);
                            continue;
                        }
                        //(s,c,t) position has slot.
                        Map<BayViewSlotModel.Property, Object> slotProps = toSlotProps(slotC.toStringId());
                        BayViewSlotModel slot = new BayViewSlotModel(slotProps);
                        slots.add(slot);
                    }
                    Map<BayViewStackModel.Property, Object> stackProps = toStackProps(rawStack);
                    BayViewStackModel stack = new BayViewStackModel(stackProps, slots);
                    stacks.add(stack);
                }
                // Only base coordinates reach this point, and those are where the fourth pass
                // recorded overlapping hosts.
                boolean isOverlapper = overlappers.contains(sectionC);
                Map<BayViewSectionModel.Property, Object> sectionProps = toNavSectionProps(rawSection, sectionC, blockWidth, blockHeight, stacks, isAboveDeck, isOverlapper);
                BayViewSectionModel section = new BayViewSectionModel(sectionProps, stacks);
                navSectionMap.put(sectionC, section);
            }
        }

        //Transfer the sub-sections into their corresponding NAV SECTION.
        List<BayViewBlockModel> blocks = new ArrayList<>();
        // Final assembly: blockCount blocks, each with blockLength section entries. A coordinate
        // with no resolved nav section becomes null, and a base coordinate uses its own nav model.
        // A coordinate resolved to another host gets a derived model with no stacks; it shares
        // that host's display properties but has its own role and gaps.
        for (int blockI = 0; blockI < blockCount; ++blockI) {
            VesselBlockModel rawBlock = rawBlockMap.get(blockI);
            // An index with no raw block, such as 0 for a vessel with only below-deck blocks, is
            // kept as null so that list positions still match block indices.
            if (rawBlock == null) {
                blocks.add(null);
                continue;
            }
            List<BayViewSectionModel> sections = new ArrayList<>();
            for (int sectionI = 0; sectionI < blockLength; ++sectionI) {
                BayViewCoordinate.Section sectionC = new BayViewCoordinate.Section(blockI, sectionI);
                BayViewCoordinate.Section navSectionC = subSectionMap.get(sectionC);
                // A coordinate no host walked, such as a gap between sections, has no entry in
                // subSectionMap and is drawn as null.
                if (navSectionC == null) {
                    //Section coordinate has no navigable section.
                    sections.add(null);
                } else {
                    BayViewSectionModel navSection = navSectionMap.get(sectionC);
                    if (navSection == null) {
                        //Section coordinate is not a navigable section. Raw model exists for the host. Derive it.
                        navSection = navSectionMap.get(navSectionC);
                        // The raw host looked up here is the one the coordinate resolved to, so
                        // role and gaps are computed against that host's coupling.
                        VesselSectionModel rawSection = rawSectionMap.get(navSectionC);
                        assert rawSection != null;
                        boolean isOverlapper = overlappers.contains(sectionC);
                        Map<BayViewSectionModel.Property, Object> sectionProps = toNonNavSectionProps(rawSection, sectionC, isOverlapper, navSection);
                        // Derived sections hold an empty stack list; their content stays in the
                        // host's nav section.
                        List<BayViewStackModel> stacks = Collections.emptyList();
                        BayViewSectionModel section = new BayViewSectionModel(sectionProps, stacks);
                        sections.add(section);
                    } else {
                        //Section coordinate already maps to a navigable section.
                        sections.add(navSection);
                    }
                }
            }
            Map<BayViewBlockModel.Property, Object> blockProps = toBlockProps(rawBlock);
            BayViewBlockModel block = new BayViewBlockModel(blockProps, sections);
            blocks.add(block);
        }

        //Fill in vessel properties.
        Map<BayViewVesselModel.Property, Object> vesselProps = toVesselProps(inBerthSide, inRawVesselModel, blockCount, blockLength, blockWidth, blockHeight);
        BayViewVesselModel vesselModel = new BayViewVesselModel(vesselProps, blocks);


        //Derive map of Slot ID to BayViewSlotModel ID's.
        //The map isn't part of the model. Put it in a proxy.
        //BayView slotId scheme is more orderly.
        Map<Long, Map<String, String>> slotIdMap = new HashMap<>();
        // Indices are advanced before the null checks, so skipped entries still count and each
        // coordinate matches the one used as a rawSlotMap key.
        int blockI = -1;
        for (BayViewBlockModel block : vesselModel.getBlocks()) {
            ++blockI;
            if (block == null) {
                continue;
            }
            int sectionI = -1;
            for (BayViewSectionModel section : block.getSections()) {
                ++sectionI;
                if (section == null) {
                    continue;
                }
                // Sections that BayViewSectionModel does not report as navigable get no entry in
                // slotIdMap.
                if (!BayViewSectionModel.isNavigable(section)) {
                    continue;
                }
                Long sectionGkey = BayViewSectionModel.getGkey(section);
                Map<String, String> sectionSlotIdMap = new HashMap<>();
                slotIdMap.put(sectionGkey, sectionSlotIdMap);
                int stackI = -1;
                for (BayViewStackModel stack : section.getStacks()) {
                    ++stackI;
                    if (stack == null) {
                        continue;
                    }
                    int slotI = -1;
                    for (BayViewSlotModel slot : stack.getSlots()) {
                        ++slotI;
                        if (slot == null) {
                            continue;
                        }
                        String slotId = (String) slot.getProperties().get(BayViewSlotModel.Property.SLOT_ID);
                        BayViewCoordinate.Slot slotC = new BayViewCoordinate.Slot(blockI, sectionI, stackI, slotI);
                        // A slot model was created only where rawSlotMap had a raw slot at the
                        // same coordinate, so this lookup finds the raw slot it was built from.
                        VesselSlotModel rawSlot = rawSlotMap.get(slotC);

                        //A slot may have a standard and an alternate ID. Map each one that is populated.
                        String rawSlotId = (String) rawSlot.getVesselModelProperty(VesselBizMetafield.SLOT_UNIQUE_ID);
                        if (rawSlotId != null) {
                            sectionSlotIdMap.put(cleanRawSlotId(rawSlotId), slotId);
                        }

                        rawSlotId = (String) rawSlot.getVesselModelProperty(VesselBizMetafield.SLOT_UNIQUE_ID_ALT);
                        if (rawSlotId != null) {
                            sectionSlotIdMap.put(cleanRawSlotId(rawSlotId), slotId);
                        }
                    }
                }
            }
        }


        //Pass vessel visit to bay view proxy as well.
        //The vessel visit key isn't part of the model. Put it in the proxy.
        return new BayViewVesselProxy(inVesselVisitKey, vesselModel, slotIdMap, inRawVesselModel);
    }


    /**
     * Turns one section's raw container set into display models. Returns null, with a log entry,
     * when the section gkey does not resolve to a navigable section of the proxy.
     */
    @NotNull
    static BayViewStowageModel toSectionStowageModel(@NotNull BayViewVesselProxy inVesselProxy, @NotNull SectionStowageKey inSectionStowageKey, @NotNull Set<IPositionable> inRawContainers, @NotNull Map<Long, ValueHolder> inRawWorkMap) {
        BayViewCoordinate.Section sectionC = inVesselProxy.findNavigableSection(inSectionStowageKey.getSectionGkey());
        if (sectionC == null) {
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Section not found in Vessel.  Ignoring it. visitKey=" + inSectionStowageKey.getVesselVisitKey() + " sectionGkey=" + inSectionStowageKey.getSectionGkey()), null, LOGGER);
            return null;
        }
        BayViewSectionModel section = inVesselProxy.getSection(sectionC);
        assert section != null;

        // Raw-to-bay-view slot ids for this section, built by toVesselProxyModel for each
        // navigable section.
        Map<String, String> slotIdMap = inVesselProxy.getSlotIdMap().get(inSectionStowageKey.getSectionGkey());

        //Filter raw containers for ones with bad data. Better than aborting the whole render.
        //Filter for ECIN containers. Exclude from container count.
        Set<IPositionable> rawContainersGood = new HashSet<>();
        Set<IPositionable> rawContainersBad = new HashSet<>();
        Map<String, Integer> occupancyCountMap = new HashMap<>();
        Map<String, Long> occupancyGkeyMap = new HashMap<>();
        for (IPositionable rawContainer : inRawContainers) {
            Long containerGkey = (Long) rawContainer.getUfvGkey();
            if (containerGkey == null) {
                rawContainersBad.add(rawContainer);
                continue;
            }
            String rawSlotId = rawContainer.getPosSlot();
            // The cleaning must match how the slot id map keys were built, or the lookups would
            // miss.
            rawSlotId = cleanRawSlotId(rawSlotId);
            String slotId = slotIdMap.get(rawSlotId);
            if (slotId == null) {
                rawContainersBad.add(rawContainer);
                continue;
            }

            //Skip ECIN containers.
            if (UfvTransitStateEnum.S30_ECIN.equals(rawContainer.getValueObject().getFieldValue(UnitField.UFV_TRANSIT_STATE))) {
                continue;
            }

            //Count all containers except ECIN stages, even partial.
            Integer occupantCount = occupancyCountMap.get(slotId);
            if (occupantCount == null) {
                occupantCount = 0;
            }
            ++occupantCount;
            occupancyCountMap.put(slotId, occupantCount);

            //Payloads are counted but not rendered.
            if (EqUnitRoleEnum.PAYLOAD.equals(rawContainer.getValueObject().getFieldValue(UnitField.UFV_UNIT_ROLE))) {
                continue;
            }

            //Record the container with the lowest gkey as the slot occupant.
            Long occupantGkey = occupancyGkeyMap.get(slotId);
            // The lowest gkey wins, which makes the occupant independent of the set's iteration
            // order.
            if (occupantGkey == null || containerGkey < occupantGkey) {
                occupancyGkeyMap.put(slotId, containerGkey);
            }
            rawContainersGood.add(rawContainer);
        }

        // Bad containers are reported as one summary line plus one error line each, instead of
        // failing the whole section.
        if (!rawContainersBad.isEmpty()) {
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Skipped bad containers in Section." + " badCount=" + rawContainersBad.size() + " totalCount=" + inRawContainers.size() + " sectionKey=" + inSectionStowageKey + " blockI=" + sectionC.getBlockIndex() + " sectI=" + sectionC.getSectionIndex()), null, LOGGER);
            for (IPositionable badContainer : rawContainersBad) {
                LOGGER.error("    Bad container. ufvGkey=" + badContainer.getUfvGkey() + " isWorkInstruct=" + badContainer.isWorkInstruction() + " rawSlotId=" + badContainer.getPosSlot() + " slotId=" + slotIdMap.get(badContainer.getPosSlot()));
            }
        }

        // One icon provider is created per call and shared by every renderer built below.
        BayViewContainerIconProvider iconProvider =  new BayViewContainerIconProvider();

        Set<BayViewContainerModel> containers = new HashSet<>();
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert rc != null;
        UserContext uc = rc.getUserContext();
        assert uc != null;

        // The slave-or-master lookup runs once for the whole set of bin gkeys rather than per
        // container, and only when there are good containers. Otherwise the map stays empty and
        // every container is treated as not being in a slave bay.
        Map<Long, Boolean> rawSlaveMasterMap = new HashMap<>();
        if(!rawContainersGood.isEmpty()){
            Set<Long> posBinGkeys = new HashSet<>();
            for (IPositionable rawContainer : rawContainersGood) {
                Long posBinGkey = getPosBinGkeyFromPositionable(rawContainer);
                if (posBinGkey!=null && rawContainer.getValueObject() != null) {
                    posBinGkeys.add(posBinGkey);
                    //Add the posBinGkey into the VO.
                    rawContainer.getValueObject().setFieldValue(POS_BIN_GKEY_MFID, posBinGkey);

                }
            }
            rawSlaveMasterMap = VesselStowageHelper.getIsSlaveOrMasterBayUsingPositionable(uc, posBinGkeys);

        }
        // The second pass over good containers builds a model only for each slot's recorded
        // occupant.
        for (IPositionable rawContainer : rawContainersGood) {

            Long containerGkey = (Long) rawContainer.getUfvGkey();
            assert containerGkey != null;
            ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);

            String rawSlotId = rawContainer.getPosSlot();
            rawSlotId = cleanRawSlotId(rawSlotId);
            String slotId = slotIdMap.get(rawSlotId);
            // The same cleaning and lookup succeeded in the first loop, so a good container's slot
            // id is present here.
            assert slotId != null; //Index must be good.

            //Only occupant containers.
            Long occupantGkey = occupancyGkeyMap.get(slotId);
            Integer occupantCount = occupancyCountMap.get(slotId);
            if (!occupantGkey.equals(containerGkey)) {
                //Not the slot occupant.
                continue;
            }

            //Add the slot occupant.
            Map<BayViewContainerModel.Property, Object> containerProps = new HashMap<>();
            // The container id comes from the ContainerKey string, and SLOT_ID is the bay-view
            // slot id; movement is set to STOWED for every model built here.
            containerProps.put(BayViewContainerModel.Property.CONTAINER_ID, containerKey.toKeyString());
            containerProps.put(BayViewContainerModel.Property.SLOT_ID, slotId.toString());
            containerProps.put(BayViewContainerModel.Property.MOVEMENT, BayViewContainerModel.ContainerMovement.STOWED);

            // Length and overhang: BASIC20 is drawn SHORT. BASIC40 in a bay the lookup marks as
            // slave is drawn SHORT; any other BASIC40 is LONG and overhangs when the section is
            // not a long home. Other lengths are logged and drawn SHORT. A null slave flag counts
            // as not slave.
            boolean isLongOverhang;
            EquipBasicLengthEnum equipLength = (EquipBasicLengthEnum) rawContainer.getValueObject().getFieldValue(UnitField.EQ_BASIC_LENGTH);
            Boolean isSlaveBay = rawSlaveMasterMap.get((Long)rawContainer.getValueObject().getFieldValue(POS_BIN_GKEY_MFID));
            if (EquipBasicLengthEnum.BASIC20.equals(equipLength)) {
                containerProps.put(BayViewContainerModel.Property.LENGTH, BayViewContainerModel.ContainerLength.SHORT);
                isLongOverhang = false;
            } else if (EquipBasicLengthEnum.BASIC40.equals(equipLength)) {
                if (Boolean.TRUE.equals(isSlaveBay)) {
                    containerProps.put(BayViewContainerModel.Property.LENGTH, BayViewContainerModel.ContainerLength.SHORT);
                    isLongOverhang = false;
                } else {
                    containerProps.put(BayViewContainerModel.Property.LENGTH, BayViewContainerModel.ContainerLength.LONG);
                    isLongOverhang = !BayViewSectionModel.isLongHome(section);
                }
            } else {
                CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Unhandled equipment length " + equipLength + ". Assuming SHORT_OR_LONG_HANG."), null, LOGGER);
                containerProps.put(BayViewContainerModel.Property.LENGTH, BayViewContainerModel.ContainerLength.SHORT);
                isLongOverhang = false;
            }
            // The work value is looked up by ufv gkey and is null when the work map has no entry
            // for it.
            ValueHolder containerWI = inRawWorkMap.get(containerGkey);
            Map<BayViewContainerModel.FieldShape, WidgetFieldGraphic> graphicFields;
            // SlotIcon builds the icon field graphics from the key's icon format and time frame,
            // the overhang flag, the work value and the slot's occupant count. It draws through a
            // renderer tied to this container and the key's color-by setting, and the result is
            // cast to the field map the container model expects.
            graphicFields = (Map<BayViewContainerModel.FieldShape, WidgetFieldGraphic>) SlotIcon.getSectionViewElement(inSectionStowageKey.getIconFormat(),
                rawContainer,
                rawContainer.getValueObject(),
                null,
                inSectionStowageKey.getTimeFrame(),
                null, isLongOverhang, false, containerWI, occupantCount,
                new BayViewContainerIconRenderer(iconProvider, rawContainer, inSectionStowageKey.getColorBy()));

            BayViewContainerModel containerModel = new BayViewContainerModel(containerProps, graphicFields);
            containers.add(containerModel);
        }

        Map<BayViewStowageModel.Property, Object> stowageProps = new HashMap<>();
        // EPOCH_TIME records when this model was built, in milliseconds; TIME_FRAME echoes the
        // requested time frame.
        stowageProps.put(BayViewStowageModel.Property.EPOCH_TIME, System.currentTimeMillis());
        stowageProps.put(BayViewStowageModel.Property.TIME_FRAME, inSectionStowageKey.getTimeFrame());

        return new BayViewStowageModel(stowageProps, containers);
    }

    /**
     * Formats other than STANDARD, EQUIPMENT_ID, SEQUENCE and MULTI_LIFT have no entry. The assert
     * catches that only when assertions are enabled; otherwise null is returned.
     */
    @NotNull
    public static MetafieldIdList getMetafieldIds(@NotNull IconFormatEnum inIconFormat) {
        MetafieldIdList ids = METAFIELD_MAP.get(inIconFormat);
        assert ids != null;
        return ids;
    }

    /*========== an enumeration of container metafield ids and an accessor function to them=============== */
    public enum ContainerMetafieldId {

        /**
         * Each constant binds a display field name to the unit or moves metafield read for it. The
         * static block below builds the per-format request lists from these ids.
         */
        CATEGORY(UnitField.UNIT_CATEGORY),
        DISCHARGE_PORT(UnitField.UNIT_POD_ID),
        LOAD_PORT(UnitField.UFV_RTG_POL_ID),
        UNIT_PROJ_POD_ID(UnitField.UNIT_PROJ_POD_ID),

        EQUIPMENT_ID_PREFIX(UnitField.UE_EQ_ID_PREFIX),
        EQUIPMENT_ID_NUMBER(UnitField.UE_EQ_ID_NBR_ONLY),
        EQUIPMENT_TYPE(UnitField.UNIT_PRIMARY_EQTYPE_ID),
        GROSS_WEIGHT(UnitField.UNIT_GOODS_AND_CTR_WT_KG),
        CONTAINER_ID(UnitField.UNIT_ID),
        LOCATION(UnitField.POS_LOC_ID),
        SEQUENCE(MovesField.WI_SEQUENCE),
        MOVE_STAGE(MovesField.WI_MOVE_STAGE),
        EQUIPMENT_HEIGHT(UnitField.UFV_PRIMARY_EQTYPE_HEIGHT),


        EQUIPMENT_LENGTH(UnitField.EQ_BASIC_LENGTH),
        EQUIPMENT_NOM_LENGTH(UnitField.EQ_NOMINAL_LENGTH),
        REQUIRES_POWER(UnitField.UFV_REQUIRES_POWER),
        IS_OOG(UnitField.UFV_IS_OOG),
        IS_HAZARDOUS(UnitField.UFV_IS_HAZARDOUS),
        IS_BUNDLE(UnitField.UNIT_IS_BUNDLE),
        HAZARDS(UnitField.UFV_HAZARDS),
        RESTOW_TYPE(UnitField.UFV_RESTOW_TYPE),
        STOP_RAIL(UnitField.UFV_UNIT_STOP_RAIL),
        STOP_ROAD(UnitField.UFV_UNIT_STOP_ROAD),
        STOP_VESSEL(UnitField.UFV_UNIT_STOP_VESSEL),
        IS_SPARCS_STOPPED(UnitField.UFV_IS_SPARCS_STOPPED),

        OOG_TOP(UnitField.UNIT_OOG_TOP_CM),
        OOG_FRONT(UnitField.UNIT_OOG_FRONT_CM),
        OOG_BACK(UnitField.UNIT_OOG_BACK_CM),
        OOG_LEFT(UnitField.UNIT_OOG_LEFT_CM),
        OOG_RIGHT(UnitField.UNIT_OOG_RIGHT_CM),

        FREIGHT_KIND(UnitField.UNIT_FREIGHT_KIND),
        REQUIRED_TEMPERATURE(UnitField.UFV_TEMP_REQUIRED_C),
        REEFER_TYPE(UnitField.UFV_RFR_TYPE),
        IS_SUPER_FREEZER(UnitField.UFV_PRIMARY_EQ_IS_SUPER_FREEZER),
        IS_TEMPERATURE_CONTROLLED(UnitField.UFV_PRIMARY_EQ_RFR_IS_TEMP_CONTROLLED),

        YARD_ORIGIN(InventoryGuiMetafield.UFV_FINAL_PLANNED_POSITION_BLOCK_NAME),

        IS_TANDEM_WITH_NEXT(MovesField.WI_IS_TANDEM_WITH_NEXT),   //units with Work instructions only
        IS_TANDEM_WITH_PREVIOUS(MovesField.WI_IS_TANDEM_WITH_PREVIOUS),  //units with Work instructions only

        WI_POS_BIN(UnitField.WI_POS_BIN),
        POS_BIN(UnitField.UFV_POS_BIN),
        UNIT_EQ_ROLE(UnitField.UFV_UNIT_ROLE),
        UFV_TRANSIT_STATE(UnitField.UFV_TRANSIT_STATE);
        /**
         * Set once by the constructor.
         */
        private MetafieldId _metafieldId;

        @NotNull
        public MetafieldId getId() {
            return _metafieldId;
        }

        @Override
        @NotNull
        public String toString() {
            // Printing a constant gives the metafield's string form, not the constant's name.
            return _metafieldId.toString();
        }

        ContainerMetafieldId(@NotNull MetafieldId inMetafieldId) {
            _metafieldId = inMetafieldId;
        }
    }


    /**
     * A metafield id created by name here rather than taken from a field class.
     * toSectionStowageModel stores each container's bin gkey in the value object under this id
     * between its two loops.
     */
    private static final MetafieldId POS_BIN_GKEY_MFID = MetafieldIdFactory.valueOf("posBinGkey");
    /**
     * Maps an icon format to the metafield list requested for it; filled once by the static block
     * below.
     */
    private static final Map<IconFormatEnum, MetafieldIdList> METAFIELD_MAP;

    static {
        // Four shared groups are built first, each in a fresh list assigned to ids before filling,
        // so later additions to ids never change an earlier group. Each format's list then copies
        // groups in with addAll, so one id can appear more than once; for example, CATEGORY comes
        // in through both the category group and the color-by group.
        MetafieldIdList ids;

        //--------standard field groups
        MetafieldIdList standardColorByList;
        ids = new MetafieldIdList();
        ids.add(ContainerMetafieldId.EQUIPMENT_LENGTH.getId());
        ids.add(ContainerMetafieldId.EQUIPMENT_NOM_LENGTH.getId());
        ids.add(ContainerMetafieldId.DISCHARGE_PORT.getId());
        ids.add(ContainerMetafieldId.LOAD_PORT.getId());
        ids.add(ContainerMetafieldId.UNIT_PROJ_POD_ID.getId());
        ids.add(ContainerMetafieldId.CATEGORY.getId());
        ids.add(ContainerMetafieldId.RESTOW_TYPE.getId());
        ids.add(ContainerMetafieldId.MOVE_STAGE.getId());
        standardColorByList = ids;

        MetafieldIdList standardContainerIdList;
        ids = new MetafieldIdList();
        ids.add(ContainerMetafieldId.CONTAINER_ID.getId());
        ids.add(ContainerMetafieldId.EQUIPMENT_ID_NUMBER.getId());
        ids.add(ContainerMetafieldId.EQUIPMENT_ID_PREFIX.getId());
        standardContainerIdList = ids;

        MetafieldIdList standardCategoryList;
        ids = new MetafieldIdList();
        ids.add(ContainerMetafieldId.CATEGORY.getId());
        ids.add(ContainerMetafieldId.RESTOW_TYPE.getId());
        ids.add(ContainerMetafieldId.STOP_RAIL.getId());
        ids.add(ContainerMetafieldId.STOP_ROAD.getId());
        ids.add(ContainerMetafieldId.STOP_VESSEL.getId());
        ids.add(ContainerMetafieldId.IS_SPARCS_STOPPED.getId());

        standardCategoryList = ids;

        MetafieldIdList standardSpecialsList;
        ids = new MetafieldIdList();
        ids.add(ContainerMetafieldId.FREIGHT_KIND.getId());
        ids.add(ContainerMetafieldId.REQUIRES_POWER.getId());
        ids.add(ContainerMetafieldId.IS_TEMPERATURE_CONTROLLED.getId());
        ids.add(ContainerMetafieldId.IS_SUPER_FREEZER.getId());
        ids.add(ContainerMetafieldId.REQUIRED_TEMPERATURE.getId());
        ids.add(ContainerMetafieldId.REEFER_TYPE.getId());
        ids.add(ContainerMetafieldId.IS_BUNDLE.getId());
        ids.add(ContainerMetafieldId.IS_HAZARDOUS.getId());
        ids.add(ContainerMetafieldId.HAZARDS.getId());
        ids.add(ContainerMetafieldId.IS_OOG.getId());
        ids.add(ContainerMetafieldId.OOG_FRONT.getId());
        ids.add(ContainerMetafieldId.OOG_BACK.getId());
        ids.add(ContainerMetafieldId.OOG_LEFT.getId());
        ids.add(ContainerMetafieldId.OOG_RIGHT.getId());
        ids.add(ContainerMetafieldId.OOG_TOP.getId());
        ids.add(ContainerMetafieldId.POS_BIN.getId());
        ids.add(ContainerMetafieldId.WI_POS_BIN.getId());
        ids.add(ContainerMetafieldId.UNIT_EQ_ROLE.getId());
        ids.add(ContainerMetafieldId.UFV_TRANSIT_STATE.getId());
        standardSpecialsList = ids;

        METAFIELD_MAP = new HashMap<>();
        ids = new MetafieldIdList();
        ids.add(ContainerMetafieldId.DISCHARGE_PORT.getId());
        ids.add(ContainerMetafieldId.EQUIPMENT_TYPE.getId());
        ids.add(ContainerMetafieldId.EQUIPMENT_HEIGHT.getId());
        ids.add(ContainerMetafieldId.GROSS_WEIGHT.getId());
        ids.addAll(standardCategoryList);
        ids.addAll(standardSpecialsList);
        ids.addAll(standardColorByList);
        // STANDARD: discharge port, equipment type, height and weight, followed by the category,
        // specials and color-by groups.
        METAFIELD_MAP.put(IconFormatEnum.STANDARD, ids);

        ids = new MetafieldIdList();
        ids.add(ContainerMetafieldId.EQUIPMENT_HEIGHT.getId());
        ids.add(ContainerMetafieldId.GROSS_WEIGHT.getId());
        ids.addAll(standardContainerIdList);
        ids.addAll(standardSpecialsList);
        ids.addAll(standardColorByList);
        // EQUIPMENT_ID: height and weight, followed by the container id, specials and color-by
        // groups; it has no category group.
        METAFIELD_MAP.put(IconFormatEnum.EQUIPMENT_ID, ids);

        ids = new MetafieldIdList();
        ids.add(ContainerMetafieldId.SEQUENCE.getId());
        ids.add(ContainerMetafieldId.EQUIPMENT_TYPE.getId());
        ids.add(ContainerMetafieldId.EQUIPMENT_HEIGHT.getId());
        ids.addAll(standardContainerIdList);
        ids.addAll(standardCategoryList);
        ids.addAll(standardSpecialsList);
        ids.addAll(standardColorByList);
        // SEQUENCE: work sequence, equipment type and height, followed by all four groups.
        METAFIELD_MAP.put(IconFormatEnum.SEQUENCE, ids);

        ids = new MetafieldIdList();
        ids.add(ContainerMetafieldId.SEQUENCE.getId());
        ids.add(ContainerMetafieldId.EQUIPMENT_TYPE.getId());
        ids.add(ContainerMetafieldId.GROSS_WEIGHT.getId());
        ids.addAll(standardColorByList);
        ids.addAll(standardSpecialsList);
        ids.add(ContainerMetafieldId.YARD_ORIGIN.getId());
        // MULTI_LIFT: sequence, type and weight, the color-by and specials groups, and the planned
        // yard block name. It has no category group and no container id group.
        METAFIELD_MAP.put(IconFormatEnum.MULTI_LIFT, ids);
    }

    //-----------------------------
    //Raw model converter
    //-----------------------------

    /**
     * Role of a raw section, with the number of subsections it spans.
     */
    public enum RawSectionRole {
        /**
         * SHORT spans one subsection and the other roles span two. The count bounds the subsection
         * walks in toVesselProxyModel and decides which subsection is first and which is last in
         * toSubSectionPosition.
         */
        SHORT(1),
        SHORT_OR_HOME(2),
        SHORT_OR_HANG(2),
        LONG(2);
        private int _subSectionCount;

        public int subSectionCount() {
            return _subSectionCount;
        }

        RawSectionRole(int inSubSectionCount) {
            _subSectionCount = inSubSectionCount;
        }
    }

    /**
     * How a raw section is paired with a neighbour. The delta is the step from the host's base
     * index to its next subsection: -1 toward lower indices (fore) and +1 toward higher ones
     * (aft). isLongHome is true for the INTO couplings, which makes the host's first subsection
     * its front end in toSubSectionPosition.
     */
    public enum RawSectionCoupling {
        NONE(0, false),
        INTO_FORE(-1, true),
        INTO_AFT(1, true),
        FROM_FORE(-1, false),
        FROM_AFT(1, false);
        private int _subSectionDelta;
        private boolean _isLongHome;

        public int subSectionDelta() {
            return _subSectionDelta;
        }

        public boolean isLongHome() {
            return _isLongHome;
        }

        RawSectionCoupling(int inSubSectionDelta, boolean inIsLongHome) {
            _subSectionDelta = inSubSectionDelta;
            _isLongHome = inIsLongHome;
        }
    }


    //-----------------------------
    //Model attribute converters
    //-----------------------------


    @NotNull
    private static Map<BayViewVesselModel.Property, Object> toVesselProps(@NotNull BerthSideTypeEnum inBerthSide, @NotNull VesselModel inRawVessel, int inBlockCount, int inBlockLength, int inBlockWidth, int inBlockHeight) {
        Map<BayViewVesselModel.Property, Object> props = new HashMap<>();

        // The name comes from the raw vessel's ABN_NAME property; the three dimensions are the
        // bounds found by the first pass of toVesselProxyModel.
        props.put(BayViewVesselModel.Property.NAME, inRawVessel.getVesselModelProperty(BinField.ABN_NAME));
        props.put(BayViewVesselModel.Property.BLOCK_LENGTH, inBlockLength);
        props.put(BayViewVesselModel.Property.BLOCK_WIDTH, inBlockWidth);
        props.put(BayViewVesselModel.Property.BLOCK_HEIGHT, inBlockHeight);

        // The block count selects the configuration: 1 is BARGE, 2 is SHIP, and any other count
        // throws IllegalStateException.
        if (inBlockCount == 1) {
            props.put(BayViewVesselModel.Property.CONFIGURATION, BayViewVesselModel.VesselConfiguration.BARGE);
        } else if (inBlockCount == 2) {
            props.put(BayViewVesselModel.Property.CONFIGURATION, BayViewVesselModel.VesselConfiguration.SHIP);
        } else {
            throw new IllegalStateException("Unhandled vessel type.  blockCount=" + inBlockCount);
        }
        // STARBOARD draws the bow right and PORTSIDE draws it left; any other side is logged and
        // drawn bow right.
        if (BerthSideTypeEnum.STARBOARD.equals(inBerthSide)) {
            props.put(BayViewVesselModel.Property.ORIENTATION, BayViewVesselModel.VesselOrientation.BOW_RIGHT);
        } else if (BerthSideTypeEnum.PORTSIDE.equals(inBerthSide)) {
            props.put(BayViewVesselModel.Property.ORIENTATION, BayViewVesselModel.VesselOrientation.BOW_LEFT);
        } else {
            BayViewVesselModel.VesselOrientation orientation = BayViewVesselModel.VesselOrientation.BOW_RIGHT;
            props.put(BayViewVesselModel.Property.ORIENTATION, orientation);
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Unknown vessel orientation " + inBerthSide + ". Assuming vessel orientation " + orientation), null, LOGGER);
        }
        return props;
    }


    @NotNull
    private static Map<BayViewBlockModel.Property, Object> toBlockProps(@NotNull VesselBlockModel inRawBlock) {
        // A block carries only its raw ABN_NAME as its display name.
        Map<BayViewBlockModel.Property, Object> props = new HashMap<>();
        props.put(BayViewBlockModel.Property.NAME, inRawBlock.getVesselModelProperty(BinField.ABN_NAME));
        return props;
    }


    @NotNull
    private static Map<BayViewSectionModel.Property, Object> toNavSectionProps(@NotNull VesselSectionModel inRawSection, @NotNull BayViewCoordinate.Section inCoord, int inBlockWidth, int inBlockHeight, @NotNull List<BayViewStackModel> inStacks, Boolean inAboveDeck, boolean inOverlapper) {

        // Builds a navigable section's display properties from its raw host and its coordinate,
        // which for a nav section is the host's base. inStacks must hold inBlockWidth entries, and
        // each non-null stack must hold inBlockHeight slots, as built in toVesselProxyModel.
        Map<BayViewSectionModel.Property, Object> props = new HashMap<>();
        String sectionId = toSectionId(inRawSection);
        props.put(BayViewSectionModel.Property.SECTION_ID, sectionId);

        // The offset compares the parity of the widget width with whether this section has a
        // centerline stack, so that sections with different stack counts line up.
        BayViewSectionModel.StackOffset offset = toStackOffset(inBlockWidth, inRawSection);
        props.put(BayViewSectionModel.Property.STACK_OFFSET, offset);

        // Role and both gaps come from the same role and position tables that derived
        // non-navigable sections use.
        BayViewSectionModel.SectionRole role = toSubSectionRole(inRawSection, inCoord);
        props.put(BayViewSectionModel.Property.ROLE, role);

        BayViewSectionModel.SectionGap bowGap = toSubSectionGap(inRawSection, inCoord, inOverlapper, true);
        props.put(BayViewSectionModel.Property.FORE_GAP, bowGap);

        BayViewSectionModel.SectionGap sternGap = toSubSectionGap(inRawSection, inCoord, inOverlapper, false);
        props.put(BayViewSectionModel.Property.AFT_GAP, sternGap);

        String rawStandardName = (String) inRawSection.getVesselModelProperty(VesselBizMetafield.SECTION_STANDARD_NAME);
        // A standard name is required. The alternate name may be null unless the role needs it.
        assert rawStandardName != null;
        String rawAlternateName = (String) inRawSection.getVesselModelProperty(VesselBizMetafield.SECTION_ALTERNATE_NAME);

        SectionLengthsAllowedEnum rawLength = (SectionLengthsAllowedEnum) inRawSection.getVesselModelProperty(VesselBizMetafield.SECTION_LENGTHS_ALLOWED);
        props.put(BayViewSectionModel.Property.ALLOWED_LENGTH, rawLength);


        props.put(BayViewSectionModel.Property.SECTION_NAME, rawStandardName);
        //Derive popup label for section.
        String sectionName;
        // The popup label depends on the role. Example with standard name 05 and alternate 06,
        // above deck: SHORT gives 05A, LONG_HOME gives 06A, MIXED_HOME gives 05(06)A (or 05A when
        // the two names match), MIXED_HANG gives 05A, and LONG_HANG gets no label.
        switch (role) {
            case SHORT:
                sectionName = rawStandardName;
                break;
            case LONG_HOME:
                assert rawAlternateName != null;
                sectionName = rawAlternateName;
                break;
            case LONG_HANG:
                sectionName = null;
                break;
            case MIXED_HOME:
                if (rawStandardName.equals(rawAlternateName)) {
                    sectionName = rawStandardName;
                } else {
                    assert rawAlternateName != null;
                    sectionName = rawStandardName + "(" + rawAlternateName + ")";
                }
                break;
            case MIXED_HANG:
                sectionName = rawStandardName;
                break;
            default:
                throw new IllegalStateException("Unhandled case. role=" + role);
        }
        if (sectionName != null) {
            // The deck suffix is A above deck and B below; inAboveDeck is unboxed here.
            sectionName = sectionName + ((inAboveDeck) ? "A" : "B");
        }
        props.put(BayViewSectionModel.Property.NAME, sectionName);

        //Translate tier index map into indexable list.
        Map<Long, String> rawTierNames = (Map<Long, String>) inRawSection.getVesselModelProperty(VesselBizMetafield.TIER_INDEX_NAME_MAP);
        List<String> tierNames = new ArrayList<>();
        for (int tierI = 0; tierI < inBlockHeight; ++tierI) {
            // The index is kept as a long so that boxing yields a Long, matching the raw map's
            // Long keys; an int would box to Integer and never match.
            long rawTierI = fromSlotIndex(tierI);
            String tierName = rawTierNames.get(rawTierI);
            tierNames.add(tierName);
        }
        props.put(BayViewSectionModel.Property.TIER_NAMES, tierNames);

        //For each tier, compute the list of stack slots.
        //This map is easier to navigate than the raw one.
        List<List<Integer>> tierSlots = new ArrayList<>();
        for (int tierI = 0; tierI < inBlockHeight; ++tierI) {
            List<Integer> stackIndices = new ArrayList<>();
            for (int stackI = 0; stackI < inBlockWidth; ++stackI) {
                BayViewStackModel stack = inStacks.get(stackI);
                if (stack == null) {
                    //No stack at this coordinate.
                    continue;
                }
                BayViewSlotModel slot = stack.getSlots().get(tierI);
                if (slot == null) {
                    //Skip this level. No slot at this coordinate.
                    continue;
                }
                stackIndices.add(stackI);
            }
            if (stackIndices.isEmpty()) {
                //There are no slots at this tier level.  It's essentially non-existent.
                tierSlots.add(null);
                continue;
            }
            //There are slots at this tier. Add index list.
            tierSlots.add(stackIndices);
        }
        props.put(BayViewSectionModel.Property.TIER_SLOTS, tierSlots);

        //Find the minimum and maximum slot coordinate in the section.
        int tierMin = Integer.MAX_VALUE;
        int tierMax = Integer.MIN_VALUE;
        int stackMin = Integer.MAX_VALUE;
        int stackMax = Integer.MIN_VALUE;
        for (int tierI = 0; tierI < inBlockHeight; ++tierI) {
            List<Integer> stackIndices = tierSlots.get(tierI);
            if (stackIndices == null) {
                //There are no slots at this tier level.
                continue;
            }

            tierMin = Math.min(tierMin, tierI);
            tierMax = Math.max(tierMax, tierI);

            int firstStackI = stackIndices.get(0);
            stackMin = Math.min(stackMin, firstStackI);

            int lastStackI = stackIndices.get(stackIndices.size() - 1);
            stackMax = Math.max(stackMax, lastStackI);
        }
        // A section with no slots leaves the sentinel extremes in place. The asserts catch that
        // only when assertions are enabled; otherwise the sentinels are stored as they are.
        assert tierMin <= tierMax;
        assert stackMin <= stackMax;

        props.put(BayViewSectionModel.Property.TIER_MIN, tierMin);
        props.put(BayViewSectionModel.Property.TIER_MAX, tierMax);
        props.put(BayViewSectionModel.Property.STACK_MIN, stackMin);
        props.put(BayViewSectionModel.Property.STACK_MAX, stackMax);

        return props;
    }


    @NotNull
    private static Map<BayViewSectionModel.Property, Object> toNonNavSectionProps(@NotNull VesselSectionModel inRawSection, @NotNull BayViewCoordinate.Section inCoord, boolean inOverlapper, @NotNull BayViewSectionModel inNavSection) {
        // Builds properties for a coordinate that is a subsection of another host. Everything
        // describing content is copied from the host's nav section, so both show the same name,
        // tiers and stack bounds; only role and gaps are computed for this coordinate.
        Map<BayViewSectionModel.Property, Object> props = new HashMap<>();

        //Get navigable section properties from existing nav section properties.
        Map<BayViewSectionModel.Property, Object> navProps = inNavSection.getProperties();
        props.put(BayViewSectionModel.Property.SECTION_ID, navProps.get(BayViewSectionModel.Property.SECTION_ID));
        props.put(BayViewSectionModel.Property.NAME, navProps.get(BayViewSectionModel.Property.NAME));
        props.put(BayViewSectionModel.Property.TIER_NAMES, navProps.get(BayViewSectionModel.Property.TIER_NAMES));
        props.put(BayViewSectionModel.Property.TIER_SLOTS, navProps.get(BayViewSectionModel.Property.TIER_SLOTS));
        props.put(BayViewSectionModel.Property.TIER_MIN, navProps.get(BayViewSectionModel.Property.TIER_MIN));
        props.put(BayViewSectionModel.Property.TIER_MAX, navProps.get(BayViewSectionModel.Property.TIER_MAX));
        props.put(BayViewSectionModel.Property.STACK_MIN, navProps.get(BayViewSectionModel.Property.STACK_MIN));
        props.put(BayViewSectionModel.Property.STACK_MAX, navProps.get(BayViewSectionModel.Property.STACK_MAX));
        props.put(BayViewSectionModel.Property.STACK_OFFSET, navProps.get(BayViewSectionModel.Property.STACK_OFFSET));
        props.put(BayViewSectionModel.Property.ALLOWED_LENGTH, navProps.get(BayViewSectionModel.Property.ALLOWED_LENGTH));
        props.put(BayViewSectionModel.Property.SECTION_NAME, navProps.get(BayViewSectionModel.Property.SECTION_NAME));

        BayViewSectionModel.SectionRole role = toSubSectionRole(inRawSection, inCoord);
        props.put(BayViewSectionModel.Property.ROLE, role);

        BayViewSectionModel.SectionGap bowGap = toSubSectionGap(inRawSection, inCoord, inOverlapper, true);
        props.put(BayViewSectionModel.Property.FORE_GAP, bowGap);

        BayViewSectionModel.SectionGap sternGap = toSubSectionGap(inRawSection, inCoord, inOverlapper, false);
        props.put(BayViewSectionModel.Property.AFT_GAP, sternGap);
        return props;
    }


    @NotNull
    private static Map<BayViewStackModel.Property, Object> toStackProps(@NotNull VesselStackModel inRawStack) {
        // A stack carries only its standard column name.
        Map<BayViewStackModel.Property, Object> props = new HashMap<>();
        props.put(BayViewStackModel.Property.NAME, inRawStack.getVesselModelProperty(VesselBizMetafield.STACK_STANDARD_COLUMN_NAME));
        return props;
    }


    @NotNull
    private static Map<BayViewSlotModel.Property, Object> toSlotProps(@NotNull String inSlotId) {
        Map<BayViewSlotModel.Property, Object> props = new HashMap<>();
        props.put(BayViewSlotModel.Property.SLOT_ID, inSlotId);
        return props;
    }

    /**
     * Keeps only the last six characters of a raw slot Id.
     *
     * @param inRawSlotId Slot Id to clean up.
     * @return Good slot Id.
     */
    @NotNull
    private static String cleanRawSlotId(@NotNull String inRawSlotId) {
        // Example: a nine-character id keeps its last six characters, and an id of six or fewer is
        // returned unchanged. The same cleaning is applied to the slot id map keys and to
        // container positions so that they compare equal.
        int lengthMax = 6;
        int length = inRawSlotId.length();
        if (length > lengthMax) {
            inRawSlotId = inRawSlotId.substring(length - lengthMax, length);
        }
        return inRawSlotId;
    }

    //-----------------------------
    //Raw value converters
    //-----------------------------


    private static int toBlockIndex(@NotNull VesselBlockModel inRawModel) {
        //Above deck is block 0. Below deck is block 1.
        return ((Boolean) inRawModel.getVesselModelProperty(VesselBizMetafield.ABOVE_DECK)) ? 0 : 1;
    }


    /**
     * Example: raw row index 1 gives 0 and raw 7 gives 6. A missing or non-positive raw index
     * comes back from toRawSectionIndex as 0 and also lands on 0, logged there and again here, so
     * such a section shares coordinate 0 with the raw index 1 section.
     */
    private static int toBaseSectionIndex(@NotNull VesselSectionModel inRawModel) {
        //Raw section index values start from one; zero marks a bad index.
        //Push raw section index value to zero and up.
        int rawSectionI = toRawSectionIndex(inRawModel);
        int cookedSectionI;
        if (rawSectionI == 0) {
            cookedSectionI = 0;
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad raw section index. Assume cooked section index " + cookedSectionI + "."), null, LOGGER);
        } else {
            cookedSectionI = rawSectionI - 1;
        }
        return cookedSectionI;
    }


    /**
     * NONE when the width's parity matches the centerline flag: an odd width with a centerline
     * stack, or an even width without one. Example: a width of 7 set by another section gives
     * HALF_PORT for a section without a centerline stack; a width of 6 gives HALF_STARBOARD for a
     * section with one.
     */
    private static BayViewSectionModel.StackOffset toStackOffset(int inBlockWidth, @NotNull VesselSectionModel inRawSection) {
        boolean isWidgetOdd = (inBlockWidth % 2) != 0;
        boolean isVesselOdd = (boolean) inRawSection.getVesselModelProperty(VesselField.CSN_HAS_CENTERLINE_STACK);
        BayViewSectionModel.StackOffset offset;
        if (isWidgetOdd) {
            if (isVesselOdd) {
                offset = BayViewSectionModel.StackOffset.NONE;
            } else {
                offset = BayViewSectionModel.StackOffset.HALF_PORT;
            }
        } else {
            if (isVesselOdd) {
                offset = BayViewSectionModel.StackOffset.HALF_STARBOARD;
            } else {
                offset = BayViewSectionModel.StackOffset.NONE;
            }
        }
        return offset;
    }

    private static int toStackIndex(int inBlockWidth, @NotNull VesselSectionModel inRawSection, @NotNull VesselStackModel inRawStack) {
        //Simplify by viewing stack position as a delta from the center.
        int refStackI = (inBlockWidth - 1) / 2;

        // The column index property is cast to Long and unboxed, so a stack without it throws a
        // NullPointerException.
        int rawStackI = ((Long) inRawStack.getVesselModelProperty(BlockField.AST_COL_INDEX)).intValue();

        //Even raw indices lie on one side of the center, odd ones on the other.
        int rawOffsetI = (0 == (rawStackI % 2)) ? (-rawStackI / 2) : ((rawStackI + 1) / 2);

        //If there's no center stack, then shift the negative offsets by one.
        boolean hasCenterStack = (boolean) inRawSection.getVesselModelProperty(VesselField.CSN_HAS_CENTERLINE_STACK);
        if (!hasCenterStack && (rawOffsetI < 0)) {
            ++rawOffsetI;
        }

        return refStackI + rawOffsetI;
    }


    /**
     * Raw tier indices start at 1, so tier 1 is slot index 0; fromSlotIndex is the inverse, used
     * to look tier names back up.
     */
    private static int toSlotIndex(@NotNull VesselSlotModel inRawModel) {
        int rawTierI = ((Long) inRawModel.getVesselModelProperty(VesselBizMetafield.TIER_INDEX)).intValue();
        return rawTierI - 1;
    }

    private static int fromSlotIndex(int inSlotIndex) {
        return inSlotIndex + 1;
    }

    /**
     * The number of stack positions needed to hold this raw column. With a centerline stack the
     * raw indices start at 0, so index n needs n+1 positions; without one they start at 1, so n
     * positions suffice. Example: raw 4 needs 5 with a centerline stack and 4 without.
     */
    private static int toRawStackCount(@NotNull VesselSectionModel inRawSection, @NotNull VesselStackModel inRawStack) {
        int rawStackI = ((Long) inRawStack.getVesselModelProperty(BlockField.AST_COL_INDEX)).intValue();
        int rawOffset = ((boolean) inRawSection.getVesselModelProperty(VesselField.CSN_HAS_CENTERLINE_STACK)) ? 1 : 0;
        return rawStackI + rawOffset;
    }

    private static int toRawSectionIndex(@NotNull VesselSectionModel inRawSection) {
        Long rawSectionLong = (Long) inRawSection.getVesselModelProperty(BlockField.ASN_ROW_INDEX);

        //Raw section index values start from 1.
        //0 is illegal for valid vessel section data.
        int index;
        // Null or non-positive raw indices are logged and reported as 0, which the callers treat
        // as the bad-index marker.
        if (rawSectionLong == null || rawSectionLong <= 0) {
            index = 0;
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad raw section index " + rawSectionLong + ". Assuming index " + index), null, LOGGER);
        } else {
            index = rawSectionLong.intValue();
        }
        return index;
    }


    @NotNull
    private static RawSectionRole toRawSectionRole(@NotNull VesselSectionModel inRawSection) {

        // The coupling is computed first. For a section with a good raw index,
        // toRawSectionCoupling throws on an unknown length value, so the final else branch here is
        // reached only for bad-index sections.
        RawSectionCoupling rawCoupling = toRawSectionCoupling(inRawSection);

        //Refine role based on allowed container length.
        RawSectionRole role;
        SectionLengthsAllowedEnum rawLength = (SectionLengthsAllowedEnum) inRawSection.getVesselModelProperty(VesselBizMetafield.SECTION_LENGTHS_ALLOWED);
        // The allowed lengths pick the role. ONLY_20 and NONE give SHORT when unpaired and
        // SHORT_OR_HANG when paired. ALL and ANY give SHORT when unpaired and SHORT_OR_HOME when
        // paired. ONLY_40_45 gives LONG whether paired or not. A missing length value throws a
        // NullPointerException.
        if (rawLength.equals(SectionLengthsAllowedEnum.ONLY_20) || rawLength.equals(SectionLengthsAllowedEnum.NONE)) {
            if (rawCoupling == RawSectionCoupling.NONE) {
                role = RawSectionRole.SHORT;
            } else {
                //Coupled short section.
                role = RawSectionRole.SHORT_OR_HANG;
            }
        } else if (rawLength.equals(SectionLengthsAllowedEnum.ALL) || rawLength.equals(SectionLengthsAllowedEnum.ANY)) {
            if (rawCoupling == RawSectionCoupling.NONE) {
                role = RawSectionRole.SHORT;
            } else {
                //Short or long container length.
                role = RawSectionRole.SHORT_OR_HOME;
            }
        } else if (rawLength.equals(SectionLengthsAllowedEnum.ONLY_40_45)) {
            //Long only.
            role = RawSectionRole.LONG;
        } else {
            role = RawSectionRole.SHORT_OR_HANG;
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Unhandled case " + rawLength + ". Assuming role " + role + "."), null, LOGGER);
        }
        return role;
    }


    @NotNull
    private static RawSectionCoupling toRawSectionCoupling(@NotNull VesselSectionModel inRawSection) {

        // A bad raw index returns NONE at once, skipping both pairing reads and the length check
        // below.
        int rawSectionI = toRawSectionIndex(inRawSection);
        if (rawSectionI == 0) {
            RawSectionCoupling coupling = RawSectionCoupling.NONE;
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad raw section index " + rawSectionI + ". Assuming coupling " + coupling + "."), null, LOGGER);
            return coupling;
        }

        //Read the indices of the paired sections.
        Long rawPairedFromLong = (Long) inRawSection.getVesselModelProperty(BlockField.ASN_ROW_PAIRED_FROM);
        int rawPairedFromI;
        if (rawPairedFromLong == null) {
            rawPairedFromI = 0;
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad raw section paired from index " + rawPairedFromLong + ". Assuming index " + rawPairedFromI + "."), null, LOGGER);
        } else {
            rawPairedFromI = rawPairedFromLong.intValue();
        }
        Long rawPairedIntoLong = (Long) inRawSection.getVesselModelProperty(BlockField.ASN_ROW_PAIRED_INTO);
        int rawPairedIntoI;
        if (rawPairedIntoLong == null) {
            rawPairedIntoI = 0;
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad raw section paired to index " + rawPairedIntoLong + ". Assuming index " + rawPairedIntoI + "."), null, LOGGER);
        } else {
            rawPairedIntoI = rawPairedIntoLong.intValue();
        }

        RawSectionCoupling coupling;
        // Example for raw section 7: from 0 and into 0 is NONE; from 0 and into 6 is INTO_FORE;
        // from 0 and into 8 is INTO_AFT; from 6 and into 0 is FROM_FORE; from 8 and into 0 is
        // FROM_AFT. Any other mix, such as both set or into equal to 7, is logged and treated as
        // INTO_AFT.
        if (rawPairedFromI == 0 && rawPairedIntoI == 0) {
            //Unpaired section.
            coupling = RawSectionCoupling.NONE;
        } else if ((rawPairedFromI == 0) && rawPairedIntoI < rawSectionI) {
            //Paired into a lower section index.
            coupling = RawSectionCoupling.INTO_FORE;
        } else if ((rawPairedFromI == 0) && rawPairedIntoI > rawSectionI) {
            //Paired into a higher section index.
            coupling = RawSectionCoupling.INTO_AFT;
        } else if ((rawPairedFromI < rawSectionI) && rawPairedIntoI == 0) {
            //Paired from a lower section index.
            coupling = RawSectionCoupling.FROM_FORE;
        } else if ((rawPairedFromI > rawSectionI) && rawPairedIntoI == 0) {
            //Paired from a higher section index.
            coupling = RawSectionCoupling.FROM_AFT;
        } else {
            coupling = RawSectionCoupling.INTO_AFT;
            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Unhandled case. Assuming coupling " + coupling + "." + " sectionGkey=" + toSectionId(inRawSection) + " rawPairedFromI=" + rawPairedFromI + " rawPairedIntoI=" + rawPairedIntoI), null, LOGGER);
        }

        // The allowed length is checked after the coupling is chosen. An ONLY_20 or NONE section
        // with an INTO coupling is logged but keeps it; ALL, ANY and ONLY_40_45 pass, and any
        // other value throws IllegalStateException.
        SectionLengthsAllowedEnum rawLength = (SectionLengthsAllowedEnum) inRawSection.getVesselModelProperty(VesselBizMetafield.SECTION_LENGTHS_ALLOWED);
        if (rawLength.equals(SectionLengthsAllowedEnum.ONLY_20) || rawLength.equals(SectionLengthsAllowedEnum.NONE)) {
            if (coupling.isLongHome()) {
                CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Inconsistent section role and coupling. Ignoring section role for coupling." + " sectionGkey=" + toSectionId(inRawSection) + " rawPairedFromI=" + rawPairedFromI + " rawPairedIntoI=" + rawPairedIntoI + " rawlength=" + rawLength + "."), null, LOGGER);
            }
        } else if (rawLength.equals(SectionLengthsAllowedEnum.ALL) || rawLength.equals(SectionLengthsAllowedEnum.ANY)) {
        } else if (rawLength.equals(SectionLengthsAllowedEnum.ONLY_40_45)) {
        } else {
            throw new IllegalStateException("Unhandled case " + rawLength + ".");
        }

        return coupling;
    }


    @NotNull
    private static String toSectionId(@NotNull VesselSectionModel inRawSection) {
        // The raw section's primary key as a string, used as the SECTION_ID property and in log
        // messages.
        Object gkey = inRawSection.getPrimaryKey();
        assert gkey != null;
        return gkey.toString();
    }


    @NotNull
    private static BayViewSectionModel.SectionRole toSubSectionRole(@NotNull VesselSectionModel inHostSection, @NotNull BayViewCoordinate.Section inSubsectCoord) {
        // Maps the host role and the subsection position to a display role; isNavSubsect is true
        // when the coordinate is the host's own base. Example: a SHORT_OR_HOME host based at 3 and
        // coupled INTO_AFT has coordinate 3 at FRONT_FORE (navigable), giving MIXED_HOME, and
        // coordinate 4 at BACK_AFT (not navigable), giving LONG_HANG. A LONG host with the same
        // coupling gives LONG_HOME and LONG_HANG.
        RawSectionRole hostRole = toRawSectionRole(inHostSection);
        SubSectionPosition subsectPos = toSubSectionPosition(inHostSection, inSubsectCoord);
        int hostSectionI = toBaseSectionIndex(inHostSection);
        boolean isNavSubsect = hostSectionI == inSubsectCoord.getSectionIndex();
        BayViewSectionModel.SectionRole role;

        switch (hostRole) {
            case SHORT:
                switch (subsectPos) {
                    case FRONT_FORE:    //Impossible
                    case FRONT_AFT:     //Impossible
                    case BETWEEN:       //Impossible
                    case BACK_FORE:     //Impossible
                    case BACK_AFT:      //Impossible
                        //Error. Short section cannot have non-end subsection.
                        role = BayViewSectionModel.SectionRole.SHORT;
                        CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad subsection position. Assume role " + role + "." + " hostGkey=" + toSectionId(inHostSection) + " hostRole=" + hostRole + " subsectPos=" + subsectPos), null, LOGGER);
                        break;
                    case FRONT_AND_BACK:
                        //Short host has exactly one subsection.
                        //The only subsection is the whole section.
                        role = BayViewSectionModel.SectionRole.SHORT;
                        break;
                    default:
                        throw new IllegalStateException("Unhandled case. subsectPos=" + subsectPos);
                }
                break;

            case SHORT_OR_HOME:
            case SHORT_OR_HANG:
                switch (subsectPos) {
                    case FRONT_FORE:
                    case FRONT_AFT:
                        if (isNavSubsect) {
                            //Nav subsect is complex.
                            role = BayViewSectionModel.SectionRole.MIXED_HOME;
                        } else {
                            //Error, non-navigable is simple.
                            role = BayViewSectionModel.SectionRole.LONG_HANG;
                            CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad subsect position. Assume role " + role + "." + " hostGkey=" + toSectionId(inHostSection) + " hostRole=" + hostRole + " subsectPos=" + subsectPos), null, LOGGER);
                        }
                        break;
                    case BETWEEN:
                        //Mixed along its entire length.
                        role = BayViewSectionModel.SectionRole.MIXED_HANG;
                        break;
                    case BACK_FORE:
                    case BACK_AFT:
                        if (isNavSubsect) {
                            //Nav subsection is complex.
                            role = BayViewSectionModel.SectionRole.MIXED_HANG;
                        } else {
                            //Non-nav subsect is simple.
                            role = BayViewSectionModel.SectionRole.LONG_HANG;
                        }
                        break;
                    case FRONT_AND_BACK:    //Impossible.
                        //Error. Short-Or host cannot have short subsection.
                        role = BayViewSectionModel.SectionRole.SHORT;
                        CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad subsection position. Assume role " + role + "." + " hostGkey=" + toSectionId(inHostSection) + " hostRole=" + hostRole + " subsectPos=" + subsectPos), null, LOGGER);
                        break;
                    default:
                        throw new IllegalStateException("Unhandled case. subsectPos=" + subsectPos);
                }
                break;

            case LONG:
                switch (subsectPos) {
                    case FRONT_FORE:
                    case FRONT_AFT:
                        //Long only at front.
                        role = BayViewSectionModel.SectionRole.LONG_HOME;
                        break;
                    case BETWEEN:
                        //Long section cannot have interior subsection.
                        role = BayViewSectionModel.SectionRole.LONG_HANG;
                        break;
                    case BACK_FORE:
                    case BACK_AFT:
                        //Long only at back.
                        role = BayViewSectionModel.SectionRole.LONG_HANG;
                        break;
                    case FRONT_AND_BACK:    //Impossible.
                        //Error. Long host cannot have short section.
                        role = BayViewSectionModel.SectionRole.SHORT;
                        CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad subsection position. Assume role " + role + "." + " hostGkey=" + toSectionId(inHostSection) + " hostRole=" + hostRole + " subsectPos=" + subsectPos), null, LOGGER);
                        break;
                    default:
                        throw new IllegalStateException("Unhandled case. subsectPos=" + subsectPos);
                }
                break;

            default:
                throw new IllegalStateException("Unhandled case. hostRole=" + hostRole);
        }

        return role;
    }


    /**
     * Where a subsection sits within its host: the front or back end on the fore or aft side, a
     * middle position, or the whole host when it has one subsection. isLongHome is true for the
     * front positions and for FRONT_AND_BACK.
     */
    private enum SubSectionPosition {

        FRONT_FORE(true),       //Front end of host, fore side.
        FRONT_AFT(true),        //Front end of host, aft side.
        BETWEEN(false),         //Middle position.
        BACK_FORE(false),       //Back end of host, fore side.
        BACK_AFT(false),        //Back end of host, aft side.
        FRONT_AND_BACK(true);   //Single subsection is whole host.

        private int _subSectionDelta;
        private boolean _isLongHome;

        public boolean isLongHome() {
            return _isLongHome;
        }

        SubSectionPosition(boolean inIsLongHome) {
            _isLongHome = inIsLongHome;
        }
    }


    /**
     * The subsection number is its distance from the host's base: 0 is first, count minus one is
     * last, and anything else is BETWEEN. The first subsection is the front when the coupling is
     * INTO, and lies on the fore side when the coupling steps aft (+1); the last subsection flips
     * both. Example: INTO_AFT at base 3 makes 3 FRONT_FORE and 4 BACK_AFT; FROM_FORE at base 5
     * makes 5 BACK_AFT and 4 FRONT_FORE.
     */
    private static SubSectionPosition toSubSectionPosition(@NotNull VesselSectionModel inHostSection, @NotNull BayViewCoordinate.Section inSubsectCoord) {
        RawSectionRole hostRole = toRawSectionRole(inHostSection);
        RawSectionCoupling hostCoupling = toRawSectionCoupling(inHostSection);
        int hostSectionI = toBaseSectionIndex(inHostSection);
        int subSectionI = Math.abs(inSubsectCoord.getSectionIndex() - hostSectionI);
        SubSectionPosition subsectPos;
        // A one-subsection role needs no coupling to place it.
        if (hostRole.subSectionCount() == 1) {
            //There's only one subsection, and it's the host.
            subsectPos = SubSectionPosition.FRONT_AND_BACK;
        } else {
            boolean isSubsectFirst = subSectionI == 0;
            boolean isSubsectLast = subSectionI == hostRole.subSectionCount() - 1;
            // With a count of at least two, first and last cannot both hold.
            assert !(isSubsectFirst && isSubsectLast);
            if (!isSubsectFirst && !isSubsectLast) {
                //Middle subsection.
                subsectPos = SubSectionPosition.BETWEEN;
            } else {
                //The first subsection is the front one when the coupling is a long home.
                boolean isSubsectFront = hostCoupling.isLongHome();
                boolean isSubsectFore;
                switch (hostCoupling) {
                    // A two-subsection role with no coupling is logged and placed as the whole
                    // host.
                    case NONE:      //Impossible.
                        //Error condition. A coupled host is expected here.
                        CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad raw section coupling. Assume no coupling." + " hostGkey=" + toSectionId(inHostSection) + " hostRole=" + hostRole + " hostCoupling=" + hostCoupling + " subSectionI=" + subSectionI), null, LOGGER);
                        return SubSectionPosition.FRONT_AND_BACK;
                    case INTO_FORE:
                    case FROM_FORE:
                        isSubsectFore = false;
                        break;

                    case INTO_AFT:
                    case FROM_AFT:
                        isSubsectFore = true;
                        break;

                    default:
                        throw new IllegalStateException("Unhandled case. hostCoupling=" + hostCoupling);
                }

                //Compute position based on subsect index and host coupling.
                if (isSubsectLast) {
                    isSubsectFront = !isSubsectFront;
                    isSubsectFore = !isSubsectFore;
                }
                if (isSubsectFront) {
                    if (isSubsectFore) {
                        subsectPos = SubSectionPosition.FRONT_FORE;
                    } else {
                        subsectPos = SubSectionPosition.FRONT_AFT;
                    }
                } else {
                    if (isSubsectFore) {
                        subsectPos = SubSectionPosition.BACK_FORE;
                    } else {
                        subsectPos = SubSectionPosition.BACK_AFT;
                    }
                }
            }
        }
        return subsectPos;
    }


    private static BayViewSectionModel.SectionGap toSubSectionGap(@NotNull VesselSectionModel inHostSection, @NotNull BayViewCoordinate.Section inSubsectCoord, boolean inOverlapper, boolean inBowGap) {

        // Recomputes role and position for this coordinate and picks a pair of gap styles.
        // inBowGap selects the fore gap, otherwise the aft one, so a caller wanting both runs the
        // whole computation twice.
        BayViewSectionModel.SectionRole subsectRole = toSubSectionRole(inHostSection, inSubsectCoord);
        SubSectionPosition subsectPos = toSubSectionPosition(inHostSection, inSubsectCoord);

        //Determine what gaps this subsection has.
        BayViewSectionModel.SectionGap bowGap;
        BayViewSectionModel.SectionGap sternGap;
        // SHORT breaks at both ends. LONG roles break on the outer end and, on the inner side,
        // continue, or bridge when the host is an overlapper; MIXED roles bridge on the inner side
        // whatever the overlap flag. Example: for an INTO_AFT LONG host based at 3 that is not an
        // overlapper, coordinate 3 (LONG_HOME, FRONT_FORE) gets a bow BREAK and a stern CONTINUE,
        // and coordinate 4 (LONG_HANG, BACK_AFT) gets a bow CONTINUE and a stern BREAK.
        switch (subsectRole) {
            case SHORT:
                //Short subsection has no overlaps because it's self contained.
                bowGap = BayViewSectionModel.SectionGap.BREAK;
                sternGap = BayViewSectionModel.SectionGap.BREAK;
                break;
            case LONG_HOME:
            case LONG_HANG:
                //Break on the outer end; continue or bridge toward the rest of the host.
                switch (subsectPos) {
                    case FRONT_FORE:
                    case BACK_FORE:
                        //One break at bow. One overlap at stern.
                        bowGap = BayViewSectionModel.SectionGap.BREAK;
                        sternGap = (inOverlapper) ? BayViewSectionModel.SectionGap.BRIDGE : BayViewSectionModel.SectionGap.CONTINUE;
                        break;
                    case FRONT_AFT:
                    case BACK_AFT:
                        //One break at stern. One overlap at bow.
                        bowGap = (inOverlapper) ? BayViewSectionModel.SectionGap.BRIDGE : BayViewSectionModel.SectionGap.CONTINUE;
                        sternGap = BayViewSectionModel.SectionGap.BREAK;
                        break;
                    case BETWEEN:
                        //No breaks. Two overlaps.
                        bowGap = (inOverlapper) ? BayViewSectionModel.SectionGap.BRIDGE : BayViewSectionModel.SectionGap.CONTINUE;
                        sternGap = (inOverlapper) ? BayViewSectionModel.SectionGap.BRIDGE : BayViewSectionModel.SectionGap.CONTINUE;
                        break;
                    case FRONT_AND_BACK:
                        //Error. Long host cannot have short section.
                        CraneAppErrorUtils.notifyLog(null, CraneAppErrorUtils.newStringMessage("Bad subsection position. Assume short section." + " hostGkey=" + toSectionId(inHostSection) + " subsectRole=" + subsectRole + " subsectPos=" + subsectPos), null, LOGGER);
                        bowGap = BayViewSectionModel.SectionGap.BREAK;
                        sternGap = BayViewSectionModel.SectionGap.BREAK;
                        break;
                    default:
                        throw new IllegalStateException("Unhandled case. subsectPos=" + subsectPos);
                }
                break;
            case MIXED_HOME:
            case MIXED_HANG:
                //Break on the outer end; bridge toward the rest of the host.
                switch (subsectPos) {
                    case FRONT_FORE:
                    case BACK_FORE:
                        //Break at bow and overlap at stern.
                        bowGap = BayViewSectionModel.SectionGap.BREAK;
                        sternGap = BayViewSectionModel.SectionGap.BRIDGE;
                        break;
                    case FRONT_AFT:
                    case BACK_AFT:
                        //Break at stern and overlap at bow.
                        bowGap = BayViewSectionModel.SectionGap.BRIDGE;
                        sternGap = BayViewSectionModel.SectionGap.BREAK;
                        break;
                    case BETWEEN:
                        //Overlap at bow and stern.
                        bowGap = BayViewSectionModel.SectionGap.BRIDGE;
                        sternGap = BayViewSectionModel.SectionGap.BRIDGE;
                        break;
                    case FRONT_AND_BACK:    //Impossible.
                        //Error. Mixed host cannot have short section.
                        bowGap = BayViewSectionModel.SectionGap.BREAK;
                        sternGap = BayViewSectionModel.SectionGap.BREAK;
                        break;
                    default:
                        throw new IllegalStateException("Unhandled case. subsectPos=" + subsectPos);
                }
                break;
            default:
                throw new IllegalStateException("Unhandled case. subsectRole=" + subsectRole);
        }

        if (inBowGap) {
            return bowGap;
        }
        return sternGap;
    }


    /**
     * Return the posBin gkey from the given positionable obj. This would be the work position if the object is WI. Otherwise it would be a final planned position
     */
    private static Long getPosBinGkeyFromPositionable(IPositionable inPositionable) {
        // isUfv is tested first, so an object that reports both kinds reads UFV_POS_BIN. An object
        // that is neither, or has no value object, gives null, and such containers are left out of
        // the slave-or-master lookup.
        Long posBinGkey = null;
        if (inPositionable.getValueObject() != null) {
            if (inPositionable.isUfv()) {
                posBinGkey = (Long) inPositionable.getValueObject().getFieldValue(UnitField.UFV_POS_BIN);
            } else if (inPositionable.isWorkInstruction()) {
                posBinGkey = (Long) inPositionable.getValueObject().getFieldValue(UnitField.WI_POS_BIN);
            }
        }
        return posBinGkey;
    }
}
