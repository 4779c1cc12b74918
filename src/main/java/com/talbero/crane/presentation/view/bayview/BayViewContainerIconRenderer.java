/*
 * Builds the drawing description of one container slot in the crane bay view: a map from icon
 * regions (FieldShape) to WidgetFieldGraphic values, which getUnitElement hands back. Each add or
 * set method reads unit or work-instruction values, either from the slot icon's value object or
 * from the positionable's value object captured at construction. It then asks the icon provider or
 * color provider for an image path, text or color, and merges the result into the graphic already
 * stored for that region by a get, modify, put sequence. Several status methods do not write the
 * map; they record a candidate in shared special-handling state, and
 * addSepcialAttributeElementIfExists copies it into QUAD_1_0, so that method must run after them.
 * Some regions (BAND_0_1, BAND_3_1, BAND_1, BAND_0_0) are written by more than one method, so the
 * final content depends on call order and on WidgetFieldGraphic's merge rules.
 */
package com.talbero.crane.presentation.view.bayview;

import com.talbero.argo.ArgoField;
import com.talbero.argo.ArgoRefField;
import com.talbero.argo.business.atoms.EquipNominalHeightEnum;
import com.talbero.argo.business.atoms.EquipNominalLengthEnum;
import com.talbero.argo.business.atoms.EquipRfrTypeEnum;
import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.RestowTypeEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.reference.ArgoScope;
import com.talbero.argo.external.IColorProvider;
import com.talbero.crane.presentation.util.HideContainerIdUtils;
import com.talbero.crane.presentation.view.bayview.facade.impl.DefaultBayViewFetcher;
import com.talbero.crane.presentation.view.bayview.model.BayViewContainerModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewContainerModel.FieldShape;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.framework.business.atoms.MassUnitEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.scope.ScopeCoordinates;
import com.talbero.framework.util.unit.UnitUtils;
import com.talbero.inventory.InventoryBizMetafield;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.ContainerColorByEnum;
import com.talbero.inventory.business.atoms.LiftModeEnum;
import com.talbero.inventory.business.atoms.TwinWithEnum;
import com.talbero.inventory.business.imdg.ImdgClass;
import com.talbero.inventory.util.position.IPositionable;
import com.talbero.inventory.web.InventoryGuiMetafield;
import com.talbero.inventory.zk.view.icons.SlotIcon;
import com.talbero.inventory.zk.view.icons.provider.ICraneAppModelRenderProvider;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;
import com.talbero.yard.business.api.YardCompoundField;
import com.talbero.yard.zk.server.application.view.MetafieldColorHelper;

import java.awt.Color;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of ICraneAppModelRenderProvider that renders container icons in the crane application bay view
 *
 */
public class BayViewContainerIconRenderer implements ICraneAppModelRenderProvider {

    /**
     * Class-wide log4j logger; no method shown here writes to it.
     */
    private static final Logger LOGGER = Logger.getLogger(BayViewContainerIconRenderer.class);
    /**
     * Supplies image paths and text for each icon kind; a null or empty answer means the region is
     * left untouched.
     */
    private ContainerIconProvider _iconProvider;
    /**
     * The unit or work instruction being drawn; its value object is cached in _metafields at
     * construction.
     */
    private IPositionable _positionable;
    /**
     * Chooses the background color rule in setDisplayColor. When it is POD, the prefix,
     * equipment-number and POD text get no own background color, because the whole icon already
     * carries the POD color.
     */
    private ContainerColorByEnum _colorBy;
    /**
     * Value object taken once from the positionable in the constructor. Some methods read it,
     * while others read inSlotIcon.getPosVAO(), so both sources must carry the metafields each
     * method needs.
     */
    private ValueObject _metafields;

    /**
     * Result of rendering, keyed by icon region. Every writer first fetches the existing graphic
     * for its key so that text, fill and icons from earlier calls can be combined rather than
     * lost.
     */
    private Map<FieldShape, Object> _widgetGraphics;
    /**
     * Most recent special-handling graphic recorded by setSpecialHandling; each new candidate
     * replaces the previous one, so the last call wins.
     */
    private WidgetFieldGraphic _specialHandlingField = null;
    /**
     * Becomes true once a second candidate arrives or a candidate reports several values; it never
     * resets, and it makes the final special-handling graphic carry an extra box icon.
     */
    private boolean _isSpecialHandlingMultiple = false;

    /**
     * Resolved from the framework's current presentation context when the renderer is created, and
     * passed to every color provider lookup.
     */
    UserContext _uc = FrameworkPresentationUtils.getUserContext();
    /**
     * A fresh collector per renderer, handed to the color provider calls.
     */
    MessageCollector _mc = MessageCollectorFactory.createMessageCollector();
    /**
     * Looked up by bean name from the application context at construction time; the cast fails if
     * the bean is not an IColorProvider.
     */
    IColorProvider _colorProvider = (IColorProvider) PortalApplicationContext.getBean("colorProvider");

    /**
     * Creates a renderer for the given positionable, colored by the given attribute
     *
     * @param inIconProvider
     * @param inIPositionable
     * @param inColorBy
     */
    public BayViewContainerIconRenderer(@NotNull ContainerIconProvider inIconProvider, @NotNull IPositionable inIPositionable, @NotNull ContainerColorByEnum inColorBy) {
        // The three collaborators are kept for the renderer's lifetime; one renderer is meant for
        // one positionable.
        _iconProvider = inIconProvider;
        _positionable = inIPositionable;
        _colorBy = inColorBy;
        // Cached here so later color and text lookups need no repeated access to the positionable.
        _metafields = _positionable.getValueObject();
        // Starts empty; regions appear only as methods write them.
        _widgetGraphics = new HashMap<>();
    }

    /**
     * add Prefix which will global metafield
     * "UnitField.UE_EQ_ID_PREFIX"
     *
     * @param inSlotIcon
     */
    public void addPrefix(@NotNull SlotIcon inSlotIcon) {
        // A missing or empty prefix writes nothing, so BAND_0_0 keeps whatever another method
        // (addSlotId, addMultiLiftEqypeId) put there.
        String prefix = inSlotIcon.getPosVAO().getFieldAsString(UnitField.UE_EQ_ID_PREFIX);
        if (prefix == null || prefix.isEmpty()) {
            return;
        }
        String podId = inSlotIcon.getPosVAO().getFieldAsString(UnitField.UNIT_POD_ID);


        // The POD color is used as the text background only when the icon is not already colored
        // by POD.
        String podHexColor = null;
        if (Objects.equals(_colorBy, ContainerColorByEnum.POD)) {
            podHexColor = null; //No backgroud since it will use Pod colors for the background
        } else {
            podHexColor = _colorProvider.getPodColor(_uc, _mc, podId);
        }
        // With the hide-container-id feature on, the prefix is replaced by a masked head derived
        // from the full unit ID; the assert runs only when Java assertions are enabled.
        if (HideContainerIdUtils.isFeatureEnabled()) {
            String containerId = inSlotIcon.getPosVAO().getFieldAsString(UnitField.UNIT_ID);
            assert containerId != null && !containerId.isEmpty();
            prefix = HideContainerIdUtils.maskContainerIdHead(containerId, prefix);
        }

        //Now update the graphic holder to put the prefix text string
        FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_0_0;
        // The existing BAND_0_0 graphic may be null on first use; it is passed to setText so
        // earlier content in the region can be kept.
        WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
        graphic = WidgetFieldGraphic.setText(graphic, prefix, podHexColor,
                null, WidgetFieldGraphic.TextAlignment.WEST);
        _widgetGraphics.put(fieldId, graphic);
    }

