/*
 * Integration tests for the crane and vessel portal facades against the yard 1111 fixture data,
 * run with the "FBIN_MODEL" model. Most tests follow the same pattern. They read expected keys or
 * entities inside a short Hibernate session, end that session, then call a facade bean taken from
 * PortalApplicationContext and compare its answer with the stored data. The vessel model tests
 * walk blocks, sections, stacks and slots, and match section stowage against the slot ids of each
 * section. The private helpers each open and end their own session.
 */
package com.talbero.crane;

import com.talbero.argo.ArgoField;
import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.CarrierVisitPhaseEnum;
import com.talbero.argo.business.model.CarrierVisit;
import com.talbero.argo.business.model.Facility;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.portal.cache.VesselStowageHelper;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.UnitFacilityVisit;
import com.talbero.inventory.util.position.IPositionable;
import com.talbero.spatial.BinField;
import com.talbero.spatial.BlockField;
import com.talbero.spatial.business.model.AbstractBin;
import com.talbero.spatial.business.model.BinType;
import com.talbero.vessel.VesselBizMetafield;
import com.talbero.vessel.VesselField;
import com.talbero.vessel.business.atoms.BerthSideTypeEnum;
import com.talbero.vessel.business.operation.CellStack;
import com.talbero.vessel.business.operation.ShipBinModel;
import com.talbero.vessel.portal.IVesselBizFacade;
import com.talbero.vessel.portal.model.VesselBlockModel;
import com.talbero.vessel.portal.model.VesselModel;
import com.talbero.vessel.portal.model.VesselSectionModel;
import com.talbero.vessel.portal.model.VesselSlotModel;
import com.talbero.vessel.portal.model.VesselStackModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Relies on the base suite for CV_ID, CV_ID_SECOND, _hibernateApi, the yard 1111 session helpers,
 * user contexts and getVesselModel.
 */
public class CraneShipModelSaTestSuite extends BaseCraneSaTestSuite {
  //Constructors ---------------------------------------------------

