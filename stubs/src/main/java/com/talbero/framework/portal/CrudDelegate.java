/*
 * Domain queries go straight to HibernateApi's value query; finder queries other than the on-board
 * one give an empty result, and an unknown task name adds an application error. Loads and
 * discharges look units up through the unitManager bean; a unit whose move fails keeps its transit
 * state and instruction, and a unit already at a vessel position keeps its transit state. Chassis
 * and lane lists give one value per unit, the last entry serving units beyond its length, and an
 * empty entry counts as none.
 */
package com.talbero.framework.portal;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.framework.FrameworkUiPropertyKeys;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.FinderQuery;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.inventory.InventoryBizMetafield;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.api.UnitManager;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's CrudDelegate: runs business requests and queries on the
 * stand-in's store. "invUpdateInspectionData" sets the changed fields of its CRUD operations'
 * entities. "invLoadThruXPS" stows each unit (UNIT_DIGITS) in its slot (UNIT_STOW_POS) of the visit
 * (UNIT_LOAD_VESSEL, else the visit the unit is on): loaded (a unit already on board is shifted),
 * its open load or shift instruction complete. "invDischargeMultiThruXPS" takes each unit to the
 * apron lane (RDT_LANE) or onto the chassis (RDT_CHASSIS), in the yard, its open discharge
 * instruction complete. An unknown unit is an error of the
 * response. The finder "invFindOnBoardListByIbCarrierVisit" gives the visit of the unit of the digits
 * (UNIT_DIGITS) when it came in on the visit (UNIT_LOAD_VESSEL).
 */
public class CrudDelegate {
    public static com.talbero.framework.portal.BizResponse doDomainQuery(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.portal.query.DomainQuery inQuery) {
        BizResponse response = new BizResponse();
        response.setQueryResult(HibernateApi.getInstance().findValuesByDomainQuery(inQuery));
        return response;
    }
    public static com.talbero.framework.portal.BizResponse doFinderQuery(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.portal.query.FinderQuery inQuery) {
        List<ValueHolder> rows = new ArrayList<>();
        if ("invFindOnBoardListByIbCarrierVisit".equals(inQuery.getFinderApiName())) {
            UnitFacilityVisit ufv = ((UnitManager) Roastery.getBean("unitManager")).findActiveUfvForUnitDigits(inQuery.getQueryParameter(InventoryBizMetafield.UNIT_DIGITS.getFieldId()));
            if (ufv != null && HostStore.same(ufv.getFieldValue("ufvActualIbCv.cvId"), inQuery.getQueryParameter(InventoryBizMetafield.UNIT_LOAD_VESSEL.getFieldId()))) {
                rows.add(ufv.getValueObject());
            }
        }
        BizResponse response = new BizResponse();
        response.setQueryResult(new QueryResult(rows, new com.talbero.framework.metafields.MetafieldIdList()));
        return response;
    }
    public static com.talbero.framework.portal.BizResponse executeBizRequest(com.talbero.framework.portal.BizRequest inRequest, java.lang.String inTaskName) {
        BizResponse response = new BizResponse();
        if ("invUpdateInspectionData".equals(inTaskName)) {
            for (CrudOperation crud : inRequest.getCrudOperations()) {
                for (Serializable gkey : crud.getGkeys()) {
                    Entity entity = gkey instanceof Long ? HostStore.get().get((Long) gkey) : null;
                    BizResponse updated = FrameworkPresentationUtils.addOrUpdateEntity(entity == null ? null : entity.getEntityName(), (Long) gkey, crud.getFieldChanges());
                    updated.getMessages().forEach(response::appendMessage);
                }
            }
        } else if ("invLoadThruXPS".equals(inTaskName) || "invDischargeMultiThruXPS".equals(inTaskName)) {
            boolean load = "invLoadThruXPS".equals(inTaskName);
            String[] ids = (String[]) inRequest.getParameter(InventoryBizMetafield.UNIT_DIGITS.getFieldId());
            for (int i = 0; i < ids.length; i++) {
                UnitFacilityVisit ufv = ((UnitManager) Roastery.getBean("unitManager")).findActiveUfvForUnitDigits(ids[i]);
                if (ufv == null) {
                    response.appendMessage(BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS, null, ids[i]));
                    continue;
                }
                WorkInstruction wi = ufv.getNextWorkInstruction();
                boolean shift = load && ufv.getUfvLastKnownPosition() != null && ufv.getUfvLastKnownPosition().isVesselPosition();
                try {
                    ufv.moveOrCorrectPosition(load ? stowPosition(inRequest, ufv, i) : dischargePosition(inRequest, i), null);
                } catch (BizViolation bv) {
                    response.appendMessage(bv);
                    continue;
                }
                if (!shift) {
                    ufv.set("ufvTransitState", load ? UfvTransitStateEnum.S60_LOADED : UfvTransitStateEnum.S40_YARD);
                }
                if (wi != null && WiMoveKindEnum.VeslDisch.equals(wi.getWiMoveKind()) != load) {
                    wi.set("wiMoveStage", WiMoveStageEnum.COMPLETE);
                }
            }
        } else {
            response.appendMessage(BizViolation.create(FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR, null, "No business task " + inTaskName));
        }
        return response;
    }

    private static LocPosition stowPosition(BizRequest inRequest, UnitFacilityVisit inUfv, int inIndex) {
        Object vvdGkey = inRequest.getParameter(InventoryBizMetafield.UNIT_LOAD_VESSEL.getFieldId());
        Object visitId = vvdGkey == null ? inUfv.getFieldValue("ufvLastKnownPosition.posLocId") : HostStore.valueAt(HostStore.get().get((Long) vvdGkey), "cvdCvId");
        return new LocPosition(LocTypeEnum.VESSEL, (String) visitId, ((String[]) inRequest.getParameter(InventoryBizMetafield.UNIT_STOW_POS.getFieldId()))[inIndex]);
    }

    private static LocPosition dischargePosition(BizRequest inRequest, int inIndex) {
        String chassis = valueAt((String[]) inRequest.getParameter(InventoryBizMetafield.RDT_CHASSIS.getFieldId()), inIndex);
        if (chassis != null) {
            return new LocPosition(LocTypeEnum.TRUCK, chassis, null);
        }
        String lane = valueAt((String[]) inRequest.getParameter(InventoryBizMetafield.RDT_LANE.getFieldId()), inIndex);
        return new LocPosition(LocTypeEnum.YARD, (String) ContextHelper.getThreadYard().getFieldValue("yrdId"), lane == null ? "APRON" : "APRON." + lane);
    }

    /** The entry of the index, else the first (one value for all units); null when empty. */
    private static String valueAt(String[] inValues, int inIndex) {
        String value = inValues == null || inValues.length == 0 ? null : inValues[Math.min(inIndex, inValues.length - 1)];
        return value == null || value.isEmpty() ? null : value;
    }
}
