package com.talbero.crane.presentation.command;

import com.talbero.argo.ArgoRefField;
import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.InventoryField;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Custom {@link ManualOpsEntitySubmitCommand} to handle creating new orphan container. The {@link #submit(String, Serializable, FieldChanges)} API handles creation and persist,
 * while {@link #getManualOpsGroupFetchForResult(BizResponse)} builds the output group containing the new orphan unit.
 *
 */
public class ManualOpsOrphanSubmitFormCommand extends ManualOpsEntitySubmitCommand {

    /**
     * Skips the server CRUD path of the base submit. The crane facade creates and persists the
     * orphan, and the returned response carries only the facade's messages.
     */
    @Override
    @NotNull
    public BizResponse submit(String inEntityName, Serializable inEntityGkey, FieldChanges inOutFieldChanges) {
        BizResponse response = new BizResponse();

        // 0.get UnitIds
        String inputUnitId = null;
        if (inOutFieldChanges.hasFieldChange(InventoryField.UNIT_ID)) {
            inputUnitId = (String) inOutFieldChanges.findFieldChange(InventoryField.UNIT_ID).getNewValue();
        }
        // Uses unit id from crane scan operation if user does not enter orphan unit id.
        if (inputUnitId == null) {
            // Falls back to the scanned raw id at this unit's index. This also happens when the
            // unit id field was changed to null.
            inputUnitId = (String) getUnitGroup().getRawUnitIds().get(getUnitIndex());
        }
        // Assertions are off without -ea, so a null id can still reach the facade.
        assert inputUnitId != null;

        // 1. get iso code
        String isoTypeString = null;
        if (inOutFieldChanges.hasFieldChange(ArgoRefField.EQ_EQUIP_TYPE)) {
            Serializable isoTypeKey = (Serializable) inOutFieldChanges.findFieldChange(ArgoRefField.EQ_EQUIP_TYPE).getNewValue();
            // An absent or null equipment type reaches the facade as a null ISO string. Otherwise
            // the type's id is read from the EquipType entity.
            if (isoTypeKey != null) {
                isoTypeString = (String) FrameworkPresentationUtils.getEntityFieldValue("EquipType", isoTypeKey, ArgoRefField.EQTYP_ID);
            }
        }

        // 2. get Freight Kind
        FreightKindEnum freightCode = null;
        if (inOutFieldChanges.hasFieldChange(InventoryField.UNIT_FREIGHT_KIND)) {
            // Freight kind stays null unless the user changed it.
            freightCode = (FreightKindEnum) inOutFieldChanges.findFieldChange(InventoryField.UNIT_FREIGHT_KIND).getNewValue();
        }

        // 3. call orphan create API
        RequestContext rc = PresentationContextUtils.getRequestContext();
        VesselVisitKey vesselVisitKey = getUnitGroup().getVesselCraneKey().getVesselVisitKey();

        // Facade errors land in this response's message collector, which the result handling and
        // handleApplicationError read.
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        // This will create and persist orphan container.
        _orphanUnitVao = craneFacade.createOrphanContainer(
                rc.getUserContext(),
                response.getMessageCollector(),
                vesselVisitKey.getVesselVisitDetailsGkey(),
                inputUnitId, isoTypeString, freightCode);
        // mark the value object as an orphan unit
        _orphanUnitVao.setFieldValue(CraneBizMetafield.IS_ORPHAN, Boolean.TRUE);

        return response;
    }

    @Override
    protected ManualOpsGroupFetch getManualOpsGroupFetchForResult(BizResponse inBizResponse) {
        // Needs submit to have run first so that _orphanUnitVao is set. The output group places
        // the orphan at the current unit index.
        ManualOpsGroupFetch group = super.getManualOpsGroupFetchForResult(inBizResponse);
        return ManualOpsGroupFetch.newOutputGroup(group, getUnitIndex(), _orphanUnitVao, inBizResponse.getMessageCollector());
    }

    /**
     * Created upon {@link #submit(String, Serializable, FieldChanges)} API with input from user information.
     */
    private ValueObject _orphanUnitVao;

}
