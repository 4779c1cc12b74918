/*
 * Serves the crane user interface's back-end requests: vessel visit and section lookups, stowage
 * and hazardous or reefer queries, crane position-to-unit mapping, orphan unit creation, job lists
 * and warnings, crane activity records, unit position updates and discharge validation. Most
 * methods build domain queries run through HibernateApi or fetch beans from Roastery or
 * PortalApplicationContext, and they report problems into the caller's MessageCollector rather
 * than throwing. Several entry points first offer the call to a configured crane view code
 * extension through getResultFromExtensionIfApplicable, passing a craneViewApiName key. They fall
 * back to the built-in logic only when the extension returns nothing of the expected type. The
 * class holds no instance state; its only fields are constant names and the logger.
 */
package com.talbero.crane.business;

import com.talbero.argo.ArgoConfig;
import com.talbero.argo.ArgoField;
import com.talbero.argo.ArgoPropertyKeys;
import com.talbero.argo.ArgoQueryUtils;
import com.talbero.argo.ArgoRefField;
import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.ArgoCompoundField;
import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.api.ServicesManager;
import com.talbero.argo.business.atoms.CaKindEnum;
import com.talbero.argo.business.atoms.CaPlanStatusEnum;
import com.talbero.argo.business.atoms.CaPositioningEnum;
import com.talbero.argo.business.atoms.CarrierVisitPhaseEnum;
import com.talbero.argo.business.atoms.DataSourceEnum;
import com.talbero.argo.business.atoms.EventEnum;
import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.PowDispatchModeEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.atoms.WaMovePurposeEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.argo.business.atoms.WsWorkStateEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.model.CheKindConsts;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.model.Yard;
import com.talbero.argo.business.reference.Chassis;
import com.talbero.argo.business.reference.Container;
import com.talbero.argo.business.reference.EqNotFoundException;
import com.talbero.argo.business.reference.EquipType;
import com.talbero.argo.business.reference.Equipment;
import com.talbero.argo.business.xps.model.AtomizedEnumXpsConverter;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.argo.business.xps.model.CraneActivity;
import com.talbero.argo.business.xps.model.PointOfWork;
import com.talbero.argo.business.xps.model.WorkAssignment;
import com.talbero.argo.business.xps.model.WorkShift;
import com.talbero.argo.portal.IArgoYardBizFacade;
import com.talbero.control.ControlBizMetafield;
import com.talbero.control.ControlConfig;
import com.talbero.control.ControlPropertyKeys;
import com.talbero.control.business.ControlUtils;
import com.talbero.control.business.api.IControlDispatcher;
import com.talbero.control.business.api.IControlFinder;
import com.talbero.control.business.api.IControlManager;
import com.talbero.control.business.qc.CraneEciPositionHelper;
import com.talbero.control.business.qc.CraneInventoryHelper;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.extension.CraneExtensionTypes;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.extension.handler.BasicExtensionResponse;
import com.talbero.extension.handler.GeneralN4CodeExtensionResponse;
import com.talbero.extension.handler.IExtensionContext;
import com.talbero.extension.handler.IExtensionResponse;
import com.talbero.extension.invocation.dynamiccode.IExtension;
import com.talbero.extension.portal.IExtensionService;
import com.talbero.external.crane.AbstractUnitWarningCodeExtension;
import com.talbero.external.crane.CraneWarning;
import com.talbero.external.framework.EExtensionCallback;
import com.talbero.external.util.ArgoExtensionUtils;
import com.talbero.framework.FrameworkUiPropertyKeys;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.metafields.entity.EntityId;
import com.talbero.framework.metafields.entity.EntityIdFactory;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.query.Conjunction;
import com.talbero.framework.portal.query.Disjunction;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.FinderQuery;
import com.talbero.framework.portal.query.JoinType;
import com.talbero.framework.portal.query.ObsoletableFilterFactory;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateFactoryBase;
import com.talbero.framework.portal.query.PredicateIntf;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.TranslationUtils;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorUtils;
import com.talbero.framework.util.message.MessageLevel;
import com.talbero.inventory.InventoryBizMetafield;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.api.IUnitLoadDischarge;
import com.talbero.inventory.business.api.MovesCompoundField;
import com.talbero.inventory.business.api.RectifyParms;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.api.UnitFinder;
import com.talbero.inventory.business.api.UnitManager;
import com.talbero.inventory.business.atoms.CraneActivityStatusEnum;
import com.talbero.inventory.business.atoms.EqUnitRoleEnum;
import com.talbero.inventory.business.atoms.LiftModeEnum;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.atoms.UnitVisitStateEnum;
import com.talbero.inventory.business.imdg.ImdgClass;
import com.talbero.inventory.business.moves.CheJobListSort;
import com.talbero.inventory.business.moves.IJobListHandler;
import com.talbero.inventory.business.moves.IWorkFinder;
import com.talbero.inventory.business.moves.MoveEvent;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.moves.WorkQueue;
import com.talbero.inventory.business.units.LoadDischargeTransactionInfo;
import com.talbero.inventory.business.units.LoadDischargeUnitInfo;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitEquipment;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.inventory.business.units.UnitYardVisit;
import com.talbero.inventory.portal.ICraneActivityFacade;
import com.talbero.inventory.portal.IInventoryBizFacade;
import com.talbero.inventory.portal.IJobListResult;
import com.talbero.inventory.util.position.IPositionable;
import com.talbero.spatial.BinField;
import com.talbero.spatial.business.api.BinCompoundField;
import com.talbero.spatial.business.model.AbstractBin;
import com.talbero.spatial.business.model.block.BinModelHelper;
import com.talbero.vessel.VesselPropertyKeys;
import com.talbero.vessel.api.VesselCompoundField;
import com.talbero.vessel.api.VesselVisitField;
import com.talbero.vessel.business.api.IVesselPositionableFinder;
import com.talbero.vessel.business.atoms.StowageSchemeEnum;
import com.talbero.vessel.business.operation.CellSection;
import com.talbero.vessel.business.operation.CellStack;
import com.talbero.vessel.business.operation.Vessel;
import com.talbero.vessel.business.schedule.VesselVisitDetails;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;
import com.talbero.yard.business.api.YardCompoundField;
import com.talbero.yard.business.atoms.YardBlockPurposeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every public method receives a UserContext and a MessageCollector, but many read the user, yard,
 * facility or complex from the thread through ContextHelper, so callers must run with that thread
 * context set up. Failures are mostly added to the collector, and the method then returns null, an
 * empty result or a partly filled value object.
 */
public class CraneBizFacade implements ICraneBizFacade {

	/**
	 * Name of the unit warning code extension. getJoblist and getCraneWarnings both look it up
	 * together with CraneExtensionTypes.UNIT_WARNING_CODE_EXTENSION, so an extension must be
	 * registered under this exact name and type to run.
	 */
	public static final String UNIT_WARNING_CODE_EXTENSION = "UnitWarningCodeExtension";
	/**
	 * Name under which getResultFromExtensionIfApplicable looks up the crane view extension. One
	 * extension serves every intercepted API and tells them apart by the craneViewApiName
	 * parameter.
	 */
	public static final String CRANE_VIEW_FACADE_CODE_EXTENSION = "CraneViewFacadeCodeExtension";

	/**
	 * Bean name getJoblist uses to fetch the inventory facade that resolves a che by short name.
	 */
	private static final String BEAN_INVENTORY_BIZ_FACADE_TARGET = "inventoryBizFacadeTarget";
	public static final String BEAN_EXTENSION_BIZ_FACADE_TARGET = "extensionBizFacadeTarget";

	/**
	 * Lists the carrier visit ids of vessel visits in facility inFcyGkey whose phase is WORKING or
	 * ARRIVED, sorted ascending by id. Only the id field is selected, so each result row holds
	 * just that value, and visits in any other phase are left out.
	 */
	@Override
	@Nullable
	public QueryResult getVesselIdsToChoose(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inFcyGkey) {
		HibernateApi hibernateApi = HibernateApi.getInstance();

		CarrierVisitPhaseEnum[] phases = new CarrierVisitPhaseEnum[]{CarrierVisitPhaseEnum.WORKING, CarrierVisitPhaseEnum.ARRIVED};

		// Path from vessel visit details through its carrier visit to the facility; comparing it
		// with inFcyGkey keeps only visits of that facility.
		MetafieldId fcyKeyMId = MetafieldIdFactory.getCompoundMetafieldId(ArgoField.CVD_CV, ArgoField.CV_FACILITY);
		DomainQuery dq = QueryUtils.createDomainQuery("VesselVisitDetails")
				.addDqPredicate(PredicateFactory.eq(fcyKeyMId, inFcyGkey))
				.addDqPredicate(PredicateFactory.in(VesselVisitField.VVD_VISIT_PHASE, phases))
				.addDqField(ArgoCompoundField.CVD_CV_ID)
				.addDqOrdering(Ordering.asc(ArgoCompoundField.CVD_CV_ID));
		return hibernateApi.findValuesByDomainQuery(dq);
	}

	/**
	 *
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inVesselVisitId vessel visit ID (crrier visit)
	 * @param inSectionGkey section gkey
	 * @param inTimeFrame time frame where the future crane work will be started
	 * @param inDisplayFieldList
	 * @return the positionables (containers) for the given section
	 */
	@Override
	public Set<IPositionable> getSectionStowage(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inVesselVisitId,
												@NotNull Long inSectionGkey, @NotNull TimeFrame inTimeFrame, @NotNull MetafieldIdList inDisplayFieldList) {

		// The finder takes a List<Serializable>, so the single section gkey is placed in a
		// List<Long> and then copied into a list of the wider type. Only this one section is
		// searched.
		List<Long> sectionGkeys = new ArrayList<>();
		sectionGkeys.add(inSectionGkey);
		List<Serializable> sectionGkeysKludge = new ArrayList<>(sectionGkeys);

		IVesselPositionableFinder posFinder = (IVesselPositionableFinder)Roastery.getBean("vesselPositionableFinder");
		// The finder returns the visible active positionables of the visit in the listed section
		// for the given time frame, carrying the fields requested in inDisplayFieldList.
		List<IPositionable> result = posFinder.getVesselVisibleActivePositionables(inVesselVisitId, sectionGkeysKludge, inTimeFrame, inDisplayFieldList);
		// Copying into a HashSet drops any duplicate positionables and any order the finder
		// returned.
		return new HashSet<>(result);
	}


	/**
	 *
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inVesselVisitGkey
	 * @param inBlockId
	 *
	 * @return a map of ufv gkey to the hazardous and reefer containers of the vessel visit in the given block
	 * */
	@Override
	public Map<Long, ValueHolder> getHazardousAndReeferContainers(@NotNull UserContext inUserContext,
																  @NotNull MessageCollector inOutMessageCollector,
																  @NotNull Serializable inVesselVisitGkey,
																  String inBlockId) {

		// The filter keeps a unit when it is hazardous, or when its power state disagrees with its
		// need: powered but not requiring power, or requiring power but not powered. For example,
		// a unit with requires-power true and is-powered false matches, while one with both true
		// is kept only if it is hazardous.
		Disjunction harzOrReefer = PredicateFactoryBase.disjunction();
		Disjunction reefer = PredicateFactoryBase.disjunction();
		Conjunction poweredNotRequiringPower = PredicateFactoryBase.conjunction();
		poweredNotRequiringPower.add(PredicateFactory.eq(UnitField.UFV_IS_POWERED, Boolean.TRUE))
				.add(PredicateFactory.eq(UnitField.UFV_REQUIRES_POWER, Boolean.FALSE));
		Conjunction requiringPowerNotPowered = PredicateFactoryBase.conjunction();
		requiringPowerNotPowered.add(PredicateFactory.eq(UnitField.UFV_IS_POWERED, Boolean.FALSE))
				.add(PredicateFactory.eq(UnitField.UFV_REQUIRES_POWER, Boolean.TRUE));
		reefer.add(poweredNotRequiringPower).add(requiringPowerNotPowered);
		harzOrReefer.add(PredicateFactory.eq(UnitField.UFV_IS_HAZARDS, Boolean.TRUE))
				.add(reefer);

		Map<Long, ValueHolder> containersDetail = new HashMap<>();

		CarrierVisit.hydrate(inVesselVisitGkey);
		// The alias names the joined BinAncestor rows so the block-name predicate below can refer
		// to the joined entity rather than to the UFV itself.
		String abnBinAncestorSetAlias = "ban";
		EntityId banEI = EntityIdFactory.valueOf("BinAncestor", abnBinAncestorSetAlias);
		MetafieldId eaBanBin = MetafieldIdFactory.getEntityAwareMetafieldId(banEI, BinField.BAN_BIN);

		// Builds the path from an ancestor row to its bin, to that bin's grandparent and then to
		// the grandparent's name. A UFV matches the block filter when any ancestor of its position
		// bin has a grandparent named inBlockId.
		MetafieldId banGrandparentBin = MetafieldIdFactory.getCompoundMetafieldId(eaBanBin, BinCompoundField.ABN_GRANDPARENT_BIN);
		MetafieldId banGpBinName = MetafieldIdFactory.getCompoundMetafieldId(banGrandparentBin, BinField.ABN_NAME);
		MetafieldId eaBlockBinName = MetafieldIdFactory.getEntityAwareMetafieldId(banEI, banGpBinName);

		// Path from the UFV's position bin to that bin's ancestor set, the collection the inner
		// join below walks.
		MetafieldId abnUfvBinAncestorSet = MetafieldIdFactory.getCompoundMetafieldId(UnitField.UFV_POS_BIN, BinField.ABN_BIN_ANCESTOR_SET);

		HibernateApi hibernateApi = HibernateApi.getInstance();
		DomainQuery dq;
		dq = QueryUtils.createDomainQuery(UnitFacilityVisit.class.getSimpleName());

		dq.addDqField(UnitField.UFV_UNIT_ID);
		dq.addDqField(UnitField.UFV_POS_BIN);
		dq.addDqField(UnitField.UFV_LAST_KNOWN_POSITION);
		dq.addDqField(UnitField.UFV_IS_POWERED);
		dq.addDqField(UnitField.UFV_REQUIRES_POWER);
		dq.addDqField(UnitField.UFV_TEMP_REQUIRED_C);
		dq.addDqField(InventoryField.UFV_PRIMARY_EQ_RFR_TYPE);
		dq.addDqField(UnitField.UFV_PRIMARY_EQ_IS_SUPER_FREEZER);
		dq.addDqField(UnitField.UFV_PRIMARY_EQ_RFR_IS_TEMP_CONTROLLED);
		dq.addDqField(UnitField.UFV_EQ_IS_STARVENT);
		dq.addDqField(UnitField.UFV_PRIMARY_EQ_RFR_TYPE);
		dq.addDqField(UnitField.UFV_IS_HAZARDOUS);
		dq.addDqField(UnitField.UFV_HAZARD_GKEY);
		dq.addDqField(UnitField.UFV_IMDG_TYPES);


		// Only active unit visits whose actual inbound carrier visit is inVesselVisitGkey are
		// considered. Units that reached the block any other way are not returned.
		dq.addDqPredicate(PredicateFactory.eq(UnitField.UFV_VISIT_STATE, UnitVisitStateEnum.ACTIVE));
		dq.addDqPredicate(PredicateFactory.eq(UnitField.UFV_ACTUAL_IB_CV, inVesselVisitGkey));
		dq.addDqPredicate(harzOrReefer);
		// The inner join drops units whose position bin has no ancestors. Because it yields one
		// row per matching ancestor, a single UFV can appear on several rows.
		dq.addDqJoin(PredicateFactory.createJoin(JoinType.INNER_JOIN, abnUfvBinAncestorSet, abnBinAncestorSetAlias))
				.addDqPredicate(PredicateFactory.eq(eaBlockBinName, inBlockId));

		QueryResult valuesByDomainQuery = hibernateApi.findValuesByDomainQuery(dq);

		// Rows are keyed by UFV gkey and only the first row for each gkey is kept. This folds any
		// duplicate rows from the ancestor join into one entry per unit.
		for (int i = 0; i < valuesByDomainQuery.getTotalResultCount(); i++) {
			Long ufvGkey = (Long) valuesByDomainQuery.getValue(i, UnitField.UFV_GKEY);
			ValueHolder vao = valuesByDomainQuery.getValueHolder(i);
			if (!containersDetail.containsKey(ufvGkey)){
				containersDetail.put(ufvGkey,vao);
			}
		}

		return containersDetail;
	}

