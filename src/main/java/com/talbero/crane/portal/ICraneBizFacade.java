package com.talbero.crane.portal;

import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.PowDispatchModeEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.atoms.LiftModeEnum;
import com.talbero.inventory.business.imdg.ImdgClass;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.util.position.IPositionable;
import com.talbero.yard.business.atoms.YardBlockPurposeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Business facade of the crane app (bean "craneBizFacade"). Every method takes the user context and a
 * message collector first; problems are reported to the collector.
 */
public interface ICraneBizFacade {

    /**
     * XPS positioning code of a crane activity placed before a work queue (CaPositioningEnum.PRE_WQ).
     */
    Long BEFORE_ACTIVITY = 1L;

    /**
     * XPS positioning code of a crane activity placed within a work shift (CaPositioningEnum.FIXED_START).
     */
    Long DURING_ACTIVITY = 2L;

    /**
     * XPS positioning code of a crane activity placed after a work queue (CaPositioningEnum.POST_WQ).
     */
    Long AFTER_ACTIVITY = 3L;

    /**
     * XPS plan status code of a crane activity the clerk has stopped (CaPlanStatusEnum.CLERK_STOPPED).
     */
    Long STOPPED_ACTIVITY = 2L;

    /**
     * Which units a lookup by equipment digits may return, after the kind of move the calling window
     * works on.
     */
    enum UnitFetchScope {
        ALL,
        LOAD,
        DISCHARGE,
        SHIFT_ONBOARD
    }

    // Vessels, sections and stowage

    /**
     * @return the ids of the vessel visits at the facility that a user may choose
     */
    @Nullable
    QueryResult getVesselIdsToChoose(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inFcyGkey);

    /**
     * @return the positionables (containers) of the given section of the vessel visit
     */
    Set<IPositionable> getSectionStowage(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                         @NotNull String inVesselVisitId, @NotNull Long inSectionGkey, @NotNull TimeFrame inTimeFrame,
                                         @NotNull MetafieldIdList inDisplayFieldList);

    /**
     * @return the hazardous and reefer containers of the vessel visit in the given block, by ufv gkey
     */
    Map<Long, ValueHolder> getHazardousAndReeferContainers(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                                           @NotNull Serializable inVesselVisitGkey, String inBlockId);

    /**
     * @return the IMDG classes of the given hazards gkey
     */
    List<ImdgClass> getHazardImdgClass(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inHazardGkey);

    /**
     * @return the gkey of the vessel section the crane currently works in, or null
     */
    Long getCurrentCraneSection(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inCheGkey, Long inYardGkey,
                                String inVesselVisitId);

    /**
     * @return the name of the vessel section the crane of the given POW currently works in, or null
     */
    String getCurrentCraneSectionId(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inPowGkey, Long inYardGkey,
                                    String inVesselVisitId);

    /**
     * @return the values of the crane's current work instruction, or null
     */
    ValueHolder getCurrentCraneWI(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inCheGkey, Long inYardGkey);

    /**
     * @return whether each of the given bins is a slave or master bay by its alternate bay code, by bin gkey
     */
    Map<Long, Boolean> getIsSlaveOrMasterBayUsingPositionable(UserContext inUserContext, MessageCollector inOutMessageCollector,
                                                              Set<Long> inPosBinGkeys);

    // Units

    /**
     * @return the values of the unit facility visit matching the equipment digits within the scope
     */
    ValueHolder getUfvVhForEquipmentDigits(UserContext inUserContext, MessageCollector inOutMessageCollector, String inEquipmentDigits,
                                           @NotNull String inVesselVisitId, @NotNull UnitFetchScope inScope);

    /**
     * Refreshes the listed fields of the given unit facility visit value object in place.
     */
    void updateMetafieldsForUfvVo(UserContext inUserContext, MessageCollector inOutMessageCollector, ValueObject inOutValueHolder,
                                  MetafieldIdList inMetafieldIdList);

    /**
     * Creates an orphan unit on the vessel visit with the given details gkey.
     *
     * @return the value object of the created unit facility visit
     */
    @NotNull
    ValueObject createOrphanContainer(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                      @NotNull Long inVesselVisitDetailsGkey, @NotNull String inContainerId, @Nullable String inIsoType,
                                      @Nullable FreightKindEnum inFreightCode);

    /**
     * Creates an orphan unit on the vessel visit with the given id.
     *
     * @return the value object of the created unit facility visit
     */
    @NotNull
    ValueObject createOrphanContainer(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                      @NotNull String inVesselVisitId, @NotNull String inContainerId, @Nullable String inIsoType,
                                      @Nullable FreightKindEnum inFreightCode, @Nullable String inStowPosition);

    /**
     * Flags the unit facility visit as a discharge container.
     */
    void flagDischargeContainer(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey);

    /**
     * Updates the unit's current position to the given location (vessel, yard, chassis or truck).
     */
    void updateUnitCurrentPosition(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUnitGkey,
                                   @NotNull UnitPositionTypeEnum inPositionType, @Nullable String inCurrentPosition,
                                   @Nullable String inChassisCurrentPosition, @Nullable String inVesselVisitId);

    /**
     * @return the current yard position (block.slot) of the chassis, or null
     */
    @Nullable
    String getChassisCurrentLocation(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inChassisId);

    /**
     * @return the location type of the unit facility visit's current position
     */
    LocTypeEnum getUnitCurrentLocationType(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey);

    /**
     * @return true if the last known position of the unit facility visit is a QC platform
     */
    Boolean isLastKnownPositionQcPlatform(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey);

