package com.talbero.crane.presentation.util;

import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.UnitField;

import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Calculates if container is "identified" for crane operators.
 * Also calculates work state for containers (load ready, discharge ready, shift ready).
 * @see com.talbero.crane.presentation.view.worklist.facade.WorkListProxy
 */
public class IdentifiedContainerUtils {

	@NotNull
	private static final CraneAppErrorUtils.LocalizableMessage APP_ORIGIN = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_DEFAULT);

	@NotNull
	private static final Logger LOGGER = Logger.getLogger(IdentifiedContainerUtils.class);


	/**
	 * Looks up, according to ufv and reference id, if unit is "identified";
	 *
	 * @param inScopeKey Visit key
	 * @param inUfvGkey  UFV gkey
	 * @return True if unit is identified
	 */
    public static boolean isUnitIdentified(@NotNull CraneShiftVisitKey inScopeKey,
											@NotNull Long inUfvGkey) {
        // The facade extension is asked first. A non-null answer decides the result outright, and
        // only a null falls through to the work-item rules below.
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        Boolean isIdentified = craneFacade.isUfvIdentifiedByExtension(uc, mc, inUfvGkey);
        // Any error the facade collected is rethrown rather than read as "not identified".
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        if (isIdentified != null) {
            return isIdentified;
        }

        // The reference lookup runs before the work item is fetched, so it runs even when no work
        // item exists and the method returns false.
        boolean hasUnitRef = hasUnitReferenceId(inUfvGkey);
        WorkItem workItem = findFirstWorkItem(inScopeKey, inUfvGkey);
        if (workItem == null) {
            return false;
        }
        WorkKind workKind = workItem.getWorkKind();
        // Only the first work item decides. A load counts as identified when its position is on
        // the vessel, even without a reference ID. Discharge and shift need a reference ID. Kind
        // OTHER reaches the default branch and is not identified, and that includes a missing move kind
        // defaulted to Other.
        switch (workKind) {
            case LOAD: {
                if (workItem.getLastLoc() == LastLoc.VESSEL) {
                    isIdentified = true;
                } else if (hasUnitRef) {
                    isIdentified = true;
                } else {
                    isIdentified = false;
                }
                break;
            }
            case DISCHARGE: {
                if (hasUnitRef) {
                    isIdentified = true;
                } else {
                    isIdentified = false;
                }
                break;
            }
            case SHIFT: {
                if (hasUnitRef) {
                    isIdentified = true;
                } else {
                    isIdentified = false;
                }
                break;
            }
            default: {
                isIdentified = false;
            }
        }
        return isIdentified;
    }


	/**
	 * Indicates if the first work item for the ufv is a load.
	 *
	 * @param inScopeKey Visit key
	 * @param inUfvGkey  Ufv gkey
	 * @return True if a work item exists and it is a load
	 */
    public static boolean isUnitReadyForLoad(@NotNull CraneShiftVisitKey inScopeKey,
											  @NotNull Long inUfvGkey) {
		// Only the first work item found for the unit is checked. With no work list or no work
		// items the unit is never ready.
		WorkItem workItem = findFirstWorkItem(inScopeKey, inUfvGkey);
		if (workItem == null) {
			return false;
		}
		return workItem.getWorkKind() == WorkKind.LOAD;
	}


	/**
	 * Indicates if the first work item for the ufv is a discharge.
	 *
	 * @param inScopeKey Visit key
	 * @param inUfvGkey  Ufv gkey
	 * @return True if a work item exists and it is a discharge
	 */
    public static boolean isUnitReadyForDischarge(@NotNull CraneShiftVisitKey inScopeKey,
												   @NotNull Long inUfvGkey) {
		WorkItem workItem = findFirstWorkItem(inScopeKey, inUfvGkey);
		if (workItem == null) {
			return false;
		}
		return workItem.getWorkKind() == WorkKind.DISCHARGE;
	}

	/**
	 * Same rule as the load and discharge checks, matching SHIFT, which comes only from move kind
	 * ShiftOnBoard.
	 */
	public static boolean isUnitReadyForShift(@NotNull CraneShiftVisitKey inScopeKey,
											   @NotNull Long inUfvGkey) {
		WorkItem workItem = findFirstWorkItem(inScopeKey, inUfvGkey);
		if (workItem == null) {
			return false;
		}
		return workItem.getWorkKind() == WorkKind.SHIFT;
	}


	/**
	 * Queries IDs for ufv and indicates if ufv has any reference IDs already reported.
	 *
	 * @param inUfvGkey Ufv gkey
	 * @return True if there is at least one valid reference ID for the container
	 */
    public static boolean hasUnitReferenceId(@NotNull Long inUfvGkey) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        boolean hasUnitRef = craneFacade.doesUfvHaveUnitReference(uc, mc, inUfvGkey);
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        return hasUnitRef;
    }


	@Nullable
	public static WorkItem findFirstWorkItem(@NotNull CraneShiftVisitKey inScopeKey,
											  @NotNull Long inUfvGkey) {
		// Null when no work list instance exists for the visit. Callers treat that like a unit
		// with no work.
		WorkListProxy workList = WorkListProxy.findInstance(inScopeKey, null, LOGGER);
		if (workList == null) {
			return null;
		}
		// Query work list
		List<Long> workItemGkeys = workList.findWorkItemsByContainer(inUfvGkey);
		if (workItemGkeys == null || workItemGkeys.isEmpty()) {
			return null;
		}
		// Should be only 1, but go with whatever is at front of list
		Long workItemGkey = workItemGkeys.get(0);
		ValueHolder rawWorkItem = workList.findWorkItemByGkey(workItemGkey);
		assert rawWorkItem != null;

		return newWorkItem(rawWorkItem);
	}


	/**
	 * Substitutes a default for each missing field so the WorkItem constructor always gets
	 * non-null arguments. A missing field is therefore reported twice: by
	 * getMetafieldValueElseReport and by the log line here.
	 */
	public static WorkItem newWorkItem(@NotNull ValueHolder inRawWorkItem) {
		WiMoveKindEnum moveKind = (WiMoveKindEnum) getMetafieldValueElseReport(inRawWorkItem, MovesField.WI_MOVE_KIND);
		if (moveKind == null) {
			LOGGER.warn("Move kind for raw workitem is null. Using 'Other'.");
			moveKind = WiMoveKindEnum.Other;
		}
		WiMoveStageEnum moveStage = (WiMoveStageEnum) getMetafieldValueElseReport(inRawWorkItem, MovesField.WI_MOVE_STAGE);
		if (moveStage == null) {
			LOGGER.warn("Move stage for raw workitem is null. Using 'NONE'.");
			moveStage = WiMoveStageEnum.NONE;
		}
		LocTypeEnum locType = (LocTypeEnum) getMetafieldValueElseReport(inRawWorkItem, UnitField.UFV_POS_LOC_TYPE);
		if (locType == null) {
			LOGGER.error("LocType for position associated with raw workitem is null");
			locType = LocTypeEnum.UNKNOWN;
		}
		return new WorkItem(moveKind, moveStage, locType);
	}


	public enum WorkKind {
		OTHER, SHIFT, LOAD, DISCHARGE
	}


	public enum WorkStage {
		OTHER, PLANNED, UNDERWAY, COMPLETED
	}


	public enum LastLoc {
		OTHER, VESSEL, YARD
	}


	/**
	 * Reduces the platform move kind, stage and location type to the coarse values the crane
	 * checks above test against.
	 */
	public static class WorkItem {
		private WorkKind _workKind;
		private WorkStage _workStage;
		private LastLoc _lastLoc;

		public WorkItem(@NotNull WiMoveKindEnum inMoveKind,
						 @NotNull WiMoveStageEnum inMoveStage,
						 @NotNull LocTypeEnum inLocType) {
			if (WiMoveKindEnum.VeslLoad.equals(inMoveKind)) {
				_workKind = WorkKind.LOAD;
			} else if (WiMoveKindEnum.VeslDisch.equals(inMoveKind)) {
				_workKind = WorkKind.DISCHARGE;
			} else if (WiMoveKindEnum.ShiftOnBoard.equals(inMoveKind)) {
				_workKind = WorkKind.SHIFT;
			} else {
				_workKind = WorkKind.OTHER;
			}

			// Every stage other than PLANNED and NONE maps to UNDERWAY, so this constructor never
			// yields WorkStage.COMPLETED.
			if (WiMoveStageEnum.PLANNED.equals(inMoveStage)) {
				_workStage = WorkStage.PLANNED;
			} else if (WiMoveStageEnum.NONE.equals(inMoveStage)) {
				_workStage = WorkStage.OTHER;
			} else {
				_workStage = WorkStage.UNDERWAY;
			}

			// Any type other than VESSEL or YARD becomes LastLoc.OTHER, including the UNKNOWN
			// substituted for a missing type.
			if (LocTypeEnum.VESSEL.equals(inLocType)) {
				_lastLoc = LastLoc.VESSEL;
			} else if (LocTypeEnum.YARD.equals(inLocType)) {
				_lastLoc = LastLoc.YARD;
			} else {
				_lastLoc = LastLoc.OTHER;
			}
		}

		@NotNull
		public WorkKind getWorkKind() {
			return _workKind;
		}

		@NotNull
		public WorkStage getWorkStage() {
			return _workStage;
		}

		@NotNull
		public LastLoc getLastLoc() {
			return _lastLoc;
		}
	}


	/**
	 * Reports a missing field and still returns null. The caller picks the fallback value.
	 */
	@Nullable
	private static Object getMetafieldValueElseReport(@NotNull ValueHolder inRawWi,
													   @NotNull MetafieldId inFieldId) {
		Object value = inRawWi.getFieldValue(inFieldId);
		if (value == null) {
			CraneAppErrorUtils.notifyLog(APP_ORIGIN, CraneAppErrorUtils.newStringMessage("Value for field [" + inFieldId + "] in work item [" + inRawWi + "] is missing. Assuming unit is unidentfied."), null, LOGGER);
		}
		return value;
	}
}