	/**
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inHazardGkey
	 * @return The List of ImdgClass for the given container's hazard gkey
	 */
	@Override
	public List<ImdgClass> getHazardImdgClass(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inHazardGkey) {
		// Selects the IMDG classes of all hazard items that belong to the hazards record
		// inHazardGkey. setDqFieldsDistinct stops a class from being listed once per item.
		DomainQuery hazardDq = QueryUtils.createDomainQuery("HazardItem").addDqField(InventoryField.HZRDI_IMDG_CLASS)
				.addDqPredicate(PredicateFactory.eq(InventoryField.HZRDI_HAZARDS, inHazardGkey));
		hazardDq.setDqFieldsDistinct();
		QueryResult hazardVao = HibernateApi.getInstance().findValuesByDomainQuery(hazardDq);
		List<ImdgClass> imdgList = new ArrayList<>();
		// Null classes are skipped, so the list may be shorter than the row count, and it is empty
		// when the record has no items.
		for (int j = 0; j < hazardVao.getTotalResultCount(); j++) {
			ImdgClass imdgClass = (ImdgClass) hazardVao.getValue(j, InventoryField.HZRDI_IMDG_CLASS);
			if (imdgClass != null)
				imdgList.add(imdgClass);
		}
		return imdgList;
	}

	/**
	 * Finds the vessel section the crane will work next. The che is loaded by gkey, and its short
	 * name finds the point of work in inYardGkey. The active remaining QC work instructions of
	 * that POW, optionally limited to inVesselVisitId, are sorted with CheJobListSort and the
	 * first is inspected. Its vessel-side position must resolve to a bin, and that bin's parent
	 * gkey is returned. Each missing step logs an error and yields null.
	 */
	@Override
	public Long getCurrentCraneSection(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inCheGkey, Long inYardGkey, String inVesselVisitId) {

		Che che = (Che) HibernateApi.getInstance().load(Che.class, inCheGkey);
		PointOfWork pow = PointOfWork.findPointOfWorkByName(che.getCheShortName(), inYardGkey);
		if (pow == null) {
			LOGGER.error("POW not found for crane [gkey=" + inCheGkey + "] in yard [gkey=" + inYardGkey + "]. Assuming no crane working section.");
			return null;
		}
		IWorkFinder workFinder = (IWorkFinder)Roastery.getBean("workFinder");
		DomainQuery pendingWiDq = workFinder.getActiveRemainingWisQueryForQc();
		assert (pendingWiDq != null);
		// Narrowing to this POW makes the query return only instructions queued for this crane;
		// without it the first instruction could belong to any QC.
		pendingWiDq.addDqPredicate(PredicateFactory.eq(IWorkFinder.WI_POW, pow.getPointofworkGkey()));
		if (inVesselVisitId != null)
			pendingWiDq.addDqPredicate(PredicateFactory.eq(MovesField.WI_CARRIER_LOC_ID, inVesselVisitId));

		List<WorkInstruction> workInstructions = (List<WorkInstruction>)HibernateApi.getInstance().findEntitiesByDomainQuery(pendingWiDq);
		// Sorting happens before the first element is taken, so the chosen instruction is the head
		// of the crane's job order as CheJobListSort defines it, not the order the database
		// returned.
		Collections.sort(workInstructions, new CheJobListSort());
		if (workInstructions != null && !workInstructions.isEmpty()) {
			WorkInstruction workInstruction = workInstructions.get(0);
			LocPosition wiPosition = workInstruction.getWiToPosition();
			AbstractBin vesselPosBin;

			if (wiPosition == null) {
				LOGGER.error("Position not found for work instruction for crane [gkey=" + inCheGkey + "] in yard [gkey=" + inYardGkey + "]. Assuming no crane working section.");
				return null;
			}
			// The to-position is tried first and the from-position second, so whichever end of the
			// move lies on board is used. A move with neither end in a vessel position gives null.
			if (wiPosition.isVesselPosition()) {
				vesselPosBin = wiPosition.getPosBin();
			} else {
				wiPosition = workInstruction.getWiFromPosition();
				if (wiPosition == null) {
					LOGGER.error("Position not found for work instruction for crane [gkey=" + inCheGkey + "] in yard [gkey=" + inYardGkey + "]. Assuming no crane working section.");
					return null;
				}
				if (!wiPosition.isVesselPosition()) {
					LOGGER.error("Position not found for work instruction for crane [gkey=" + inCheGkey + "] in yard [gkey=" + inYardGkey + "]. Assuming no crane working section.");
					return null;
				}
				vesselPosBin = wiPosition.getPosBin();
			}

			if (vesselPosBin == null) {
				LOGGER.error("Position not found for work instruction for crane [gkey=" + inCheGkey + "] in yard [gkey=" + inYardGkey + "]. Assuming no crane working section.");
				return null;
			}
			//vesselPosBin is a stack; need to get the parent of the stack
			if (4L == vesselPosBin.getBinLevel().longValue()) {
				// Only a bin at level 4 reaches this downcast, and its parent's gkey is returned
				// as the section. A bin at any other level gives null without logging.
				CellStack stack = (CellStack) HibernateApi.getInstance().downcast(vesselPosBin, CellStack.class);
				return stack.getAbnParentBin().getAbnGkey();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Resolves the section name for a POW by loading the POW, finding its che and calling
	 * getCurrentCraneSection with that che's gkey. That method finds the POW again from the che's
	 * short name in inYardGkey, so the section comes from the POW of that name in that yard. Null
	 * is returned when the POW, che or section is not found.
	 */
	@Override
	public String getCurrentCraneSectionId(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inPowGkey, Long inYardGkey, String inVesselVisitId) {
		PointOfWork pow = (PointOfWork)HibernateApi.getInstance().load(PointOfWork.class, inPowGkey);
		if(pow == null)
			return null;
		Che che = PointOfWork.findCheForPointOfWork(pow);
		if(che == null)
			return null;
		Long sectionGkey = getCurrentCraneSection(inUserContext, inOutMessageCollector, che.getCheGkey(), inYardGkey, inVesselVisitId);
		if(sectionGkey == null)
			return null;
		CellSection section = (CellSection)HibernateApi.getInstance().load(CellSection.class, sectionGkey);
		return section.getAbnName();
	}

	/**
	 * Returns the single active remaining QC work instruction of the crane's POW with the earliest
	 * estimated move time, carrying the fields of IWorkFinder.WI_QUERY_METAFIELDID_LIST. Unlike
	 * getCurrentCraneSection it neither filters by vessel visit nor sorts with CheJobListSort, so
	 * the two methods can pick different instructions.
	 */
	@Override
	public ValueHolder getCurrentCraneWI(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inCheGkey, Long inYardGkey) {
		Che che = (Che) HibernateApi.getInstance().load(Che.class, inCheGkey);
		PointOfWork pow = PointOfWork.findPointOfWorkByName(che.getCheShortName(), inYardGkey);
		if (pow == null) {
			return null;
		}
		IWorkFinder workFinder = (IWorkFinder)Roastery.getBean("workFinder");
		DomainQuery dq = workFinder.getActiveRemainingWisQueryForQc();
		dq.addDqFields(IWorkFinder.WI_QUERY_METAFIELDID_LIST)
				.addDqPredicate(PredicateFactory.eq(IWorkFinder.WI_POW, pow.getPointofworkGkey()))
				.addDqOrdering(Ordering.asc(MovesField.WI_ESTIMATED_MOVE_TIME));

		// setDqMaxResults(1) fetches only the first row of the ordering. Null is returned when the
		// POW is missing or no instruction remains.
		dq.setDqMaxResults(1);
		QueryResult qr = HibernateApi.getInstance().findValuesByDomainQuery(dq);
		if (qr != null  &&  qr.getTotalResultCount() > 0) {
			return qr.getValueHolder(0);
		}
		return null;
	}

	/**
	 *
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inEquipmentDigits
	 * @param inScope     context of the UI window applying this fetch
	 * @return
	 */
	@Override
	public ValueHolder getUfvVhForEquipmentDigits(UserContext inUserContext, MessageCollector inOutMessageCollector, String inEquipmentDigits,
	                                              @NotNull String inVesselVisitId, @NotNull UnitFetchScope inScope) {
		// Delegates to getUfvBaseValueObject. On any lookup failure the returned value holder has
		// no entity primary key, and the reason is in the collector.
		return getUfvBaseValueObject(inOutMessageCollector, inEquipmentDigits, inVesselVisitId, inScope);
	}

	@Override
	public void updateMetafieldsForUfvVo(UserContext inUserContext, MessageCollector inOutMessageCollector, ValueObject inOutValueHolder, MetafieldIdList inMetafieldIdList) {
		Serializable ufvGkey = inOutValueHolder.getEntityPrimaryKey();
		if (ufvGkey == null) {
			return;
		}
		DomainQuery dq = QueryUtils.createDomainQuery("UnitFacilityVisit")
				.addDqFields(inMetafieldIdList)
				.addDqPredicate(PredicateFactory.eq(UnitField.UFV_GKEY, ufvGkey));
		QueryResult queryResult = HibernateApi.getInstance().findValuesByDomainQuery(dq);
		ValueHolder valueHolder = queryResult.getValueHolder(0);
		for (MetafieldId metafieldId : inMetafieldIdList) {
			inOutValueHolder.setFieldValue(metafieldId, valueHolder.getFieldValue(metafieldId));
		}
	}


	/**
	 * Finds the active UFV whose unit matches inEquipmentDigits within the scope's constraint and
	 * builds a summary value object for it. Violations from the lookup or the activity checks are
	 * registered and the still-empty object is returned, so callers detect failure by the missing
	 * primary key. On success the object carries the UFV key, unit id and gkey, basic length, and
	 * the final planned slot when one exists.
	 */
	private static ValueObject getUfvBaseValueObject(MessageCollector inOutMessageCollector, String inEquipmentDigits,
	                                                 @NotNull String inVesselVisitId, @NotNull UnitFetchScope inScope) {

		ValueObject vao = new ValueObject("UnitFacilityVisit");
		BizViolation bv = null;
		UnitManager unitManager = (UnitManager) Roastery.getBean("unitManager");
		UnitFacilityVisit unitFacilityVisit;

		try {
			final PredicateIntf constraints;
			// ALL and SHIFT_ONBOARD add no constraint. LOAD requires the actual outbound visit to
			// be inVesselVisitId, and DISCHARGE accepts either the actual inbound or the actual
			// outbound visit. Any other scope throws IllegalStateException, which is not caught
			// here.
			switch (inScope) {
				case ALL:
					constraints = null;
					break;
				case LOAD:
					constraints = PredicateFactory.eq(UnitField.UFV_ACTUAL_OB_ID, inVesselVisitId);
					break;
				case DISCHARGE:
					constraints = PredicateFactoryBase.disjunction()
							.add(PredicateFactory.eq(UnitField.UFV_ACTUAL_IB_ID, inVesselVisitId))
							.add(PredicateFactory.eq(UnitField.UFV_ACTUAL_OB_ID, inVesselVisitId));
					break;
				case SHIFT_ONBOARD:
					constraints = null;
					break;
				default:
					throw new IllegalStateException("Unhandled case " + inScope);
			}
			// searchPrefix is true only when the container search pattern setting for the thread's
			// user equals CONTAINER_SEARCH_PATTERN_SEQ_OF_CONCLUDING_CHAR. It is passed to the
			// unit manager to choose how the digits are matched.
			boolean searchPrefix = CraneConfig.CONTAINER_SEARCH_PATTERN.isSetTo(CraneConfig.CONTAINER_SEARCH_PATTERN_SEQ_OF_CONCLUDING_CHAR,
					ContextHelper.getThreadUserContext());
			unitFacilityVisit = unitManager.findActiveUfvForUnitDigits(inEquipmentDigits, constraints, searchPrefix);
		} catch (BizViolation inBizViolation) {
			inOutMessageCollector.registerExceptions(inBizViolation);
			return vao;
		}

		Unit unit = unitFacilityVisit.getUfvUnit();

		// The UFV found may still belong to an inactive unit, or to a unit whose active facility
		// visit is a different one; both cases are rejected with a violation naming the unit id.
		// bv is always null here, so these violations carry no nested cause.
		if (!unit.isActive()) {
			inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.UNITS__NOT_ACTIVE, bv, unit.getUnitId()));
			return vao;
		}
		if (!unitFacilityVisit.equals(unit.getUnitActiveUfvNowActive())) {
			inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.UNITS_NOT_ACTIVE_IN_FACILITY, bv, unit.getUnitId()));
			return vao;
		}

		vao.setPrimaryKeyField(unitFacilityVisit.getPrimaryKeyMetaFieldId());
		vao.setFieldValue(unitFacilityVisit.getPrimaryKeyMetaFieldId(), unitFacilityVisit.getPrimaryKey());
		vao.setFieldValue(InventoryField.UNIT_ID, unit.getUnitId());
		vao.setFieldValue(InventoryField.UNIT_GKEY, unit.getUnitGkey());
		if (unitFacilityVisit.getFinalPlannedPosition() != null) {
			vao.setFieldValue(InventoryField.POS_SLOT, unitFacilityVisit.getFinalPlannedPosition().getPosSlot());
		}
		vao.setFieldValue(UnitField.UFV_PRIMARY_EQ_BASIC_LENGTH, unit.getBasicLength());
		vao.setEntityPrimaryKey(unitFacilityVisit.getPrimaryKey());

