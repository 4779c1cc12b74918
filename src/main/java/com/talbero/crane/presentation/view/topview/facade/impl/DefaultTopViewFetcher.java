/*
 * Builds a top-view stowage model for a vessel visit from the hazardous container field values
 * that VesselStowageHelper returns for one block. Each unit becomes a container model that carries
 * its unit id and at most one icon graphic. The icon is a reefer icon when the unit is powered or
 * requires power, and a hazardous icon from its IMDG classes otherwise. Containers are grouped by
 * the section and stack parts of their last known position into position models, which are wrapped
 * with the vessel visit key into one stowage model. The request and user contexts are read at
 * construction, so an instance must be created while a request context is present.
 */
package com.talbero.crane.presentation.view.topview.facade.impl;

import com.talbero.argo.business.atoms.EquipRfrTypeEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.portal.cache.VesselStowageHelper;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.model.TopViewFieldGraphic;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.crane.presentation.view.topview.TopViewFieldGraphicsProvider;
import com.talbero.crane.presentation.view.topview.model.TopViewContainerModel;
import com.talbero.crane.presentation.view.topview.model.TopViewPositionModel;
import com.talbero.crane.presentation.view.topview.model.TopViewStowageModel;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.imdg.ImdgClass;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class DefaultTopViewFetcher implements ITopViewFetcher {

    /**
     * Supplies the reefer and hazardous icons; each fetcher instance creates its own provider.
     */
    private TopViewFieldGraphicsProvider _iconProvider;
    RequestContext _requestContext;
    UserContext _userContext;

    public DefaultTopViewFetcher() {
        _iconProvider = new TopViewFieldGraphicsProvider();
        // The asserts only run when assertions are enabled; otherwise a missing request context
        // fails with a NullPointerException on the next line.
        _requestContext = PresentationContextUtils.getRequestContext();
        assert _requestContext != null;
        _userContext = _requestContext.getUserContext();
        assert _userContext != null;
    }

    /**
     * Returns null for a missing vessel visit key without querying anything. Otherwise it loads
     * unit field values for the visit's gkey and block id and converts them, so a null map from
     * the helper also yields null.
     */
    @Override
    public TopViewStowageModel fetchHazardousContainerModel(@Nullable VesselVisitKey inVesselVisitKey, String inBlockId) {
        if (inVesselVisitKey == null) {
            return null;
        }

        Map<Long, ValueHolder> hazardousContainerModel = VesselStowageHelper
                .getHazardousContainerModel(_userContext, inVesselVisitKey.getVesselVisitGkey(), inBlockId);

        return toContainerStowageModel(hazardousContainerModel, inVesselVisitKey);
    }


    /**
     * Groups containers under a "section.stack" key and then turns each group into a position
     * model. An empty input map gives a stowage model with no positions rather than null.
     */
    @Nullable
    private TopViewStowageModel toContainerStowageModel(Map<Long, ValueHolder> inHazardousContainerModel, VesselVisitKey inVesselVisitKey) {
        if (inHazardousContainerModel == null) {
            return null;
        }

        Map<String, Set<TopViewContainerModel>> positionMap = new HashMap<>();
        inHazardousContainerModel.forEach((inKey, inValueHolder) -> {

            TopViewContainerModel containerModel = getTopViewContainerModel(inValueHolder);

            LocPosition lastKnowPosition = (LocPosition) inValueHolder.getFieldValue(UnitField.UFV_LAST_KNOWN_POSITION);
            // Starts as five nulls, so a unit with no last known position, or one with neither an
            // operational position id nor a slot, is grouped under the key "null.null".
            String[] lastKnownPosIds = new String[5];
            if(lastKnowPosition != null && lastKnowPosition.getPosOperationalPosId() != null) {
                // The operational position id is split on dots, and its third and fourth parts are
                // used as section and stack; for example "V.ABC.12.04.82" gives the key "12.04".
                lastKnownPosIds = lastKnowPosition.getPosOperationalPosId().split("\\.");
            }else if(lastKnowPosition != null && lastKnowPosition.getPosSlot() != null) {
                // Without an operational id, the slot is read as three two-character pieces; for
                // example slot "120482" gives section "12", stack "04" and tier "82". A slot
                // shorter than six characters makes substring throw.
                lastKnownPosIds[0] = lastKnowPosition.getPosLocType().getKey();
                lastKnownPosIds[1] = lastKnowPosition.getPosLocId();
                lastKnownPosIds[2] = lastKnowPosition.getPosSlot().substring(0,2);
                lastKnownPosIds[3] = lastKnowPosition.getPosSlot().substring(2,4);
                lastKnownPosIds[4] = lastKnowPosition.getPosSlot().substring(4,6);
            }

            String sectionId = lastKnownPosIds[2];
            String stackId = lastKnownPosIds[3];
            String positionKey = sectionId + "." + stackId;

            // Creates the set the first time a key is seen, then adds to it on later hits.
            Set<TopViewContainerModel> position = positionMap.get(positionKey);
            if (position == null) {
                positionMap.put(positionKey, position = new HashSet<>());
            }

            position.add(containerModel);
        });

        Set<TopViewPositionModel> positionModels = new HashSet<>();
        for(Map.Entry<String, Set<TopViewContainerModel>> entry : positionMap.entrySet()) {

            String positionId = entry.getKey();
            // Splits the key back into its section and stack and keeps the whole key as the
            // position id; for example "12.04" gives section "12" and stack "04".
            String[] posIds = entry.getKey().split("\\.");

            TopViewPositionModel positionModel = getTopViewPositionModel(posIds[0], posIds[1], positionId, entry.getValue());
            positionModels.add(positionModel);
        }

        Map<TopViewStowageModel.Property, Object> containerProps = new HashMap<>();
        // Stores the vessel visit key object itself as the vessel id, not its gkey.
        containerProps.put(TopViewStowageModel.Property.VESSEL_ID, inVesselVisitKey);

        return new TopViewStowageModel(containerProps, positionModels);
    }

    private TopViewPositionModel getTopViewPositionModel(String inSectionId, String inStackId, String inPositionId, Set<TopViewContainerModel> inContainerModel) {
        Map<TopViewPositionModel.Property, Object> properties =  new HashMap<>();
        properties.put(TopViewPositionModel.Property.STACK_ID, inStackId);
        properties.put(TopViewPositionModel.Property.SECTION_ID, inSectionId);
        properties.put(TopViewPositionModel.Property.POSITION_ID, inPositionId);

        return new TopViewPositionModel(properties, inContainerModel);
    }


    /**
     * Each field is cast to its expected type, so a value of another type throws
     * ClassCastException, while nulls pass through. The request and user contexts are looked up
     * again here instead of using the fields set at construction.
     */
    private TopViewContainerModel getTopViewContainerModel(ValueHolder inValueHolder) {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert rc != null;
        UserContext uc = rc.getUserContext();
        assert uc != null;
        Map<TopViewContainerModel.Property, Object> containerProps = new HashMap<>();
        containerProps.put(TopViewContainerModel.Property.CONTAINER_ID, inValueHolder.getFieldValue(UnitField.UFV_UNIT_ID));

        Map<TopViewContainerModel.FieldShape, TopViewFieldGraphic> topViewGraphicMap = new HashMap<>();
        Double tempC = (Double) inValueHolder.getFieldValue(UnitField.UFV_TEMP_REQUIRED_C);
        Boolean isPower = (Boolean) inValueHolder.getFieldValue(UnitField.UFV_IS_POWERED);
        Boolean powerRequired = (Boolean) inValueHolder.getFieldValue(UnitField.UFV_REQUIRES_POWER);
        Long hazardGkey = (Long) inValueHolder.getFieldValue(UnitField.UFV_HAZARD_GKEY);

        EquipRfrTypeEnum rfrType = (EquipRfrTypeEnum) inValueHolder.getFieldValue(InventoryField.UFV_PRIMARY_EQ_RFR_TYPE);
        Boolean isSuperfreeze = (Boolean) inValueHolder.getFieldValue(UnitField.UFV_PRIMARY_EQ_IS_SUPER_FREEZER);
        Boolean isTempControlled = (Boolean) inValueHolder.getFieldValue(UnitField.UFV_PRIMARY_EQ_RFR_IS_TEMP_CONTROLLED);
        Boolean isStarvent = (Boolean) inValueHolder.getFieldValue(UnitField.UFV_EQ_IS_STARVENT);

        Boolean isHazardous = (Boolean) inValueHolder.getFieldValue(UnitField.UFV_IS_HAZARDOUS);
        // A null hazard flag counts as false before it is passed to the reefer icon.
        isHazardous = isHazardous == null ? false : isHazardous;
        // The IMDG classes for the unit's hazard gkey come from the crane facade bean, which is
        // looked up per container, with a fresh message collector for each call.
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        List<ImdgClass> imdgClass = craneFacade.getHazardImdgClass(uc, mc, hazardGkey);

        WidgetFieldGraphic graphic;
        // A powered or power-requiring unit (null counts as false) gets a reefer icon built from
        // refrigeration type, superfreeze, temperature control, Starvent, hazard flag and required
        // temperature. Every other unit gets an icon from its IMDG classes.
        if((isPower != null && isPower) || (powerRequired != null && powerRequired)) {
            graphic = _iconProvider.getReeferIcon(rfrType, isSuperfreeze, isTempControlled, isStarvent, isHazardous, tempC);

        } else {
            graphic = _iconProvider.getHazardousIcon(imdgClass);
        }

        // A null graphic leaves the graphics map empty. Otherwise its fill colour and icon URLs
        // fill the single QUAD_1_0 slot.
        if (graphic != null) {
            TopViewFieldGraphic topViewGraphic = new TopViewFieldGraphic(graphic.getFillHexColor(), graphic.getIconUrlList());
            topViewGraphicMap.put(TopViewContainerModel.FieldShape.QUAD_1_0, topViewGraphic);
        }

        return new TopViewContainerModel(containerProps, topViewGraphicMap);
    }

}