  public CraneShipModelSaTestSuite(String inTestName) {
    super(inTestName);
  }

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    // Runs after the base setup, so the model change applies to the state the base has already
    // prepared, and every test in this suite sees "FBIN_MODEL".
    changeModelForYard1111("FBIN_MODEL");
  }

  //Tests ----------------------------------------------------------
  public void testBerthingOrientation() {
    //VesselVisitDetailsGkey
    startHibernateAtYard1111();
    // Only the primary key leaves the session, so the facade call below works on a plain Long and
    // needs no open session.
    Long carrierVisitDetailsGkey = (Long) CarrierVisit.findVesselVisit(ContextHelper.getThreadFacility(), CV_ID).getCvCvd().getPrimaryKey();
    endHibernate();

    UserContext testUser = getAdminUserContextAtYrd1111();
    IVesselBizFacade vesselFacade = (IVesselBizFacade) PortalApplicationContext.getBean("vesselBizFacade");
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    // Expects the fixture visit to be berthed starboard side.
    BerthSideTypeEnum vesselCurrentOrientation = vesselFacade.getVesselCurrentOrientation(testUser, mc, carrierVisitDetailsGkey);
    assertEquals(BerthSideTypeEnum.STARBOARD, vesselCurrentOrientation);
  }

  public void testGetVesselIdsToWork() {
    long fcyGkey = getFcyGkey();
    // Fails the test unless CV_ID is among the facade's visits to choose, so the query below
    // always looks up CV_ID.
    String visitId = getVesselVisitId(fcyGkey);

    startHibernateAtYard1111();
    DomainQuery dq = QueryUtils.createDomainQuery("CarrierVisit").addDqPredicate(PredicateFactory.eq(ArgoField.CV_ID, visitId));
    CarrierVisit cv = (CarrierVisit) _hibernateApi.getUniqueEntityByDomainQuery(dq);
    CarrierVisitPhaseEnum phase = cv.getCvVisitPhase();
    // A visit offered for work may be in either the WORKING or the ARRIVED phase; any other phase
    // fails.
    boolean expectedPhase =
        CarrierVisitPhaseEnum.WORKING.equals(phase) || CarrierVisitPhaseEnum.ARRIVED.equals(phase);
    assertTrue(expectedPhase);

    endHibernate();
  }

  public void testGetSectionsForVesselVisit() {


    VesselModel shipModel = getVesselModel();
    List<VesselBlockModel> blocks = shipModel.getBlocks();
    assertNotNull(blocks);
    // Block 0 holds the above-deck sections and block 1 the below-deck sections.
    assertEquals(2, blocks.size());
    int matches = 0;
    //Check Above Deck
    List<VesselSectionModel> aboveSections = blocks.get(0).getSections();
    assertEquals(20, aboveSections.size());
    matches = checkSection(aboveSections, matches);
    // 156 is the total, over all 20 above-deck sections, of stowed units whose slot id was found
    // among that section's slot ids.
    assertEquals(156, matches);

    //Reset counter
    matches = 0;
    // Check Below Deck
    List<VesselSectionModel> belowSections = blocks.get(1).getSections();
    assertEquals(17, belowSections.size());
    matches = checkSection(belowSections, matches);
    assertEquals(92, matches);
  }

  public void testGetCurrentCraneSection() {
    // The value from the query replaces this default; if the query throws, fail() ends the test
    // before the comparison.
    Serializable storedSectionGkey = 0;
    Long cheGkey = null;
    Long yardGkey = null;
    boolean commit = true;
    try {
      startHibernateAtYard1111();
      // The work instruction with the smallest gkey is the reference. Its unit's arrival bin is a
      // CellStack, and that stack's parent bin is the section the crane is expected to report.
      DomainQuery dq = QueryUtils.createDomainQuery("WorkInstruction").addDqOrdering(Ordering.asc(MovesField.WI_GKEY));
      dq.setMaxResults(1);
      WorkInstruction wi = (WorkInstruction) _hibernateApi.getUniqueEntityByDomainQuery(dq);
      UnitFacilityVisit ufv = wi.getWiUfv();
      // Reloads the visit by primary key through the HibernateApi singleton before reading its
      // arrival position.
      ufv = (UnitFacilityVisit) HibernateApi.getInstance().load(UnitFacilityVisit.class, ufv.getPrimaryKey());
      LocPosition pos = ufv.getUfvArrivePosition();
      AbstractBin bin = pos.getPosBin();
      CellStack stack = (CellStack) HibernateApi.getInstance().downcast(bin, CellStack.class);
      storedSectionGkey = stack.getAbnParentBin().getAbnGkey();
      cheGkey = findQcChe().getCheGkey();
      yardGkey = getYrd1111().getYrdGkey();
    } catch (Exception e) {
      // The commit flag is set to false before fail() throws, so the finally block ends the
      // transaction without the commit path.
      commit = false;
      fail("cannot get section gkey due to the: " + e);
    } finally {
      endTransactionAndSession(commit);
    }

    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    // The stored section key and the facade result are both Serializable, so assertEquals compares
    // them with equals.
    Serializable sectionGkey = craneFacade.getCurrentCraneSection(getTestUserContext(), mc, cheGkey, yardGkey, null);
    assertTrueResponseSuccess(mc);
    assertEquals("unexpected section for QC: " + cheGkey + " and yard gley = " + yardGkey + ", ",
        storedSectionGkey, sectionGkey);


  }

  /**
   * For each section, collects the primary and alternate unique ids of every slot in its non-null
   * stacks. It then fetches the section's current stowage with seven unit and move fields and
   * counts the units whose position slot is among those ids. The count is added to inOutMatches
   * and returned. For example, an input of 10 and a section with 3 units, 2 of them matching,
   * gives 12.
   */
  private int checkSection(List<VesselSectionModel> inSections, int inOutMatches) {
    for (VesselSectionModel section : inSections) {
      // Both id forms are stored, so a unit matches whether its slot is named in primary or
      // alternate form.
      Collection<String> slotIds = new ArrayList<String>();
      List<VesselStackModel> stacks = section.getStacks();
      StringBuilder slotLogger = new StringBuilder();
      slotLogger.append("\n Slots for section " + section.getVesselModelProperty(BlockField.ASN_ROW_INDEX) + " : " + section.getVesselModelProperty(VesselBizMetafield.SECTION_STANDARD_NAME) + "(" + section.getVesselModelProperty(VesselBizMetafield.SECTION_ALTERNATE_NAME) + ")\n");
      for (VesselStackModel stack : stacks) {
        // Stack lists can hold null entries; these are skipped.
        if (stack != null) {
          slotLogger.append("Stack " + stack.getVesselModelProperty(VesselBizMetafield.STACK_STANDARD_COLUMN_NAME) + "\n");
          List<VesselSlotModel> slots = stack.getSlots();
          for (VesselSlotModel slot : slots) {
            slotIds.add((String) slot.getVesselModelProperty(VesselBizMetafield.SLOT_UNIQUE_ID));
            slotIds.add((String) slot.getVesselModelProperty(VesselBizMetafield.SLOT_UNIQUE_ID_ALT));
            slotLogger.append(" - Slot " + slot.getVesselModelProperty(VesselBizMetafield.SLOT_UNIQUE_ID)
                + " Alt=" + slot.getVesselModelProperty(VesselBizMetafield.SLOT_UNIQUE_ID_ALT) + "\n");
          }
        }
      }
      LOGGER.warn(slotLogger);
      Long sectionGkey = (Long) section.getPrimaryKey();
      MetafieldIdList fields = new MetafieldIdList();
      fields.add(UnitField.UNIT_GOODS_AND_CTR_WT_KG);
      fields.add(UnitField.UNIT_POD_ID);
      fields.add(UnitField.UNIT_PRIMARY_EQ_BASIC_LENGTH);
      fields.add(UnitField.UNIT_PRIMARY_EQTYPE_ID);
      fields.add(UnitField.UNIT_ID);
      fields.add(UnitField.POS_LOC_ID);
      fields.add(MovesField.WI_SEQUENCE);
      Set<IPositionable> positionables = VesselStowageHelper.getSectionStowage(getTestUserContext(), CV_ID, sectionGkey, TimeFrame.CURRENT, fields, getVesselModel());
      assertNotNull(positionables);

      // Every section must carry the centerline stack flag, whatever its value.
      assertNotNull(section.getVesselModelProperty(VesselField.CSN_HAS_CENTERLINE_STACK));

      StringBuilder sb = new StringBuilder();
      sb.append("\n Containers for section " + section.getVesselModelProperty(BlockField.ASN_ROW_INDEX) + " : " + section.getVesselModelProperty(VesselBizMetafield.SECTION_STANDARD_NAME) + "(" + section.getVesselModelProperty(VesselBizMetafield.SECTION_ALTERNATE_NAME) + ")\n");
      for (IPositionable positionable : positionables) {
        sb.append("Container=" + positionable.getPosBinName() + "  Position=" + positionable.getPosSlot() + " Type:" + positionable.getValueObject().getFieldValue(UnitField.UNIT_PRIMARY_EQ_BASIC_LENGTH) + "\n");
      }
      LOGGER.warn(sb);
      for (IPositionable positionable : positionables) {
        if (slotIds.contains(positionable.getPosSlot())) {
          LOGGER.warn(positionable.getPosSlot() + " found in section");
          inOutMatches++;
        } else {
          LOGGER.warn("NO SLOT found for " + positionable.getPosSlot());
        }
      }
    }
    return inOutMatches;
  }

  public void testGetOrderedStackListBySection() {
    List<VesselStackModel> stacks = null;

    List<VesselBlockModel> blocks = getVesselModel().getBlocks();
    for (VesselBlockModel block : blocks) {
      List<VesselSectionModel> sections = block.getSections();
      for (VesselSectionModel section : sections) {
        // Picks the stacks of the section whose key equals the first ABM_SECTION bin found by
        // getSectionGkey(null).
        if (section.getPrimaryKey().equals(getSectionGkey(null))) {
          stacks = section.getStacks();
        }
      }
    }

    assertFalse(stacks.isEmpty());
    // Column names start at 1 when the stack count is even and at 0 when it is odd. Four stacks
    // must be named 1,2,3,4, and five stacks 0,1,2,3,4.
    int expectedColumnIndex = stacks.size() % 2 == 0 ? 1 : 0;
    for (VesselStackModel stack : stacks) {
      if (stack != null) {
        assertNotNull(stack.getPrimaryKey());
        assertNotNull(stack.getVesselModelProperty(BinField.ABN_Z_INDEX_MIN));
        assertNotNull(stack.getVesselModelProperty(BinField.ABN_Z_INDEX_MAX));
        assertEquals(expectedColumnIndex, Integer.valueOf((String) stack.getVesselModelProperty(VesselBizMetafield.STACK_STANDARD_COLUMN_NAME)).intValue());
      } else {
        LOGGER.info("Got null stack.");
      }
      // The expected index also advances for null stacks, so later stacks keep their
      // position-based column number.
      expectedColumnIndex++;
    }
  }

  public void testVesselPositionableFinder() {
    MetafieldIdList ids = new MetafieldIdList();
    ids.add(UnitField.UNIT_ID);

    startHibernateAtYard1111();

    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    // Uses the COMPOSITE time frame and only the unit id field. Section A001 of CV_ID must hold 12
    // positionables.
    Set<IPositionable> positionables = craneFacade.getSectionStowage(getTestUserContext(), mc, CV_ID, getSectionGkey("A001"), TimeFrame.COMPOSITE, ids);
    if (mc.hasError()) {
      fail(mc.toString());
    }
    assertEquals("incorrect count:", 12, positionables.size());

    // The same message collector is reused, so an error from either call fails the check below.
    // Section B017 of CV_ID_SECOND must hold 10 positionables.
    positionables = craneFacade.getSectionStowage(getTestUserContext(), mc, CV_ID_SECOND, getSectionGkey("B017"), TimeFrame.COMPOSITE, ids);
    if (mc.hasError()) {
      fail(mc.toString());
    }
    assertEquals("incorrect count:", 10, positionables.size());

    endHibernate();
  }

  @Nullable
  private Long getSectionGkey(String inSectionName) {
    try {
      startHibernateAtYard1111();
      CarrierVisit cv = CarrierVisit.findVesselVisit(ContextHelper.getThreadFacility(), CV_ID);
      // Loads the bin model as a ShipBinModel by key so that section descendants can be searched.
      ShipBinModel shipBinModel = (ShipBinModel) _hibernateApi.get(ShipBinModel.class, cv.getCarrierBinModel().getPrimaryKey());
      List<AbstractBin> sections = shipBinModel.findDescendantsOfBinType(BinType.findBinType("ABM_SECTION"));
      assertNotNull(sections);
      assertFalse(sections.isEmpty());
      if (inSectionName == null) {
        return sections.get(0).getAbnGkey();
      }
      for (AbstractBin section : sections) {
        if (section.getAbnName().equalsIgnoreCase(inSectionName)) {
          return section.getAbnGkey();
        }
      }
    } finally {
      endTransactionAndSession();
    }
    return null;
  }

  private long getFcyGkey() {
    startHibernateAtYard1111();
    Facility fcy = ContextHelper.getThreadFacility();
    // The gkey is copied to a primitive before the session ends, so no entity is used after
    // endHibernate.
    long fcyGkey = fcy.getFcyGkey();
    endHibernate();
    return fcyGkey;
  }

  /**
   * Scans column 0 of every result row for CV_ID and returns it. If it is absent the test fails;
   * the null return is never reached, because fail() throws.
   */
  private String getVesselVisitId(long inFcyGkey) {
    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    QueryResult result = craneFacade.getVesselIdsToChoose(getTestUserContext(), mc, inFcyGkey);
    assertTrueResponseSuccess(mc);

    // The loop runs up to the total result count, so it assumes every counted row is present in
    // the result.
    for (int i = 0; i < result.getTotalResultCount(); i++) {
      String vesselVisitId = (String) result.getValue(i, 0);
      if (vesselVisitId.equals(CV_ID)) {
        return vesselVisitId;
      }
    }
    fail("Cannot find vesel visit C10");
    return null;
  }

  //Fields ---------------------------------------------------------

  private static final Logger LOGGER = Logger.getLogger(CraneShipModelSaTestSuite.class);
}