    /**
     * add CategoryIcon which will Crane mode-specific metafield
     * "DefaultBayViewFetcher.ContainerMetafieldId.CATEGORY.getId()" and
     * "DefaultBayViewFetcher.ContainerMetafieldId.RESTOW_TYPE.getId()"
     *
     * @param inSlotIcon
     */
    public void addCategoryIcon(@NotNull SlotIcon inSlotIcon) {
        // Draws the category icon in BAND_1_1; addSeqCategoryIcon and addMultiLiftCategoryIcon run
        // the same logic in other regions.
        addCategoryIconImpl(inSlotIcon, BayViewContainerModel.FieldShape.BAND_1_1);
    }

    /**
     * add DisplayColor which will Crane mode-specific metafield based on "_colorBy"
     *
     * @param inSlotIcon
     */
    public void setDisplayColor(@NotNull SlotIcon inSlotIcon) {
        {
            // Exactly one branch picks the background color from the metafield matching _colorBy;
            // an unlisted value reaches the else branch and throws, so adding a new
            // ContainerColorByEnum value needs a branch here.
            String backgroundColor = null;
            if (Objects.equals(_colorBy, ContainerColorByEnum.LENGTH)) {
                // Length coloring reads the basic length class, while NOM_LENGTH below reads the
                // nominal length, so two units with the same basic length can differ in color
                // under NOM_LENGTH.
                EquipBasicLengthEnum basicLength = (EquipBasicLengthEnum) _metafields.getFieldValue(UnitField.UFV_PRIMARY_EQ_BASIC_LENGTH);
                //Get the colors
                backgroundColor = _colorProvider.getBasicLengthColor(_uc, _mc, basicLength);
            } else if (Objects.equals(_colorBy, ContainerColorByEnum.NOM_LENGTH)) {
                EquipNominalLengthEnum nominalLength = (EquipNominalLengthEnum) _metafields.getFieldValue(UnitField.UFV_PRIMARY_EQ_NOMINAL_LENGTH);
                //Get the colors
                backgroundColor = _colorProvider.getNomLengthColor(_uc, _mc, nominalLength);
            } else if (Objects.equals(_colorBy, ContainerColorByEnum.POD)) {
                String podId = (String) _metafields.getFieldValue(UnitField.UNIT_POD_ID);
                //Get the colors
                backgroundColor = _colorProvider.getPodColor(_uc, _mc, podId);
            } else if (Objects.equals(_colorBy, ContainerColorByEnum.CATEGORY)) {
                // Category coloring combines the unit category with the restow type, so the same
                // category can get different colors when restowed.
                UnitCategoryEnum category = (UnitCategoryEnum) _metafields.getFieldValue(DefaultBayViewFetcher.ContainerMetafieldId.CATEGORY.getId());
                RestowTypeEnum restow = (RestowTypeEnum) _metafields.getFieldValue(DefaultBayViewFetcher.ContainerMetafieldId.RESTOW_TYPE.getId());
                //Get the colors
                backgroundColor = _colorProvider.getCategoryColor(_uc, _mc, category, restow);
            } else if (Objects.equals(_colorBy, ContainerColorByEnum.HEIGHT)) {
                EquipNominalHeightEnum heightEnum = (EquipNominalHeightEnum) _metafields.getFieldValue(UnitField.UFV_PRIMARY_EQTYPE_HEIGHT);
                //Get the colors
                backgroundColor = _colorProvider.getNomHeightColor(_uc, _mc, heightEnum);
            } else if (Objects.equals(_colorBy, ContainerColorByEnum.MOVE_STAGE)) {
                // Move-stage coloring uses getMoveStageEnum, which for a unit visit derives the
                // stage from the facility routing point rather than reading a stored value.
                WiMoveStageEnum moveStageEnum = getMoveStageEnum(inSlotIcon);
                //Get the colors
                backgroundColor = _colorProvider.getMoveStageColor(_uc, _mc, moveStageEnum);
            } else {
                // Any _colorBy value not matched above, including null, throws here before the map
                // is touched.
                throw new IllegalStateException("Case not handled "+_colorBy);
            }

            // The chosen color becomes the fill of the BACK region, which underlies all other
            // regions.
            FieldShape fieldId = BayViewContainerModel.FieldShape.BACK;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            graphic = WidgetFieldGraphic.setFill(graphic, backgroundColor);
            _widgetGraphics.put(fieldId, graphic);
        }


        //Update the background texture
        String textureUrl = null;
        // Filtered slots get a texture image added on top of the same BACK graphic, after the
        // fill, so both fill and texture end up in one graphic.
        if (inSlotIcon.shouldHaveFilteredBkg()) {
            FieldShape fieldId = BayViewContainerModel.FieldShape.BACK;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            graphic = WidgetFieldGraphic.setTexture(graphic, "images/icons/composite_not_here.png");
            _widgetGraphics.put(fieldId, graphic);
        }
    }

    /**
     * add EqNumbers which will Crane mode-specific metafield
     * "DefaultBayViewFetcher.ContainerMetafieldId.EQUIPMENT_ID_NUMBER.getId()"
     *
     * @param inSlotIcon
     */
    public void addEqNumbers(@NotNull SlotIcon inSlotIcon) {
        // Reads the equipment number from the cached positionable values; null or empty leaves
        // BAND_1 unchanged.
        String numbers = (String) _metafields.getFieldValue(DefaultBayViewFetcher.ContainerMetafieldId.EQUIPMENT_ID_NUMBER.getId());
        if (numbers == null || numbers.isEmpty()) {
            return;
        }

        //Get the pod info
        String podId = inSlotIcon.getPosVAO().getFieldAsString(UnitField.UNIT_POD_ID);

        //Get the colors
        String podHexColor;
        // Same POD-background rule as addPrefix: no text background when the whole icon is
        // POD-colored.
        if (Objects.equals(_colorBy, ContainerColorByEnum.POD)) {
            podHexColor = null; //No backgroud since it will use Pod colors for the background
        } else {
            podHexColor = _colorProvider.getPodColor(_uc, _mc, podId);
        }
        // With the hide-container-id feature on, the number text is replaced by a masked tail
        // derived from the full unit ID.
        if (HideContainerIdUtils.isFeatureEnabled()) {
            String containerId = inSlotIcon.getPosVAO().getFieldAsString(UnitField.UNIT_ID);
            assert containerId != null && !containerId.isEmpty();
            numbers = HideContainerIdUtils.maskContainerIdTail(containerId, numbers);
        }

        //Now update the graphic holder to put the pod text string
        FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_1;
        // BAND_1 is also the region addSlotId uses for slot text, so later calls can overwrite or
        // merge with the equipment number.
        WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
        graphic = WidgetFieldGraphic.setText(graphic, numbers, podHexColor, null,
                WidgetFieldGraphic.TextAlignment.WEST);
        _widgetGraphics.put(fieldId, graphic);
    }

