/*
 * Seeds the database with crane automation test data. It creates a C10 vessel class with a bin
 * model loaded from a file and two working vessel visits whose ship bays are filled with inbound
 * containers. It then builds a quay crane with a discharge work queue into yard stacks, and
 * carriers with single and twin-lift work instructions. createTestData runs these steps in a fixed
 * order, each inside its own startHibernateAtYard1111/endHibernate pair. The static _twins,
 * _agvUnits and _itvUnits collections are filled while containers are created and consumed later
 * when carrier instructions are built; _carryCheGkeys gathered there is read last to place
 * carriers.
 */
package com.talbero.crane;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.CarrierVisitPhaseEnum;
import com.talbero.argo.business.atoms.CheKindEnum;
import com.talbero.argo.business.atoms.CheStatusEnum;
import com.talbero.argo.business.atoms.SectionLengthsAllowedEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.model.Yard;
import com.talbero.argo.business.reference.LineOperator;
import com.talbero.argo.business.reference.RoutingPoint;
import com.talbero.argo.business.xps.model.Che;
import com.talbero.argo.business.xps.model.ChePool;
import com.talbero.argo.business.xps.model.PointOfWork;
import com.talbero.argo.business.xps.model.WorkAssignment;
import com.talbero.argo.business.xps.model.WorkShift;
import com.talbero.argo.test.BaseArgoTestCase;
import com.talbero.control.business.ControlTestUtils;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.Conjunction;
import com.talbero.framework.portal.query.Disjunction;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.LogUtils;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.DoorDirectionEnum;
import com.talbero.inventory.business.atoms.UfvTransitStateEnum;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.InventoryTestUtils;
import com.talbero.inventory.business.units.Unit;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.inventory.business.units.UnitYardVisit;
import com.talbero.spatial.BinField;
import com.talbero.spatial.business.atoms.BinNameTypeEnum;
import com.talbero.spatial.business.model.AbstractBin;
import com.talbero.spatial.business.model.BinContext;
import com.talbero.vessel.VesselField;
import com.talbero.vessel.business.atoms.VesselTypeEnum;
import com.talbero.vessel.business.operation.CellStack;
import com.talbero.vessel.business.operation.ShipBinModel;
import com.talbero.vessel.business.operation.ShipBinModelTestUtils;
import com.talbero.vessel.business.operation.ShipBlock;
import com.talbero.vessel.business.operation.ShipSection;
import com.talbero.vessel.business.operation.ShipStack;
import com.talbero.vessel.business.operation.VesselClass;
import com.talbero.vessel.business.schedule.VesselVisitDetails;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;
import com.talbero.yard.business.model.YardStack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"ThrowableInstanceNeverThrown", "JavaDoc"})
public class CraneTestDataSeeder extends BaseCraneSaTestSuite {
    // Prefix of every seeded unit ID and the pattern deleteAllTestContainers searches for, so
    // changing it also changes which existing units get purged.
    private static final String CNTR_ID = "0F";
    private static final String FILE_LOCATION = "testdata/APL.C10.Adams.nsd";
    // Planned destination of every carry work instruction built in createWiForChe.
    private static final String DESTINATION = "010281.1";


    public CraneTestDataSeeder(String inTestName) {
        super(inTestName);
    }


    // Standalone entry point: exits with status 0 on success, or logs only the exception message
    // and exits with 1 on any Exception.
    public static void main(String[] inArgs) {
        try {
            CraneTestDataSeeder initializer = new CraneTestDataSeeder("Dummy");
            initializer.createTestData();
            LOGGER.warn("Test Data Creation Complete");
            System.exit(0);
        }
        catch (Exception e) {
            LOGGER.error(" cannot create test data: " + e.getMessage());
            System.exit(1);
        }
    }

