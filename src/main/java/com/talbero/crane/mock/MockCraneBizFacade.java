/*
 * Stands in for the crane business facade using canned data. A test fills it through the setters,
 * then a handful of lookups answer straight from that data. findCheGkeyFromShortName and
 * getUfvVhForEquipmentDigits look up one key in their maps, while getUnitsForQcPositions,
 * getCraneEciPositionsForUnits and getJoblist hand back the whole stored collection whatever
 * arguments arrive. The other methods shown return null or false or do nothing, so nothing written
 * through this object shows up in a later read. The five fields start out null, so each setter
 * must run before the lookup that reads its field; otherwise an enabled assert fails, or the
 * lookup throws NullPointerException or returns null.
 */
package com.talbero.crane.mock;

import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.PowDispatchModeEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.portal.ICraneBizFacade;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MockCraneBizFacade extends MockBizFacadeBean implements ICraneBizFacade {

    public MockCraneBizFacade() {
    }

    // Test Data
    public void setCheMap(@NotNull Map<String, Long> inCheMap) {
        // Copies the map so later changes to the caller's map don't reach the lookups. Unlike the
        // other setters, the copy stays modifiable, so a change made through the map returned by
        // getCheMap alters what findCheGkeyFromShortName finds.
        _cheMap = new HashMap<String, Long>(inCheMap);
    }
    public void setRawPosMap(@NotNull Map<String, EciQcPosition> inRawPosMap) {
        // Copies and then wraps the map read-only, so neither the caller's original nor anyone
        // holding the result of getRawPosMap or getCraneEciPositionsForUnits can alter what later
        // calls see. A write through the returned map throws UnsupportedOperationException, though
        // the EciQcPosition values themselves are shared, not copied.
        _rawPosMap = Collections.unmodifiableMap(new HashMap<String, EciQcPosition>(inRawPosMap));
    }
    public void setRawItemMap(@NotNull Map<String, List<ValueMap>> inRawItemMap) {
        // Only the outer map is copied, so each List<ValueMap> value is still the caller's own
        // list, and later edits to such a list show up in getUnitsForQcPositions.
        _rawItemMap = Collections.unmodifiableMap(new HashMap<String, List<ValueMap>>(inRawItemMap));
    }
    public void setRawUfvMap(@NotNull Map<String, ValueHolder> inRawUfvMap) {
        // Keys are the equipment digits that getUfvVhForEquipmentDigits looks up; the map is
        // copied and wrapped read-only like the position map.
        _rawUfvMap = Collections.unmodifiableMap(new HashMap<String, ValueHolder>(inRawUfvMap));
    }
    public void setRawWorkList(@NotNull List<ValueObject> inRawWorkList) {
        // The list is copied and wrapped read-only, and getJoblist returns this same wrapper on
        // every call, so callers cannot reorder or extend the canned job list.
        _rawWorkList = Collections.unmodifiableList(new ArrayList<ValueObject>(inRawWorkList));
    }
    
    // Getters for the stored test data
    @Nullable
    public Map<String, Long> getCheMap () {
        // Returns the live modifiable copy made by setCheMap, or null if it was never called.
        return _cheMap;
    }
    @Nullable
    public Map<String,EciQcPosition>  getRawPosMap() {
        return _rawPosMap;
    }
    /**
     * Null until setRawItemMap runs; returns the read-only wrapper itself rather than a fresh
     * copy.
     */
    public Map<String, List<ValueMap>> getRawItemMap() {
        return _rawItemMap;
    }
    public Map<String, ValueHolder> getRawUfvMap() {
        return _rawUfvMap;
    }
    

    /**
     * Returns null for every facility without consulting the stored test data.
     */
    @Override
    @Nullable
    public QueryResult getVesselIdsToChoose(
            UserContext inUserContext,
            MessageCollector inOutMessageCollector, Long inFcyGkey) {
        return null;
    }

    @Override
    @Nullable
    public Set<IPositionable> getSectionStowage(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inVesselVisitId, @NotNull Long inSectionGkey, @NotNull TimeFrame inTimeFrame, @NotNull MetafieldIdList inDisplayFieldList) {
        return null;
    }

    @Override
    public Map<Long, ValueHolder> getHazardousAndReeferContainers(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull Serializable inVesselVisitGkey, String inBlockId) {
        return null;
    }

    @Override
    public List<ImdgClass> getHazardImdgClass(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            Long inHazardGkey) {
        return null;
    }

    @Override
    @Nullable
    public Long getCurrentCraneSection(UserContext inUserContext,
            MessageCollector inOutMessageCollector, Long inCheGkey,
            Long inYardGkey, String inVesselVisitId) {
        return null;
    }

    @Override
    @Nullable
    public String getCurrentCraneSectionId(UserContext inUserContext,
            MessageCollector inOutMessageCollector, Long inPowGkey,
            Long inYardGkey, String inVesselVisitId) {
        return null;
    }

    @Override
    @Nullable
    public ValueHolder getCurrentCraneWI(UserContext inUserContext,
            MessageCollector inOutMessageCollector, Long inCheGkey,
            Long inYardGkey) {
        return null;
    }

    @Override
    public ValueHolder getUfvVhForEquipmentDigits(UserContext inUserContext,
            MessageCollector inOutMessageCollector, String inEquipmentDigits,
            @NotNull String inVesselVisitId, @NotNull UnitFetchScope inScope) {
        // The assert only runs when assertions are enabled; without them a missing setRawUfvMap
        // call surfaces as a NullPointerException on the next line.
        assert(_rawUfvMap != null);
        // Only the equipment digits are used; visit id and scope are ignored. Unknown digits give
        // null instead of an error: after setRawUfvMap with {"1234567" -> vh}, "1234567" returns
        // vh and "7654321" returns null.
        return _rawUfvMap.get(inEquipmentDigits);
    }

    /**
     * Leaves inOutValueObject untouched, so no metafields are filled in.
     */
    @Override
    public void updateMetafieldsForUfvVo(
            UserContext inUserContext,
            MessageCollector inOutMessageCollector, ValueObject inOutValueObject,
            MetafieldIdList inMetafieldIdList) {

    }

    @Override
    @Nullable
    public Long findCheGkeyFromShortName(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @Nullable String inCheShortName) {
        // With assertions off, an unset map makes the get below throw NullPointerException
        // instead.
        assert(_cheMap != null);
        // HashMap permits a null key, so a null short name resolves only if the test stored a null
        // key. Example: with {"QC01" -> 101L}, "QC01" yields 101, while "QC09" throws
        // IllegalStateException with "CHE not found. cheName=QC09".
        Long cheGkey = _cheMap.get(inCheShortName);
        if (cheGkey == null)
            throw new IllegalStateException("CHE not found. cheName=" + inCheShortName);

        return cheGkey;
    }

    @Override
    @Nullable
    public Long findVvdGkeyFromCvId(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCvId) {
        return null;
    }

    @Override
    @NotNull
    public Map<String, String> getCraneCurrentPositionUnitReferenceMap(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull Serializable      inCraneShortName,
            @Nullable String inVesselVisitId) {
        return null;
    }

    @Override
    @NotNull
    public Map<String,List<ValueMap>> getUnitsForQcPositions(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull Map<String, EciQcPosition> inEcsEciQcPositionMap,
            @NotNull String inCheShortName,
            @Nullable String inVesselVisitId) {
        assert(_rawItemMap != null);
        // Every entry in the stored map is returned as is; the requested positions, crane and
        // visit do not filter it, so a test must load exactly the units it expects back.
        return _rawItemMap;
    }

    @Override
    @NotNull
    public Map<String, EciQcPosition> getCraneEciPositionsForUnits(UserContext inUserContext,
                                                                   MessageCollector inOutMessageCollector,
                                                                   Serializable inCraneShortName) {
        assert(_rawPosMap != null);
        // The crane name is ignored; the same read-only position map instance goes out on every
        // call.
        return _rawPosMap;
    }

    @Override
    @NotNull
    public ValueObject createOrphanContainer(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull Long inVesselVisitDetailsGkey,
            @NotNull String inContainerId, @Nullable String inIsoType,
            @Nullable FreightKindEnum inFreightCode) {
        return null;
    }

    @Override
    @NotNull
    public ValueObject createOrphanContainer(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull String inVesselVisitId, @NotNull String inContainerId,
            @Nullable String inIsoType, @Nullable FreightKindEnum inFreightCode,
            @Nullable String inStowPosition) {
        return null;
    }

    /**
     * Nothing is flagged; the call returns without side effects.
     */
    @Override
    public void flagDischargeContainer(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey) {
    }

    @Override
    @Nullable
    public QueryResult findWorkShiftsForCarrierVisit(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCarrierVisitId) {
        return null;
    }

    @Override
    @Nullable
    public QueryResult findCurrentWorkShiftsForCarrierVisit(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCarrierVisitId) {
        return null;
    }
    
    @Override
    public List<ValueObject> getJoblist(@NotNull UserContext inUserContext, 
    		@NotNull MessageCollector inOutMessageCollector, 
    		@NotNull String inCheShortName, String inVesselVisitId, 
    		boolean inIncludeOnlyActivated, boolean inIncludeWarningsCodeExtension) {
        // With assertions off, an unset list makes this method return null rather than throw.
        assert(_rawWorkList != null);
        // The visit id and both boolean flags are ignored, so activated and non-activated entries
        // alike come back exactly as stored.
        return _rawWorkList;
    }

    @Override
    public Map<Long, ValueHolder> getNextWiForUnitsInTheSection(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Set<IPositionable> inContainers) {
        return null;  
    }

    @Override
    public List<CraneWarning> getCraneWarnings(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            String inCraneShortName, Long inUfvGkey, String inUnitReference) {
        return null;
    }

    /**
     * This and the other activity calls below record nothing, so getCraneActivity and
     * getAllCraneActivities still return null after a start, stop or duration update.
     */
    @Override
    public void recordActivity(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull String inCraneShortName,
            @NotNull String inVesselVisitId, @NotNull Date inStartTime,
            @NotNull Date inEndTime, @NotNull String inDelayType,
            String inRemark) {

    }

    @Override
    public void startNewActivity(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull String inCraneShortName,
            @NotNull String inVesselVisitId, @NotNull String inActivityType,
            String inRemark) {

    }

    @Override
    public void startNewActivity(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull String inCraneShortName,
            @NotNull String inVesselVisitId, @NotNull String inActivityType,
            String inRemark, Long inDuration) {

    }

	@Override
	public void updateActivityDuration(
			@NotNull UserContext inUserContext,
			@NotNull MessageCollector inOutMessageCollector,
			@NotNull String inCraneShortName,
			@NotNull String inVesselVisitId,
			@NotNull Long inCurrentActivityGkey,
			@NotNull String inActivityType,
			String inRemark, Long inDuration) {
		
	}
    
    @Override
    public void startPlannedActivity(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull String inCraneShortName,
            @NotNull String inVesselVisitId, @NotNull String inActivityType,
            String inRemark) {

    }

    @Override
    public void stopActivity(@NotNull UserContext inUserContext,
			@NotNull MessageCollector inOutMessageCollector,
			@NotNull String inCraneShortName,
			@NotNull String inVesselVisitId, @NotNull String inActivityType,
			String inRemark) {

    }

    @Override
    @Nullable
    public ValueHolder getCraneActivity(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull Long inActivityGkey, @NotNull String inVesselName) {
        return null;
    }

    @Override
    public List<ValueObject> getAllCraneActivities(@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull String inCheShortName,
            @NotNull String inCarrierVisitId) {
        return null;
    }

    @Override
    public Map<String, String> getCraneActivityLovMap(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            int inActivityDescSizeLimit) {
        return null;
    }

    /**
     * The update is discarded; getUnitCurrentLocationType and getChassisCurrentLocation keep
     * returning null afterwards.
     */
    @Override
    public void updateUnitCurrentPosition(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull Long inUnitGkey,
            @NotNull UnitPositionTypeEnum inPositionType,
            @Nullable String inCurrentPosition,
            String inChassisCurrentPosition,
            @Nullable String inVesselVisitId) {

    }

    @Override
    public LocTypeEnum getUnitCurrentLocationType(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey) {
        return null;
    }

    @Override
    public Long createWiForQcInCurrentWq(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull Serializable inUfvGkey,
            @NotNull String inUnitReferenceId,
            @NotNull YardBlockPurposeEnum inDestinationLogicalBlock) {
        return null;
    }

    @Override
    @Nullable
    public WiMoveKindEnum getFirstWiMoveKindForUfv(
            @NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
            @NotNull Long inUfvGkey) {
        return null;
    }

    @Override
	public Boolean isLastKnownPositionQcPlatform(
			@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey) {
		// A null Boolean is returned; unboxing it in a boolean test throws NullPointerException.
		return null;
	}

    @Override
    @Nullable
    public String getChassisCurrentLocation(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inChassisId) {
        return null;
    }

    @Override
    @NotNull
    public Boolean doesUfvHaveUnitReference(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey) {
        // Autoboxed to Boolean.FALSE, so unlike the null-returning Boolean stubs this one can be
        // unboxed safely by callers.
        return false;
    }

	@Override
	@Nullable
	public Boolean isUfvIdentifiedByExtension (
			@NotNull UserContext inUserContext,
            @NotNull MessageCollector inOutMessageCollector,
			@NotNull Long inUfvGkey) {
		return null;
	}

	@Override
	public Boolean isUnitDischargedAndCurrentlyInApron(
	        @NotNull UserContext inUserContext,
	        @NotNull MessageCollector inOutMessageCollector,
	        @NotNull Long inUfvGkey) {
	    // False for every unit, whatever gkey is passed.
	    return false;
	}
	
    @Override
    @Nullable
    public ValueHolder getTZBlockDetailsForQC(UserContext inUserContext,
                                              MessageCollector inOutMessageCollector, String inQCCheGkey) {

        return null;
    }
    @Override
    public PowDispatchModeEnum getCranePowMode(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inQcCheName){
    	return null;
    }

    @Override
    public List<Serializable> getAssociatedWorkInstructions(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Serializable inWiGkey) {
        return null;
    }

    @Override
    public WorkInstruction getWorkInstruction(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey) {
        return null;
    }
    
    @Override
    public Map<Long, Boolean> getIsSlaveOrMasterBayUsingPositionable(UserContext inUserContext, MessageCollector inMc, Set<Long> inPosBinGkeys) {
		return null;
    }

	@Override
	public void validateDischargePosition(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull List<String> inLaneList, @NotNull List<String> inUnitList,
										  @NotNull LiftModeEnum inDischargeMode, @NotNull String inVesselVisitId) {

	}

    // Where we store our test data
    private Map<String,Long> _cheMap = null;
    /**
     * All five fields stay null until their setters run; the lookups above read them directly and
     * never create defaults.
     */
    private Map<String, EciQcPosition> _rawPosMap = null;
    private Map<String,List<ValueMap>> _rawItemMap = null;
    private Map<String,ValueHolder> _rawUfvMap = null;
    private List<ValueObject> _rawWorkList  = null;

}