    /**
     * add EqtypeId which will Crane mode-specific metafield
     * DefaultBayViewFetcher.ContainerMetafieldId.EQUIPMENT_TYPE.getId()
     *
     * @param inSlotIcon
     */
    public void addEqtypeId(@NotNull SlotIcon inSlotIcon) {
        // Writes the equipment type text in BAND_1_0; addSeqEqtypeId and addMultiLiftEqypeId reuse
        // the same code for BAND_3_1 and BAND_0_0.
        addEqtypeIdImpl(inSlotIcon, BayViewContainerModel.FieldShape.BAND_1_0);
    }

    /**
     * add FreightKindIcon which will global metafield
     * "UnitField.UNIT_FREIGHT_KIND"
     *
     * @param inSlotIcon
     */
    public void addFreightKindIcon(@NotNull SlotIcon inSlotIcon) {
        // The icon choice depends on the freight kind and on whether the foreground color is
        // white.
        FreightKindEnum freightKindEnum = (FreightKindEnum) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_FREIGHT_KIND);
        // isEmpty is called on the provider's answer without a null check, so the provider must
        // return an empty string rather than null when it has no icon.
        String freightKindIcon = _iconProvider.getFreightKindIcon(freightKindEnum, Color.white.equals(getForegroundColor(inSlotIcon)));
        if (!freightKindIcon.isEmpty()) {
            // Instead of writing the map, the icon becomes a special-handling candidate shown
            // later in QUAD_1_0.
            WidgetFieldGraphic graphic = WidgetFieldGraphic.addIcon(null, freightKindIcon);
            setSpecialHandling(graphic, false);
        }
    }

    /**
     * add GrossWt which will global metafield
     * "UnitField.UNIT_GOODS_AND_CTR_WT_KG"
     *
     * @param inSlotIcon
     * @param inDecimal
     */
    public void addGrossWt(@NotNull SlotIcon inSlotIcon, int inDecimal) {
        // Any inDecimal other than 0 gives one optional decimal; the exact value is not used
        // beyond that test.
        boolean isRounded = (inDecimal == 0);
        Double grossWt = (Double) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_GOODS_AND_CTR_WT_KG);
        if (grossWt != null) {
            // Weight is stored in kilograms and shown in tonnes: 24500 kg becomes 24.5 t, drawn as
            // 25 when rounded and as 24.5 with the one-decimal format.
            grossWt = UnitUtils.convertTo(grossWt, MassUnitEnum.KILOGRAMS, MassUnitEnum.TONNES);
            String grossWtStr = "";
            if (isRounded) {
                grossWtStr = String.valueOf(Math.round(grossWt));
            } else {
                // The #.# pattern drops a zero fraction, so 30000 kg shows as 30, not 30.0.
                DecimalFormat df = new DecimalFormat("#.#");
                grossWtStr = df.format(grossWt);
            }
            // BAND_3_1 is shared with addLength, addMultiOccupancyIndicator and addSeqEqtypeId, so
            // the region text depends on which of them runs.
            FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_3_1;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            graphic = WidgetFieldGraphic.setText(graphic, grossWtStr, null,
                    null, WidgetFieldGraphic.TextAlignment.CENTER);
            _widgetGraphics.put(fieldId, graphic);
        }

    }

    /**
     * add HazardousIcon which will global metafield
     * "UnitField.UFV_IS_HAZARDOUS" and "UnitField.UFV_HAZARDS"
     *
     * @param inSlotIcon
     */
    public void addHazardousIcon(@NotNull SlotIcon inSlotIcon) {
        // Non-hazardous units, and hazardous ones without a hazards key, add nothing.
        boolean isHazardous = inSlotIcon.getBoolValueFromVao(UnitField.UFV_IS_HAZARDOUS);
        if (isHazardous) {
            Long hazardsGkey = (Long) inSlotIcon.getPosVAO().getFieldValue(UnitField.UFV_HAZARDS);
            if (hazardsGkey == null) { //if hazardous and its not initialized
                return;
            }
            // Queries the distinct IMDG classes of all hazard items under this unit's hazards key,
            // sorted in descending order.
            DomainQuery dq = QueryUtils.createDomainQuery("HazardItem")
                    .addDqField(UnitField.HZRDI_IMDG_CLASS)
                    .addDqPredicate(PredicateFactory.eq(UnitField.HZRDI_HAZARDS, hazardsGkey));

            dq.setOrderings(new Ordering[]{Ordering.desc(UnitField.HZRDI_IMDG_CLASS)});
            dq.setDqFieldsDistinct();
            // Runs as a separate query with the current user context on every call, so each
            // hazardous slot costs one query.
            BizResponse br = CrudDelegate.doDomainQuery(FrameworkPresentationUtils.getUserContext(), dq);

            QueryResult queryResult = br.getQueryResult();
            // The loop starts at the last row, so only the final row of the descending order is
            // examined: with 3 rows, row runs from 2 to 2; with 0 rows, Math.max gives 0 and the
            // loop body never runs.
            for (int row = Math.max(0, queryResult.getTotalResultCount() - 1); row < queryResult.getTotalResultCount(); row++) {
                ImdgClass imdgClass = ((ImdgClass) queryResult.getValue(row, UnitField.HZRDI_IMDG_CLASS));
                String hazardIcon = _iconProvider.getHazardIcon(imdgClass);
                if (!hazardIcon.isEmpty()) {
                    WidgetFieldGraphic graphic = WidgetFieldGraphic.addIcon(null, hazardIcon);
                    // The candidate is marked multiple when the unit has more than one distinct
                    // IMDG class, so the box icon signals further hazards.
                    setSpecialHandling(graphic, queryResult.getTotalResultCount() > 1);
                    return;
                }
            }
        }
    }

    /**
     * add HeightIcon which will global metafield
     * "UnitField.UFV_PRIMARY_EQTYPE_HEIGHT"
     *
     * @param inSlotIcon
     */
    public void addHeightIcon(@NotNull SlotIcon inSlotIcon) {
        //Get the equipment height
        EquipNominalHeightEnum heightEnum = (EquipNominalHeightEnum) inSlotIcon.getPosVAO().getFieldValue(UnitField.UFV_PRIMARY_EQTYPE_HEIGHT);
        // Units with no height class get no height icon.
        if (heightEnum != null) {
            String heightIcon = _iconProvider.getHeightIcon(heightEnum, Color.white.equals(getForegroundColor(inSlotIcon)));
            if (heightIcon == null || heightIcon.isEmpty()) {
                return;
            }
            FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_2_1;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            // The height icon is added to BAND_2_1 alongside any icons already there.
            graphic = WidgetFieldGraphic.addIcon(graphic, heightIcon);
            _widgetGraphics.put(fieldId, graphic);
        }
    }

    /**
     * add Length which will global metafield
     * "UnitField.EQ_BASIC_LENGTH" and "MovesField.WI_MOVE_STAGE"
     *
     * @param inSlotIcon
     */
    public void addLength(@NotNull SlotIcon inSlotIcon) {
        // When a work-instruction move stage is present the length text is skipped, leaving
        // BAND_3_1 to other writers.
        WiMoveStageEnum moveStage = (WiMoveStageEnum) inSlotIcon.getPosVAO().getFieldValue(MovesField.WI_MOVE_STAGE);
        if (moveStage != null) {
            return;
        }
        //Get the equipment length
        if (EquipBasicLengthEnum.BASIC40.equals(inSlotIcon.getPosVAO().getFieldValue(UnitField.EQ_BASIC_LENGTH))) {
            // Only basic-40 units get a length digit: 4 for nominal 40 and 5 for nominal 45;
            // 20-foot and other lengths write nothing.
            String length = "4";
            //Check if 40 is nominal 40 or nominal 45
            if (EquipNominalLengthEnum.NOM45.equals(inSlotIcon.getPosVAO().getFieldValue(UnitField.EQ_NOMINAL_LENGTH))) {
                length = "5";
            }

            FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_3_1;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            graphic = WidgetFieldGraphic.setText(graphic, length, null,
                    null, WidgetFieldGraphic.TextAlignment.CENTER);
            _widgetGraphics.put(fieldId, graphic);
        }
    }

    /**
     * add BundleStatus which will global metafield
     * "InventoryBizMetafield.UNIT_HAS_PAYLOAD_EQUIPMENT"
     *
     * @param inSlotIcon
     */
    public void addBundleStatus(@NotNull SlotIcon inSlotIcon) {
        // A null flag counts as not a bundle; a bundle becomes a special-handling candidate, not a
        // direct map entry.
        Boolean isBundle = (Boolean) inSlotIcon.getPosVAO().getFieldValue(InventoryBizMetafield.UNIT_HAS_PAYLOAD_EQUIPMENT);
        if (isBundle != null && isBundle) {
            WidgetFieldGraphic graphic = WidgetFieldGraphic.addIcon(null, "images/icons/status/bundleIcon_32.png");
            setSpecialHandling(graphic, false);
        }
    }

    /**
     * add MtyStatus which will global metafield
     * "UnitField.UNIT_FREIGHT_KIND"
     *
     * @param inSlotIcon
     */
    public void addMtyStatus(@NotNull SlotIcon inSlotIcon) {
        FreightKindEnum freightKind = (FreightKindEnum) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_FREIGHT_KIND);
        // Only the MTY freight kind records the empty-status icon as a special-handling candidate.
        boolean isEmpty = (freightKind != null && Objects.equals(freightKind, FreightKindEnum.MTY));
        if (isEmpty) {
            WidgetFieldGraphic graphic = WidgetFieldGraphic.addIcon(null, "images/icons/status/empty_32_bk.png");
            setSpecialHandling(graphic, false);
        }
    }

    /**
     * add MultiOccupancyIndicator which will uses "inSlotIcon.getOccupantCount()"
     *
     * @param inSlotIcon
     */
    public void addMultiOccupancyIndicator(@NotNull SlotIcon inSlotIcon) {
        // A slot with two or more occupants shows a count; a single occupant shows nothing.
        if (inSlotIcon.getOccupantCount() > 1) {
            String text = "";
            // The text is kept to three characters: 3 occupants show +3+, while 10 or more show
            // +++.
            if (inSlotIcon.getOccupantCount() > 9) {
                text = "+++";
            } else {
                text = "+"+inSlotIcon.getOccupantCount()+"+";
            }
            FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_3_1;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            // East alignment keeps the count at the right of BAND_3_1, which other methods also
            // fill.
            graphic = WidgetFieldGraphic.setText(graphic, text, null, null, WidgetFieldGraphic.TextAlignment.EAST);
            _widgetGraphics.put(fieldId, graphic);
        }
    }

    /**
     * add NextWiToSlot which will global metafield
     * "YardCompoundField.WI_POS_SLOT"
     *
     * @param inSlotIcon
     */
    public void addNextWiToSlot(@NotNull SlotIcon inSlotIcon) {
        // Without a next work instruction nothing is drawn; otherwise its target slot text goes
        // through addSlotId's head and tail split.
        if (inSlotIcon.getNextWiValueHolder() != null) {
            String slotText = (String) inSlotIcon.getNextWiValueHolder().getFieldValue(YardCompoundField.WI_POS_SLOT);
            addSlotId(slotText);
        }
    }

    /**
     * add OogIcon which will global metafield
     * "UnitField.UNIT_IS_OOG" and "UnitField.UNIT_OOG_TOP_CM"
     * "UnitField.UNIT_OOG_LEFT_CM" and "UnitField.UNIT_OOG_RIGHT_CM"
     *
     * @param inSlotIcon
     */
    public void addOogIcon(@NotNull SlotIcon inSlotIcon) {
        // A null OOG flag counts as not out of gauge.
        boolean isOog = (inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_IS_OOG) == null ? false : (Boolean) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_IS_OOG));
        if (isOog) {
            Long top = (Long) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_OOG_TOP_CM);
            Long front = (Long) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_OOG_FRONT_CM);
            Long back = (Long) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_OOG_BACK_CM);
            Long left = (Long) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_OOG_LEFT_CM);
            Long right = (Long) inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_OOG_RIGHT_CM);

            // Each side counts as oversize only when its value is present and above zero; the five
            // booleans plus the white-foreground flag pick the provider's icon.
            String oogIcon = _iconProvider.getOverDimensionIcon(top != null && top > 0, front != null && front > 0, back != null && back > 0, left != null && left > 0, right != null && right > 0, Color.white.equals(getForegroundColor(inSlotIcon)));
            if (oogIcon == null || oogIcon.isEmpty()) {
                //do nothing.
            } else {
                // The combined OOG icon becomes a special-handling candidate, while the wing
                // graphics below are written straight into the map.
                WidgetFieldGraphic graphic = WidgetFieldGraphic.addIcon(null, oogIcon);
                setSpecialHandling(graphic, false);
            }
            // Only top, left and right get a wing graphic; front and back only affect the icon
            // choice above. Each wing replaces the previous graphic for its region.
            if (top != null && top > 0) {
                _widgetGraphics.put(FieldShape.WING_N, WidgetFieldGraphic.addIcon(null, "images/icons/OOG_Icon_Above.png"));
            }

            if (left != null && left > 0) {
                _widgetGraphics.put(FieldShape.WING_W, WidgetFieldGraphic.addIcon(null, "images/icons/OOG_Icon_Left.png"));
            }
            if (right != null && right > 0) {
                _widgetGraphics.put(FieldShape.WING_E, WidgetFieldGraphic.addIcon(null, "images/icons/OOG_Icon_Right.png"));
            }
        }
    }

    /**
     * add PlanTriangle for a planned unit facility visit
     *
     * @param inSlotIcon
     */
    public void addPlanTriangle(@NotNull SlotIcon inSlotIcon) {
        // Only unit visits that are planned get the triangle; work instructions are skipped.
        if (inSlotIcon.getPositionable().isUfv() && inSlotIcon.isUfvPlanned()) {
            FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_0_1;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            graphic = WidgetFieldGraphic.addIcon(graphic, "images/icons/planning/triangle.png");
            _widgetGraphics.put(fieldId, graphic);
        }

    }

    /**
     * add PlanIndicatorIcon which will global metafield
     * "MovesField.WI_MOVE_STAGE", "MovesField.WI_EC_STATE_DISPATCH",
     * "MovesField.WI_IS_LOCKED" and "MovesField.WI_IS_CONFIRMED"
     *
     * @param inSlotIcon
     */
    public void addPlanIndicatorIcon(@NotNull SlotIcon inSlotIcon) {
        // Unit visits are skipped; the dot is drawn only for work instructions that have a move
        // stage and all three state flags.
        if (inSlotIcon.getPositionable().isUfv()) {
            return;
        }
        WiMoveStageEnum moveStage = (WiMoveStageEnum) inSlotIcon.getPosVAO().getFieldValue(MovesField.WI_MOVE_STAGE);
        if (moveStage == null) {
            return;
        }
        Boolean isDispatched = (Boolean) inSlotIcon.getPosVAO().getFieldValue(MovesField.WI_EC_STATE_DISPATCH);
        Boolean isLocked = (Boolean) inSlotIcon.getPosVAO().getFieldValue(MovesField.WI_IS_LOCKED);
        Boolean isConfirmed = (Boolean) inSlotIcon.getPosVAO().getFieldValue(MovesField.WI_IS_CONFIRMED);
        // If any of the three flags is missing the dot is not drawn, since the provider needs all
        // of them.
        if (isDispatched == null || isLocked == null || isConfirmed == null) {
            return;
        } else {
            String dotIconUrl = _iconProvider.getPlanIndicatorIcon(moveStage, isDispatched, isLocked, isConfirmed);
            if (dotIconUrl == null || dotIconUrl.isEmpty()) {
                return;
            }
            FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_0_1;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            // The dot is added to BAND_0_1, the same region used by the sequence, plan triangle
            // and multi-lift icon.
            graphic = WidgetFieldGraphic.addIcon(graphic, dotIconUrl);
            _widgetGraphics.put(fieldId, graphic);
        }
    }

    /**
     * add Pod which will global metafield
     * "UnitField.UNIT_POD_ID" and "UnitField.UNIT_PROJ_POD_ID"
     *
     * @param inSlotIcon
     */
    public void addPod(@NotNull SlotIcon inSlotIcon) {
        //Get the POD info

        String podId = (String) _metafields.getFieldValue(UnitField.UNIT_POD_ID);
        // The projected POD is used only when the actual POD is missing; when both are present,
        // the actual POD wins.
        String projectedPodId = (String) _metafields.getFieldValue(UnitField.UNIT_PROJ_POD_ID);

        //Get the colors
        // No background when coloured by POD, since the Pod colors are used for the background.
        String podHexColor;
        // Example: POD null and projected POD present: the text shows the projected POD and its
        // color; if both are null, null is passed on as text and as color key.
        if ((podId == null) && (projectedPodId != null)) {
            podHexColor = Objects.equals(_colorBy, ContainerColorByEnum.POD) ? null : _colorProvider.getPodColor(_uc, _mc, projectedPodId);
            //Now change the text to projected pod since that is what shown
            podId = projectedPodId;
        } else {
            podHexColor = Objects.equals(_colorBy, ContainerColorByEnum.POD) ? null : _colorProvider.getPodColor(_uc, _mc, podId);
        }
        //Now update the graphic holder to put the pod text string
        FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_0;
        WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
        // POD text goes west-aligned in BAND_0 with the POD color as background unless the icon is
        // colored by POD.
        graphic = WidgetFieldGraphic.setText(graphic, podId, podHexColor, null, WidgetFieldGraphic.TextAlignment.WEST);
        _widgetGraphics.put(fieldId, graphic);
    }

    /**
     * add PreviousWiFromSlot which will use the previous work instruction's slot
     *
     * @param inSlotIcon
     */
    public void addPreviousWiFromSlot(@NotNull SlotIcon inSlotIcon) {
        // The previous work instruction's slot text goes through the same head and tail split as
        // the next slot.
        if (inSlotIcon.getPrevWiPosSlot() != null) {
            addSlotId(inSlotIcon.getPrevWiPosSlot());
        }
    }

    /**
     * add ReeferIcon which will global metafield
     * "UnitField.UNIT_REQUIRES_POWER" and "UnitField.UFV_RFR_TYPE"
     *
     * @param inSlotIcon
     */
    public void addReeferIcon(@NotNull SlotIcon inSlotIcon) {
        // Only units requiring power get a reefer icon; the remaining flags and the required
        // temperature refine the provider's choice.
        boolean reqPow = inSlotIcon.getBoolValueFromVao(UnitField.UNIT_REQUIRES_POWER);
        if (reqPow) {
            Double tempC = (Double) inSlotIcon.getPosVAO().getFieldValue(UnitField.UFV_TEMP_REQUIRED_C);
            EquipRfrTypeEnum rfrType = (EquipRfrTypeEnum) inSlotIcon.getPosVAO().getFieldValue(UnitField.UFV_RFR_TYPE);
            Boolean isSuperfreeze = inSlotIcon.getBoolValueFromVao(UnitField.UFV_PRIMARY_EQ_IS_SUPER_FREEZER);
            Boolean isTempControlled = inSlotIcon.getBoolValueFromVao(UnitField.UFV_PRIMARY_EQ_RFR_IS_TEMP_CONTROLLED);
            Boolean isStarvent = inSlotIcon.getBoolValueFromVao(UnitField.UNIT_PRIMARY_EQ_IS_STARVENT);
            Boolean isHazardous = inSlotIcon.getBoolValueFromVao(UnitField.UFV_IS_HAZARDOUS);

            // A non-empty answer becomes a special-handling candidate rather than a direct map
            // entry.
            String reeferTypeIcon = _iconProvider.getReeferIcon(rfrType, isSuperfreeze, isTempControlled, isStarvent, isHazardous, tempC);
            if (reeferTypeIcon != null && !reeferTypeIcon.isEmpty()) {
                WidgetFieldGraphic graphic = WidgetFieldGraphic.addIcon(null, reeferTypeIcon);
                setSpecialHandling(graphic, false);
            }
        }
    }

    /**
     * add Sequence which will global metafield
     * "MovesField.WI_SEQUENCE"
     *
     * @param inSlotIcon
     */
    public void addSequence(@NotNull SlotIcon inSlotIcon) {
        // A work instruction uses its own sequence; any other positionable uses the sequence of
        // its next work instruction and draws nothing if there is none.
        String sequence = null;
        if (inSlotIcon.getPositionable().isWorkInstruction()) {
            sequence = inSlotIcon.getPosVAO().getFieldAsString(MovesField.WI_SEQUENCE);
        } else {
            if (inSlotIcon.getNextWiValueHolder() != null) {
                final Object seqVal = inSlotIcon.getNextWiValueHolder().getFieldValue(MovesField.WI_SEQUENCE);
                if (seqVal == null) {
                    return;
                } else {
                    sequence = seqVal.toString();
                }
            } else {
                return;
            }
        }
        // Sequences longer than three characters are replaced by ##, so 1234 shows as ##, while
        // 123 shows whole.
        if (sequence.length() > 3) {
            sequence = "##";
        }

        // A null move stage, possible for a work instruction without a stored stage, stops
        // drawing; other positionables always get a non-null stage.
        WiMoveStageEnum moveStage = getMoveStageEnum(inSlotIcon);
        if (moveStage == null) {
            return;
        }
        //Get the move stage dependent move color
        String backgroundColor = _colorProvider.getMoveStageColor(_uc, _mc, moveStage);

        //Now update the graphic holder
        FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_0_1;
        WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
        graphic = WidgetFieldGraphic.setText(graphic, sequence, backgroundColor,
                null, WidgetFieldGraphic.TextAlignment.CENTER);
        _widgetGraphics.put(fieldId, graphic);
    }

    /**
     * add SepcialAttributeElementIfExists which will add last special handling field value
     *
     * @param inSlotIcon
     */
    public void addSepcialAttributeElementIfExists(@NotNull SlotIcon inSlotIcon) {
        // Nothing is drawn when no special-handling method recorded a candidate; this must run
        // after those methods to see their result.
        if (_specialHandlingField != null) {
            if (_isSpecialHandlingMultiple) {
                // The box icon is added to the last candidate when more than one candidate, or a
                // multi-valued one, was recorded.
                _specialHandlingField = WidgetFieldGraphic.addIcon(_specialHandlingField, "images/icons/special_handling_box.png");
            }
            FieldShape fieldId = BayViewContainerModel.FieldShape.QUAD_1_0;
            // The candidate replaces whatever QUAD_1_0 held before.
            _widgetGraphics.put(fieldId, _specialHandlingField);
        }
    }

    /**
     * add SpecialStowIcon which will global metafield
     * "UnitField.UNIT_SPECIAL_STOW_ID" ,"UnitField.UNIT_SPECIAL_STOW_ID2"
     * and "UnitField.UNIT_SPECIAL_STOW_ID3" , "InventoryField.UFV_RESTOW_TYPE"
     *
     * @param inSlotIcon
     */
    public void addSpecialStowIcon(@NotNull SlotIcon inSlotIcon) {
        // Handle both...Restow will always have higher priority
        String[] splStows = new String[3];
        // Up to three special-stow codes are read; any of them may be null.
        splStows[0] = (String)inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_SPECIAL_STOW_ID);
        splStows[1] = (String)inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_SPECIAL_STOW_ID2);
        splStows[2] = (String)inSlotIcon.getPosVAO().getFieldValue(UnitField.UNIT_SPECIAL_STOW_ID3);
        boolean multipleStows = false;
        boolean anySplStow = false;
        // The loops set anySplStow when any code is present and multipleStows when two codes are
        // present, stopping at the first pair. Example: null, A, B: ii=0 finds nothing; ii=1 sets
        // anySplStow, then pairs with index 2 and sets multipleStows.
        outerloop:
        for (int ii=0; ii < splStows.length; ii++) {
            if (multipleStows) {
                break outerloop;
            }
            if (!anySplStow) {
                anySplStow = (splStows[ii] != null);
            }
            //Check if multiple stows
            for (int jj=ii+1; jj < splStows.length; jj++) {
                if (multipleStows) {
                    break outerloop;
                }
                if (splStows[ii] != null && splStows[jj] != null) {
                    multipleStows = true;
                    break outerloop;
                }
            }
        }

        // A RESTOW type takes priority over any special stow: the restow icon is recorded instead,
        // still flagged multiple when two or more stow codes exist.
        RestowTypeEnum restowType = (RestowTypeEnum)inSlotIcon.getPosVAO().getFieldValue(InventoryField.UFV_RESTOW_TYPE);
        if (RestowTypeEnum.RESTOW.equals(restowType)) {
            WidgetFieldGraphic graphic = WidgetFieldGraphic.addIcon(null, "images/icons/status/restow_32_bk.png");
            setSpecialHandling(graphic, multipleStows);
        } else {
            if (anySplStow) {
                // Only the first non-null code is shown, cut to at most three characters, so ABCDE
                // is shown as ABC.
                for (String splStow : splStows) {
                    if (splStow != null) {
                        splStow = splStow.substring(0, Math.min(3, splStow.length()));
                        //TODO: Use image based on special stow
                        //Handle Secondary, Tertiary
                        WidgetFieldGraphic graphic = WidgetFieldGraphic.setText(null, splStow, null,
                                null, WidgetFieldGraphic.TextAlignment.CENTER);
                        setSpecialHandling(graphic, multipleStows);
                        break;
                    }
                }
            }
        }
    }

    /**
     * add StopIcon which will global metafield
     * "UnitField.UFV_UNIT_STOP_VESSEL" and "UnitField.UFV_IS_SPARCS_STOPPED"
     *
     * @param inSlotIcon
     */
    public void addStopIcon(@NotNull SlotIcon inSlotIcon) {
        // Stop icon centered in BAND_1_1; addSeqStopIcon uses BAND_0_1 with an east offset next to
        // the sequence.
        addStopIconImpl(inSlotIcon, BayViewContainerModel.FieldShape.BAND_1_1, BayViewContainerIconProvider.IconOffset.CENTER);
    }

    /**
     * createHangingUnitElement
     *
     * @param inSlotIcon
     */
    public void createHangingUnitElement(@NotNull SlotIcon inSlotIcon) {
        // The overhang icon is added to the WHOLE region on top of anything already stored there.
        FieldShape fieldId = BayViewContainerModel.FieldShape.WHOLE;
        WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
        graphic = WidgetFieldGraphic.addIcon(graphic, "images/icons/bay_overhang_icon.png");
        _widgetGraphics.put(fieldId, graphic);
    }

    /**
     * Create unit element
     *
     * @param inSlotIcon
     */
    public void createUnitElement(@NotNull SlotIcon inSlotIcon) {
        //Let the slot icon add its details
        inSlotIcon.addDetails();
    }

    /**
     * Get unit element
     */
    @Override
    public Map<FieldShape, Object> getUnitElement() {
        // Returns the live map rather than a copy, so later add calls on this renderer change what
        // the caller holds.
        return _widgetGraphics;
    }

    /**
     * Set unit element attribute
     *
     * @param inName
     * @param inValue
     */
    public void setUnitElementAttribute(@NotNull String inName, Object inValue) {
        // No usage for BV
    }

    /**
     * Set shape selected
     *
     * @param inSelected
     */
    public void setShapeSelected(boolean inSelected) {
        // No usage for BV
    }

    /**
     * addSeqEqtypeId which is similar to the method addEqtypeId except it is in different position in the icon
     *
     * @param inSlotIcon
     */
    public void addSeqEqtypeId(@NotNull SlotIcon inSlotIcon) {
        // Same equipment type text as addEqtypeId, placed in BAND_3_1 for sequence layouts.
        addEqtypeIdImpl(inSlotIcon, BayViewContainerModel.FieldShape.BAND_3_1);
    }

    /**
     * addSeqCategoryIcon which is similar to the method addCategoryIcon except it is in different position in the icon
     *
     * @param inSlotIcon
     */
    public void addSeqCategoryIcon(@NotNull SlotIcon inSlotIcon) {
        // Same category icon as addCategoryIcon, placed in BAND_0_1 for sequence layouts.
        addCategoryIconImpl(inSlotIcon, BayViewContainerModel.FieldShape.BAND_0_1);
    }

    /**
     * Add stop icon with an east offset next to the sequence
     *
     * @param inSlotIcon
     */
    public void addSeqStopIcon(@NotNull SlotIcon inSlotIcon){
        // East offset places the stop icon beside the sequence text that addSequence writes into
        // BAND_0_1.
        addStopIconImpl(inSlotIcon, BayViewContainerModel.FieldShape.BAND_0_1, BayViewContainerIconProvider.IconOffset.EAST);
    }
    //-- Internal method implementation ---------------------------------------

    private void addEqtypeIdImpl(@NotNull SlotIcon inSlotIcon, @NotNull FieldShape inField) {
        // The equipment type text comes from the cached positionable values and is always written
        // west-aligned, even when it is null.
        FieldShape fieldId = inField;
        WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
        graphic = WidgetFieldGraphic.setText(graphic, (String)_metafields.getFieldValue(DefaultBayViewFetcher.ContainerMetafieldId.EQUIPMENT_TYPE.getId()), null,
                null, WidgetFieldGraphic.TextAlignment.WEST);
        _widgetGraphics.put(fieldId, graphic);
    }

    /**
     * Category icon shared by three public methods that differ only in target region; nothing is
     * drawn when the category is missing.
     */
    private void addCategoryIconImpl(@NotNull SlotIcon inSlotIcon, @NotNull FieldShape inField) {
        UnitCategoryEnum cat = (UnitCategoryEnum) _metafields.getFieldValue(DefaultBayViewFetcher.ContainerMetafieldId.CATEGORY.getId());
        RestowTypeEnum restowType = (RestowTypeEnum)_metafields.getFieldValue(DefaultBayViewFetcher.ContainerMetafieldId.RESTOW_TYPE.getId());
        if (cat != null) {
            // The white-foreground flag is forced false when the slot has a stop icon, so the
            // provider is asked for the other icon variant.
            String categoryIcon = _iconProvider.getCategoryIcon(cat, restowType,
                    (Color.white.equals(getForegroundColor(inSlotIcon)) && !inSlotIcon.hasStopIcon()));
            if (categoryIcon == null || categoryIcon.isEmpty()) {
                //Do nothing
            } else {
                FieldShape fieldId = inField;
                WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
                graphic = WidgetFieldGraphic.addIcon(graphic, categoryIcon);
                _widgetGraphics.put(fieldId, graphic);
            }
        }
    }

    /**
     * Rail and road stop flags are passed as false; only the vessel and sparcs stop flags come
     * from the value object, with null treated as false.
     */
    private void addStopIconImpl(@NotNull SlotIcon inSlotIcon, @NotNull FieldShape inField, @NotNull BayViewContainerIconProvider.IconOffset inIconOffset) {
        boolean isStoppedRail = false;
        boolean isStoppedRoad = false;

        Boolean isStoppedVessel = (Boolean) inSlotIcon.getPosVAO().getFieldValue(UnitField.UFV_UNIT_STOP_VESSEL);
        if (isStoppedVessel == null) {
            isStoppedVessel = false;
        }
        Boolean isSparcsStopped = (Boolean) inSlotIcon.getPosVAO().getFieldValue(UnitField.UFV_IS_SPARCS_STOPPED);
        if (isSparcsStopped == null) {
            isSparcsStopped = false;
        }
        // The offset lets the provider return an icon aligned for the target region; an empty or
        // null answer leaves the region unchanged.
        String stopIcon = _iconProvider.getStopIcon(isStoppedRoad, isStoppedVessel, isStoppedRail, isSparcsStopped, inIconOffset);
        if (stopIcon == null || stopIcon.isEmpty()) {
            //Do nothing
        } else {
            FieldShape fieldId = inField;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            graphic = WidgetFieldGraphic.addIcon(graphic, stopIcon);
            _widgetGraphics.put(fieldId, graphic);
        }
    }

    /**
     * The foreground color comes from the enum value of the slot's display-by field; with no such
     * field, null is passed to the color helper.
     */
    private Color getForegroundColor(@NotNull SlotIcon inSlotIcon) {
        AtomizedEnum displayEnumValue = (inSlotIcon.getDisplayByField() == null) ? null : (AtomizedEnum) inSlotIcon.getPosVAO().getFieldValue(inSlotIcon.getDisplayByField());
        return MetafieldColorHelper.getForegroundColor(displayEnumValue);
    }

    /**
     * Records the latest candidate and marks multiple when this candidate says so or an earlier
     * candidate exists. Example: reefer then hazardous leaves the hazardous icon with multiple
     * set, so the box is added later.
     */
    private void setSpecialHandling(@NotNull WidgetFieldGraphic inSpecialField, boolean inFieldMultiple) {
        if (inFieldMultiple || _specialHandlingField != null) {
            _isSpecialHandlingMultiple = true;
        }
        _specialHandlingField = inSpecialField;
    }

    /**
     * Long slot texts are split into a head of 2 characters and a tail of up to 7 characters.
     */
    private static final int SLOT_ID_HEAD_SIZE = 2;
    private static final int SLOT_ID_TAIL_SIZE = 7;
    /**
     * The horizontal ellipsis character marks a tail that was cut.
     */
    private static final String ELLIPSE = "\u2026";

    /**
     * Empty or null slot text writes nothing, leaving the equipment number or other text in place.
     */
    private void addSlotId(@Nullable String inSlotText) {
        if (inSlotText == null || inSlotText.isEmpty()) {
            return;
        }

        // Texts of up to 7 characters go whole into BAND_1; for example, 7 characters fit without
        // any split.
        if (inSlotText.length() <= SLOT_ID_TAIL_SIZE) {
            //Since the slot text is small, show it whole
            FieldShape fieldIdTail = BayViewContainerModel.FieldShape.BAND_1;
            WidgetFieldGraphic graphicTail = (WidgetFieldGraphic) _widgetGraphics.get(fieldIdTail);
            graphicTail = WidgetFieldGraphic.setText(graphicTail, inSlotText, null, null,
                    WidgetFieldGraphic.TextAlignment.WEST);
            _widgetGraphics.put(fieldIdTail, graphicTail);
        } else {
            //Do head (prefix)
            int indexEndHead = Math.min(SLOT_ID_HEAD_SIZE, inSlotText.length());
            // Longer texts put their first two characters in BAND_0_0, the same region used for
            // the prefix.
            String slotTextHead = inSlotText.substring(0, indexEndHead);
            if (slotTextHead != null && !slotTextHead.isEmpty()) {
                FieldShape fieldIdHead = BayViewContainerModel.FieldShape.BAND_0_0;
                WidgetFieldGraphic graphicHead = (WidgetFieldGraphic) _widgetGraphics.get(fieldIdHead);
                graphicHead = WidgetFieldGraphic.setText(graphicHead, slotTextHead, null, null,
                        WidgetFieldGraphic.TextAlignment.WEST);
                _widgetGraphics.put(fieldIdHead, graphicHead);
                //Do tail (suffix)
                int indexEndTail = Math.min(SLOT_ID_HEAD_SIZE + SLOT_ID_TAIL_SIZE, inSlotText.length());
                String slotTextTail;
                if (indexEndTail < inSlotText.length()) {
                    //Still more characters left so use ellipse
                    slotTextTail = inSlotText.substring(SLOT_ID_HEAD_SIZE, indexEndTail - 1) + ELLIPSE;
                } else {
                    //No more characters left
                    slotTextTail = inSlotText.substring(SLOT_ID_HEAD_SIZE, indexEndTail);
                }
                if (slotTextTail != null && !slotTextTail.isEmpty()) {
                    FieldShape fieldIdTail = BayViewContainerModel.FieldShape.BAND_1;
                    WidgetFieldGraphic graphicTail = (WidgetFieldGraphic) _widgetGraphics.get(fieldIdTail);
                    graphicTail = WidgetFieldGraphic.setText(graphicTail, slotTextTail, null, null,
                            WidgetFieldGraphic.TextAlignment.WEST);
                    _widgetGraphics.put(fieldIdTail, graphicTail);
                }
            }
        }
    }

    /**
     * Writes the equipment type text into BAND_0_0 for multi-lift layouts.
     */
    public void addMultiLiftEqypeId(@NotNull SlotIcon inSlotIcon) {
        addEqtypeIdImpl(inSlotIcon, BayViewContainerModel.FieldShape.BAND_0_0);
    }

    public void addYardPosition(@NotNull SlotIcon inSlotIcon) {
        // The final planned yard block is shown centered in BAND_3_0 when present.
        String originPosition = (String)inSlotIcon.getPosVAO().getFieldValue(InventoryGuiMetafield.UFV_FINAL_PLANNED_POSITION_BLOCK_NAME);
        if (originPosition != null) {
            FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_3_0;
            WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);
            graphic = WidgetFieldGraphic.setText(graphic, originPosition, null,
                    null, WidgetFieldGraphic.TextAlignment.CENTER);
            _widgetGraphics.put(fieldId, graphic);

        }
    }

    /**
     * Category icon placed in BAND_2_0 for multi-lift layouts.
     */
    public void addMultiLiftCategoryIcon(@NotNull SlotIcon inSlotIcon) {
        addCategoryIconImpl(inSlotIcon, BayViewContainerModel.FieldShape.BAND_2_0);
    }

    /**
     * Chooses the lift mode from the next work instruction and the unit length. Twin with 20 gives
     * TWIN, tandem with 40 gives TANDEM, tandem with 20 gives QUAD, and anything else, including
     * twin with 40, gives SINGLE.
     */
    public void addMultiLiftIcon(@NotNull SlotIcon inSlotIcon) {
        // Show the multi-lift icon for twin, tandem and quad modes, otherwise the single-lift icon
        EquipBasicLengthEnum basicLength = (EquipBasicLengthEnum) inSlotIcon.getPosVAO().getFieldValue(UnitField.EQ_BASIC_LENGTH);
        ValueHolder wiValueHolder = inSlotIcon.getNextWiValueHolder();
        // Without a next work instruction or its key, no lift icon is drawn at all, not even the
        // single one.
        if (wiValueHolder == null || wiValueHolder.getFieldValue(MovesField.WI_GKEY) == null) {
            return;
        }
        Long wiGkey = (Long) wiValueHolder.getFieldValue(MovesField.WI_GKEY);
        // Three separate entity lookups fetch the twin and tandem fields of the work instruction
        // on each call.
        final TwinWithEnum twinWith = (TwinWithEnum) FrameworkPresentationUtils.getEntityFieldValue("WorkInstruction", wiGkey, MovesField.WI_TWIN_WITH);
        final Boolean isTandemWithNext = (Boolean) FrameworkPresentationUtils.getEntityFieldValue("WorkInstruction", wiGkey, MovesField.WI_IS_TANDEM_WITH_NEXT);
        final Boolean isTandemWithPrevious = (Boolean) FrameworkPresentationUtils.getEntityFieldValue("WorkInstruction", wiGkey, MovesField.WI_IS_TANDEM_WITH_PREVIOUS);
        // Twin means paired with either the next or the previous instruction.
        boolean isTwin = (TwinWithEnum.NEXT.equals(twinWith) || TwinWithEnum.PREV.equals(twinWith));
        boolean isTandem = (isTandemWithNext || isTandemWithPrevious);
        if (isTwin && (EquipBasicLengthEnum.BASIC20.equals(basicLength))) {
            addMultiLiftIconImpl(LiftModeEnum.TWIN.getKey(), inSlotIcon);
        } else if (isTandem && (EquipBasicLengthEnum.BASIC40.equals(basicLength))) {
            addMultiLiftIconImpl(LiftModeEnum.TANDEM.getKey(), inSlotIcon);
        } else if (isTandem && (EquipBasicLengthEnum.BASIC20.equals(basicLength))) {
            addMultiLiftIconImpl(LiftModeEnum.QUAD.getKey(), inSlotIcon);
        } else {
            addMultiLiftIconImpl(LiftModeEnum.SINGLE.getKey(), inSlotIcon);
        }
    }

    /**
     * Shared by all lift modes; the icon is added to BAND_0_1 with the white-foreground flag, and
     * empty answers draw nothing.
     */
    private void addMultiLiftIconImpl(String inLiftType, @NotNull SlotIcon inSlotIcon) {


        String multiLiftIcon = _iconProvider.getMultiLiftIcon(inLiftType, Color.white.equals(getForegroundColor(inSlotIcon)));


        if (multiLiftIcon == null || multiLiftIcon.isEmpty()) {
            return;
        }

        FieldShape fieldId = BayViewContainerModel.FieldShape.BAND_0_1;
        WidgetFieldGraphic graphic = (WidgetFieldGraphic) _widgetGraphics.get(fieldId);

        graphic = WidgetFieldGraphic.addIcon(graphic, multiLiftIcon);
        _widgetGraphics.put(fieldId, graphic);

    }

    /**
     * Work instructions return their stored move stage, which may be null. Unit visits derive a
     * stage from the current facility, and any other positionable gets NONE.
     */
    private WiMoveStageEnum getMoveStageEnum(@NotNull SlotIcon inSlotIcon) {
        WiMoveStageEnum moveStageEnum = WiMoveStageEnum.NONE;
        if (inSlotIcon.getPositionable().isWorkInstruction()) {
            moveStageEnum = (WiMoveStageEnum) inSlotIcon.getPosVAO().getFieldValue(MovesField.WI_MOVE_STAGE);
        } else {
            if (inSlotIcon.getPositionable().isUfv()) {
                // The facility key comes from the scope of the current request's user context;
                // without one, the stage is NONE.
                final ScopeCoordinates sc = PresentationContextUtils.getRequestContext().getUserContext().getScopeCoordinate();
                final Serializable fcyGkey = sc.getScopeLevelCoord(ArgoScope.FACILITY.intValue());
                if (fcyGkey != null) {
                    // Reads the ID of the facility's routing point through a compound metafield
                    // and one entity lookup.
                    MetafieldId routingIdMetafieldId = MetafieldIdFactory.getCompoundMetafieldId(ArgoField.FCY_ROUTING_POINT, ArgoRefField.POINT_ID);
                    String routingId = (String)FrameworkPresentationUtils.getEntityFieldValue("Facility", fcyGkey, routingIdMetafieldId);
                    // A unit whose POD is this facility's routing point, or a facility with no
                    // routing point, counts as NONE. A unit whose routing POL matches counts as
                    // COMPLETE. Example: routing ABC, POD XYZ, POL ABC gives COMPLETE.
                    if (routingId == null || routingId.equals(_metafields.getFieldValue(UnitField.UNIT_POD_ID))) {
                        moveStageEnum = WiMoveStageEnum.NONE;
                    } else {
                        if (routingId.equals(_metafields.getFieldValue(UnitField.UFV_RTG_POL_ID))) {
                            moveStageEnum = WiMoveStageEnum.COMPLETE;
                        } else {
                            moveStageEnum = WiMoveStageEnum.NONE;
                        }
                    }
                } else {
                    moveStageEnum = WiMoveStageEnum.NONE;
                }
            }
        }
        // For unit visits the result is always NONE or COMPLETE, never null.
        return moveStageEnum;
    }

}