    // Each stage ends its Hibernate session before the next begins, so later stages reload
    // entities committed by earlier ones; the vessel class must exist before the bin model is
    // generated and associated with it by the id "C10".
    protected void createTestData() {
        startHibernateAtYard1111();
        VesselClass.findOrCreateVesselClass("C10", "C10", VesselTypeEnum.CELL);
        getYrd1111().getYrdGkey();
        endHibernate();

        ShipBinModelTestUtils.generateBinModelAndAssociateWithVesselClass("C10", FILE_LOCATION);
        startHibernateAtYard1111();
        // Purges units, AGVs and moves from earlier runs and empties the static unit lists so a
        // rerun in the same JVM starts from empty lists.
        deleteAllTestContainers();
        ControlTestUtils.purgeAllAgvs();
        ControlTestUtils.purgeMovesAndHistory();
        _agvUnits.clear();
        _itvUnits.clear();
        // Ends up holding only the first visit's container gkeys; only those units are queued for
        // the crane at createWorkQueueForChe.
        List<Serializable> ufvGkeys = null;
        endHibernate();

        startHibernateAtYard1111();
        VesselClass vesselClass = VesselClass.findVesselClassById("C10");
        CarrierVisit cv = createVesselVisit(vesselClass.getVesclassId(), "C10");
        cv.setCvVisitPhase(CarrierVisitPhaseEnum.WORKING);
        VesselVisitDetails vvd = VesselVisitDetails.resolveVvdFromCv(cv);
        if (vvd != null) {
            vvd.setFieldValue(VesselField.VVD_TIME_START_WORK, new Date());
        }
        // Besides returning gkeys, filling the ship appends to _agvUnits and _itvUnits and writes
        // _twins, which the carrier stage below consumes.
        ufvGkeys = fillShipBinModelWithContainers(cv);
        endHibernate();
        startHibernateAtYard1111();

        CarrierVisit cv2 = createVesselVisit(CV_ID_SECOND, "C10");
        LOGGER.error(" second visit: " + cv2.getNaturalKey());

        cv2.setCvVisitPhase(CarrierVisitPhaseEnum.WORKING);
        vvd = VesselVisitDetails.resolveVvdFromCv(cv2);
        LOGGER.error("second details: " + (vvd != null ? vvd.getCvdCarrierIdVehicleNameAndFacility() : null));

        if (vvd != null) {
            vvd.setFieldValue(VesselField.VVD_TIME_START_WORK, new Date());
        }
        // The returned gkeys are dropped, but this call still appends to the carrier lists and
        // overwrites any _twins entries at the same indices with this visit's units.
        fillShipBinModelWithContainers(cv2);
        endHibernate();
        startHibernateAtYard1111();
        ControlTestUtils.initAscBlockAndChe("01ASC", "01WS", null, "ASC01");
        endHibernate();
        startHibernateAtYard1111();
        // The crane is created in the same session as its work queue, because
        // createWorkQueueForChe finds the point of work through the crane's ID.
        Che qcChe = createQcChe();
        qcChe.getCheGkey();
        createWorkQueueForChe(qcChe, ufvGkeys);
        endHibernate();
        startHibernateAtYard1111();

        ChePool agvPool = ControlTestUtils.findOrCreateChePool("CRANE_AGV_POOL");
        ChePool itvPool = ControlTestUtils.findOrCreateChePool("CRANE_ITV_POOL");
        _carryCheGkeys.clear();
        // Single-cycle carriers are named AGV0, AGV1, ... and ITV0, ... by list position; passing
        // a null work assignment gives each its own assignment.
        for (int i=0; i < _agvUnits.size(); i ++) {
            createWiForChe(_agvUnits.get(i), "AGV" + i, agvPool, null);
        }
        for (int i=0; i < _itvUnits.size(); i ++) {
            createWiForChe(_itvUnits.get(i), "ITV" + i, itvPool, null);
        }
        // Twin rows 0 to 8 go to the AGV pool and rows 10 and 11 to the ITV pool; row 9 is not
        // used, and rows whose gkeys stayed null are skipped inside createTwinWiForChe.
        for (int i=0; i < 9; i ++) {
            createTwinWiForChe(_twins[i][0], _twins[i][1], "AGV_T" + i, agvPool);
        }
        for (int i=10; i < 12; i ++) {
            createTwinWiForChe(_twins[i][0], _twins[i][1], "ITV_T" + i, itvPool);
        }
        endHibernate();
        startHibernateAtYard1111();

        ControlTestUtils.deleteParallelBuffersBlock();
        ControlTestUtils.createParallelBuffersBlock(1,10);

        // Places carriers at positions P001 to P005 using list entries 1 to 5, so the first
        // gathered carrier is not moved; if a position cannot be created the failure is logged and
        // that carrier keeps its previous location.
        for (int i=1; i < 6; i++) {
            try {
                LocPosition yardPosition = LocPosition.createYardPosition(ContextHelper.getThreadYard(), "P00" + i, "", EquipBasicLengthEnum.BASIC40, true);
                // Gkeys are taken by position from _carryCheGkeys, so this needs at least six
                // entries; createWiForChe adds one per call, so a twin-lift CHE appears twice in
                // the list.
                Che agv = (Che)_hibernateApi.load(Che.class, _carryCheGkeys.get(i));
                agv.setCheLastKnownLocPos(yardPosition);
            } catch (BizViolation bv) {
                LOGGER.warn("could not create yard position P00" + i, bv);
            }
        }


        endHibernate();

    }

