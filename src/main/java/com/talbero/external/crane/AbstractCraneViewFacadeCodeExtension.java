/*
 * Turns a generic parameter map into calls on five crane view APIs. executeInternal reads the API
 * name from 'craneViewApiName', rejects a missing or unknown name with a programming failure, then
 * picks the matching branch, casts its parameters out of the map, checks the required ones and
 * calls the matching method. Each API method here returns null, so a dispatched call yields null
 * unless a subclass overrides that method. executeInternal is final, so subclasses can change what
 * the APIs do but not how names and parameters are read.
 */
package com.talbero.external.crane;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.external.framework.AbstractGeneralN4CodeExtension;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.inventory.business.atoms.LiftModeEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base crane view facade code extension; dispatches calls to the API named by the 'craneViewApiName' parameter.
 */
public class AbstractCraneViewFacadeCodeExtension extends AbstractGeneralN4CodeExtension implements ECraneViewFacadeCodeExtension
{
  /**
   * Accepted API names; the list and the branches in executeInternal must stay in step, since a
   * listed name with no branch falls through and returns null.
   */
  private static final String[] CRANE_VIEW_API_NAME_LIST = {"getCraneCurrentPositionUnitReferenceMap",
                                                            "getUnitsForQcPositions", "isUfvIdentified", "updateUnitCurrentPosition",
                                                            "validateDischargePosition"
                                                           };

  /**
   * @param inParams - params passed to be processed
   */
  public final Object executeInternal(Map<String, Object> inParams)
  {
    // A value that is not a String fails here with a ClassCastException before any name check.
    String apiName = (String)inParams.get("craneViewApiName");

    if (apiName == null)
    {
      throw BizFailure.createProgrammingFailure("The Crane View Facade code extension was called without the required 'craneViewApiName' parameter");
    }

    // Matching uses equals, so it is case-sensitive: "isUfvIdentified" passes, "isufvidentified"
    // is rejected.
    if (!ArrayUtils.contains(CRANE_VIEW_API_NAME_LIST, apiName))
    {
      throw BizFailure.createProgrammingFailure("The Crane View Facade code extension was called with a non-supported API as 'craneViewApiName' parameter");
    }

    if ("getCraneCurrentPositionUnitReferenceMap".equals(apiName))
    {
      String craneShortName = (String)inParams.get("craneShortName");
      // The vessel visit id is optional and passed on as null when absent; only the crane short
      // name is checked.
      String vesselVisitId = (String)inParams.get("vesselVisitId");

      if (craneShortName == null)
      {
        throw BizFailure.createProgrammingFailure("In CraneViewFacadeCodeExtension getCraneCurrentPositionUnitReferenceMap() API was called without the required 'craneShortName' parameter");
      }
      return getCraneCurrentPositionUnitReferenceMap(craneShortName, vesselVisitId);
    }
    else if ("getUnitsForQcPositions".equals(apiName))
    {
      Map<String, EciQcPosition> ecsEciQcPositionMap = (Map<String, EciQcPosition>)inParams.get("ecsEciQcPositionMap");
      if (ecsEciQcPositionMap == null)
      {
        throw BizFailure.createProgrammingFailure("In CraneViewFacadeCodeExtension getUnitsForQcPositions() API was called without the required 'ecsEciQcPositionMap' parameter");
      }

      // Only the position map is required for this API; crane short name and vessel visit id are
      // passed on as found, null included.
      String craneShortName = (String)inParams.get("craneShortName");
      String vesselVisitId = (String)inParams.get("vesselVisitId");
      return getUnitsForQcPositions(ecsEciQcPositionMap, craneShortName, vesselVisitId);
    }
    else if ("isUfvIdentified".equals(apiName))
    {
      Long ufvGkey = (Long)inParams.get("ufvGkey");
      if (ufvGkey == null)
      {
        throw BizFailure.createProgrammingFailure("In CraneViewFacadeCodeExtension isUfvIdentified() API was called without the required 'ufvGkey' parameter");
      }
      return isUfvIdentified(ufvGkey);
    }
    else if ("updateUnitCurrentPosition".equals(apiName))
    {
      Long unitGkey = (Long)inParams.get("unitGkey");
      if (unitGkey == null)
      {
        throw BizFailure.createProgrammingFailure("In CraneViewFacadeCodeExtension updateUnitCurrentPosition() API was called without the required 'unitGkey' parameter");
      }
      // The position type is read from the 'uniPositionType' key, so callers must use that exact
      // key.
      UnitPositionTypeEnum unitPositionType = (UnitPositionTypeEnum)inParams.get("uniPositionType");
      if (unitPositionType == null)
      {
        throw BizFailure.createProgrammingFailure("In CraneViewFacadeCodeExtension updateUnitCurrentPosition() API was called without the required 'unitPositionType' parameter");
      }
      // Both positions and the vessel visit id are optional; the chassis position comes from the
      // 'craneUnitChassisCurrentPosition' key.
      String unitCurrentPosition = (String)inParams.get("unitCurrentPosition");
      String unitChassisYardPosition = (String)inParams.get("craneUnitChassisCurrentPosition");
      String vesselVisitId = (String)inParams.get("vesselVisitId");

      return updateUnitCurrentPosition(unitGkey, unitPositionType, unitCurrentPosition, unitChassisYardPosition, vesselVisitId);
    }
    else if ("validateDischargePosition".equals(apiName))
    {
      // No parameter of this API is checked; any missing entry reaches validateDischargePosition
      // as null, and the lists are cast unchecked.
      UserContext userContext = (UserContext)inParams.get("userContext");

      MessageCollector msgCollector = (MessageCollector)inParams.get("msgCollector");

      List laneList = (List)inParams.get("laneList");

      List unitList = (List)inParams.get("unitList");

      LiftModeEnum dischMode = (LiftModeEnum)inParams.get("dischMode");

      String vesselVisitId = (String)inParams.get("vesselVisitId");

      return validateDischargePosition(userContext, msgCollector, laneList, unitList, dischMode, vesselVisitId);
    }

    // Reached only by a listed name with no branch; each of the five current names has one.
    return null;
  }