		return vao;
	}


	@Override
	@Nullable
	public Long findCheGkeyFromShortName(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
	                                     @Nullable String inCheShortName) {
		// Null or empty names return null with no message, and so does a name with no matching
		// che. A missing thread yard or a lookup exception is reported to the collector before
		// returning null.
		if (inCheShortName == null || inCheShortName.isEmpty()) {
			return null;
		}

		Yard yard = ContextHelper.getThreadYard();
		if (yard == null) {
			inOutMessageCollector.registerExceptions(new IllegalStateException("No yard in user context."));
			return null;
		}

		final Che che;
		try {
			che = Che.findCheByShortName(inCheShortName, yard);
		} catch (Exception ex) {
			inOutMessageCollector.registerExceptions(ex);
			return null;
		}

		if (che == null) {
			return null;
		}

		return che.getCheGkey();
	}


	@Override
	@Nullable
	public Long findVvdGkeyFromCvId(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCvId) {
		// Looks up the visit id in the thread's facility and returns the vessel visit details key
		// only for visits in ARRIVED or WORKING phase. Any other phase, an unknown id or a visit
		// without details gives null.
		CarrierVisit cv = CarrierVisit.findVesselVisit(ContextHelper.getThreadFacility(), inCvId);
		if (cv != null && (CarrierVisitPhaseEnum.ARRIVED == cv.getCvVisitPhase() || CarrierVisitPhaseEnum.WORKING == cv.getCvVisitPhase())) {
			VesselVisitDetails vvd = VesselVisitDetails.resolveVvdFromCv(cv);
			if (vvd != null) {
				return (Long) vvd.getPrimaryKey();
			}
		}
		return null;
	}


	/**
	 * Maps each crane position to a unit reference identified there. A crane view extension
	 * answering with any Map is returned as is. Otherwise, events for units the QC handled within
	 * the configured identification timeout are queried, and each position and each unit reference
	 * is used at most once.
	 */
	@Override
	@NotNull
	public Map<String, String> getCraneCurrentPositionUnitReferenceMap(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
	                                                                   @NotNull Serializable inCraneShortName, @Nullable String inVesselVisitId) {
		// Check if there is an extension that can provide the results for us
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("craneViewApiName", "getCraneCurrentPositionUnitReferenceMap");
		parameters.put("craneShortName", inCraneShortName);
		parameters.put("vesselVisitId", inVesselVisitId);
		Object resultFromExtension = getResultFromExtensionIfApplicable(parameters);
		if (resultFromExtension instanceof Map) {
			return (Map) resultFromExtension;
		}

		Map<String, String> currentPositionUnitReferenceMap = new LinkedHashMap<>();

		// The timeout comes from the control configuration for the thread's user and is passed
		// into the event query built by ArgoQueryUtils.
		long identificationTimeout = ControlConfig.CONTROL_QC_IDENTIFICATION_TIMEOUT.getValue(ContextHelper.getThreadUserContext());
		DomainQuery ecEventsDq = ArgoQueryUtils.getEcEventsDqForUnitsCurrentlyHandledByQc(inCraneShortName, inVesselVisitId, identificationTimeout, true);
		QueryResult qr = HibernateApi.getInstance().findValuesByDomainQuery(ecEventsDq);


		List<String> positionsAlreadyTaken = new ArrayList<>();
		List<String> unitReferencesAccountedFor = new ArrayList<>();
		// Both lists are updated even for rows that end up ignored, so a row can claim a position
		// or reference without being added. Example: rows (P1,U1), (P1,U2), (P2,U1), (P2,U3). The
		// first maps P1 to U1. The second is skipped but marks U2 used. The third claims P2 and is
		// skipped for U1. The fourth is skipped because P2 is taken, giving only {P1: U1}.
		for (int i = 0; i < qr.getTotalResultCount(); i++) {
			String position = (String) qr.getValue(i, ArgoField.ECEVENT_POS_OPERATIONAL_POS_ID);
			String unitReference = (String) qr.getValue(i, ArgoField.ECEVENT_UNIT_REFERENCE);
			if (position == null || unitReference == null) {
				continue;
			}
			boolean ignore = false;
			if (positionsAlreadyTaken.contains(position)) {
				ignore = true;
			} else {
				positionsAlreadyTaken.add(position);
			}
			if (unitReferencesAccountedFor.contains(unitReference)) {
				ignore = true;
			} else {
				unitReferencesAccountedFor.add(unitReference);
			}

			if (!ignore //The same unit might be present in all the positions
					&& !currentPositionUnitReferenceMap.containsKey(position) //There could be multiple units in a position. Add the most recent one
					&& !currentPositionUnitReferenceMap.values().contains(unitReference) //The same unit might be detected in two position. Add the most recent value
					) {
				currentPositionUnitReferenceMap.put(position, unitReference);
			}
		}
		return currentPositionUnitReferenceMap;
	}

	/**
	 * Builds, for each crane position name, the list of unit value maps there. An empty position
	 * map yields an empty result after an error log, and an extension answering with any Map
	 * replaces the built-in logic. Otherwise three CraneInventoryHelper passes fill the map:
	 * platform, trolley and apron units first, then ches and units at the transfer points using
	 * the position-to-unit-reference map, then apron units for the QC. Finally each unit entry
	 * gets its equipment basic length.
	 */
	@Override
	@NotNull
	public Map<String, List<ValueMap>> getUnitsForQcPositions(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
	                                                          @NotNull Map<String, EciQcPosition> inEcsEciQcPositionMap,
	                                                          @NotNull String inCheShortName, @Nullable String inVesselVisitId) {
		Map<String, List<ValueMap>> positionUnitVhMap = new HashMap<>();
		if (inEcsEciQcPositionMap == null || inEcsEciQcPositionMap.isEmpty()) {
			LOGGER.error("inEcsEciQcPositionMap is empty.  Assume empty positionUnitVhMap.");
			return positionUnitVhMap;
		}

		// Check if there is an extension that can provide the results for us
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("craneViewApiName", "getUnitsForQcPositions");
		parameters.put("ecsEciQcPositionMap", inEcsEciQcPositionMap);
		parameters.put("craneShortName", inCheShortName);
		parameters.put("vesselVisitId", inVesselVisitId);
		Object resultFromExtension = getResultFromExtensionIfApplicable(parameters);
		if (resultFromExtension instanceof Map) {
			return (Map) resultFromExtension;
		}

		// The QC name is taken from whichever position the map's iterator yields first, so every
		// position in the map is expected to belong to the same crane.
		String qcName = inEcsEciQcPositionMap.values().iterator().next().getQcName();
		assert (qcName != null);

		CraneInventoryHelper.populateUnitsOnPlatformTrolleyAndApron(inEcsEciQcPositionMap, positionUnitVhMap, qcName);

		Map<String, String> positionUnitReferenceMap = getCraneCurrentPositionUnitReferenceMap(inUserContext, inOutMessageCollector, inCheShortName, inVesselVisitId);
		CraneInventoryHelper.populateChesAndUnitsAtQcTp(inEcsEciQcPositionMap, positionUnitVhMap, positionUnitReferenceMap);
		CraneInventoryHelper.populateUnitsInApronForQc(inEcsEciQcPositionMap, positionUnitVhMap, qcName);
		// Set the basic length on the current crane position set
		List<String> unitIdList = new ArrayList<>();
		// Collects the unit ids of every entry in every position list. A unit shown at two
		// positions appears twice, which does not change the IN query below.
		for (List<ValueMap> valueMapList : positionUnitVhMap.values()) {
			for (ValueMap valueMap : valueMapList) {
				String unitId = (String) valueMap.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID);
				if (unitId != null) {
					unitIdList.add(unitId);
				}
			}
		}

		// One query fetches the basic length of all listed units at once rather than one query per
		// entry. When no entry has a unit id, the query is skipped.
		if (!unitIdList.isEmpty()) {
			DomainQuery dq = QueryUtils.createDomainQuery("Unit")
					.addDqField(UnitField.UNIT_ID)
					.addDqField(UnitField.UNIT_PRIMARY_EQ_BASIC_LENGTH)
					.addDqPredicate(PredicateFactory.in(UnitField.UNIT_ID, unitIdList));
			Map<String, EquipBasicLengthEnum> uniBasicLengthMap = new HashMap<>();

			QueryResult queryResult = HibernateApi.getInstance().findValuesByDomainQuery(dq);

			for (int i = 0; i < queryResult.getTotalResultCount(); i++) {
				String unitId = (String) queryResult.getValue(i, UnitField.UNIT_ID);
				EquipBasicLengthEnum equipBasicLengthEnum = (EquipBasicLengthEnum) queryResult.getValue(i, UnitField.UNIT_PRIMARY_EQ_BASIC_LENGTH);
				uniBasicLengthMap.put(unitId, equipBasicLengthEnum);
			}

			if (!uniBasicLengthMap.isEmpty()) {
				// The length is written only into entries that are ValueObject instances, since
				// the ValueMap type offers no setter. Entries whose unit was not found get no
				// length.
				for (List<ValueMap> valueMapList : positionUnitVhMap.values()) {
					for (ValueMap valueMap : valueMapList) {
						String unitId = (String) valueMap.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID);
						if (unitId != null && uniBasicLengthMap.containsKey(unitId) && valueMap instanceof ValueObject) {
							((ValueObject) valueMap).setFieldValue(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, uniBasicLengthMap.get(unitId));
						}
					}
				}
			}
		}
		return positionUnitVhMap;
	}

	/**
	 * Delegates to CraneEciPositionHelper with the flag set to true. inCraneShortName is cast to
	 * String, so any other Serializable type raises ClassCastException.
	 */
	@Override
	@NotNull
	public Map<String, EciQcPosition> getCraneEciPositionsForUnits(UserContext inUserContext, MessageCollector inOutMessageCollector, Serializable inCraneShortName) {

		return CraneEciPositionHelper.getEcsEciQcPositionMap((String) inCraneShortName, true);
	}

	/**
	 * Invokes the 'CraneViewFacadeCodeExtension', if one is configured, with the given parameters.
	 *
	 * @param inParameterMap The parameters map with 'craneViewApiName' set to the API to call
	 * @return value that will be returned by the specific API or null if no extension was found
	 * Please note that the extension has to explicitly set the value to return.
	 */
	@Nullable
	@SuppressWarnings("unchecked")
	private static Object getResultFromExtensionIfApplicable(Map<String, Object> inParameterMap) {
		// Returns the extension's result only when an extension with this name and the crane view
		// type is found and its own message collector reports no error. A missing thread user
		// context, a missing extension or an extension error all give null. Extension errors are
		// only logged, not copied to the caller's collector. Callers treat null, or a result of
		// the wrong type, as the signal to run their own logic.
		IExtensionService<IExtensionContext, EExtensionCallback, IExtensionResponse> extensionService =
				(IExtensionService<IExtensionContext, EExtensionCallback, IExtensionResponse>) PortalApplicationContext.getBean("extensionService");
		// The thread's collector is reused when present; otherwise a fresh one is created so the
		// lookup always has a collector to write to.
		MessageCollector mc = (MessageCollector) Optional.ofNullable(ContextHelper.getThreadMessageCollector())
				.orElse(MessageCollectorFactory.createMessageCollector());
		UserContext userContext = ContextHelper.getThreadUserContext();
		if (userContext == null) {
			if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(String.format("getResultFromExtensionIfApplicable: Couldn't find extension for %s .There is no user context for the current thread ", CRANE_VIEW_FACADE_CODE_EXTENSION));
			}
			return null;
		}
		IExtension craneViewCodeExtension = extensionService
				.findEffectiveScopedCodeExtensionByNameAndType(userContext, mc, CRANE_VIEW_FACADE_CODE_EXTENSION, CraneExtensionTypes.CRANE_VIEW_FACADE_CODE_EXTENSION, new BasicExtensionResponse());
		if (craneViewCodeExtension != null) {
			GeneralN4CodeExtensionResponse resp = ArgoExtensionUtils.invokeGeneralN4CodeExtension(craneViewCodeExtension, inParameterMap);
			MessageCollector codeExtensionMc = resp.getMessageCollector();
			if (!codeExtensionMc.hasError()) {
				return resp.getResult();
			} else {
				LOGGER.error("getResultFromExtensionIfApplicable: Error while retreiving the results from code extension");
				LOGGER.error("getResultFromExtensionIfApplicable: " + codeExtensionMc.toLoggableString(userContext));
			}
		} else if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("getResultFromExtensionIfApplicable: No code extension [name=" + CRANE_VIEW_FACADE_CODE_EXTENSION + "] found.");
		}
		return null;
	}

	/**
	 * Create an orphan unit
	 *
	 * @param inUserContext         User context
	 * @param inOutMessageCollector Collector for errors
	 * @param inVesselVisitDetailsGkey Carrier visit details gkey
	 * @param inContainerId         Container ID for the container to be created
	 * @param inIsoType             Optional specified ISO container type
	 * @param inFreightCode         Optional specified freight code
	 * @return The created ValueObject for the orphan UFV
	 */
	@Override
	@NotNull
	public ValueObject createOrphanContainer(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
	                                         @NotNull Long inVesselVisitDetailsGkey, @NotNull String inContainerId,
	                                         @Nullable String inIsoType, @Nullable FreightKindEnum inFreightCode) {
		// Need to find the vessel visit
		HibernateApi hibernateApi = HibernateApi.getInstance();

		// Resolves the carrier visit id that belongs to the vessel visit details gkey and creates
		// the orphan through the id-based overload with no stow position. The first result row is
		// read directly, so the details gkey must have a carrier visit.
		DomainQuery dq = QueryUtils.createDomainQuery("CarrierVisit")
				.addDqPredicate(PredicateFactory.eq(ArgoCompoundField.CV_CVDGKEY, inVesselVisitDetailsGkey))
				.addDqField(ArgoField.CV_ID);
		QueryResult qr = hibernateApi.findValuesByDomainQuery(dq);
		String visitId = (String)qr.getValue(0, ArgoField.CV_ID);
		assert(visitId != null);
		return createOrphanContainer(inUserContext, inOutMessageCollector, visitId, inContainerId, inIsoType, inFreightCode, null);
	}

	/**
	 * Create an orphan unit
	 *
	 * @param inUserContext         User context
	 * @param inOutMessageCollector Collector for errors
	 * @param inVesselVisitId Carrier visit id
	 * @param inContainerId         Container ID for the container to be created
	 * @param inIsoType             Optional specified ISO container type
	 * @param inFreightCode         Optional specified freight code
	 * @param inStowPosition        Optional specified stow position
	 * @return The created ValueObject for the orphan UFV
	 */
	@Override
	@NotNull
	public ValueObject createOrphanContainer(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
	                                         @NotNull String inVesselVisitId, @NotNull String inContainerId,
	                                         @Nullable String inIsoType, @Nullable FreightKindEnum inFreightCode,
	                                         @Nullable String inStowPosition) {
		// Creates or reuses an inbound unit for a container. The steps run in order: check the ISO
		// type, find or create the container, find or create the stowplan unit on the visit,
		// rectify it to inbound and active, then mark the unit as import. Each failure adds to the
		// collector and returns the still-empty value object, so a result without a primary key
		// means the call failed. Steps before the failing one may already have created a container
		// or unit.
		ValueObject vao = new ValueObject("UnitFacilityVisit");

		// The ISO type must name a known equipment type; otherwise a SEVERE message citing the
		// type is added and no container is created.
		EquipType equipType = EquipType.findEquipType(inIsoType);
		if (equipType == null) {
			inOutMessageCollector.appendMessage(MessageLevel.SEVERE, InventoryPropertyKeys.CAN_NOT_FIND_EQUIP_TYPE, null, new Object[]{inIsoType});
			return vao;
		}

		Container container;
		try {
			container = Container.findOrCreateContainer(
					inContainerId, inIsoType, DataSourceEnum.UI_DISCHARGELIST);
		} catch (BizViolation inBizViolation) {
			inOutMessageCollector.registerExceptions(inBizViolation);
			return vao;
		}

		UnitManager unitManager = (UnitManager) Roastery.getBean("unitManager");
		CarrierVisit carrierVisit = CarrierVisit.findVesselVisit(ContextHelper.getThreadFacility(), inVesselVisitId);

		UnitFacilityVisit ufv = null;
		try {
			ufv = unitManager.findOrCreateStowplanUnit(container, carrierVisit, carrierVisit.getCarrierOperator(), ContextHelper.getThreadFacility());
		} catch (BizViolation inBizViolation) {
			inOutMessageCollector.registerExceptions(inBizViolation);
			return vao;
		}

		// Rectify puts the visit in transit state S20_INBOUND and visit state ACTIVE. The slot is
		// set only when a non-empty stow position was given; otherwise it is left out of the
		// rectify parameters.
		RectifyParms parms = new RectifyParms();
		parms.setUfvTransitState(UfvTransitStateEnum.S20_INBOUND);
		parms.setUnitVisitState(UnitVisitStateEnum.ACTIVE);
		if (StringUtils.isNotEmpty(inStowPosition)) {
			parms.setSlot(inStowPosition);
		}
		try {
			ufv.rectify(parms);
		} catch (BizViolation inBizViolation) {
			inOutMessageCollector.registerExceptions(inBizViolation);
			return vao;
		}

		Unit unit = ufv.getUfvUnit();
		// The category is always set to IMPORT; the freight kind is changed only when one was
		// passed in.
		unit.updateCategory(UnitCategoryEnum.IMPORT);
		if (inFreightCode != null) {
			unit.updateFreightKind(inFreightCode);
		}

		// The returned object repeats the UFV gkey and unit id under both the unit and UFV
		// metafields. It reports the ISO code as passed in, not read back from the container.
		vao.setPrimaryKeyField(ufv.getPrimaryKeyMetaFieldId());
		vao.setFieldValue(ufv.getPrimaryKeyMetaFieldId(), ufv.getPrimaryKey());
		vao.setFieldValue(InventoryField.UNIT_ID, unit.getUnitId());
		vao.setFieldValue(InventoryField.UNIT_GKEY, unit.getUnitGkey());
		vao.setFieldValue(UnitField.UFV_PRIMARY_EQ_BASIC_LENGTH, unit.getBasicLength());
		vao.setFieldValue(UnitField.UFV_GKEY, ufv.getPrimaryKey());
		vao.setFieldValue(UnitField.UFV_UNIT_ID, unit.getUnitId());
		vao.setFieldValue(UnitField.UFV_POS_NAME, ufv.getUfvLastKnownPosition().getPosName());
		vao.setFieldValue(UnitField.UFV_UNIT_EQ_ISO_CODE, inIsoType);
		vao.setFieldValue(UnitField.UFV_GOODS_AND_CTR_WT_KG, unit.getUnitGoodsAndCtrWtKg());
		vao.setFieldValue(UnitField.UFV_UNIT_CATEGORY, unit.getUnitCategory());
		vao.setEntityPrimaryKey(ufv.getPrimaryKey());
		return vao;
	}


	/**
	 * Loads the UFV and asks the unit manager to mark its discharge as misidentified. Any
	 * exception, not only BizViolation, is registered in the collector instead of being thrown.
	 */
	@Override
	public void flagDischargeContainer(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey) {
		HibernateApi hibernateApi = HibernateApi.getInstance();
		UnitFacilityVisit ufv = (UnitFacilityVisit) hibernateApi.load(UnitFacilityVisit.class, inUfvGkey);
		assert (ufv != null);

		UnitManager unitManager = (UnitManager) Roastery.getBean("unitManager");
		assert (unitManager != null);
		try {
			unitManager.markDischargeMisidentified(ufv);
		} catch (Exception th) {
			inOutMessageCollector.registerExceptions(th);
		}
	}

	/**
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inCarrierVisitId      CarrierVisit.id
	 * @return A query containing the WorkShift records for the given carrier visit id
	 */
	@Override
	@Nullable
	public QueryResult findWorkShiftsForCarrierVisit(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCarrierVisitId) {
		// Any exception from the work finder is turned into an application error failure on the
		// collector and null is returned. getAllCraneActivities detects this through the
		// collector's error state.
		try {
			IWorkFinder workFinder = (IWorkFinder) Roastery.getBean("workFinder");
			return workFinder.findWorkShiftsForCarrierVisit(inCarrierVisitId);
		} catch (Exception e) {
			inOutMessageCollector.appendMessage(BizFailure.create(FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR, e));
			return null;
		}
	}

	/**
	 * Retrieve the current work shifts for the given carrier visit.
	 *
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inCarrierVisitId      CarrierVisit.id
	 * @return A query containing the current WorkShift records for the given carrier visit id
	 */
	@Override
	@Nullable
	public QueryResult findCurrentWorkShiftsForCarrierVisit(UserContext inUserContext, MessageCollector inOutMessageCollector, String inCarrierVisitId) {
		// Same error handling as findWorkShiftsForCarrierVisit, but asks the work finder for the
		// current shifts only.
		try {
			IWorkFinder workFinder = (IWorkFinder) Roastery.getBean("workFinder");
			return workFinder.findCurrentWorkShiftsForCarrierVisit(inCarrierVisitId);
		} catch (Exception e) {
			inOutMessageCollector.appendMessage(BizFailure.create(FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR, e));
			return null;
		}
	}

	/**
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inCheShortName               The name of the crane
	 * @param inCarrierVisitId
	 * @param inIncludeOnlyActivated       include only activated jobs
	 * @param inIncludeWarningsCodeExtension whether to invoke the unit warning code extension
	 * @return The current job list for the crane.
	 */
	@Override
	public List<ValueObject> getJoblist(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCheShortName,
	                                    String inCarrierVisitId, boolean inIncludeOnlyActivated, boolean inIncludeWarningsCodeExtension) {
		// Resolves the che by short name through the inventory facade, then builds the crane's job
		// list through the job list handler bean. When warnings are requested, the unit warning
		// extension receives the job value objects, the UFV value map and the crane name, and its
		// messages are appended to the caller's collector. Its result value is not read, so the
		// extension can only affect the returned list by changing those objects. The list is null
		// when the che is unknown or an exception occurs; the exception is registered.
		List<ValueObject> currentJobList = null;
		Map<Serializable, ValueHolder> currentJobUfv = null;
		IJobListHandler jobListHandler = (IJobListHandler) Roastery.getBean("jobListHandlerPea");
		IInventoryBizFacade invBizFacade = (IInventoryBizFacade) PortalApplicationContext.getBean(BEAN_INVENTORY_BIZ_FACADE_TARGET);
		try {
			Map cheMap = invBizFacade.getCheByShortName(ContextHelper.getThreadUserContext(), inCheShortName);
			if (cheMap != null) {
				IJobListResult result = jobListHandler.getJobList(ContextHelper.getThreadUserContext(), cheMap,
						inCarrierVisitId, false, true, inIncludeOnlyActivated);
				currentJobList = result.getCurrentJobList();
				currentJobUfv = result.getUfvUnits();

				if (inIncludeWarningsCodeExtension) {
					IExtensionService<IExtensionContext, EExtensionCallback, IExtensionResponse> extensionService =
							(IExtensionService<IExtensionContext, EExtensionCallback, IExtensionResponse>) PortalApplicationContext.getBean("extensionService");
					IExtension craneWarningCodeExtension = extensionService
							.findEffectiveScopedCodeExtensionByNameAndType(inUserContext, inOutMessageCollector, UNIT_WARNING_CODE_EXTENSION, CraneExtensionTypes.UNIT_WARNING_CODE_EXTENSION, new BasicExtensionResponse());
					if (craneWarningCodeExtension != null) {
						Map<String, Object> parameters = new HashMap<String, Object>();
						parameters.put(AbstractUnitWarningCodeExtension.ENTITY_VALUE_OBJECT_LIST, currentJobList);
						parameters.put(AbstractUnitWarningCodeExtension.UFV_INFO_MAP, currentJobUfv);
						parameters.put(AbstractUnitWarningCodeExtension.CHE_SHORT_NAME, inCheShortName);
						GeneralN4CodeExtensionResponse resp = ArgoExtensionUtils.invokeGeneralN4CodeExtension(craneWarningCodeExtension, parameters);
						MessageCollector codeExtensionMc = resp.getMessageCollector();
						MessageCollectorUtils.appendMessages(inOutMessageCollector, codeExtensionMc);
					} else {
						LOGGER.error("No code extension [name=" + UNIT_WARNING_CODE_EXTENSION + "] found.  Assume current job list is null.");
					}
				}
			}
		} catch (Exception th) {
			inOutMessageCollector.registerExceptions(th);
		}

		return currentJobList;
	}

	/**
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inContainers
	 * @return next wi  for a set of positionables in a section
	 */
	@Override
	public Map<Long, ValueHolder> getNextWiForUnitsInTheSection(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Set<IPositionable> inContainers) {
		// Returns, per UFV gkey, the next unfinished work instruction of each given positionable.
		// Instructions in PUT_COMPLETE or COMPLETE stage are excluded and the rest are ordered by
		// ascending move number, so the first row seen for a UFV is its lowest-numbered remaining
		// move. Positionables without a UFV gkey are skipped, and an empty input returns an empty
		// map without querying.
		Map<Long, ValueHolder> result = new HashMap<>();
		if (inContainers.isEmpty()) {
			return result;
		}
		MetafieldIdList fieldList = new MetafieldIdList(new MetafieldId[]{
				MovesCompoundField.WI_UYV_UFV_GKEY,
				MovesField.WI_SEQUENCE,
				YardCompoundField.WI_POS_SLOT,
				MovesField.WI_EC_STATE_DISPATCH,
				MovesField.WI_EC_STATE_ITV_DISPATCH
		});
		Set ufvGkeys = new HashSet();
		for (IPositionable container : inContainers) {
			if (container.getUfvGkey() != null) {
				ufvGkeys.add(container.getUfvGkey());
			}
		}
		HibernateApi hibernateApi = HibernateApi.getInstance();
		DomainQuery dq = QueryUtils.createDomainQuery("WorkInstruction");
		dq.addDqFields(fieldList);
		dq.addDqPredicate(PredicateFactory.in(MovesCompoundField.WI_UYV_UFV_GKEY, ufvGkeys)).addDqPredicate(
				PredicateFactoryBase.not(PredicateFactory.in(MovesField.WI_MOVE_STAGE, Arrays.asList(new WiMoveStageEnum[]{WiMoveStageEnum.PUT_COMPLETE, WiMoveStageEnum.COMPLETE})))
		).addDqOrdering(Ordering.asc(MovesField.WI_MOVE_NUMBER));

		QueryResult qr = hibernateApi.findValuesByDomainQuery(dq);
		// Only the first row per UFV is stored; for a unit with remaining moves numbered 5 and 7,
		// the map holds the row of move 5.
		for (int i = 0; i < qr.getCurrentResultCount(); i++) {
			Long ufvGkey = (Long) qr.getValue(i, MovesCompoundField.WI_UYV_UFV_GKEY);
			if (!result.containsKey(ufvGkey))
				result.put(ufvGkey, qr.getValueHolder(i));
		}
		return result;
	}

	/**
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inCraneShortName
	 * @param inUfvGkey
	 * @param inUnitReference
	 * @return a list of warnings to be displayed in the 'Warnings' section of the Crane User Interface.
	 */
	@Override
	public List<CraneWarning> getCraneWarnings(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector,
	                                           String inCraneShortName, @Nullable Long inUfvGkey, @Nullable String inUnitReference) {
		// Asks the unit warning extension for one unit's warnings. The unit is identified by UFV
		// gkey or, when that is null, by the work assignment found from its QC move events. The
		// extension gets a list holding one value object and is expected to store a List of
		// CraneWarning in that object's WI_WARNING field, which is read back afterwards. Null is
		// returned when both identifiers are null, when no extension exists, or when the collector
		// holds an error after the call, even one added before it.
		if (inUfvGkey == null && inUnitReference == null) {
			LOGGER.error("getCraneWarnings: Both ufv gkey and unit reference parameters are null");
			return null;
		}

		IExtensionService<IExtensionContext, EExtensionCallback, IExtensionResponse> extensionService =
				(IExtensionService<IExtensionContext, EExtensionCallback, IExtensionResponse>) PortalApplicationContext.getBean("extensionService");
		IExtension craneWarningCodeExtension = extensionService.findEffectiveScopedCodeExtensionByNameAndType(inUserContext,
				inOutMessageCollector, UNIT_WARNING_CODE_EXTENSION, CraneExtensionTypes.UNIT_WARNING_CODE_EXTENSION, null);
		if (craneWarningCodeExtension != null) {
			List<ValueObject> voList = new ArrayList<>();
			ValueObject vo = new ValueObject(null);

			if (inUfvGkey != null) {
				vo.setFieldValue(InventoryField.UFV_GKEY, inUfvGkey);
			} else {
				// If no work assignment matches the unit reference, the error is only logged and
				// the extension still runs with an empty value object.
				IControlFinder controlFinder = (IControlFinder) Roastery.getBean("controlFinder");
				WorkAssignment workAssignment = controlFinder.findWaFromEcEvents(inUnitReference, WaMovePurposeEnum.QC_MOVE);
				if (workAssignment != null) {
					vo.setFieldValue(ArgoField.WORKASSIGNMENT_GKEY, workAssignment.getPrimaryKey());
				} else {
					LOGGER.error("getCraneWarnings: Could not find work assignment for unit reference[" + inUnitReference + "]");
				}
			}
			voList.add(vo);

			Map<String, Object> parameters = new HashMap<>();
			parameters.put(AbstractUnitWarningCodeExtension.ENTITY_VALUE_OBJECT_LIST, voList);
			parameters.put(AbstractUnitWarningCodeExtension.CHE_SHORT_NAME, inCraneShortName);
			parameters.put(InventoryField.UFV_GKEY.getFieldId(), inUfvGkey);

			GeneralN4CodeExtensionResponse resp = ArgoExtensionUtils.invokeGeneralN4CodeExtension(craneWarningCodeExtension, parameters);
			MessageCollectorUtils.appendMessages(inOutMessageCollector, resp.getMessageCollector());
			if (!inOutMessageCollector.hasError()) {
				return (List<CraneWarning>) vo.getFieldValue(CraneBizMetafield.WI_WARNING);
			} else {
				LOGGER.error(ArgoUtils.unWrapAsSingleBizViolation(inOutMessageCollector, MessageLevel.SEVERE));
			}
		}
		return null;
	}

	/**
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inCraneShortName
	 * @param inVesselVisitId
	 * @param inStartTime
	 * @param inEndTime
	 * @param inDelayType
	 * @param inRemark
	 */
	@Override
	public void recordActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
			@NotNull String inVesselVisitId, @NotNull Date inStartTime, @NotNull Date inEndTime, @NotNull String inDelayType, String inRemark) {
		// Find the POW from the crane name; if no POW can be found, the record is unable to be saved.
		PointOfWork pow = PointOfWork.findPointOfWorkByName(inCraneShortName, ContextHelper.getThreadYard());

		// Records a delay for the crane as a CraneActivity tied to the work shift in effect at its
		// start. The POW is found by crane name in the thread yard. The shift query keeps shifts
		// of the visit that start no later than inStartTime, are not SUSPENDED and are owned by
		// that POW, newest first, and the first one is used. A missing POW or shift adds a message
		// and saves nothing.
		if (pow == null) {
			BizViolation bv = BizViolation.create(InventoryPropertyKeys.NO_DEDICATED_POW_EXISTS, null);
			inOutMessageCollector.appendMessage(bv);
			return;
		}

		// Find the work shift for the start time for this crane
		DomainQuery shiftQuery = QueryUtils.createDomainQuery("WorkShift")
				.addDqPredicate(PredicateFactoryBase.disjunction()
						.add(PredicateFactory.eq(ArgoField.WORKSHIFT_VISIT, inVesselVisitId))
						.add(PredicateFactory.like(ArgoField.WORKSHIFT_VISIT, inVesselVisitId + ".%"))
				)
				.addDqPredicate(PredicateFactory.le(ArgoField.WORKSHIFT_START_TIME, inStartTime))
				.addDqPredicate(PredicateFactoryBase.not(
						PredicateFactory.in(ArgoField.WORKSHIFT_WORK_STATE_ENUM, Arrays.asList(WsWorkStateEnum.SUSPENDED))))
				.addDqPredicate(PredicateFactory.eq(ArgoField.WORKSHIFT_OWNER_POW, pow.getPointofworkGkey()))
				.addDqOrdering(Ordering.desc(ArgoField.WORKSHIFT_START_TIME));

		// The visit filter accepts the visit id itself or any id starting with it followed by a
		// dot. For visit V1, shifts recorded against V1 and V1.2 both qualify, but V10 does not.
		List<WorkShift> workShifts = HibernateApi.getInstance().findEntitiesByDomainQuery(shiftQuery);
		if (workShifts == null || workShifts.size() < 1) {
			BizViolation bv = BizViolation.create(CraneLabelPropertyKeys.CRANE_ACTIVITY_NO_SHIFTS, null, inCraneShortName, inStartTime);
			inOutMessageCollector.appendMessage(bv);
			return;
		}
		WorkShift ws = workShifts.get(0);

		if (ws == null) {
			inOutMessageCollector.appendMessage(BizFailure.create(CraneLabelPropertyKeys.CRANE_ACTIVITY_NO_SHIFTS, null, pow.getPointofworkName()));
			return;
		}

		// Duration is the difference in milliseconds: a start of 10:00 and an end of 10:30 give
		// 1,800,000. An end before the start gives a negative duration, which is saved as is.
		Long duration = inEndTime.getTime() - inStartTime.getTime();
		CraneActivity createActivity = new CraneActivity();
		createActivity.setCraneactivityAbsoluteStartTime(inStartTime);
		createActivity.setCraneactivityDuration(duration);
		createActivity.setCraneactivityUserDefined(inDelayType);
		createActivity.setCraneactivityRemarks(inRemark);
		createActivity.setCraneactivityKind(CheKindConsts.CRANE);
		// The activity is positioned FIXED_START on the shift's pkey and saved with CLERK_STOPPED
		// status, which setCraneActivityBizMetafields shows as STOPPED. getAllCraneActivities
		// finds such records through the same shift pkeys.
		createActivity.setCraneactivityKindEnum(findCraneActivityKindEnum(CheKindConsts.CRANE));
		createActivity.setCraneactivityPositioningObj(ws.getWorkshiftPkey());
		createActivity.setCraneactivityPositioning(DURING_ACTIVITY);
		createActivity.setCraneactivityPositioningEnum(CaPositioningEnum.FIXED_START);
		createActivity.setCraneactivityYard(ContextHelper.getThreadYard());
		createActivity.setCraneactivityPlanStatus(STOPPED_ACTIVITY);
		createActivity.setCraneactivityPlanStatusEnum(CaPlanStatusEnum.CLERK_STOPPED);
		createActivity.setCraneactivityPkey(1L);
		HibernateApi.getInstance().save(createActivity);
	}

	/**
	 * Maps a numeric crane activity kind onto its CaKindEnum, falling back to CaKindEnum.NONE when
	 * no enum instance matches.
	 */
	private CaKindEnum findCraneActivityKindEnum(Long inKind) {
		return (CaKindEnum) AtomizedEnumXpsConverter.findEnumInstance(inKind, CaKindEnum.getEnumList(), CaKindEnum.NONE);
	}

	/**
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inCraneShortName      short name of the crane
	 * @param inVesselVisitId       vessel visit id
	 * @param inActivityType        activity type
	 * @param inRemark              remark
	 */
	@Override
	public void startNewActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
			@NotNull String inVesselVisitId, @NotNull String inActivityType, String inRemark) {
		// Starts the activity through the crane activity facade bean. A BizViolation from the
		// facade is wrapped as a failure on the collector rather than thrown.
		ICraneActivityFacade crnActFacade = (ICraneActivityFacade) PortalApplicationContext.getBean("craneActivityFacadeTarget");
		try {
			crnActFacade.startCrnActivity(inUserContext, inOutMessageCollector, inActivityType, inVesselVisitId, inCraneShortName, inRemark);
		} catch (BizViolation bv) {
			inOutMessageCollector.appendMessage(BizFailure.create(CraneErrorPropertyKeys.ERROR_CANNOT_START_ACTIVITY, bv));
		}
	}

	/**
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inCraneShortName      short name of the crane
	 * @param inVesselVisitId       vessel visit id
	 * @param inActivityType        activity type
	 * @param inRemark              remark
	 * @param inDuration            how long the activity should run for
	 */
	@Override
	public void startNewActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
			@NotNull String inVesselVisitId, @NotNull String inActivityType, String inRemark, Long inDuration) {
		// Same as the overload without duration, but passes inDuration on to the facade.
		ICraneActivityFacade crnActFacade = (ICraneActivityFacade) PortalApplicationContext.getBean("craneActivityFacadeTarget");
		try {
			crnActFacade.startCrnActivity(inUserContext, inOutMessageCollector, inActivityType, inVesselVisitId, inCraneShortName, inRemark, inDuration);
		} catch (BizViolation bv) {
			inOutMessageCollector.appendMessage(BizFailure.create(CraneErrorPropertyKeys.ERROR_CANNOT_START_ACTIVITY, bv));
		}
	}

	/**
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inCraneShortName      short name of the crane
	 * @param inVesselVisitId       vessel visit id
	 * @param inActivityType        activity type
	 * @param inRemark              remark
	 */
	@Override
	public void startPlannedActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
	                                 @NotNull String inVesselVisitId, @NotNull String inActivityType, String inRemark) {
		// Starts a planned activity exactly as the startNewActivity overload without a duration
		// does; no planned record is looked up here.
		startNewActivity(inUserContext, inOutMessageCollector, inCraneShortName, inVesselVisitId, inActivityType, inRemark);

	}

	/**
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inCraneShortName      short name of the crane
	 * @param inVesselVisitId       vessel visit id
	 * @param inActivityType        activity type
	 * @param inRemark              remark
	 */
	@Override
	public void stopActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
			@NotNull String inVesselVisitId, @NotNull String inActivityType, String inRemark) {
		// Stops the activity through the crane activity facade. A BizViolation is wrapped as a
		// failure on the collector.
		ICraneActivityFacade crnActFacade = (ICraneActivityFacade) PortalApplicationContext.getBean("craneActivityFacadeTarget");
		try {
			crnActFacade.stopCrnActivity(inUserContext, inOutMessageCollector, inActivityType, inVesselVisitId, inCraneShortName, inRemark);
		} catch (BizViolation bv) {
			inOutMessageCollector.appendMessage(BizFailure.create(CraneErrorPropertyKeys.ERROR_CANNOT_STOP_ACTIVITY, bv));
		}
	}

	/**
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inCraneShortName      short name of the crane
	 * @param inVesselVisitId       vessel visit id
	 * @param inCurrentActivityGkey gkey of the current activity
	 * @param inActivityType        activity type
	 * @param inRemark              remark
	 * @param inDuration            duration the activity should run for
	 */
	@Override
	public void updateActivityDuration(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCraneShortName,
	                                   @NotNull String inVesselVisitId, @NotNull Long inCurrentActivityGkey, @NotNull String inActivityType, String inRemark, Long inDuration) {
		// Checks that the activity for inCurrentActivityGkey exists and that its user-defined type
		// equals inActivityType, ignoring case. It then passes the stored type, visit, crane,
		// duration and remark to the facade; the gkey itself is not passed on. A lookup exception
		// is treated the same as a missing record.
		CraneActivity activity = null;
		boolean notFound = false;
		try {
			activity = (CraneActivity) HibernateApi.getInstance().get(CraneActivity.class, inCurrentActivityGkey);
		} catch (Exception e) {
			notFound = true;
		}

		if (activity == null || notFound) {
			inOutMessageCollector.appendMessage(BizFailure.create(FrameworkUiPropertyKeys.FAILURE__REQUEST_OBJECT_NOT_FOUND, null));
			return;
		}

		String currentActivityType = activity.getCraneactivityUserDefined();
		assert (currentActivityType != null);
		// The current activity must be of the given activity type.
		if (!activity.getCraneactivityUserDefined().equalsIgnoreCase(inActivityType)) {
			inOutMessageCollector.appendMessage(BizFailure.create(CraneErrorPropertyKeys.CRANE_ACTIVITY_NOT_CURRENT_DURATION, null));
			return;
		}

		ICraneActivityFacade crnActFacade = (ICraneActivityFacade) PortalApplicationContext.getBean("craneActivityFacadeTarget");
		try {
			crnActFacade.updateCrnActivityDuration(inUserContext, inOutMessageCollector, currentActivityType, inVesselVisitId, inCraneShortName, inDuration, inRemark);
		} catch (BizViolation bv) {
			inOutMessageCollector.appendMessage(BizFailure.create(CraneErrorPropertyKeys.CRANE_ACTIVITY_CANNOT_UPDATE_DURATION, bv));
			return;
		}
	}

	/**
	 * Return the activity for the given gkey as a ValueObject for use with crane
	 * Used to fetch the latest record from the database
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inActivityGkey        gkey of the activity
	 * @param inVesselName          vessel name
	 * @return the activity for the given gkey as a ValueObject
	 */
	@Override
	public ValueHolder getCraneActivity(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inActivityGkey, @NotNull String inVesselName) {
		// Loads the activity by gkey and returns its value object with the related-to text and the
		// status, end time and minutes fields added. A missing record or a lookup exception adds a
		// not-found failure and returns null.
		CraneActivity activity = null;
		boolean notFound = false;
		try {
			activity = (CraneActivity) HibernateApi.getInstance().get(CraneActivity.class, inActivityGkey);
		} catch (Exception e) {
			LOGGER.warn("cannot fetch activity : " + e);
			notFound = true;
		}
		if (activity != null && !notFound) {
			ValueObject vo = activity.getValueObject();
			String relatedToString = buildCraneActivityRelatedTo(inVesselName, activity.getCraneactivityPositioningEnum(), activity.getCraneactivityPositioningObj());
			vo.setFieldValue(CraneBizMetafield.CRANE_ACTIVITY_DEPEND_ON, relatedToString);
			setCraneActivityBizMetafields(activity, vo);
			return vo;
		}
		inOutMessageCollector.appendMessage(BizFailure.create(FrameworkUiPropertyKeys.FAILURE__REQUEST_OBJECT_NOT_FOUND, null));
		return null;
	}

	/**
	 * Get a list of all activities for the given crane and given carrier visit ID
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inCarrierVisitId      carrier visit id
	 * @return list of all activities for the given crane and given carrier visit ID
	 */
	@Override
	public List<ValueObject> getAllCraneActivities(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inCheShortName,
			@NotNull String inCarrierVisitId) {
		// Collects the crane's activities for a visit. The visit must be in ARRIVED or WORKING
		// phase in the thread's facility, or an empty list is returned with no message. Shifts of
		// the visit owned by the crane's POW give shift pkeys, and work queues whose first related
		// shift is among them give queue pkeys. Activities positioned on those shifts, or before
		// or after those queues, are converted the same way getCraneActivity converts a single
		// one.
		List<ValueObject> activities = new ArrayList<>();
		//Find the VV Details for the facility key and carrier visit ID
		MetafieldId fcy = MetafieldIdFactory.getCompoundMetafieldId(ArgoField.CVD_CV, ArgoField.CV_FACILITY);
		CarrierVisitPhaseEnum[] allowedPhases = {CarrierVisitPhaseEnum.ARRIVED, CarrierVisitPhaseEnum.WORKING};
		DomainQuery vvDetailsQuery = QueryUtils.createDomainQuery("VesselVisitDetails")
				.addDqField(ArgoCompoundField.CVD_CV_ID)
				.addDqField(VesselCompoundField.VVD_VESSEL_VES_NAME)
				.addDqPredicate(PredicateFactory.eq(fcy, ContextHelper.getThreadFacilityKey()))
				.addDqPredicate(PredicateFactory.in(VesselVisitField.VVD_VISIT_PHASE, allowedPhases))
				.addDqPredicate(PredicateFactory.eq(ArgoCompoundField.CVD_CV_ID, inCarrierVisitId));
		QueryResult qr = HibernateApi.getInstance().findValuesByDomainQuery(vvDetailsQuery);
		if (qr.getCurrentResultCount() > 0) {
			// We just want the POW name from the ECS crane name.
			PointOfWork pow = PointOfWork.findPointOfWorkByName(inCheShortName, ContextHelper.getThreadYard());
			//Verify POW exists
			assert (pow != null);
			//Retrieve the vessel name
			String vesselName = (String) qr.getValue(0, VesselCompoundField.VVD_VESSEL_VES_NAME);
			assert (vesselName != null);
			//Get the list of all QC workshifts
			QueryResult allShiftsForVisit = findWorkShiftsForCarrierVisit(inUserContext, inOutMessageCollector, inCarrierVisitId);
			// This checks the whole collector, so an error recorded before this call also ends the
			// method with an empty list.
			if (inOutMessageCollector.hasError()) {
				return activities;
			}
			if (allShiftsForVisit == null || allShiftsForVisit.getTotalResultCount() < 1) {
				BizViolation bv = BizViolation.create(CraneLabelPropertyKeys.CRANE_ACTIVITY_NO_SHIFTS, null, inCheShortName, inCarrierVisitId);
				inOutMessageCollector.appendMessage(bv);
				return activities;
			}
			List<Long> workShiftPkeys = new ArrayList<>();
			// Shifts are matched to the crane by POW name, so only shifts whose POW name equals
			// the one found for inCheShortName are kept.
			for (int i = 0; i < allShiftsForVisit.getTotalResultCount(); i++) {
				String powName = (String) allShiftsForVisit.getValue(i, MovesCompoundField.WORKSHIFT_POW_NAME);
				if (pow.getPointofworkName().equals(powName)) {
					Long workShiftPkey = (Long) allShiftsForVisit.getValue(i, ArgoField.WORKSHIFT_PKEY);
					workShiftPkeys.add(workShiftPkey);
				}
			}
			// Get the list of WorkQueue records whose first related shift is one of the crane's shifts
			DomainQuery wqQuery = QueryUtils.createDomainQuery("WorkQueue")
					.addDqField(MovesField.WQ_PKEY)
					.addDqPredicate(PredicateFactory.in(MovesField.WQ_FIRST_RELATED_SHIFT_PKEY, workShiftPkeys));
			@NotNull
			QueryResult wqResult = HibernateApi.getInstance().findValuesByDomainQuery(wqQuery);
			List<Long> workQueuePkeys = new ArrayList<>();
			for (int i = 0; i < wqResult.getTotalResultCount(); i++) {
				workQueuePkeys.add((Long) wqResult.getValue(i, MovesField.WQ_PKEY));
			}
			List<CraneActivity> activityList = CraneActivity.findByWorkShiftsOrWorkQueuesBasedOnPositioningActivity(workQueuePkeys, workShiftPkeys,
					CaPositioningEnum.FIXED_START, CaPositioningEnum.PRE_WQ, CaPositioningEnum.POST_WQ, true);
			for (CraneActivity activity : activityList) {
				ValueObject vo = activity.getValueObject();
				String relatedToString = buildCraneActivityRelatedTo(vesselName, activity.getCraneactivityPositioningEnum(), activity.getCraneactivityPositioningObj());
				vo.setFieldValue(CraneBizMetafield.CRANE_ACTIVITY_DEPEND_ON, relatedToString);
				setCraneActivityBizMetafields(activity, vo);
				activities.add(vo);
			}
		}

		return activities;
	}

	/**
	 * Builds an activity's related-to text using labels translated for the thread's user.
	 * FIXED_START gives the during label, the vessel name and the shift name. PRE_WQ and POST_WQ
	 * give the before or after label and the first word of the work queue name. A null or other
	 * positioning, or a shift not found in the thread's yard, gives an empty string.
	 */
	private static String buildCraneActivityRelatedTo(String inVesselName, CaPositioningEnum inPositioning, Long inPositioningObjPkey) {
		if (inPositioning != null) {
			MessageTranslator translator = TranslationUtils.getTranslationContext(ContextHelper.getThreadUserContext()).getMessageTranslator();

			if (CaPositioningEnum.FIXED_START.equals(inPositioning)) {
				WorkShift ws = WorkShift.findByPkey(ContextHelper.getThreadYard().getYrdGkey(), inPositioningObjPkey);
				if (ws != null) {
					return (translator.getMessage(CraneLabelPropertyKeys.CRANE_ACTIVITY_DURING) + " " + inVesselName + " " + ws.getWorkshiftShiftName());
				}
			} else if (CaPositioningEnum.PRE_WQ.equals(inPositioning)) {
				return (translator.getMessage(CraneLabelPropertyKeys.CRANE_ACTIVITY_BEFORE) + " " + getWqNameFirstToken(inPositioningObjPkey));
			} else if (CaPositioningEnum.POST_WQ.equals(inPositioning)) {
				return (translator.getMessage(CraneLabelPropertyKeys.CRANE_ACTIVITY_AFTER) + " " + getWqNameFirstToken(inPositioningObjPkey));
			}
		}
		return "";
	}


	/**
	 * Returns the work queue name up to its first whitespace character, so a queue named WQ12 Bay
	 * 14 gives WQ12. An unknown queue or a null name gives an empty string.
	 */
	private static String getWqNameFirstToken(Long inPositioningObjPkey) {
		WorkQueue wq = WorkQueue.findByPkey(ContextHelper.getThreadYard().getYrdGkey(), inPositioningObjPkey);
		if (wq != null && wq.getWqName() != null) {
			String[] tokens = wq.getWqName().split("\\s");
			return tokens[0];
		}
		return "";
	}

	/**
	 * Returns a map of activity description string -> activity id.
	 * To maintain UI form validation, the key String will be in the form "id - truncated description"
	 * where ID is the unique ID of the delay type and description is intended to reduce ambiguity
	 * with other activities used.
	 *
	 * @param inUserContext                user context
	 * @param inOutMessageCollector        message collector
	 * @param inActivityDescSizeLimit      max length at which to truncate activity descriptions
	 * @return map of activity descriptions to ids
	 */
	@Override
	public Map<String, String> getCraneActivityLovMap(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, int inActivityDescSizeLimit) {
		// Keys are the delay type id followed by a dash and the description cut to
		// inActivityDescSizeLimit characters; values are the id. For example, id BRK with
		// description Break for crew and a limit of 5 gives the key BRK - Break. Types without a
		// description get the bare id as key, and rows without an id are skipped. Only delay types
		// with the RDT flag true are listed, in ascending id order, which the LinkedHashMap keeps.
		Map<String, String> craneActivityLovMap = new LinkedHashMap<>();
		DomainQuery dq = QueryUtils.createDomainQuery("CraneDelayType")
				.addDqField(ArgoRefField.CRNDLY_ID)
				.addDqField(ArgoRefField.CRNDLY_DESCRIPTION)
				.addDqPredicate(PredicateFactory.eq(ArgoRefField.CRNDLY_IS_FOR_N4_RDT, Boolean.TRUE))
				.addDqOrdering(Ordering.asc(ArgoRefField.CRNDLY_ID));
		// The show-active filter hides obsolete delay types.
		dq.setFilter(ObsoletableFilterFactory.createShowActiveFilter());

		QueryResult result = HibernateApi.getInstance().findValuesByDomainQuery(dq);
		for (int i = 0; i < result.getTotalResultCount(); i++) {
			// Get the activity ID
			String uniqueId = (String) result.getValue(i, ArgoRefField.CRNDLY_ID);
			// Get the short activity description used to reduce ambiguity with other activities
			String desc = (String) result.getValue(i, ArgoRefField.CRNDLY_DESCRIPTION);
			if (uniqueId != null) {
				String lovKeyDesc = "";
				if (desc != null) {
					if (desc.length() > inActivityDescSizeLimit) {
						desc = desc.substring(0, inActivityDescSizeLimit);
					}
					lovKeyDesc = " - " + desc;
				}
				craneActivityLovMap.put(uniqueId + lovKeyDesc, uniqueId);
			}
		}

		return craneActivityLovMap;
	}

	/**
	 * @param inUserContext         The user context
	 * @param inOutMessageCollector The message collector
	 * @param inQcCheName           The ECS crane name
	 * @return The {@code PowDispatchModeEnum} ie. {@code OPEN} or {@code QUEUED} for the associated
	 * POW record for {@code inQcCheName}
	 */
	@Override
	public PowDispatchModeEnum getCranePowMode(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inQcCheName) {
		// Finds the che by short name through a proxy lookup, then the POW tied to that che id in
		// the che's own yard, and returns the POW's dispatch mode. Both che and POW must exist,
		// since neither is checked for null.
		Che che = Che.findCheByShortNameProxy(inQcCheName);
		PointOfWork pow = PointOfWork.findPointOfWorkByCheId(che.getCheId(), che.getCheYard().getYrdGkey());
		return pow.getPointofworkDispatchModeEnum();
	}

	/**
	 * Update the unit's current position to the given location (vessel, yard, chassis or truck).
	 *
	 * @param inUserContext                 user context
	 * @param inOutMessageCollector         message collector
	 * @param inUnitGkey                    unit gkey
	 * @param inPositionType                the position type (VESSEL, YARD, etc)
	 * @param inCurrentPosition             the current position (e.g. air,bay,ppp or block.slot)
	 * @param inChassisCurrentPosition      the yard position of the chassis, used when attaching to a chassis
	 * @param inVesselVisitId               the id of the vessel visit (for determining position of row,tier, ppp)
	 */
	@Override
	public void updateUnitCurrentPosition(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUnitGkey,
	                                      @NotNull UnitPositionTypeEnum inPositionType, @Nullable String inCurrentPosition, @Nullable String inChassisCurrentPosition, @Nullable String inVesselVisitId) {
		// Check if there is an extension that the customer wants this done by
		Map<String, Object> parameters = new HashMap<>();
		// Moves a unit by one of four routes chosen by inPositionType. VESSEL validates a stow
		// slot, divorces any carriage and moves the unit there. YARD moves it to a yard slot.
		// CHASSIS attaches it to a chassis. TRUCK records a discharge onto an ITV. A crane view
		// extension answering with any Boolean, true or false, counts as having done the work. The
		// unit must have an active facility visit, and violations go to the collector and stop
		// that route.
		parameters.put("craneViewApiName", "updateUnitCurrentPosition");
		parameters.put("unitGkey", inUnitGkey);
		parameters.put("uniPositionType", inPositionType);
		parameters.put("unitCurrentPosition", inCurrentPosition);
		parameters.put("craneUnitChassisCurrentPosition", inChassisCurrentPosition);
		parameters.put("vesselVisitId", inVesselVisitId);
		Object resultFromExtension = getResultFromExtensionIfApplicable(parameters);
		if (resultFromExtension instanceof Boolean) {
			return;
		}

		UnitManager unitManager = (UnitManager) Roastery.getBean("unitManager");
		Unit unit = Unit.hydrate(inUnitGkey);
		UnitFacilityVisit unitFacilityVisit = unit.getUnitActiveUfvNowActive();
		if (unitFacilityVisit == null) {
			BizViolation bizViolation = BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS, null, unit.getUnitId());
			inOutMessageCollector.appendMessage(bizViolation);
			LOGGER.error("updateUnitCurrentPosition: Active UFV for unit[id=" + unit.getUnitId() + "] is null");
			return;
		}

		if (UnitPositionTypeEnum.VESSEL == inPositionType) {
			CarrierVisit vesselVisit = CarrierVisit.findVesselVisit(ContextHelper.getThreadFacility(), inVesselVisitId);
			VesselVisitDetails vvd = VesselVisitDetails.resolveVvdFromCv(vesselVisit);
			Vessel vvdVessel = vvd.getVvdVessel();
			// The slot check applies only to vessels with the ISO stowage scheme. verifySlot must
			// accept the position, and when the vessel class has a bin model the slot's bin must
			// exist in it.
			if (StowageSchemeEnum.ISO == vvdVessel.getVesStowageScheme()) {
				try {
					vvd.verifySlot(inCurrentPosition);
				} catch (BizViolation inBizViolation) {
					inOutMessageCollector.registerExceptions(inBizViolation);
					return;
				}
				AbstractBin vesclassBinModel = vvdVessel.getVesVesselClass().getVesclassBinModel();
				if (vesclassBinModel != null) {
					// The position is read as six characters: bay, row and tier. For 140282 the
					// section is 14, the stack 02, and tier 82 is at or above 71, so the block is
					// A. For 140206, tier 6 is below 71 and the block is B. A shorter string makes
					// substring throw, and a non-numeric tier makes parseInt throw. Only block,
					// section and stack form the bin name looked up in the model.
					int aboveDeckFirstStep = 71;
					String section = inCurrentPosition.substring(0, 2);  //bay
					String stack = inCurrentPosition.substring(2, 4);  //row
					String stepName = inCurrentPosition.substring(4, 6);  //tier
					int stepNumber = Integer.parseInt(stepName); //tier
					String tier = "";
					String block;
					if (stepNumber >= aboveDeckFirstStep) {
						block = "A";
						stepNumber = stepNumber - aboveDeckFirstStep + 1;
					} else {
						block = "B"; //below deck
					}
					String binName = BinModelHelper.computeModelInternalBinName(block, section, stack);
					AbstractBin bin = vesclassBinModel.findDescendantBinFromInternalSlotString(binName, null);
					if (bin == null) {
						BizViolation bv = BizViolation.create(VesselPropertyKeys.INVALID_STOW_POSITION, null, inCurrentPosition, vvdVessel.getVesName());
						inOutMessageCollector.registerExceptions(bv);
						return;
					}
				}
			}
			// The vessel position is resolved from the visit id and slot in the thread's facility
			// using the unit's basic length. It is applied only after any divorce request returns
			// without a BizViolation.
			LocPosition locPosition = LocPosition.resolvePosition(ContextHelper.getThreadFacility(), LocTypeEnum.VESSEL, inVesselVisitId, inCurrentPosition, null, unit.getBasicLength());
			try {
				UnitYardVisit uyv = unitFacilityVisit.getUyvForYard(ContextHelper.getThreadYard());
				UnitEquipment carriageUe = unit.getUnitCarriageUe();
				// A unit still mounted on carriage equipment is divorced from it first. The block
				// name is that of the unit's last known yard position, or empty when that position
				// is not in the yard.
				if (carriageUe != null) {
					// Divorce
					// determine a block name for the divorce request
					String yardBlockName = "";
					final LocPosition ufvPosition = unitFacilityVisit.getUfvLastKnownPosition();
					if (ufvPosition != null && ufvPosition.isYardPosition()) {
						yardBlockName = ufvPosition.getBlockName();
					} else {
						LOGGER.debug("Cannot determine a good block for the chassis divorce of " + unit.getUnitId() +
								", the UFV position = " + ufvPosition);
					}
					LOGGER.debug("Calling divorce request for " + unit.getUnitId());
					unitManager.divorceRequest(uyv.getUyvGkey(), yardBlockName);
				}
				unitFacilityVisit.moveOrCorrectPosition(locPosition, null);
			} catch (BizViolation inBizViolation) {
				inOutMessageCollector.registerExceptions(inBizViolation);
			}
		} else if (UnitPositionTypeEnum.YARD == inPositionType) {
			updateUfvYardPosition(inOutMessageCollector, inCurrentPosition, unit, unitFacilityVisit);
		} else if (UnitPositionTypeEnum.CHASSIS == inPositionType) {
			// For CHASSIS, the position string is the chassis id. A chassis attached to a che is
			// refused. When a chassis yard position is given, the unit is moved there first, and
			// the attach runs only if the collector then holds no error, including errors it held
			// before.
			String chassisId = inCurrentPosition;
			Chassis chassis = Chassis.findChassis(chassisId);
			if (chassis == null) {
				inOutMessageCollector.registerExceptions(new EqNotFoundException(chassisId));
				return;
			}
			try {
				if (Equipment.isAttachedToChe(chassisId)) {
					inOutMessageCollector.registerExceptions(BizViolation.create(CraneErrorPropertyKeys.ERROR_ATTEMPT_TO_ATTACH_TO_CARRIAGE_ATTACHED_TO_CHE,
							null, unit.getUnitId(), chassis.getEqIdFull()));
					return;
				}
				if (StringUtils.isNotBlank(inChassisCurrentPosition)) {
					updateUfvYardPosition(inOutMessageCollector, inChassisCurrentPosition, unit, unitFacilityVisit);
				}
				if (!inOutMessageCollector.hasError()) {
					unitManager.attachEquipment(unit, chassis.getEqIdFull(), EqUnitRoleEnum.CARRIAGE);
				}

			} catch (BizViolation inBizViolation) {
				inOutMessageCollector.registerExceptions(inBizViolation);
			}
		} else if (UnitPositionTypeEnum.TRUCK == inPositionType) {
			// The che id is the part before the first dot, so T12.2 gives T12; a value without a
			// dot is used whole.
			String cheId = inCurrentPosition.indexOf('.') >= 0 ? inCurrentPosition.substring(0, inCurrentPosition.indexOf('.')) : inCurrentPosition;
			Che che = Che.findCheByShortName(cheId, ContextHelper.getThreadYard());
			if (che == null) {
				inOutMessageCollector.registerExceptions(BizViolation.create(ArgoPropertyKeys.XPE_CHE_NOT_FOUND, null, cheId));
				return;
			}
			if (!che.isItv()) {
				inOutMessageCollector.registerExceptions(BizFailure.create("Unexpected " + che.getCheKindEnum() + " of " + cheId + ", only handling discharges on Trucks here"));
				return;
			}
			//Get the current wi for unit ufv
			UnitYardVisit uyv = unitFacilityVisit.getUyvForYard(ContextHelper.getThreadYard());
			// The unit's next work instruction in the thread's yard must exist and lead to a yard
			// position. A stage other than CARRY_READY is only logged as a warning.
			WorkInstruction wi = uyv.getNextWorkInstruction();
			if (wi == null) {
				inOutMessageCollector.registerExceptions(BizViolation.create(ControlPropertyKeys.WFTH_CTR_HAS_NO_WI, null, unitFacilityVisit.getPrimaryEqId()));
				return;
			}
			if (wi.getWiToPosition() == null || !wi.getWiToPosition().isYardPosition()) {
				inOutMessageCollector.registerExceptions(BizViolation.create(CraneErrorPropertyKeys.ERROR_WI_TO_POSITION_NOT_A_YARD_POSITION, null, wi.getWiGkey()));
				return;
			}
			if (WiMoveStageEnum.CARRY_READY != wi.getWiMoveStage()) {
				LOGGER.warn("The che [name=" + che.getCheShortName()
						+ "] was expected to be in CARRY_READY stage but it's current stage is "
						+ wi.getWiMoveStage() + ".  Ignoring this discrepancy.");
			}
			// Do Unit Discharge
			String[] unitIds = new String[1];
			Boolean[] replanContainers = new Boolean[1];
			String[] laneIds = new String[1];
			String qcId = null;
			CarrierVisit vesselVisit = CarrierVisit.findVesselVisit(ContextHelper.getThreadFacility(), inVesselVisitId);
			VesselVisitDetails vvd = VesselVisitDetails.resolveVvdFromCv(vesselVisit);
			String tier = "1";
			String chassisId = null;
			// The discharging QC is taken from the instruction's che work assignment. Without one,
			// a failure is registered and nothing is discharged.
			WorkAssignment qcWa = wi.getWiCheWorkAssignment();
			if (qcWa == null) {
				qcWa = wi.getWiItvWorkAssignment();
				inOutMessageCollector.registerExceptions(BizFailure.create(wi.describeWi() + " is carried by " + cheId + " but not linked to a QC work assignment to determine the QC which discharged it"));
				return;
			}
			qcId = qcWa.getWorkassignmentChe().getCheShortName();
			// The discharge runs through the manned flow for one unit, with the full
			// inCurrentPosition string, dot part included, as that unit's position.
			LoadDischargeTransactionInfo dischargeData = new LoadDischargeTransactionInfo(vvd, qcId)
					.setInvokedViaMannedFlow(true)
					.addUnit(new LoadDischargeUnitInfo(unit.getUnitId(), inCurrentPosition));

			try {
				getUnitLoadDischarge().dischargeUnit(dischargeData);
			} catch (BizViolation inBizViolation) {
				inOutMessageCollector.registerExceptions(inBizViolation);
			}
		}
	}

	/**
	 * Fetched from Roastery on each call rather than cached.
	 */
	private IUnitLoadDischarge getUnitLoadDischarge() {
		return (IUnitLoadDischarge) Roastery.getBean("unitLoadDischarge");
	}

	/**
	 * Builds a yard position in the thread's yard from the slot string and the unit's basic
	 * length, then moves or corrects the UFV to it. On failure the violation is registered and the
	 * whole collector is logged, so the log can include earlier messages. Both the YARD and
	 * CHASSIS routes of updateUnitCurrentPosition go through this overridable method.
	 */
	protected void updateUfvYardPosition(MessageCollector inOutMessageCollector, String inCurrentPosition, Unit inUnit, UnitFacilityVisit inUnitFacilityVisit) {
		try {
			LocPosition locPosition = LocPosition.createYardPosition(ContextHelper.getThreadYard(), inCurrentPosition, null, inUnit.getBasicLength(), true);
			inUnitFacilityVisit.moveOrCorrectPosition(locPosition, null);
		} catch (BizViolation inBizViolation) {
			inOutMessageCollector.registerExceptions(inBizViolation);
			LOGGER.error("updateUfvYardPosition: Unable to update unit[id=" + inUnit.getUnitId() + "] position to [" + inCurrentPosition + "] \n" + inOutMessageCollector.toLoggableString(ContextHelper.getThreadUserContext()));
		}
	}

	/**
	 * Return the current position location (block.slot) for an attached chassis
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector
	 * @param inChassisId           chassis id
	 * @return the current position location (block.slot) for an attached chassis
	 */
	@Override
	@Nullable
	public String getChassisCurrentLocation(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull String inChassisId) {
		// Walks from the chassis to the active unit in the thread's complex that uses it, then to
		// that unit's active facility visit, and returns the slot of its last yard position. Each
		// missing step logs an error and returns null. A missing chassis, unit or visit also adds
		// a message, while a missing yard position is only logged.
		Chassis chassis = Chassis.findChassis(inChassisId);
		if (chassis == null) {
			inOutMessageCollector.registerExceptions(new EqNotFoundException(inChassisId));
			LOGGER.error("getChassisCurrentLocation: No Chassis found[id=" + inChassisId + "]");
			return null;
		}
		UnitFinder uf = (UnitFinder) Roastery.getBean("unitFinder");
		Unit unit = uf.findActiveUnit(ContextHelper.getThreadComplex(), chassis);
		if (unit == null) {
			BizViolation bizViolation = BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS, null, inChassisId);
			inOutMessageCollector.appendMessage(bizViolation);
			LOGGER.error("getChassisCurrentLocation: No Active unit found for Chassis[id=" + inChassisId + "]");
			return null;
		}
		UnitFacilityVisit unitFacilityVisit = unit.getUnitActiveUfvNowActive();
		if (unitFacilityVisit == null) {
			BizViolation bizViolation = BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NO_ACTIVE_UNITS, null, unit.getUnitId());
			inOutMessageCollector.appendMessage(bizViolation);
			LOGGER.error("getChassisCurrentLocation: No Active UFV found for unit[id=" + unit.getUnitId() + "]");
			return null;
		}
		if (unitFacilityVisit.getLastYardPosition() != null) {
			return unitFacilityVisit.getLastYardPosition().getPosSlot();
		}
		LOGGER.error("getChassisCurrentLocation: The Chassis[id=" + inChassisId + "] last known yard position is null");
		return null;
	}

	/**
	 * Get the UFV's current location type: YARD, TRUCK, TRAIN, etc
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector
	 * @param inUfvGkey             UFV gkey
	 * @return the UFV's current location type (LocTypeEnum) [YARD, TRUCK, TRAIN, etc]
	 */
	@Override
	public LocTypeEnum getUnitCurrentLocationType(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey) {
		// Returns the location type of the UFV's last known position. The UFV is hydrated from the
		// gkey, and its position is not checked for null.
		UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
		return ufv.getUfvLastKnownPosition().getPosLocType();
	}

	/**
	 * Is the UFV's last known position a QcPlatform type location?
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector
	 * @param inUfvGkey             UFV gkey
	 * @return true if the UFV's last known position is a QcPlatform type location
	 */
	@Override
	public Boolean isLastKnownPositionQcPlatform(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey) {
		UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
		return ufv.getUfvLastKnownPosition().isQcPlatformPosition();
	}

	/**
	 * Create a work instruction for a discharge move to the LOGICAL_BLOCK (see YardBlockPurposeEnum)
	 *
	 * @param inUserContext              user context
	 * @param inOutMessageCollector      message collector
	 * @param inUfvGkey                  unit facility visit gkey
	 * @param inUnitReferenceId          unit reference id
	 * @param inDestinationLogicalBlock  logical block destination
	 * @return gkey of the new WorkInstruction created
	 */
	@Override
	public Long createWiForQcInCurrentWq(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Serializable inUfvGkey,
										 @NotNull String inUnitReferenceId, @NotNull YardBlockPurposeEnum inDestinationLogicalBlock) {
		// Creates the next discharge instruction for the unit on its QC, aimed at the position of
		// the given logical block. The work assignment comes from the QC move events of the unit
		// reference. The flush sends the saved instruction to the database before its gkey is
		// returned. A violation from the control manager is registered and null returned.
		UnitFacilityVisit unitFacilityVisit = UnitFacilityVisit.hydrate(inUfvGkey);
		UnitYardVisit uyv = unitFacilityVisit.getUyvForYard(ContextHelper.getThreadYard());
		WorkAssignment workAssignment = getControlFinder().findWaFromEcEvents(inUnitReferenceId, WaMovePurposeEnum.QC_MOVE);
		WorkInstruction workInstruction = null;
		try {
			workInstruction = getControlManager().createNextWiForUnitDischargeOnQc(workAssignment, uyv, ControlUtils.getLocPosForLogicalBlock(inDestinationLogicalBlock));
		} catch (BizViolation inBizViolation) {
			inOutMessageCollector.registerExceptions(inBizViolation);
			return null;
		}
		HibernateApi.getInstance().saveOrUpdate(workInstruction);
		HibernateApi.getInstance().flush();
		return (Long) workInstruction.getPrimaryKey();
	}

	/**
	 * Does this UFV have a unit reference?
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inUfvGkey             unit facility visit gkey
	 * @return true if this UFV has a unit reference set
	 */
	@Override
	@NotNull
	public Boolean doesUfvHaveUnitReference(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey) {
		// True only when the UFV loads and its CAS unit reference is not null; an empty reference
		// string still counts as present.
		UnitFacilityVisit ufv = (UnitFacilityVisit) HibernateApi.getInstance().load(UnitFacilityVisit.class, inUfvGkey);
		if (ufv == null) {
			return false;
		}
		String unitRef = ufv.getUfvCasUnitReference();
		return unitRef != null;
	}

	/**
	 * Is the UFV 'identified' according to 'business rules'?
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inUfvGkey             unit facility visit gkey
	 * @return true if the UFV is consider 'identified' according to business rules
	 * configured in the view's code extension.
	 */
	@Override
	public Boolean isUfvIdentifiedByExtension(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey) {
		// Has no built-in rule; the answer comes only from the crane view extension's
		// isUfvIdentified call. Null is returned when there is no extension, it fails, or it
		// answers with something other than a Boolean.
		Map<String, Object> extensionParms = new HashMap<>();
		extensionParms.put("craneViewApiName", "isUfvIdentified");
		extensionParms.put("ufvGkey", inUfvGkey);
		Object extensionResult = getResultFromExtensionIfApplicable(extensionParms);
		if (extensionResult instanceof Boolean) {
			return (Boolean) extensionResult;
		}
		return null;
	}

	/**
	 * Get the WiMoveKindEnum from the top/first WI for the given UFV
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector message collector
	 * @param inUfvGkey             unit facility visit gkey
	 * @return the top/first WiMoveKindEnum or null if the UFV doesnt have any WIs
	 */
	@Override
	@Nullable
	public WiMoveKindEnum getFirstWiMoveKindForUfv(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey) {
		// Returns the move kind of the first instruction in the UFV's current list, in whatever
		// order that list is kept, or null when there are none.
		UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
		List<WorkInstruction> currentWIList = ufv.getCurrentWiList();
		if (currentWIList != null && !currentWIList.isEmpty()) {
			return currentWIList.get(0).getWiMoveKind();
		}
		return null;
	}

	/**
	 * The unit is currently in the apron and has been discharged.
	 *
	 * @param inUserContext         user context
	 * @param inOutMessageCollector
	 * @param inUfvGkey             unit facility visit gkey
	 * @return true if the unit is currently in the apron and has been discharged
	 */
	@Override
	public Boolean isUnitDischargedAndCurrentlyInApron(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull Long inUfvGkey) {
		// True only when all three hold: the transit state is S40_YARD or S30_ECIN, the last known
		// position is an apron, and a UNIT_DISCH event has been recorded for the unit. All three
		// are computed before being combined, so the event lookup runs even when the first checks
		// fail.
		UnitFacilityVisit ufv = UnitFacilityVisit.hydrate(inUfvGkey);
		LocPosition ufvLastPosition = ufv.getUfvLastKnownPosition();
		UfvTransitStateEnum currentState = ufv.getUfvTransitState();

		final boolean isYard = UfvTransitStateEnum.S40_YARD.equals(currentState) || UfvTransitStateEnum.S30_ECIN.equals(currentState);
		final boolean isApron = ufvLastPosition.isApron();
		ServicesManager sm = (ServicesManager) Roastery.getBean("servicesManager");
		final boolean isUnitDischRecorded = sm.hasEventTypeBeenRecorded(EventEnum.UNIT_DISCH, ufv.getUfvUnit());

		return isYard && isApron && isUnitDischRecorded;
	}

	/**
	 * Get QC's assigned back reach block information
	 *
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inQcCheName:          Crane short name
	 * @return the value object of the block binModel
	 */
	@Override
	@Nullable
	public ValueHolder getTZBlockDetailsForQC(UserContext inUserContext, MessageCollector inOutMessageCollector, String inQcCheName) {
		//Find block for the crane
		ICraneFinder craneFinder =(ICraneFinder)Roastery.getBean("craneFinder");
		// Finds the crane by short name in the thread's yard and asks the crane finder for its
		// backreach block. The block's value object is returned, or null when the crane has none.
		Yard yard = ContextHelper.getThreadYard();
		Che qcChe = Che.findCheByShortName(inQcCheName, yard);
		AbstractBin tzBlockBin = craneFinder.findBackreachBlockForQC(qcChe.getCheGkey(), yard.getYrdGkey());

		if(tzBlockBin != null)
			return tzBlockBin.getValueObject();
		else
			return (null);
	}

	/**
	 * Get the ufv gkeys of the work instructions associated with the given work instruction
	 *
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inWiGkey
	 * @return
	 */
	@Override
	public List<Serializable> getAssociatedWorkInstructions(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Serializable inWiGkey) {
		// Returns the UFV gkeys of the instructions linked to the given one, or an empty list when
		// the instruction is not found.
		WorkInstruction wi = WorkInstruction.hydrate(inWiGkey);
		return wi == null ? Collections.emptyList(): wi.getAssociatedWiUfvGkeys();
	}

	@Override
	@Nullable
	public WorkInstruction getWorkInstruction(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, Long inUfvGkey) {
		// get returns null for an unknown gkey, which gives null here. Otherwise the next
		// instruction of the UFV's yard visit in the thread's yard is returned.
		UnitFacilityVisit ufv = (UnitFacilityVisit) HibernateApi.getInstance().get(UnitFacilityVisit.class, inUfvGkey);
		if(ufv != null)
		{
			UnitYardVisit uyv = ufv.getUyvForYard(ContextHelper.getThreadYard());
			return uyv.getNextWorkInstruction();
		}
		return null;
	}

	/**
	 * @param inUserContext
	 * @param inOutMessageCollector
	 * @param inPosBinGkeys
	 * @return A map of true/false for whether provided bins are slave or master bay using alt bay code.
	 */
	@Override
	public Map<Long, Boolean> getIsSlaveOrMasterBayUsingPositionable(UserContext inUserContext, MessageCollector inOutMessageCollector, Set<Long> inPosBinGkeys) {
		// Maps each active bin gkey to whether its name equals its alternate name. A bin named 14
		// with alternate 14 gives true; with alternate 13 it gives false. StringUtils.equals
		// treats two nulls as equal, giving true. Gkeys not found, or belonging to obsolete bins,
		// are absent from the map, and an empty input returns an empty map without querying.
		Map<Long, Boolean> isSlaveOrMasterBayMap = new HashMap<>();
		if (inPosBinGkeys.isEmpty())
			return isSlaveOrMasterBayMap;
		DomainQuery query = QueryUtils.createDomainQuery("AbstractBin");
		query.addDqField(BinField.ABN_NAME).addDqField(BinField.ABN_NAME_ALT).addDqField(BinField.ABN_GKEY).addDqPredicate(PredicateFactory.in(BinField.ABN_GKEY, inPosBinGkeys));
		query.setFilter(ObsoletableFilterFactory.createShowActiveFilter());
		QueryResult qr = HibernateApi.getInstance().findValuesByDomainQuery(query);
		if (qr.getTotalResultCount() > 0) {
			for (int i = 0; i < qr.getTotalResultCount(); i++) {
				Serializable posBinGkey = (Serializable) qr.getValue(i, BinField.ABN_GKEY);
				String abnName = (String) qr.getValue(i, BinField.ABN_NAME);
				String abnNameAlt = (String) qr.getValue(i, BinField.ABN_NAME_ALT);
				isSlaveOrMasterBayMap.put((Long) posBinGkey, StringUtils.equals(abnName, abnNameAlt));
			}
		}

		return isSlaveOrMasterBayMap;
	}

	@NotNull
	private static IControlDispatcher getControlDispatcher() {
		return (IControlDispatcher) Roastery.getBean("controlDispatcher");
	}

	@NotNull
	private static IControlManager getControlManager() {
		return (IControlManager) Roastery.getBean("controlManager");
	}

	@NotNull
	private static IControlFinder getControlFinder() {
		return (IControlFinder) Roastery.getBean("controlFinder");
	}

	/**
	 * Fills the derived activity fields without overwriting any already present. CLERK_STOPPED
	 * maps to STOPPED, CLERK_STARTED to STARTED, and every other plan status, null included, to
	 * PLANNED.
	 */
	private static void setCraneActivityBizMetafields(CraneActivity inActivity, ValueObject inOutVo) {
		// Translate the plan status enum to CraneActivityStatusEnum
		if (CaPlanStatusEnum.CLERK_STOPPED.equals(inActivity.getCraneactivityPlanStatusEnum())) {
			inOutVo.setFieldIfNotPresent(CraneBizMetafield.CRANE_ACTIVITY_PLAN_STATUS, CraneActivityStatusEnum.STOPPED);
		} else if (CaPlanStatusEnum.CLERK_STARTED.equals(inActivity.getCraneactivityPlanStatusEnum())) {
			inOutVo.setFieldIfNotPresent(CraneBizMetafield.CRANE_ACTIVITY_PLAN_STATUS, CraneActivityStatusEnum.STARTED);
		} else {
			inOutVo.setFieldIfNotPresent(CraneBizMetafield.CRANE_ACTIVITY_PLAN_STATUS, CraneActivityStatusEnum.PLANNED);
		}

		inOutVo.setFieldIfNotPresent(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV, inActivity.getCraneactivityUserDefined());
		inOutVo.setFieldIfNotPresent(CraneBizMetafield.CRANE_ACTIVITY_START_DATE_TIME, inActivity.getCraneactivityAbsoluteStartTime());

		// End time is start plus duration in milliseconds: a 10:00 start with 5,400,000 ms ends at
		// 11:30. It stays null when the duration is negative or either value is missing.
		Date endTime = null;
		if (inActivity.getCraneactivityDuration() != null && inActivity.getCraneactivityDuration() >= 0L && inActivity.getCraneactivityAbsoluteStartTime() != null) {
			endTime = new Date(inActivity.getCraneactivityAbsoluteStartTime().getTime() + inActivity.getCraneactivityDuration());
		}
		inOutVo.setFieldIfNotPresent(CraneBizMetafield.CRANE_ACTIVITY_END_DATE_TIME, endTime);

		// Integer division truncates: 90,500 ms gives 1 minute and 5,400,000 ms gives 90. A
		// missing duration gives 0, while a negative one gives a negative count.
		Long durationInMinutes = 0L;
		if (inActivity.getCraneactivityDuration() != null) {
			durationInMinutes = inActivity.getCraneactivityDuration() / 60000; // value is in milliseconds, divide to get minutes
		}
		inOutVo.setFieldIfNotPresent(CraneBizMetafield.CRANE_ACTIVITY_DURATION, durationInMinutes);
	}

	@Nullable
	private static String getCheName(Long inCheGkey) {
		HibernateApi hibernateApi = HibernateApi.getInstance();
		DomainQuery dq = QueryUtils.createDomainQuery("Che")
				.addDqPredicate(PredicateFactory.eq(ArgoField.CHE_GKEY, inCheGkey))
				.addDqField(ArgoField.CHE_SHORT_NAME);
		QueryResult qr = hibernateApi.findValuesByDomainQuery(dq);
		if (qr != null && qr.getTotalResultCount() > 0) {
			return (String) qr.getValue(0, ArgoField.CHE_SHORT_NAME);
		}
		return null;
	}

	/**
	 * Checks the lanes or trucks given for discharging the listed units, one lane per unit in the
	 * same order. Any Boolean from the crane view extension counts as handled. Otherwise blank
	 * lanes are screened, each lane is classified into a discharge mode and counted, and numeric
	 * lanes are enforced where required. Lift-mode rules apply only when every lane shares the
	 * truck or the lane mode. With the setting on, a discharge entirely to TIP or TQ requires each
	 * unit to be a direct inbound-to-outbound move. Each violation is registered and ends the
	 * check.
	 */
	@Override
	public void validateDischargePosition(@NotNull UserContext inUserContext, @NotNull MessageCollector inOutMessageCollector, @NotNull List<String> inLaneList,
										  @NotNull List<String> inUnitList, @NotNull LiftModeEnum inDischargeMode, @NotNull String inVesselVisitId) {
		// Check if there is an extension implemented by customer that can provide the results for us
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("craneViewApiName", "validateDischargePosition");
		parameters.put("userContext", inUserContext);
		parameters.put("msgCollector", inOutMessageCollector);
		parameters.put("laneList", inLaneList);
		parameters.put("unitList", inUnitList);
		parameters.put("dischMode", inDischargeMode);
		parameters.put("vesselVisitId", inVesselVisitId);
		Object resultFromExtension = getResultFromExtensionIfApplicable(parameters);
		if (resultFromExtension instanceof Boolean) {
			return;
		}
		String truckDischarge = "TRUCK";
		String heapDischarge = "HEAP";
		String apronDischarge = "APRON";
		String laneDischarge = "LANE";
		String yardDischarge = "YARD";
		String tipDischarge = "TIP";
		String tqDischarge = "TQ";

		int unitCount = inUnitList.size();
		// With the setting off, all-blank lanes are accepted for single and twin lifts, and
		// otherwise only null lanes are refused; an empty string passes this screen. With the
		// setting on, any null or empty lane is refused.
		boolean isValidateDischargePosition = ArgoConfig.MOBILE_HC_VALIDATE_DISCHARGE_POSITION.isOn( inUserContext );
		if (!isValidateDischargePosition) {
			boolean areAllLanesEmpty = true;
			for (String lane : inLaneList) {
				if ((lane != null) && (!lane.isEmpty())) {
					areAllLanesEmpty = false;
					break;
				}
			}
			if (areAllLanesEmpty && (LiftModeEnum.SINGLE.equals(inDischargeMode)
					|| LiftModeEnum.TWIN.equals(inDischargeMode))) {
				return;
			} else {
				for (String lane : inLaneList) {
					if (lane == null) {
						inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.LANE_FIELDS_SHOULD_BE_EMPTY_OR_SHOULD_HAVE_VALUES, null));
						return;
					}
				}
			}
		} else {
			for (String lane : inLaneList) {
				if (StringUtils.isEmpty(lane)) {
					inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.DISCHARGE_TO_CANNOT_EMPTY, null));
					return;
				}
			}
		}

		//populate the discharge modes in the map first.
		Map<String, Integer> dischargeModeMap = new HashMap<String, Integer>();
		dischargeModeMap.put(truckDischarge, 0);
		dischargeModeMap.put(heapDischarge, 0);
		dischargeModeMap.put(apronDischarge, 0);
		dischargeModeMap.put(laneDischarge, 0);
		dischargeModeMap.put(yardDischarge, 0);
		dischargeModeMap.put(tipDischarge, 0);
		dischargeModeMap.put(tqDischarge, 0);

		// Classification order: a lane naming an ITV che is TRUCK, then the literals TIP and TQ.
		// With the setting off, everything else is LANE. With it on, the yard block type decides:
		// APRON, HEAP, LANE when no block type is found, or YARD otherwise.
		for (String lane : inLaneList) {
			int dischargeModeCount = 0;
			String dischargeMode = null;
			boolean isNonCraneChe = isNonCraneChe(inUserContext, lane);
			if (isNonCraneChe) {
				dischargeMode = truckDischarge;
			} else if (tipDischarge.equals(lane)) {
				dischargeMode = tipDischarge;
			} else if (tqDischarge.equals(lane)) {
				dischargeMode = tqDischarge;
			} else if (isValidateDischargePosition) {
				IArgoYardBizFacade yardBizFacade = (IArgoYardBizFacade) PortalApplicationContext.getBean("argoYardBizFacade");
				String blockType = yardBizFacade.getBlockType(inUserContext, lane);
				if (apronDischarge.equals(blockType)) {
					dischargeMode = apronDischarge;
				} else if (heapDischarge.equals(blockType)) {
					dischargeMode = heapDischarge;
				} else if (blockType == null) {
					dischargeMode = laneDischarge;
				} else {
					dischargeMode = yardDischarge;
				}
			} else {
				dischargeMode = laneDischarge;
			}

			dischargeModeCount = dischargeModeMap.get(dischargeMode);
			dischargeModeCount = dischargeModeCount + 1;
			dischargeModeMap.put(dischargeMode, dischargeModeCount);
		}

		int ctr = 0;
		// && binds tighter than ||, so this reads: (setting on, or tandem with every lane in LANE
		// mode) and at least one LANE. Every entry must then parse as an integer, truck ids
		// included. ctr counts the numeric entries, so the unit reported is the one at the index
		// of the first non-numeric lane: for lanes 3 and A with units U1 and U2, U2 is reported.
		if ((isValidateDischargePosition || LiftModeEnum.TANDEM.equals(inDischargeMode) && isAllSameDischargeMode(laneDischarge, dischargeModeMap))
				&& dischargeModeMap.get(laneDischarge) >= 1) {
			for (String lane : inLaneList) {
				try {
					Integer.valueOf(lane);
					ctr++;
				} catch (NumberFormatException numEx) {
					String unitId = inUnitList.get(ctr);
					inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.LANE_VALUE_NEEDS_TO_BE_NUMERIC, null, unitId));
					return;
				}
			}
		}
		//Single lift and Twin lift  discharge should be to the same place. (TRUCK/LANE)
		if (isAllSameDischargeMode(apronDischarge, dischargeModeMap) || isAllSameDischargeMode(heapDischarge, dischargeModeMap)) {
			// All-apron and all-heap discharges need no further check. Mixed modes, such as one
			// truck and one lane, skip every lift-mode check below.
			return;
		} else if (isAllSameDischargeMode(truckDischarge, dischargeModeMap) || isAllSameDischargeMode(laneDischarge, dischargeModeMap)) {
			// Twin lifts need the first two entries equal ignoring case, so at least two lanes are
			// assumed. Tandem with two units needs them to differ. With three, exactly two may
			// share a lane, since all equal and all different are both refused: 4,4,5 passes,
			// while 4,4,4 and 4,5,6 fail.
			if (LiftModeEnum.TWIN.equals(inDischargeMode)) {
				if (!inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1))) {
					inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TWIN_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD, null));
					return;
				}
			} else if (LiftModeEnum.TANDEM.equals(inDischargeMode)) {
				if (unitCount == 2) {
					if (inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1))) {
						inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_CANNOT_HAVE_SAME_LANE_OR_TRUCK_ID, null, inLaneList.get(0)));
						return;
					}
				} else if (unitCount == 3) {
					if (inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1)) && inLaneList.get(0).equalsIgnoreCase(inLaneList.get(2))) {
						inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_CANNOT_HAVE_SAME_LANE_OR_TRUCK_ID, null, inLaneList.get(0)));
						return;
					} else if (!inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1)) && !inLaneList.get(0).equalsIgnoreCase(inLaneList.get(2)) && !inLaneList.get(1).equalsIgnoreCase(inLaneList.get(2))) {
						inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD, null));
						return;
					}
				}
			} else if (LiftModeEnum.QUAD.equals(inDischargeMode)) {
				// Quad errors are registered without returning, so the method carries on, though
				// the adjacency checks below apply only to tandem lifts.
				validateLaneOrCheForQuads(inOutMessageCollector, inLaneList);
			}

			// If all are lanes, then ensure the lane numbers are sequential
			if (isAllSameDischargeMode(laneDischarge, dischargeModeMap)) {
				if (LiftModeEnum.TANDEM.equals(inDischargeMode)) {
					if (unitCount == 2) {
						if (!inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1))) {
							// Two tandem lanes must be at most one apart: 4 and 5 pass, 4 and 6
							// fail. Equal lanes were already refused above, so only differing
							// values reach this check.
							if (Math.abs(Integer.valueOf(inLaneList.get(0)) - Integer.valueOf(inLaneList.get(1))) > 1) {
								inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES, null, inLaneList.get(0), inLaneList.get(1)));
								return;
							}
						}
					} else if (unitCount == 3) {
						if ((!(inLaneList.get(0).equalsIgnoreCase(inLaneList.get(1))) || !(inLaneList.get(0).equalsIgnoreCase(inLaneList.get(2))))) {
							// Each pair of lanes is compared. "4","4","5" passes, and "4","4","6"
							// and "4","6","4" are rejected, because 4 and 6 differ by 2.
							if (Math.abs(Integer.valueOf(inLaneList.get(0)) - Integer.valueOf(inLaneList.get(1))) > 1) {
								inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES, null, inLaneList.get(0), inLaneList.get(1)));
								return;
							}
							if (Math.abs(Integer.valueOf(inLaneList.get(1)) - Integer.valueOf(inLaneList.get(2))) > 1) {
								inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES, null, inLaneList.get(1), inLaneList.get(2)));
								return;
							}
							if (Math.abs(Integer.valueOf(inLaneList.get(0)) - Integer.valueOf(inLaneList.get(2))) > 1) {
								inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.TANDEM_DISCHARGE_SHOULD_HAVE_ADJACENT_LANES, null, inLaneList.get(0), inLaneList.get(2)));
								return;
							}
						}
					}
				}
			}
		}//End Lane
		// Each unit is looked up on the visit's onboard list by its id. A unit not found, or one
		// whose direct inbound-to-outbound flag is null, counts as not direct and is refused.
		// Units are matched to lanes by position in the two lists.
		if (isValidateDischargePosition) {
			if ((isAllSameDischargeMode(tipDischarge, dischargeModeMap)
					|| isAllSameDischargeMode(tqDischarge, dischargeModeMap))) {
				ctr = 0;
				for (String lane : inLaneList) {
					String unitId = inUnitList.get(ctr);

					//Fetch the corresponding unit based on the unit number
					List unitList = getOnBoardListByIbCarrierVisit(inUserContext, inVesselVisitId, unitId);
					Boolean isDirectCarry = false;
					if (unitList != null && !unitList.isEmpty()) {
						ValueHolder vo = (ValueHolder) unitList.get(0);
						isDirectCarry = (Boolean) vo.getFieldValue(InventoryField.UFV_IS_DIRECT_IB_TO_OB_MOVE);
					}
					isDirectCarry = isDirectCarry == null ? false : isDirectCarry;
					if (!isDirectCarry) {
						inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.DIRECT_DISCHARGE_NOT_ALLOWED, null, unitId));
						return;
					}
					ctr++;
				}//end validate direct move to TIP or Transtainer QC
			}
		}//End Mixed


	}

	/**
	 * Tells whether every counted lane fell into inDischargeMode: that mode's count must be above
	 * zero and every other count zero. {LANE: 2, others 0} gives true, and {LANE: 2, TRUCK: 1}
	 * gives false. Counts are never negative, so only whether some other count is non-zero
	 * matters, and the HashMap's iteration order does not change the result.
	 */
	private boolean isAllSameDischargeMode(String inDischargeMode, Map<String, Integer> inDischargeModeMap) {
		boolean isAllSameDischargeMode = false;
		int dischargeModeCount = 0;
		int otherDischargeModeCount = 0;
		// otherDischargeModeCount keeps being replaced while it is zero, so it ends as the first
		// non-zero count among the other modes, or 0 if there is none.
		for (Map.Entry<String, Integer> entry : inDischargeModeMap.entrySet()) {
			if (entry.getKey().equals(inDischargeMode)) {
				dischargeModeCount = entry.getValue();
			} else if (otherDischargeModeCount == 0) {
				otherDischargeModeCount = entry.getValue();
			}
		}

		//If the discharge mode count is one or more and the other discharge mode count is zero, then only
		// have all the units been discharged via the same mode.
		if (dischargeModeCount > 0 && otherDischargeModeCount == 0) {
			isAllSameDischargeMode = true;
		}

		return isAllSameDischargeMode;
	}

	/**
	 * Accepts a quad only when the entries form exactly two pairs: the first value and the first
	 * different value must each appear twice. L1,L1,L2,L2 and L1,L2,L1,L2 pass, while L1,L1,L1,L2
	 * gives counts 3 and 1 and fails. A third distinct value is not counted at all.
	 */
	private void validateLaneOrCheForQuads(MessageCollector inOutMessageCollector, List<String> inLaneList) {
		//For 4 unit quads, you should keep in mind that you can combine two twins simultaneously
		//The condition is that you must enter exactly two twin entries
		String lane1 = "";
		String lane2 = "";
		int lanesSeen = 0;
		int lane1Ctr = 0; int lane2Ctr = 0;
		for (String lane : inLaneList) {
			if (lanesSeen == 0) {
				lane1 = lane;
				lane1Ctr++; lanesSeen++;
			} else if (lane1.equalsIgnoreCase(lane)) {
				lane1Ctr++;
			} else if ("".equalsIgnoreCase(lane2)) {
				lane2 = lane; lane2Ctr++;
			} else if (lane2.equalsIgnoreCase(lane)) {
				lane2Ctr++;
			}
		}

		if (!(lane1Ctr == 2 && lane2Ctr == 2)) {
			inOutMessageCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.QUAD_DISCHARGE_SAME_LANE_OR_TRUCK_ID_REQD, null));
		}
	}

	/**
	 * Runs the finder API invFindOnBoardListByIbCarrierVisit with the visit and unit digits as
	 * parameters. It returns the raw retrieved rows, which validateDischargePosition reads as
	 * value holders.
	 */
	@SuppressWarnings("unchecked")
	private static List getOnBoardListByIbCarrierVisit(UserContext inUserContext, String inVesselVisitRef, String inDigits) {
		FinderQuery query = new FinderQuery();
		query.setFinderApiName("invFindOnBoardListByIbCarrierVisit");
		query.setQueryParameter(InventoryBizMetafield.UNIT_LOAD_VESSEL.getFieldId(), inVesselVisitRef);
		query.setQueryParameter(InventoryBizMetafield.UNIT_DIGITS.getFieldId(), inDigits);
		BizResponse bizResponse = CrudDelegate.doFinderQuery(inUserContext, query);
		QueryResult result = bizResponse.getQueryResult();
		return result.getRetrievedResults();
	}

	/**
	 * True only when a che with this short name is found in the user's yard and is an ITV; this is
	 * how a lane entry is recognised as a truck. Unknown names give false.
	 */
	private Boolean isNonCraneChe(UserContext inUserContext, String inShortName) {
		Serializable scopeKey = ContextHelper.getYardKey(inUserContext);
		Che che = MoveEvent.resolveCheByShortName(inShortName, scopeKey);
		if (che != null) {
			return che.isItv();
		}
		return false;
	}

	private static final Logger LOGGER = Logger.getLogger(CraneBizFacade.class);

}