    // A unit matches when it has primary equipment whose ID contains CNTR_ID anywhere, or, when it
    // has none, when its unit ID starts with CNTR_ID. The full left outer join is requested so
    // that the null-equipment branch can still return rows. Each result row triggers a purge by
    // unit ID, so an ID appearing on several facility visits is purged once per row.
    private void deleteAllTestContainers() {
        DomainQuery dq = QueryUtils.createDomainQuery("UnitFacilityVisit")
                .addDqField(UnitField.UFV_GKEY)
                .addDqField(UnitField.UFV_UNIT_ID)
                .addDqField(UnitField.UFV_UNIT_GKEY);
        dq.setFullLeftOuterJoin(true);
        Conjunction eqUnit = new Conjunction();
        eqUnit.add(PredicateFactory.isNotNull(UnitField.UFV_PRIMARY_UE));
        eqUnit.add(PredicateFactory.like(UnitField.UFV_PRIMARY_EQ_ID_NBR, "%" + CNTR_ID + "%"));

        Conjunction bbUnit = new Conjunction();
        bbUnit.add(PredicateFactory.isNull(UnitField.UFV_PRIMARY_UE));
        bbUnit.add(PredicateFactory.like(UnitField.UFV_UNIT_ID, CNTR_ID + "%"));

        Disjunction eqOrBBUnit = new Disjunction();
        eqOrBBUnit.add(bbUnit);
        eqOrBBUnit.add(eqUnit);

        dq.addDqPredicate(eqOrBBUnit);

        QueryResult results = _hibernateApi.findValuesByDomainQuery(dq);

        String unitId;
        for (int i = 0; i < results.getCurrentResultCount(); i++) {
            unitId = (String) results.getValue(i, UnitField.UFV_UNIT_ID);
            LOGGER.warn("Purging units with ID: " + unitId);
            InventoryTestUtils.purgeUnitsByEqId(unitId);
        }
    }


    // Matches stack names that start with the fragment, not names that merely contain it; no sort
    // order is added, and callers pick stacks by list position.
    protected static List<YardStack> getAllAscYardStacksContaining(String inNameFragment) {
        DomainQuery dq = QueryUtils.createDomainQuery("YardStack");
        dq.addDqPredicate(PredicateFactory.like(BinField.ABN_NAME, inNameFragment + "%"));
        return HibernateApi.getInstance().findEntitiesByDomainQuery(dq);
    }


    // Plans a discharge for each facility visit in list order, filling tiers 1 to 6 of one stack
    // before moving to the next. Because stackCounter starts at 1, list entry 0 is never used. For
    // example, units 1 to 6 go to stacks.get(1) tiers 1 to 6, unit 7 goes to stacks.get(2) tier 1,
    // and unit 13 goes to stacks.get(3) tier 1. The method returns silently once the stack list is
    // exhausted, leaving the remaining units unplanned.
    protected void createWorkQueueForChe(Che inQcChe, List<Serializable> inUfvGkeys) {
        PointOfWork pow = PointOfWork.findPointOfWorkByQCCheId(inQcChe.getCheId(), ContextHelper.getThreadYard());
        Yard yard = getYrd1111();
        // The shift is created to start 1,200,000 ms (20 minutes) ago and last 8 hours; the start
        // is then reset to the current time.
        WorkShift ws = InventoryTestUtils.findOrCreateWorkShift("UnitDsch", pow, new Date(System.currentTimeMillis() - 1200000), TimeUnit.HOURS.toMillis(8));
        ws.setWorkshiftStartTime(new Date());
        List<YardStack> stacks = getAllAscYardStacksContaining("0100");
        int stackCounter = 1;
        int tierCounter = 0;

        // fill each yard stack up to tier 6 before moving on to the next one
        for (Serializable ufvGkey : inUfvGkeys) {
            UnitFacilityVisit ufv = (UnitFacilityVisit)_hibernateApi.load(UnitFacilityVisit.class, ufvGkey);
            UnitYardVisit uyv = ufv.getUyvForYard(yard);
            tierCounter++;
            if (tierCounter > 6) {
                stackCounter++;
                tierCounter = 1;
            }
            if (stackCounter > stacks.size() - 1) {
                return;
            }
            YardStack yardStack = stacks.get(stackCounter);
            // Position text is the stack name, a dot and the tier, e.g. a stack named X at tier 3
            // gives "X.3".
            String position = yardStack.getAbnName() + "." + tierCounter;
            ControlTestUtils.planUnitDsch(uyv, position, pow);
            try {
                // Spaces consecutive plans 200 ms apart; an interrupt is only logged and the loop
                // continues.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                LOGGER.error("interrupted sleep, it is OK");
            }
        }
    }


