/*
 * Wraps calls to the crane business facade: each public method looks up the facade bean, passes it
 * a fresh message collector and throws MessageCollectorWrapperException when the collector reports
 * an error. getSectionStowage is the only method that combines results. It fetches a section's
 * stowage, adds the containers of the paired-from section whose basic length is BASIC40, and then
 * logs a warning for each slot that holds more than one container. The other methods return the
 * facade's map unchanged.
 */
package com.talbero.crane.portal.cache;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.util.position.IPositionable;
import com.talbero.vessel.portal.cache.VesselModelHelper;
import com.talbero.vessel.portal.model.VesselModel;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class VesselStowageHelper {

    /**
     * Holds only static helpers; the private constructor keeps instances from being made.
     */
    private VesselStowageHelper() {
    }

    public static Set<IPositionable> getSectionStowage(@NotNull UserContext inUserContext, @NotNull String inVesselVisitId,
                                                       @NotNull Long inSectionGkey, @NotNull TimeFrame inTimeFrame,
                                                       @NotNull MetafieldIdList inDisplayFieldList,
                                                       @NotNull VesselModel inCurrentVesselModel) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        Set<IPositionable> positionables = craneFacade.getSectionStowage(inUserContext, mc, inVesselVisitId, inSectionGkey, inTimeFrame, inDisplayFieldList);
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        // A null result becomes an empty mutable set, so the additions below and the returned
        // value never operate on null.
        if (positionables == null) {
            positionables = new HashSet<IPositionable>();
        }

        // When no paired-from gkey is found, only this section's stowage is checked and returned.
        Long pairedFromSectionGkey = (Long) VesselModelHelper.getPairedFromVesselSectionGKey(inSectionGkey, inCurrentVesselModel);
        if (pairedFromSectionGkey != null) {
            // The length field must be fetched to filter the paired section; if the caller's list
            // lacks it, a copy receives it, so the caller's list is left unchanged.
            MetafieldIdList fieldList = inDisplayFieldList;
            if (!fieldList.contains(UnitField.EQ_BASIC_LENGTH)) {
                fieldList = new MetafieldIdList(fieldList);
                fieldList.add(UnitField.EQ_BASIC_LENGTH);
            }

            // The same collector is reused, and it is error-free here because any earlier error
            // has already been thrown.
            Set<IPositionable> adjacentPositionables = craneFacade.getSectionStowage(inUserContext, mc, inVesselVisitId, pairedFromSectionGkey, inTimeFrame, fieldList);
            if (mc.hasError()) {
                throw new MessageCollectorWrapperException(mc);
            }
            if (adjacentPositionables != null) {
                for (IPositionable container : adjacentPositionables) {
                    // A container whose length is null or anything other than BASIC40 is skipped;
                    // calling equals on the constant keeps a null length from throwing.
                    EquipBasicLengthEnum length = (EquipBasicLengthEnum) container.getValueObject().getFieldValue(UnitField.EQ_BASIC_LENGTH);
                    if (EquipBasicLengthEnum.BASIC40.equals(length)) {
                        positionables.add(container);
                    }
                }
            }
        }

        // Runs after the merge, so a slot taken both by this section and by an added paired
        // container is reported too.
        validatePositionables(positionables, inSectionGkey);

        return positionables;
    }

    public static Map<Long, ValueHolder> getStowageWorkMap(@NotNull UserContext inUserContext, @NotNull Set<IPositionable> inContainers) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        // The facade's map is returned as is, null included, with no default substituted, unlike
        // getSectionStowage.
        Map<Long, ValueHolder> workMap = craneFacade.getNextWiForUnitsInTheSection(inUserContext, mc, inContainers);
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        return workMap;
    }

    public static Map<Long, ValueHolder> getHazardousContainerModel(@NotNull UserContext inUserContext,
                                                                    Serializable inVesselVisitGkey,
                                                                    String inBlockId) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        Map<Long, ValueHolder> containerModel = craneFacade.getHazardousAndReeferContainers(inUserContext, mc, inVesselVisitGkey, inBlockId);
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        return containerModel;
    }

    public static Map<Long, Boolean> getIsSlaveOrMasterBayUsingPositionable(UserContext inUserContext, Set<Long> inPosBinGkeys) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        Map<Long, Boolean> isSlaveOrMasterBayMap = craneFacade.getIsSlaveOrMasterBayUsingPositionable(inUserContext, mc, inPosBinGkeys);
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        return isSlaveOrMasterBayMap;
    }

    /**
     * Checks whether more than one container occupies a single position and, instead of throwing,
     * logs a warning for each container found there.
     * @param inPositionables set of positionables
     * @param inSectionGkey section gkey
     */
    private static void validatePositionables(Set<IPositionable> inPositionables, Long inSectionGkey) {
        // HashMultimap keeps distinct values per key, so one key listed twice in the same slot
        // counts once; it also accepts null keys, so containers with no slot are grouped together
        // and can be reported.
        Multimap<Serializable, Serializable> multimap = HashMultimap.create();
        for (IPositionable container : inPositionables) {
            // Only entries for which isUfv is true are checked; other entries may share a slot
            // without any warning.
            if (container.isUfv()) {
                multimap.put(container.getPosSlot(), container.getKey());
            }
        }
        for (Collection<Serializable> slot : multimap.asMap().values()) {
            // For example, a slot holding keys 101 and 102 gives two warnings, one per key, while
            // a slot with a single key gives none.
            if (slot.size() > 1) {
                for (Serializable containerId : slot) {
                    LOGGER.warn("Multiple containers found in single position: Id=" + containerId);
                }
            }
        }
    }

    private final static Logger LOGGER = Logger.getLogger(VesselStowageHelper.class);
}