    /**
     * @return true if the unit facility visit has a unit reference
     */
    @NotNull
    Boolean doesUfvHaveUnitReference(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey);

    /**
     * @return true if the unit facility visit counts as identified by the crane view code extension's rules
     */
    Boolean isUfvIdentifiedByExtension(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey);

    /**
     * @return the move kind of the first work instruction of the unit facility visit, or null if it has none
     */
    @Nullable
    WiMoveKindEnum getFirstWiMoveKindForUfv(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey);

    /**
     * @return true if the unit has been discharged and is now on the apron
     */
    Boolean isUnitDischargedAndCurrentlyInApron(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                                @NotNull Long inUfvGkey);

    /**
     * Checks the discharge of the given units to the given lanes; problems go to the message collector.
     */
    void validateDischargePosition(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                   @NotNull List<String> inLaneList, @NotNull List<String> inUnitList, @NotNull LiftModeEnum inDischargeMode,
                                   @NotNull String inVesselVisitId);

    // Cranes, CHEs and their positions

    @Nullable
    Long findCheGkeyFromShortName(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @Nullable String inCheShortName);

    @Nullable
    Long findVvdGkeyFromCvId(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCvId);

    /**
     * @return the unit references at the crane's current positions, by position
     */
    @NotNull
    Map<String, String> getCraneCurrentPositionUnitReferenceMap(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                                                @NotNull Serializable inCraneShortName, @Nullable String inVesselVisitId);

    /**
     * @return the units at the given QC positions, by position
     */
    @NotNull
    Map<String, List<ValueMap>> getUnitsForQcPositions(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                                       @NotNull Map<String, EciQcPosition> inEcsEciQcPositionMap, @NotNull String inCheShortName,
                                                       @Nullable String inVesselVisitId);

    /**
     * @return the crane's ECI positions, by position
     */
    @NotNull
    Map<String, EciQcPosition> getCraneEciPositionsForUnits(UserContext inUserContext, MessageCollector inOutMessageCollector,
                                                            Serializable inCraneShortName);

    /**
     * @return the dispatch mode of the POW of the given crane
     */
    PowDispatchModeEnum getCranePowMode(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inQcCheName);

    /**
     * @return the values of the back reach block assigned to the crane, or null
     */
    @Nullable
    ValueHolder getTZBlockDetailsForQC(UserContext inUserContext, MessageCollector inOutMessageCollector, String inQcCheName);

    // Work shifts, job list and work instructions

    /**
     * @return the work shifts of the given carrier visit
     */
    @Nullable
    QueryResult findWorkShiftsForCarrierVisit(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCarrierVisitId);

    /**
     * @return the current work shifts of the given carrier visit
     */
    @Nullable
    QueryResult findCurrentWorkShiftsForCarrierVisit(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCarrierVisitId);

    /**
     * @return the crane's current job list
     */
    List<ValueObject> getJoblist(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCheShortName,
                                 String inCarrierVisitId, boolean inIncludeOnlyActivated, boolean inIncludeWarningsCodeExtension);

    /**
     * @return the next work instruction of each of the given positionables, by ufv gkey
     */
    Map<Long, ValueHolder> getNextWiForUnitsInTheSection(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                                         @NotNull Set<IPositionable> inContainers);

    /**
     * @return the warnings to show for the unit in the crane user interface
     */
    List<CraneWarning> getCraneWarnings(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, String inCraneShortName,
                                        @Nullable Long inUfvGkey, @Nullable String inUnitReference);

    /**
     * Creates a work instruction that discharges the unit to the given logical block.
     *
     * @return the gkey of the new work instruction
     */
    Long createWiForQcInCurrentWq(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Serializable inUfvGkey,
                                  @NotNull String inUnitReferenceId, @NotNull YardBlockPurposeEnum inDestinationLogicalBlock);

    /**
     * @return the ufv gkeys of the work instructions associated with the given one
     */
    List<Serializable> getAssociatedWorkInstructions(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                                     Serializable inWiGkey);

    @Nullable
    WorkInstruction getWorkInstruction(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey);

    // Crane activities

    void recordActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
                        @NotNull String inVesselVisitId, @NotNull Date inStartTime, @NotNull Date inEndTime, @NotNull String inDelayType,
                        String inRemark);

    void startNewActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
                          @NotNull String inVesselVisitId, @NotNull String inActivityType, String inRemark);

    void startNewActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
                          @NotNull String inVesselVisitId, @NotNull String inActivityType, String inRemark, Long inDuration);

    void startPlannedActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
                              @NotNull String inVesselVisitId, @NotNull String inActivityType, String inRemark);

    void stopActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
                      @NotNull String inVesselVisitId, @NotNull String inActivityType, String inRemark);

    void updateActivityDuration(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
                                @NotNull String inVesselVisitId, @NotNull Long inCurrentActivityGkey, @NotNull String inActivityType,
                                String inRemark, Long inDuration);

    /**
     * @return the activity with the given gkey, read fresh from the database
     */
    ValueHolder getCraneActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inActivityGkey,
                                 @NotNull String inVesselName);

    /**
     * @return all activities of the crane on the carrier visit
     */
    List<ValueObject> getAllCraneActivities(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                            @NotNull String inCheShortName, @NotNull String inCarrierVisitId);

    /**
     * @return the activity types as "id - truncated description", mapped to their ids
     */
    Map<String, String> getCraneActivityLovMap(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                               int inActivityDescSizeLimit);
}