    // Visits still CREATED or INBOUND are advanced to ARRIVED and any other phase is left as is;
    // the caller then sets WORKING.
    private static CarrierVisit createVesselVisit(String inCvId, String inVesselClassName) {
        CarrierVisit vesselVisit = BaseArgoTestCase.createTestVesselVisit(inCvId, inVesselClassName, "POPEYE", ContextHelper.getThreadFacility());
        if (vesselVisit.getCvVisitPhase() == CarrierVisitPhaseEnum.CREATED ||
                vesselVisit.getCvVisitPhase() == CarrierVisitPhaseEnum.INBOUND
                ) {
            vesselVisit.safelyUpdateVisitPhase(CarrierVisitPhaseEnum.ARRIVED);
        }
        return vesselVisit;
    }

    // Walks blocks, then sections, then stacks, then tiers in the STOWAGE_CONTAINERS context and
    // creates one container per visited tier, returning their facility visit gkeys in creation
    // order. Blocks at logical level 2 add 80 to the tier name. Pairing details for each block's
    // sections are collected and logged once per block.
    private List<Serializable> fillShipBinModelWithContainers(CarrierVisit inCv) {
        List<Serializable> gkeyList = new ArrayList<Serializable>();
        ShipBinModel shipBinModel = (ShipBinModel)inCv.getCarrierBinModel();
        LOGGER.error("model :" + shipBinModel.getAbnName());
        Collection<AbstractBin> blocks = shipBinModel.findOwnedBins(BinContext.findBinContext("STOWAGE_CONTAINERS"));
        for (AbstractBin block  : blocks) {
            ShipBlock shipBlock = (ShipBlock) _hibernateApi.downcast(block, ShipBlock.class);
            Long blockLevel = shipBlock.getSbkLevelLogicalIndex();
            int step = 0;
            if (2 == blockLevel) {
                step = 80;
            }
            Collection<AbstractBin> sections = shipBlock.findOwnedBins(BinContext.findBinContext("STOWAGE_CONTAINERS"));
            StringBuilder sb = new StringBuilder();
            for (AbstractBin sectionBin : sections) {
                ShipSection section = (ShipSection) _hibernateApi.downcast(sectionBin, ShipSection.class);
                Long sectionIndex = section.getAsnRowIndex();
                // Only sections with row index up to 20 are filled; a kept index below 10 is
                // zero-padded, e.g. 5 becomes "05".
                if (sectionIndex > 20) {
                    continue;
                }
                String sectionIndexString = String.valueOf(sectionIndex);
                if (sectionIndex > 99) {
                    throw BizFailure.create("section index exceeded 99");
                } else if (sectionIndex < 10) {
                    sectionIndexString = "0".concat(sectionIndexString);
                }

                String standardName = section.getRowName(BinNameTypeEnum.STANDARD);
                String altName = section.getRowName(BinNameTypeEnum.ALTERNATE);

                if (section.getAsnRowPairedInto() != null && section.getAsnRowPairedInto() != 0 && !section.getAcnsnLengthsAllowed().equals(SectionLengthsAllowedEnum.ONLY_40_45)) {
                    sb.append("Section " + standardName + "(" + altName + "):Index=" + sectionIndex + " is paired into " + section.getAsnRowPairedInto() + "\n");
                }
                if (section.getAsnRowPairedFrom() != null && section.getAsnRowPairedFrom() != 0) {
                    sb.append("Section " + standardName + "(" + altName + "):Index=" + sectionIndex + "  is paired from "  + section.getAsnRowPairedFrom() + "\n");
                }
                Collection<AbstractBin> stacks = section.findOwnedBins(BinContext.findBinContext("STOWAGE_CONTAINERS"));
                // In sections that allow both lengths, stacks alternate starting with a 20: first
                // stack 20, second 40, third 20, and so on. The toggle below runs for every stack,
                // whatever the section allows.
                boolean lastWas20 = true;
                for (AbstractBin stackBin : stacks) {
                    CellStack stack = (CellStack) _hibernateApi.downcast(stackBin, CellStack.class);
                    Long stackIndexOnPaper = stack.getAstColIndex();
                    boolean create20 = true;
                    if (section.getAcnsnLengthsAllowed().equals(SectionLengthsAllowedEnum.ONLY_20)) {
                        create20 = true;
                    } else if (section.getAcnsnLengthsAllowed().equals(SectionLengthsAllowedEnum.ONLY_40_45)) {
                        create20 = false;
                    } else {
                        create20 = lastWas20;
                    }

                    lastWas20 = (lastWas20) ? false : true;

                    // After the toggle, lastWas20 is true on the 2nd, 4th, ... stacks, so sections
                    // paired from another row get containers only in their 1st, 3rd, 5th, ...
                    // stacks.
                    if (section.getAsnRowPairedFrom() != null && section.getAsnRowPairedFrom() != 0 && lastWas20) {
                        continue;
                    }

                    // Breaks rather than continues, so the first stack with a column index above 6
                    // ends the section and later stacks are not visited.
                    if (stackIndexOnPaper > 6) {
                        break;
                    }
                    String stackIndexString = String.valueOf(stackIndexOnPaper);
                    if (stackIndexOnPaper > 99) {
                        throw BizFailure.create("stack index exceeded 99");
                    } else if (stackIndexOnPaper < 10) {
                        stackIndexString = "0".concat(stackIndexString);
                    }

                    // The upper Z bound is exclusive and MAX_TIER caps the index at 2, so each
                    // stack gets at most the tiers from its minimum up to index 2.
                    for (long i = stack.getAbnZIndexMin(); i <	stack.getAbnZIndexMax() && i <= MAX_TIER; i ++) {
                        // Tier name is 2 times the tier index plus the block step, zero-padded:
                        // index 1 gives "02" at level 1 and "82" at level 2.
                        int stepIndex = (int) (i*2 + step);
                        String stepIndexString = String.valueOf(stepIndex);

                        if (stepIndex > 99) {
                            throw BizFailure.create("step number exceeded 99");
                        } else if (stepIndex < 10) {
                            stepIndexString = "0".concat(stepIndexString);
                        }
                        String tierName = stepIndexString;
                        String vesselSlot = stack.computePosSlotForTier(BinNameTypeEnum.STANDARD, tierName);
                        String altVesselSlot = stack.computePosSlotForTier(BinNameTypeEnum.ALTERNATE, tierName);

                        section.getAsnRowPairedFrom();
                        Serializable ufvGkey = createContainerInSlot(inCv, vesselSlot, altVesselSlot, stack, i, create20);
                        if (ufvGkey != null) { gkeyList.add(ufvGkey); }
                        // Level-1 sections 025 and 027 feed columns 0 and 1 of the same _twins
                        // row, pairing units at equal stack and tier. For example, stack 3, tier 2
                        // gives row 2*3+2-2-1 = 5.
                        if (1 == blockLevel && (SECTION_25.equals(standardName) || SECTION_27.equals(standardName))) {
                            int firstDimension = (int) (MAX_TIER*stackIndexOnPaper + i - MAX_TIER -1);
                            int secondDimension = (SECTION_25.equals(standardName)) ? 0 : 1;
                            _twins[firstDimension][secondDimension] = ufvGkey;
                        }
                        // Level-2 units in alternate-named sections 018 and 014 become
                        // single-cycle AGV work, and those in 038 become ITV work.
                        if (2 == blockLevel && (SECTION_18.equals(altName) || SECTION_14.equals(altName))) {
                            _agvUnits.add(ufvGkey);
                        }
                        if (2 == blockLevel && SECTION_38.equals(altName)) {
                            _itvUnits.add(ufvGkey);
                        }

                    }
                }
            }
            LOGGER.warn("\n\n" + sb + "\n\n");

        }
        return gkeyList;
    }

