package com.talbero.crane.presentation.view.bayview;

import com.talbero.argo.business.atoms.EquipNominalHeightEnum;
import com.talbero.argo.business.atoms.EquipRfrTypeEnum;
import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.RestowTypeEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.inventory.business.imdg.ImdgClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives the image paths of the icons drawn on containers in the stowage views. A method that has no
 * icon for its arguments returns an empty string.
 */
public interface ContainerIconProvider {

    @NotNull
    String getOverhangIcon();

    @NotNull
    String getFilteredBackgroundImage();

    /**
     * @return the plan status icon of a container's move
     */
    @NotNull
    String getPlanIndicatorIcon(WiMoveStageEnum inMoveStage, Boolean inIsDispatched, Boolean inIsConfirmed, Boolean inIsLocked);

    @NotNull
    String getCategoryIcon(UnitCategoryEnum inCategoryEnum, @Nullable RestowTypeEnum inRestowType, boolean inNeedWhite);

    @NotNull
    String getReeferIcon(EquipRfrTypeEnum inReeferType, Boolean inIsSuperFreeze, Boolean inIsControlledAtmosphere, Boolean inIsStarvent,
                         Boolean inIsHazardous, Double inTempC);

    /**
     * @return the placard of the IMDG class
     */
    @NotNull
    String getHazardIcon(ImdgClass inClass);

    /**
     * @return the icon of the strongest stop set on the container, placed at the given offset
     */
    @NotNull
    String getStopIcon(boolean inStoppedRoad, boolean inStoppedVessel, boolean inStoppedRail, boolean inSparcsStopped,
                       @NotNull BayViewContainerIconProvider.IconOffset inIconOffset);

    @NotNull
    String getHeightIcon(EquipNominalHeightEnum inNominalHeight, boolean inNeedWhite);

    @NotNull
    String getFreightKindIcon(FreightKindEnum inFreightKindEnum, boolean inNeedWhite);

    @NotNull
    String getOverDimensionIcon(Boolean inIsOHigh, Boolean inIsOFront, Boolean inIsOBack, Boolean inIsOLeft, Boolean inIsORight, Boolean inNeedWhite);

    /**
     * @param inLiftModeKey the key of the lift mode
     * @return the icon of a twin, tandem or quad lift
     */
    String getMultiLiftIcon(String inLiftModeKey, boolean inNeedWhite);
}
