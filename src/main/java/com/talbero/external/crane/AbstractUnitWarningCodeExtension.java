/*
 * Computes crane warnings for each row of a work list and stores them on the row under the WI
 * warning field. executeInternal takes the row list, a map of extra visit data and the CHE short
 * name from its parameter map. For each row it resolves the unit into instance fields, then calls
 * execute, which returns no warnings here. The protected helpers read those same fields, so they
 * only describe the current row while execute runs. Rows past a top-row limit get a single "not
 * calculated" warning instead, and the crane event types are cached statically once per class.
 */
package com.talbero.external.crane;

import com.talbero.argo.ArgoField;
import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.IImpediment;
import com.talbero.argo.business.api.ServicesManager;
import com.talbero.argo.business.atoms.EventEnum;
import com.talbero.argo.business.atoms.TankRailTypeEnum;
import com.talbero.argo.business.reference.Container;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.argo.business.xps.model.WorkAssignment;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.external.framework.AbstractGeneralN4CodeExtension;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.TranslationUtils;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitEquipDamages;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.services.business.IServicesFinder;
import com.talbero.services.business.event.Event;
import com.talbero.services.business.rules.EventType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generates unit warnings to show in the crane instruction while hovering over the wi.
 */
public class AbstractUnitWarningCodeExtension extends AbstractGeneralN4CodeExtension implements EUnitWarningCodeExtension {
    /**
     * Parameter-map key for the list of row value objects that are read and updated in place.
     */
    public static final String ENTITY_VALUE_OBJECT_LIST = "entityValueObjectList";
    /**
     * Parameter-map key for the CHE short name; one name applies to every row in a call.
     */
    public static final String CHE_SHORT_NAME = "cheShortName";
    /**
     * Number of leading rows that get full warning evaluation when
     * getNumberOfTopRowsToShowUnitWarnings is not overridden.
     */
    public static final int DEFAULT_NUMBER_OF_TOP_ROWS_TO_SHOW_UNIT_WARNINGS = 20;
    /**
     * Parameter-map key for the extra per-row data, keyed by work instruction gkey.
     */
    public static final String UFV_INFO_MAP = "ufvInfoMap";

    /**
     * Per-row state written by executeInternal before each execute call and read by the helpers,
     * so its values belong to whichever row was processed last.
     */
    protected Long _unitGkey;
    protected Long _ufvGkey;
    protected Unit _unit;
    protected Long _wiGkey;
    /**
     * Lazily filled cache shared by all instances and guarded by the class lock in
     * getRuntimeCraneEventTypes.
     */
    private static List<EventType> _interestingEventTypes;

    @Override
    public final Object executeInternal(Map<String, Object> inParams) {
        @SuppressWarnings(value = "unchecked")
        List<ValueObject> voList = (List<ValueObject>) inParams.get(ENTITY_VALUE_OBJECT_LIST);
        @SuppressWarnings(value = "unchecked")
        Map<Serializable, ValueHolder> ufvInfoMap = (Map<Serializable, ValueHolder>) inParams.get(UFV_INFO_MAP);
        MessageTranslator translator = TranslationUtils.getTranslationContext(ContextHelper.getThreadUserContext()).getMessageTranslator();
        int count = getNumberOfTopRowsToShowUnitWarnings();
        for (ValueObject vao : voList) {
            // Post-decrement means the limit counts full evaluations: with a limit of 20, rows 1
            // to 20 see 20 down to 1 and are computed, and row 21 sees 0 and gets the placeholder.
            // A limit of 0 or less turns every row into the placeholder.
            if (count-- <= 0) {
                List<CraneWarning> warnings = new ArrayList<>();
                warnings.add(createCraneWarning(CraneWarning.CraneWarningType.CRANE_WARNINGS_NOT_CALCULATED, translator.getMessage(CraneLabelPropertyKeys.LABEL_WORK_LIST_UNEVALUATED)));
                vao.setFieldValue(CraneBizMetafield.WI_WARNING, warnings);
            } else {
                try {
                    // All three gkeys are read fresh for each row, so no row inherits another
                    // row's values.
                    _unitGkey = (Long) vao.getFieldValue(InventoryField.UNIT_GKEY);
                    _ufvGkey = (Long) vao.getFieldValue(InventoryField.UFV_GKEY);
                    _wiGkey = (Long) vao.getFieldValue(MovesField.WI_GKEY);
                    ValueHolder additionalUfvInfo = null;
                    if (_wiGkey != null) {
                        // The extra visit data is found by work instruction gkey and stays null
                        // when the row carries none.
                        additionalUfvInfo = ufvInfoMap.get(_wiGkey);
                    }

                    // When a row has only a visit gkey, the unit gkey is taken from the visit's
                    // unit so unit-based helpers still work.
                    if (_unitGkey == null && _ufvGkey != null) {
                        UnitFacilityVisit ufv = (UnitFacilityVisit) HibernateApi.getInstance().load(UnitFacilityVisit.class, _ufvGkey);
                        _unitGkey = ufv.getUfvUnit().getUnitGkey();
                    }
                    // Cleared first so a row without a unit gkey does not keep the previous row's
                    // loaded unit.
                    _unit = null;
                    if (_unitGkey != null) {
                        _unit = (Unit) HibernateApi.getInstance().load(Unit.class, _unitGkey);
                    }
                    String cheShortname = (String) inParams.get(CHE_SHORT_NAME);
                    List<CraneWarning> warnings = execute(cheShortname, vao, additionalUfvInfo);
                    vao.setFieldValue(CraneBizMetafield.WI_WARNING, warnings);
                    // Only rows that are not group value objects get an absolute expiration time
                    // of the current millisecond clock.
                    if (!(vao instanceof GroupValueObject)) {
                        vao.setAbsoluteExpirationTime(new Date().getTime());
                    }
                } catch (Exception e) {
                    getMessageCollector().registerExceptions(e);
                    log(Level.ERROR, "Exception while calculating warnings for Unit[gkey" + _unitGkey + "]");
                }
            }
        }
        // The same parameter map is returned; the results live in the mutated row objects.
        return inParams;
    }