    // Creates one inbound unit on the visit and places it in the given stack and tier, returning
    // its facility visit gkey. The unit ID is CNTR_ID, the first two characters of the visit ID
    // and the standard slot, so the visit ID needs at least two characters. Both branches build
    // the ID from the standard slot, but the second branch positions the unit at the alternate
    // slot. A BizViolation fails the test through fail() instead of returning null.
    @Nullable
    private Serializable createContainerInSlot(CarrierVisit inCv, String inVesselSlot, String inAltVesselSlot, ShipStack inStack, long inTierIndex, boolean inCreate20) {
        UnitFacilityVisit ufv;
        LocPosition positionOnTheVessel;
        Serializable gkey = null;
        try {
            if (inCreate20) {
                ufv = InventoryTestUtils.makeUfv(CNTR_ID+inCv.getCvId().substring(0,2)+inVesselSlot,
                        "2200",
                        UfvTransitStateEnum.S20_INBOUND,
                        inCv,
                        inCv,
                        null);
                // When inCreate20 is set, the unit is made with "2200" and placed at the standard
                // slot.
                positionOnTheVessel = LocPosition.createVesselPosition(inCv, inVesselSlot, DoorDirectionEnum.AFT.getKey(), true);
            }
            else {
                ufv = InventoryTestUtils.makeUfv(CNTR_ID+inCv.getCvId().substring(0,2)+inVesselSlot,
                        "4200",
                        UfvTransitStateEnum.S20_INBOUND,
                        inCv,
                        inCv,
                        null);
                positionOnTheVessel = LocPosition.createVesselPosition(inCv, inAltVesselSlot, DoorDirectionEnum.AFT.getKey(), true);
            }
            assertNotNull(ufv);
            Unit unit = ufv.getUfvUnit();
            LineOperator line = LineOperator.findOrCreateLineOperator("UNK");
            unit.updateLineOperator(line);
            positionOnTheVessel.setPosBin(inStack);
            positionOnTheVessel.setPosTier(inTierIndex);
            ufv.updateArrivePosition(positionOnTheVessel);
            ufv.updateLastKnownPositionForCargo(positionOnTheVessel);
            // The gkey is read only after this flush has written the new unit.
            _hibernateApi.flush();
            gkey = ufv.getUfvGkey();
            ufv.setFieldValue(UnitField.UFV_POD, RoutingPoint.findRoutingPoint("LYT"));
            _hibernateApi.flush();
            // Evicting the visit detaches it, so later loads by gkey in createWorkQueueForChe and
            // createWiForChe fetch it from the session anew.
            _hibernateApi.evict(ufv);
        } catch (BizViolation inBizViolation) {
            fail("cannot initiate units" + inBizViolation);
        }
        return gkey;
    }