    /**
     * Returns null, which executeInternal hands back to its caller unchanged.
     */
    @Nullable
    @Override
    public Map<String, String> getCraneCurrentPositionUnitReferenceMap(@NotNull final Serializable inCraneShortName,
                                                                       String inVesselVisitId)
    {
        return null;
    }


    @Nullable
    @Override
    public Map<String, List<ValueMap>> getUnitsForQcPositions(@NotNull final Map<String, EciQcPosition> inEcsEciQcPositionMap,
                                                              @NotNull final String inCraneShortName, @Nullable final String inVesselVisitId)
    {
        return null;
    }

    /**
     * A null Boolean here is neither true nor false, so callers must handle three outcomes.
     */
    @Nullable
    @Override
    public Boolean isUfvIdentified(@NotNull final Long inUfvGkey)
    {
        return null;
    }

    /**
     * Returns null without touching the unit, whatever position values are passed.
     */
    @Nullable
    @Override
    public Boolean updateUnitCurrentPosition(@NotNull final Long inUnitGkey, @NotNull final UnitPositionTypeEnum inPositionType, @Nullable final String inCurrentPosition, @Nullable final String inChassisCurrentPosition,
                                             @Nullable final String inVesselVisitId)
    {
        return null;
    }

    /**
     * Returns null and adds nothing to the message collector it receives.
     */
    @Override
    public Boolean validateDischargePosition(@NotNull final UserContext inUserContext, @NotNull final MessageCollector inOutMessageCollector,
                                             @NotNull final List<String> inLaneList, @NotNull final List<String> inUnitList, @NotNull final LiftModeEnum inDischargeMode,
                                             @NotNull final String inVesselVisitId)
    {
        return null;
    }
}