    /**
     * Called once for each evaluated row, after the gkey and unit fields are set for that row.
     * inAdditionalUfvVh is null when the row has no work instruction gkey or the map has no entry
     * for it.
     */
    @Override
    public List<CraneWarning> execute(@NotNull String inCheShortName, @NotNull ValueHolder inValueHolder, @Nullable ValueHolder inAdditionalUfvVh) {
        // No warnings by default; subclasses supply their own
        return new ArrayList<>();
    }

    /**
     * The first caller fills the shared list while holding the class lock, and later callers get
     * that same list object. As a result, changes made by a caller would be seen by every
     * instance.
     */
    public List<EventType> getRuntimeCraneEventTypes() {
        synchronized (AbstractUnitWarningCodeExtension.class) {
            if (_interestingEventTypes == null) {
                _interestingEventTypes = new ArrayList<>();
                _interestingEventTypes.add(EventType.findEventType("CHE_EC_EXCEPTION"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_REPORTED_STOW_POSITION_INCOMPLETE"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_REPORTED_STOW_POSITION_INVALID"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_UNIT_HEAVY_FOR_CHE"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_UNIT_NOT_IN_LOAD_DISCH_LIST"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_UNIT_NOT_NEXT_IN_SEQUENCE"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_UNIT_WRONG_POS_ON_PLATFORM_SPREADER"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_DURING_UNIT_CAPTURE"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_DOOR_DIRECTION_MISMATCH"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_ID_DIFF_FROM_KNOWN"));
                _interestingEventTypes.add(EventType.findEventType("CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME"));
            }
            return _interestingEventTypes;
        }
    }

    /**
     * Override this to change how many leading rows are evaluated; see the counting in
     * executeInternal.
     */
    public int getNumberOfTopRowsToShowUnitWarnings() {
        return DEFAULT_NUMBER_OF_TOP_ROWS_TO_SHOW_UNIT_WARNINGS;
    }

    /**
     * Builds a class-to-gkey filter from the current row, adding an entry only for each non-null
     * gkey, so the map can be empty. The work instruction gkey is read again from the value holder
     * rather than from _wiGkey.
     */
    protected Map<Class, Long> getRelatedEntities(ValueHolder inValueHolder) {
        Map<Class, Long> relatedEntities = new HashMap<>();
        if (_unitGkey != null) {
            relatedEntities.put(Unit.class, _unitGkey);
        }

        if (_ufvGkey != null) {
            relatedEntities.put(UnitFacilityVisit.class, _ufvGkey);
        }

        Long wiGkey = (Long) inValueHolder.getFieldValue(MovesField.WI_GKEY);

        if (wiGkey != null) {
            relatedEntities.put(WorkInstruction.class, wiGkey);
        }

        if (inValueHolder.getFieldValue(ArgoField.WORKASSIGNMENT_GKEY) != null) {
            relatedEntities.put(WorkAssignment.class, (Long) inValueHolder.getFieldValue(ArgoField.WORKASSIGNMENT_GKEY));
        }
        return relatedEntities;
    }

    /**
     * Looks up the CHE by short name in the thread's yard, then asks the services finder for
     * events of the cached crane types that are linked to the row's related entities.
     */
    protected Collection<Event> getCraneWarningEventTypes(String inCheShortName, ValueHolder inValueHolder) {
        Che che = Che.findCheByShortName(inCheShortName, ContextHelper.getThreadYard());
        IServicesFinder servicesFinder = (IServicesFinder) Roastery.getBean("servicesFinder");
        return servicesFinder.findEventsWithRelatedEntities(che, getRelatedEntities(inValueHolder), getRuntimeCraneEventTypes(), true);
    }

    /**
     * Returns a new map from event id to warning type on each call. It does not match the runtime
     * event list exactly: it has no CHE_EC_EXCEPTION entry but adds tank rail inspection, damaged
     * unit and holds ids that the list lacks.
     */
    protected Map<String, CraneWarning.CraneWarningType> getRuntimeEventWarningTypeMap() {
        Map eventWarningTypeMap = new HashMap();
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_REPORTED_STOW_POSITION_INCOMPLETE.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_STOW_POSITION_INCOMPLETE);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_REPORTED_STOW_POSITION_INVALID.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_STOW_POSITION_INVALID);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_UNKNOWN_STOW_FACTOR);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_SAME_STOW_FACTOR);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_POS_MISMATCH_TO_PLAN_DIFF_STOW_FACTOR);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_TANK_RAIL_INSPECTION_REQUIRED.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_TANK_RAIL_INSPECTION_REQUIRED);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_UNIT_DAMAGED.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_UNIT_DAMAGED);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_UNIT_HAS_HOLDS.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_UNIT_HAS_HOLDS);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_UNIT_HEAVY_FOR_CHE.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_HEAVY_FOR_CHE);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_UNIT_NOT_IN_LOAD_DISCH_LIST.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_UNIT_NOT_IN_LOAD_OR_DISCHARGE_LIST);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_UNIT_NOT_NEXT_IN_SEQUENCE.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_NEXT_IN_SEQUENCE_ERROR);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_UNIT_WRONG_POS_ON_PLATFORM_SPREADER.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_WRONG_POS_ON_PLATFORM_SPREADER);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_DURING_UNIT_CAPTURE.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_ERROR_DURING_UNIT_CAPTURE);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_DOOR_DIRECTION_MISMATCH.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_ERROR_DOOR_DIRECTION_MISMATCH);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_ID_DIFF_FROM_KNOWN.getId(), CraneWarning.CraneWarningType.CRANE_WARNING_CHE_ERROR_ID_DIFF_FROM_KNOWN);
        eventWarningTypeMap.put(EventEnum.CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME.getId(), CraneWarning.CraneWarningType.CHE_ERROR_CONTAINER_NOT_IDENTIFIED_IN_TIME);
        return eventWarningTypeMap;
    }

    /**
     * Shortcut for a warning that only carries hover text and launches no variform.
     */
    protected CraneWarning createCraneWarning(@NotNull CraneWarning.CraneWarningType inWarningType, @Nullable String inHoverText) {
        return createCraneWarning(inWarningType, null, null, inHoverText);
    }

    protected CraneWarning createCraneWarning(@NotNull CraneWarning.CraneWarningType inWarningType, @Nullable String inVariformToLaunch, @Nullable Long inVariformGkey, @Nullable String inHoverText) {
        CraneWarning warning = CraneWarning.getInstance(inWarningType);
        warning.setHooverText(inHoverText);
        // Variform id and attributes are set only for a non-empty variform id. The "source"
        // attribute is then a one-element list holding the given gkey, which may be null.
        if (StringUtils.isNotEmpty(inVariformToLaunch)) {
            warning.setVariformId(inVariformToLaunch);
            Map<String, Object> variformAttributes = new HashMap<String, Object>();
            List<Serializable> sources = new ArrayList<Serializable>();
            sources.add(inVariformGkey);
            variformAttributes.put("source", sources);
            warning.setVariformAttributes(variformAttributes);
        }

        return warning;
    }

    /**
     * Returns the unrepaired damage items of the current unit's primary equipment. Returns null
     * when there is no unit or no damage record, or when the lookup throws a BizViolation, which
     * is logged.
     */
    protected ValueHolder[] getUnrepairedDamageItems() {
        if (_unit != null) {
            try {
                UnitEquipDamages damages = _unit.getDamages(_unit.getPrimaryEq());

                if (damages == null) {
                    return null;
                }
                return damages.obtainDmgsDamageItemsVao(true);
            } catch (BizViolation inBizViolation) {
                LOGGER.error(inBizViolation.getMessage(), inBizViolation);
            }
        }
        return null;
    }

    /**
     * Uses the already loaded unit when present. Otherwise it fetches the unit by gkey, and it
     * returns an empty list when neither is set.
     */
    protected Collection<IImpediment> getHoldsAndPermissions() {
        ServicesManager sm = (ServicesManager) Roastery.getBean("servicesManager");
        if (_unit != null) {
            return sm.getImpedimentsForEntity(_unit);
        } else if (_unitGkey != null) {
            Unit unit = (Unit) HibernateApi.getInstance().get(Unit.class, _unitGkey);
            return sm.getImpedimentsForEntity(unit);

        }
        return new ArrayList<>();
    }

    /**
     * @return Tank Rail Information Data for VAO
     */
    @Nullable
    protected TankRailTypeEnum getTankRailInfomation() {
        // Returns null when there is no current unit or its primary equipment does not resolve to
        // a container.
        if (_unit != null) {
            Container container = Container.resolveCtrFromEq(_unit.getPrimaryEq());
            if (container != null) {
                return container.getEqTankRails();
            }
        }
        return null;
    }

    /**
     * Used only for damage lookup failures; row-level failures go through log() in
     * executeInternal.
     */
    private static final Logger LOGGER = Logger.getLogger(AbstractUnitWarningCodeExtension.class);
}