    // Creates or finds the quay crane named CHE_NAME in the UNASSIGNED pool, marks it working with
    // OCR data accepted, and links the point of work to the crane's ID. findPointOfWorkByQCCheId
    // depends on that link.
    private static Che createQcChe() {
        ChePool chePool = ControlTestUtils.findOrCreateChePool("UNASSIGNED");
        assertNotNull(chePool);
        PointOfWork qcPow = ControlTestUtils.findOrCreatePow(CHE_NAME, chePool);
        Che qcChe = ControlTestUtils.findOrCreateChe(CHE_NAME, CheKindEnum.QC, chePool, null);
        qcChe.setCheIsOcrDataBeingAccepted(true);
        qcChe.setCheStatusEnum(CheStatusEnum.WORKING);
        assertNotNull(qcChe);
        qcPow.setPointofworkCheId(qcChe.getCheId());
        return qcChe;
    }


    // NOTE: if inWa is null, this is considered a single cycle and the WA is created for the WI, 
    // otherwise WA is from the previous twin lift
    private WorkInstruction createWiForChe(@NotNull Serializable inUfv1Gkey, @NotNull String inCheName, @NotNull ChePool inChePool, WorkAssignment inWa) {
        // A point of work named CHE_NAME is found or created for each pool, and every carrier is
        // created with kind AGV, including those in the ITV pool.
        PointOfWork qcPow = ControlTestUtils.findOrCreatePow(CHE_NAME, inChePool);
        Che aChe = ControlTestUtils.findOrCreateChe(inCheName, CheKindEnum.AGV, inChePool, qcPow);
        // add the gkey so we can load it later on
        _carryCheGkeys.add(aChe.getCheGkey());
        // Stamps the carrier as working now at a placeholder position.
        aChe.setCheLastTime(new Date());
        aChe.setCheLastPosition("test position");
        aChe.setCheStatusEnum(CheStatusEnum.WORKING);

        UnitFacilityVisit ufv = (UnitFacilityVisit)_hibernateApi.load(UnitFacilityVisit.class, inUfv1Gkey);
        UnitYardVisit uyv = ufv.getUyvForYard(ContextHelper.getThreadYard());
        // The unit's yard visit for the thread's yard is planned to DESTINATION under the pool's
        // point of work.
        WorkInstruction carryWi = ControlTestUtils.planUnitDsch(uyv, DESTINATION, qcPow);
        carryWi.setFieldValue(MovesField.WI_ITV_ID, aChe.getCheId());
        // Runs after the ITV ID field is set, since it works from that field's value.
        carryWi.setItvFromItvId();
        if (inWa == null) {
            WorkAssignment wa = WorkAssignment.create(aChe);
            carryWi.updateWiItvWorkAssignment(wa);
        } else {
            carryWi.updateWiItvWorkAssignment(inWa);
        }
        return carryWi;
    }

