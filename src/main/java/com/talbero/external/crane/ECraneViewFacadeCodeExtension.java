package com.talbero.external.crane;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.inventory.business.atoms.LiftModeEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Code extension that lets a site take over parts of the crane view facade. The facade offers each
 * call to the extension first and keeps its own handling when the extension gives no answer (null).
 */
public interface ECraneViewFacadeCodeExtension {

    /**
     * @return the unit references at the crane's current positions, by position, or null
     */
    @Nullable
    Map<String, String> getCraneCurrentPositionUnitReferenceMap(@NotNull Serializable inCraneShortName, String inVesselVisitId);

    /**
     * @return the units at the given QC positions, by position, or null
     */
    @Nullable
    Map<String, List<ValueMap>> getUnitsForQcPositions(@NotNull Map<String, EciQcPosition> inEcsEciQcPositionMap, @NotNull String inCraneShortName,
                                                       @Nullable String inVesselVisitId);

    /**
     * @return whether the unit facility visit counts as identified, or null
     */
    @Nullable
    Boolean isUfvIdentified(@NotNull Long inUfvGkey);

    /**
     * @return any Boolean if the extension has updated the unit's position, or null
     */
    @Nullable
    Boolean updateUnitCurrentPosition(@NotNull Long inUnitGkey, @NotNull UnitPositionTypeEnum inPositionType, @Nullable String inCurrentPosition,
                                      @Nullable String inChassisCurrentPosition, @Nullable String inVesselVisitId);

    /**
     * Checks the discharge of the given units to the given lanes; problems go to the message collector.
     *
     * @return any Boolean if the extension has done the check, or null
     */
    @Nullable
    Boolean validateDischargePosition(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
                                      @NotNull List<String> inLaneList, @NotNull List<String> inUnitList, @NotNull LiftModeEnum inDischargeMode,
                                      @NotNull String inVesselVisitId);
}