    // NOTE: this method is used only for ITV_T and AGV_T to create the twin lifts
    private void createTwinWiForChe(@NotNull Serializable inUfv1Gkey, @NotNull Serializable inUfv2Gkey, @NotNull String inCheName, @NotNull ChePool inChePool) {
        // _twins can still hold nulls for rows that were never filled, so this check runs despite
        // the annotations; no carrier is created then.
        if (inUfv1Gkey == null || inUfv2Gkey == null) {
            LOGGER.error("null gkey, cannot create twin");
            return;
        }
        PointOfWork qcPow = ControlTestUtils.findOrCreatePow(CHE_NAME, inChePool);
        Che aChe = ControlTestUtils.findOrCreateChe(inCheName, CheKindEnum.AGV, inChePool, qcPow);
        // One work assignment is shared by both instructions. Each createWiForChe call finds this
        // same carrier by name, so its gkey is added to _carryCheGkeys twice.
        WorkAssignment wa = WorkAssignment.create(aChe);

        WorkInstruction wi1 = createWiForChe(inUfv1Gkey, inCheName, inChePool, wa);
        WorkInstruction wi2 = createWiForChe(inUfv2Gkey, inCheName, inChePool, wa);

        // link the agv tandems together
        ControlTestUtils.twinUpPlans(wi1, wi2);
    }

    // Rows come from the tier and stack formula in fillShipBinModelWithContainers; column 0 holds
    // section 025 units and column 1 section 027 units. Unlike the lists, it is not reset in
    // createTestData, so entries carry over between runs in one JVM unless overwritten.
    private static Serializable[][] _twins = new Serializable[12][2];
    private static List<Serializable> _agvUnits = new ArrayList<Serializable>();
    private static List<Serializable> _itvUnits = new ArrayList<Serializable>();
    // Caps the tier loop and sets the row width in the _twins index formula; raising it changes
    // both.
    private static int MAX_TIER = 2;
    private static String SECTION_27 = "027";
    private static String SECTION_25 = "025";
    private static String SECTION_18 = "018";
    private static String SECTION_14 = "014";
    private static String SECTION_38 = "038";

    // Gkeys of every carrier passed through createWiForChe, in call order and with repeats for
    // twin carriers; entries 1 to 5 receive yard positions at the end of createTestData.
    private static List<Serializable> _carryCheGkeys = new ArrayList<Serializable>();
    private static final Logger LOGGER = Logger.getLogger(CraneTestDataSeeder.class);

    // Checks for the C10 vessel class and the QC named CHE_NAME in a short session that is ended
    // before seeding, because createTestData opens its own sessions. The full seeding runs when
    // either is missing.
    public void initializeDataForWebTesting() {
        startHibernateAtYard1111();
        boolean vesselExists = VesselClass.findVesselClassById("C10") != null;
        boolean craneExists = Che.findCheByNameAndKind(CHE_NAME, getYrd1111(), CheKindEnum.QC) != null;

        endHibernate();
        if (!vesselExists || !craneExists) {
            LogUtils.forceLogAtInfo(LOGGER, "Relevant data doesn't exist for crane automated tests, invoking data seeder...");
            createTestData();
        }
    }
}
