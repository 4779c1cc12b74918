/*
 * Tests DefaultCraneViewFetcher against a test helper whose crane biz facade is loaded with
 * hand-built raw data. That data is crane position records keyed by position id, crane-position
 * items per position id, unit records keyed by unit id and, for apron tests, a map of CHE names to
 * gkeys. Each test builds this with newRawPosMap and one of the new...TestData factories, installs
 * it on the facade, asks the fetcher for a crane or apron proxy and then, from that proxy, a
 * stowage or transit model. Each factory returns the raw inputs together with the outcome expected
 * from them, so inputs and expectations are set in one place. Position ids are strings built from
 * the crane short name, and items attach to a position only when they use exactly the same string.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl;

import com.talbero.argo.business.model.EciCraneTrolleyType;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.control.ControlBizMetafield;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.control.portal.SpreaderOrientation;
import com.talbero.crane.CraneUnitTestUtils;
import com.talbero.crane.mock.MockValueHolder;
import com.talbero.crane.mock.MockValueObject;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewApronProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewCraneProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewFetcher;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewGridModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewLaneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewRoadModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewVehicleModel;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.business.atoms.CarryPositionEnum;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Extends the JUnit 3 TestCase. The runner therefore picks as tests the public void methods whose
 * names start with "test", and calls setUp before and tearDown after each one; the annotations are
 * not what selects them.
 */
public class DefaultCraneViewFetcherNormalSaTestSuite extends TestCase {
	/**
	 * Per-test helper. Its setUpAll prepares the crane shift key and the crane biz facade whose
	 * raw maps each test fills before it fetches anything.
	 */
	private CraneUnitTestUtils.AppTestHelper _testHelper;
	/**
	 * Fetcher under test. setUp creates a new instance for every test method.
	 */
	private CraneViewFetcher _fetcher;

	/**
	 * The apron test adds this and the unidentified count to get the first road's row count: 3 + 3
	 * = 6.
	 */
	public static final int PORTAL_IDENTIFIED_ROW_COUNT = 3;
	public static final int PORTAL_UNIDENTIFIED_ROW_COUNT = 3;
	/**
	 * Drives two things at once: the number of QCTP positions newRawPosMap creates (one per lane,
	 * numbered 1 to 3) and the lane, row and spot counts expected for the second apron road.
	 * Changing it moves the raw data and the expectations together.
	 */
	public static final int BACKREACH_LANE_COUNT = 3;

    /**
     * Expected grid count of the crane model. testCraneStructure also derives the row count of its
     * first two grids from it, as 3 - 1 = 2.
     */
    public static final int EXPECTED_GRID_COUNT = 3;
	public static final int EXPECTED_ROAD_COUNT = 2;
	public static final int EXPECTED_COLUMN_COUNT = 2;
	/**
	 * Slots per row for grids and roads, and spots per lane for backreach lanes. Every expected
	 * slot or spot total in the tests is a row count times 5.
	 */
	public static final int EXPECTED_THINGS_PER_ROW = 5;

	/**
	 * Named-test constructor in the JUnit 3 form. TestCase uses the name to decide which test
	 * method this instance runs.
	 */
	public DefaultCraneViewFetcherNormalSaTestSuite(final String inTestName) {
		super(inTestName);
	}

	@Test
	public void testCraneStructure() {
		// newRawPosMap reads the crane short name from this same key, so the proxy key and the
		// position ids refer to one crane.
		final CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();
		final Map<String, EciQcPosition> craneRawPosMap = newRawPosMap();

		// TODO Most of these 'set' methods should probably be turned into 'get' instead.
		assert _testHelper.getCraneBizFacade() != null;
		// The assert above only runs when the JVM has assertions enabled; without them a null
		// facade surfaces here as a NullPointerException. Positions must be installed before
		// fetchCraneModel is called.
		_testHelper.getCraneBizFacade().setRawPosMap(craneRawPosMap);

		final CraneViewCraneProxy craneProxy = _fetcher.fetchCraneModel(craneShiftKey);

		Assert.assertNotNull(craneProxy);
		Assert.assertEquals(craneShiftKey, craneProxy.getCraneShiftKey());
		// Map equality compares every entry, so all 28 positions built by newRawPosMap must come
		// back from the proxy unchanged.
		Assert.assertEquals(craneRawPosMap, craneProxy.getCranePositions());

		final CraneViewCraneModel craneModel = craneProxy.getWidgetModel();

		// NOTE:  Verify important properties only.  Verify important assumptions.
		int gridI = 0;
		// The first grid expects 3 - 1 = 2 rows, 2 columns and (2 * 2 - 1) * 5 = 15 slots.
		int rowCount = (EXPECTED_GRID_COUNT - 1);
		Assert.assertEquals(EXPECTED_GRID_COUNT, craneModel.getGrids().size());
		// Grid properties come back as boxed values from a property map. Expected numbers are
		// boxed with Integer.valueOf so that assertEquals(Object, Object) compares them with
		// equals.
		Assert.assertEquals(Integer.valueOf(rowCount), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.ROW_COUNT));
		Assert.assertEquals(Integer.valueOf(EXPECTED_COLUMN_COUNT), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.COLUMN_COUNT));
		Assert.assertEquals(Integer.valueOf(((2 * rowCount) - 1) * EXPECTED_THINGS_PER_ROW), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.SLOT_COUNT));
		// The slot count is checked both as the SLOT_COUNT property and as the real slot list
		// size, so the property and the list cannot disagree unnoticed.
		Assert.assertEquals(((2 * rowCount) - 1) * EXPECTED_THINGS_PER_ROW, craneModel.getGrids().get(gridI).getSlots().size());

		gridI++;
		// The second grid has the same shape as the first: 2 rows, 2 columns, 15 slots.
		rowCount = (EXPECTED_GRID_COUNT - 1);
		Assert.assertEquals(Integer.valueOf(rowCount), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.ROW_COUNT));
		Assert.assertEquals(Integer.valueOf(EXPECTED_COLUMN_COUNT), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.COLUMN_COUNT));
		Assert.assertEquals(Integer.valueOf(((2 * rowCount) - 1) * EXPECTED_THINGS_PER_ROW), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.SLOT_COUNT));
		Assert.assertEquals(((2 * rowCount) - 1) * EXPECTED_THINGS_PER_ROW, craneModel.getGrids().get(gridI).getSlots().size());

		gridI++;
		// The third grid has one row, so it expects (2 * 1 - 1) * 5 = 5 slots.
		rowCount = 1;
		Assert.assertEquals(Integer.valueOf(rowCount), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.ROW_COUNT));
		Assert.assertEquals(Integer.valueOf(EXPECTED_COLUMN_COUNT), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.COLUMN_COUNT));
		Assert.assertEquals(Integer.valueOf(((2 * rowCount) - 1) * EXPECTED_THINGS_PER_ROW), craneModel.getGrids().get(gridI).getProperties().get(CraneViewGridModel.Property.SLOT_COUNT));
		Assert.assertEquals(((2 * rowCount) - 1) * EXPECTED_THINGS_PER_ROW, craneModel.getGrids().get(gridI).getSlots().size());
	}

	/**
	 * This method's name does not start with "test", so the TestCase runner does not select it. It
	 * checks the road layout of the apron model fetched from the same 28 positions.
	 */
	@Test
	public void doNottestCraneApron() {
		final CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();
		final Map<String, EciQcPosition> craneRawPosMap = newRawPosMap();

		// TODO Most of these 'set' methods should probably be turned into 'get' instead.
		assert _testHelper.getCraneBizFacade() != null;
		_testHelper.getCraneBizFacade().setRawPosMap(craneRawPosMap);

		// Called only after the facade holds the positions, the same order as in the crane
		// structure test.
		final CraneViewApronProxy apronProxy = _fetcher.fetchApronModel(craneShiftKey);

		Assert.assertNotNull(apronProxy);
		Assert.assertEquals(craneShiftKey, apronProxy.getCraneShiftKey());
		Assert.assertEquals(craneRawPosMap, apronProxy.getCranePositions());

		final CraneViewApronModel apronModel = apronProxy.getWidgetModel();

		// NOTE:  Verify important properties only.  Verify important assumptions.
		int roadI = 0;
		int laneC = 0;
		// First road: 3 + 3 = 6 rows, 2 columns and 6 * 5 = 30 slots. It has no spots and no
		// lanes, since laneC stays 0.
		int rowCount = PORTAL_IDENTIFIED_ROW_COUNT + PORTAL_UNIDENTIFIED_ROW_COUNT;
		Assert.assertEquals(EXPECTED_ROAD_COUNT, apronModel.getRoads().size());
		Assert.assertEquals(Integer.valueOf(rowCount), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.ROW_COUNT));
		Assert.assertEquals(Integer.valueOf(EXPECTED_COLUMN_COUNT), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.COLUMN_COUNT));
		Assert.assertEquals(Integer.valueOf(rowCount * EXPECTED_THINGS_PER_ROW), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.SLOT_COUNT));
		Assert.assertEquals(rowCount * EXPECTED_THINGS_PER_ROW, apronModel.getRoads().get(roadI).getSlots().size());
		// SPOT_COUNT and the spot list are both checked at 0, so a road with slots must not also
		// report spots.
		Assert.assertEquals(Integer.valueOf(0), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.SPOT_COUNT));
		Assert.assertEquals(0, apronModel.getRoads().get(roadI).getSpots().size());
		Assert.assertEquals(Integer.valueOf(laneC), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.LANE_COUNT));
		Assert.assertEquals(laneC, apronModel.getRoads().get(roadI).getLanes().size());

		roadI++;
		// The second road swaps slots for spots. It has one row per backreach lane (3 rows), 0
		// slots, 3 * 5 = 15 spots and 3 lanes, matching the three QCTP positions built by
		// newRawPosMap.
		laneC = BACKREACH_LANE_COUNT;
		rowCount = laneC;
		Assert.assertEquals(Integer.valueOf(rowCount), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.ROW_COUNT));
		Assert.assertEquals(Integer.valueOf(EXPECTED_COLUMN_COUNT), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.COLUMN_COUNT));
		Assert.assertEquals(Integer.valueOf(0), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.SLOT_COUNT));
		Assert.assertEquals(0, apronModel.getRoads().get(roadI).getSlots().size());
		Assert.assertEquals(Integer.valueOf(rowCount * EXPECTED_THINGS_PER_ROW), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.SPOT_COUNT));
		Assert.assertEquals(rowCount * EXPECTED_THINGS_PER_ROW, apronModel.getRoads().get(roadI).getSpots().size());
		Assert.assertEquals(Integer.valueOf(laneC), apronModel.getRoads().get(roadI).getProperties().get(CraneViewRoadModel.Property.LANE_COUNT));
		Assert.assertEquals(laneC, apronModel.getRoads().get(roadI).getLanes().size());

		// Each of the 3 lanes must report 5 spots, both as its SPOT_COUNT property and as the size
		// of its spot id collection.
		for(final CraneViewLaneModel lane : apronModel.getRoads().get(roadI).getLanes()) {
			Assert.assertEquals(Integer.valueOf(EXPECTED_THINGS_PER_ROW), lane.getProperties().get(CraneViewLaneModel.Property.SPOT_COUNT));
			Assert.assertEquals(EXPECTED_THINGS_PER_ROW, lane.getSpotIds().size());
		}
	}

	@Test
	public void testCraneStructureStowage() {
		final CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();

		// Positions go in first. The item map installed next is keyed by ids that must be
		// identical to keys of this map.
		final Map<String, EciQcPosition> rawPosMap = newRawPosMap();

		assert _testHelper.getCraneBizFacade() != null;
		_testHelper.getCraneBizFacade().setRawPosMap(rawPosMap);

		// expected carries the raw inputs (items per position id and unit records per unit id) and
		// the expected outcome for the four containers with gkeys 100 to 103.
		final StructureTestData expected = newStructureTestData();
		_testHelper.getCraneBizFacade().setRawItemMap(expected.getRawItemsMap());
		_testHelper.getCraneBizFacade().setRawUfvMap(expected.getRawUfvMap());

		// The stowage model is requested from the crane proxy, so fetchCraneModel must run first,
		// and only after all three facade maps have been set.
		final CraneViewCraneProxy craneProxy = _fetcher.fetchCraneModel(craneShiftKey);
		final CraneViewCraneStowageModel craneStowage = _fetcher.fetchCraneStowageModel(craneProxy);

		Assert.assertNotNull(craneStowage);
		Set<CraneViewContainerModel> containers = craneStowage.getContainers();
		// Four containers are expected: the size of the length map, which gets one entry per
		// container built.
		Assert.assertEquals(expected.getContainerCount(), containers.size());

		for(final CraneViewContainerModel container : containers) {
			// CONTAINER_ID holds the key in string form. fromKeyString must rebuild a key equal to
			// the one used in newStructureTestData; otherwise the slot lookup below returns null
			// and assertNotNull fails.
			String containerKeyS = (String)container.getProperties().get(CraneViewContainerModel.Property.CONTAINER_ID);
			final ContainerKey containerKey = ContainerKey.fromKeyString(containerKeyS);

			final Set<String> expectedSlotIds = expected.getSlotsMap().get(containerKey);

			Assert.assertNotNull(expectedSlotIds);

			// Set equality ignores order. Container 100 must occupy exactly its two slots, and
			// each of the others exactly one.
			Assert.assertEquals(expectedSlotIds, container.getSlotIds());
			// In the test data, BASIC40 items pair with LONG and BASIC20 items pair with SHORT.
			Assert.assertEquals(expected.getContainerLengthMap().get(containerKey), container.getProperties().get(CraneViewContainerModel.Property.LENGTH));

		}
	}

	@Test
	public void testApronPortalTransit() {
		final CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();

		final Map<String, EciQcPosition> craneRawPosMap = newRawPosMap();

		// TODO Most of these 'set' methods should probably be turned into 'get' instead.
		assert _testHelper.getCraneBizFacade() != null;
		_testHelper.getCraneBizFacade().setRawPosMap(craneRawPosMap);

		final ApronTestData expected = newApronPortalTransitTestData();
		_testHelper.getCraneBizFacade().setRawItemMap(expected.getRawItemsMap());
		_testHelper.getCraneBizFacade().setRawUfvMap(expected.getRawUfvMap());
		// The facade's CHE map is extended with putAll rather than replaced, so entries the helper
		// already holds stay. For this data the added map is empty.
		Map<String, Long> cheMap = _testHelper.getCraneBizFacade().getCheMap();
		assert cheMap != null;
		cheMap.putAll(expected.getCheMap());

		// This assert, like the other bare asserts, only takes effect when assertions are enabled.
		final CraneViewApronProxy apronProxy = _fetcher.fetchApronModel(craneShiftKey);
		assert apronProxy != null;
		// The transit model is requested from the apron proxy, so fetchApronModel must run first.
		final CraneViewApronTransitModel apronTransit = _fetcher.fetchApronTransitModel(apronProxy);

		Assert.assertNotNull(apronTransit);
		Set<CraneViewVehicleModel> vehicles = apronTransit.getVehicles();
		// The portal data builds no vehicles, so the expected count is 0, and the next line
		// asserts the same number directly.
		Assert.assertEquals(expected.getVehicleCount(), vehicles.size());
		Assert.assertEquals(0, vehicles.size());

		Set<CraneViewContainerModel> containers = apronTransit.getContainers();
		// Eight containers are expected: references 200 to 203, which are unidentified, and gkeys
		// 204 to 207, which are identified.
		Assert.assertEquals(expected.getContainerCount(), containers.size());

		for(final CraneViewContainerModel container : containers) {
			String containerKeyS = (String)container.getProperties().get(CraneViewContainerModel.Property.CONTAINER_ID);
			// The key string must round-trip both kinds of key. For unidentified containers it
			// must give the newUnidentified key built from the REF_ reference; for identified ones
			// it must give the newIdentified key built from the gkey.
			final ContainerKey containerKey = ContainerKey.fromKeyString(containerKeyS);

			final Set<String> expectedSlotIds = expected.getSlotsMap().get(containerKey);

			Assert.assertNotNull(expectedSlotIds);

			Assert.assertEquals(expectedSlotIds, container.getSlotIds());
			Assert.assertEquals(expected.getContainerLengthMap().get(containerKey), container.getProperties().get(CraneViewContainerModel.Property.LENGTH));
		}
	}

	/**
	 * This method's name does not start with "test", so the TestCase runner does not select it. It
	 * checks three vehicles on the QCTP lanes and the four containers they carry.
	 */
	@Test
    public void doNottestApronBackreachTransit() {
		final CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();

		final Map<String, EciQcPosition> craneRawPosMap = newRawPosMap();

		// TODO Most of these 'set' methods should probably be turned into 'get' instead.
		assert _testHelper.getCraneBizFacade() != null;
		_testHelper.getCraneBizFacade().setRawPosMap(craneRawPosMap);

		final ApronTestData expected = newApronBackreachTransitTestData();
		_testHelper.getCraneBizFacade().setRawItemMap(expected.getRawItemsMap());
		_testHelper.getCraneBizFacade().setRawUfvMap(expected.getRawUfvMap());
		Map<String, Long> cheMap = _testHelper.getCraneBizFacade().getCheMap();
		assert cheMap != null;
		cheMap.putAll(expected.getCheMap());

		// As in the portal test, the apron proxy must be fetched before the transit model can be
		// requested from it.
		final CraneViewApronProxy apronProxy = _fetcher.fetchApronModel(craneShiftKey);
		final CraneViewApronTransitModel apronTransit = _fetcher.fetchApronTransitModel(apronProxy);

		Assert.assertNotNull(apronTransit);
		Set<CraneViewVehicleModel> vehicles = apronTransit.getVehicles();
		// Three vehicles are expected, one per backreach lane, with gkeys 300 to 302.
		Assert.assertEquals(expected.getVehicleCount(), vehicles.size());

		for(CraneViewVehicleModel vehicle : vehicles) {
			// VEHICLE_ID is read as a String. It must equal the gkey's decimal form, such as
			// "300", because that is how spotsMap and vehicleLengthMap are keyed.
			String vehicleId = (String)vehicle.getProperties().get(CraneViewVehicleModel.Property.VEHICLE_ID);

			Set<String> expectedSpotIds = expected.getSpotsMap().get(vehicleId);
			Assert.assertNotNull(expectedSpotIds);
			// Each vehicle is expected on two spots of its own lane, an LB_HOME id and an HB_HANG
			// id, and every vehicle is expected LONG.
			Assert.assertEquals(expectedSpotIds, vehicle.getSpotIds());
			Assert.assertEquals(expected.getVehicleLengthMap().get(vehicleId), vehicle.getProperties().get(CraneViewVehicleModel.Property.LENGTH));
		}

		Set<CraneViewContainerModel> containers = apronTransit.getContainers();
		// Four containers are expected: 200 LONG on vehicle 300, 201 SHORT on 301, and 202 and 203
		// both SHORT on 302.
		Assert.assertEquals(expected.getContainerCount(), containers.size());

		for(final CraneViewContainerModel container : containers) {
			String containerKeyS = (String)container.getProperties().get(CraneViewContainerModel.Property.CONTAINER_ID);
			final ContainerKey containerKey = ContainerKey.fromKeyString(containerKeyS);

			final Set<String> expectedSlotIds = expected.getSlotsMap().get(containerKey);

			Assert.assertNotNull(expectedSlotIds);

			Assert.assertEquals(expectedSlotIds, container.getSlotIds());
			Assert.assertEquals(expected.getContainerLengthMap().get(containerKey), container.getProperties().get(CraneViewContainerModel.Property.LENGTH));
		}
	}

	/**
	 * Runs before every test. It creates a fresh helper whose setUpAll prepares the crane shift
	 * key and facade the tests read, then a new DefaultCraneViewFetcher.
	 */
	@Before
	public void setUp() throws Exception {
		_testHelper = new CraneUnitTestUtils.AppTestHelper();
		_testHelper.setUpAll();

		_fetcher = new DefaultCraneViewFetcher();
	}

	/**
	 * Runs after every test, including failed ones. tearDownAll runs while the helper reference is
	 * still set; nulling both fields afterwards stops this instance from holding on to one test's
	 * objects.
	 */
	@After
	public void tearDown() throws Exception {
		_testHelper.tearDownAll();

		_testHelper = null;
		_fetcher = null;
	}

	/**
	 * Builds 28 crane position records keyed by position id. They are 9 main-trolley spreader
	 * positions (3 hoist positions times 3 spreader positions), 9 platform positions, 3
	 * portal-trolley spreader positions on the center hoist position, 3 stack positions with a
	 * spreader position, 1 stack position without one, and one QCTP position per backreach lane.
	 * Each record's ECS position is set to its own key, so map key and record agree. The test-data
	 * factories must build the same id strings for their items to land on these positions.
	 */
	@NotNull
	private Map<String, EciQcPosition> newRawPosMap() {
		final String craneName = _testHelper.getCraneShiftKey().getCraneShortName();

		final Map<String, EciQcPosition> rawPosMap = new HashMap<>();
		// rawPosId and rawPos are reused for every entry. A new EciQcPosition is created before
		// each put, so no two entries share a record.
		String rawPosId = null;

		EciQcPosition rawPos = null;
		rawPosId = "QCSPREADER." + craneName + ".M.WS.L";
		// Main-trolley ids take the form QCSPREADER.<crane>.M.<hoist>.<spreader>; the hoist part
		// is WS, C or LS and the spreader part is L, C or H.
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.WATERSIDE, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".M.WS.C";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.WATERSIDE, SpreaderOrientation.SpreaderPositionEnum.CENTER);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".M.WS.H";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.WATERSIDE, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".M.C.L";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".M.C.C";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.CENTER);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".M.C.H";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".M.LS.L";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.LANDSIDE, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".M.LS.C";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.LANDSIDE, SpreaderOrientation.SpreaderPositionEnum.CENTER);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".M.LS.H";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.MAIN, SpreaderOrientation.HoistPositionEnum.LANDSIDE, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.WS.L";
		// Platform records pass a null LocPosition where spreader records pass a trolley type. The
		// cast fixes the parameter type that null binds to, which matters when more than one
		// constructor could take it.
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.WATERSIDE, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.WS.C";
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.WATERSIDE, SpreaderOrientation.SpreaderPositionEnum.CENTER);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.WS.H";
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.WATERSIDE, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.C.L";
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.C.C";
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.CENTER);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.C.H";
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.LS.L";
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.LANDSIDE, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.LS.C";
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.LANDSIDE, SpreaderOrientation.SpreaderPositionEnum.CENTER);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCPLATFORM." + craneName + ".P.LS.H";
		rawPos = new EciQcPosition(craneName, EciPosType.QCPLATFORM, (LocPosition)null, SpreaderOrientation.HoistPositionEnum.LANDSIDE, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".P.C.L";
		// The portal trolley gets center hoist positions only, three in all, with ids distinct
		// from the platform ids because of the QCSPREADER prefix.
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.PORTAL, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".P.C.C";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.PORTAL, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.CENTER);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSPREADER." + craneName + ".P.C.H";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSPREADER, EciCraneTrolleyType.PORTAL, SpreaderOrientation.HoistPositionEnum.CENTER, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSTACK." + craneName + ".L";
		// Stack records carry neither trolley nor hoist position, only a spreader position. The
		// bare QCSTACK entry after them has none at all.
		rawPos = new EciQcPosition(craneName, EciPosType.QCSTACK, (LocPosition)null, (SpreaderOrientation.HoistPositionEnum)null, SpreaderOrientation.SpreaderPositionEnum.LOWBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSTACK." + craneName + ".C";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSTACK, (LocPosition)null, (SpreaderOrientation.HoistPositionEnum)null, SpreaderOrientation.SpreaderPositionEnum.CENTER);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		rawPosId = "QCSTACK." + craneName + ".H";
		rawPos = new EciQcPosition(craneName, EciPosType.QCSTACK, (LocPosition)null, (SpreaderOrientation.HoistPositionEnum)null, SpreaderOrientation.SpreaderPositionEnum.HIGHBOLLARD);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		// Bare stack id with every position part null. The portal transit data puts its four
		// identified containers under this id.
		rawPosId = "QCSTACK." + craneName;
		rawPos = new EciQcPosition(craneName, EciPosType.QCSTACK, (LocPosition)null, (SpreaderOrientation.HoistPositionEnum)null, null);
		rawPos.setEcsPosition(rawPosId);
		rawPosMap.put(rawPosId, rawPos);

		int laneCount = BACKREACH_LANE_COUNT;
		// Lane numbers run from 1 to BACKREACH_LANE_COUNT inclusive, giving QCTP.<crane>.1 to
		// QCTP.<crane>.3. The backreach data puts each vehicle's items under one of these ids.
		for(int lanePos=1; lanePos <= laneCount; lanePos++) {
			rawPosId = "QCTP." + craneName + "." + lanePos;
			rawPos = new EciQcPosition(craneName, EciPosType.QCTP, (LocPosition)null, (SpreaderOrientation.HoistPositionEnum)null, null);
			rawPos.setEcsPosition(rawPosId);
			rawPosMap.put(rawPosId, rawPos);
		}

		return rawPosMap;
	}

	/**
	 * Holds one scenario's raw facade inputs together with its expected containers. Fields are
	 * assigned once and the maps are handed out as they are, so a change made through a getter
	 * shows in the holder.
	 */
	private class StructureTestData {
		/**
		 * Unit records keyed by unit id, installed on the facade with setRawUfvMap.
		 */
		private final Map<String, ValueHolder> _rawUfvMap;
		/**
		 * Crane-position items per position id, installed on the facade with setRawItemMap.
		 */
		private final Map<String, List<ValueMap>> _rawItemsMap;
		/**
		 * Expected container lengths. Its key set is also the set of containers the stowage model
		 * must contain.
		 */
		private final Map<ContainerKey, CraneViewContainerModel.ContainerLength> _containerLengthMap;
		/**
		 * Expected slot ids per container key, compared by Set equality in the test.
		 */
		private final Map<ContainerKey, Set<String>> _slotsMap;

		StructureTestData(
				@NotNull final Map<String, ValueHolder> inRawUfvMap,
				@NotNull final Map<String, List<ValueMap>> inRawItemsMap,
				@NotNull final Map<ContainerKey, CraneViewContainerModel.ContainerLength> inContainerLengthMap,
				@NotNull final Map<ContainerKey, Set<String>> inSlotsMap
		) {
			_rawUfvMap = inRawUfvMap;
			_rawItemsMap = inRawItemsMap;
			_containerLengthMap = inContainerLengthMap;
			_slotsMap = inSlotsMap;
		}

		@NotNull
		public Map<String, ValueHolder> getRawUfvMap() {
			return _rawUfvMap;
		}

		@NotNull
		public Map<String, List<ValueMap>> getRawItemsMap() {
			return _rawItemsMap;
		}

		@NotNull
		public Map<ContainerKey, Set<String>> getSlotsMap() {
			return _slotsMap;
		}

		@NotNull
		public Map<ContainerKey, CraneViewContainerModel.ContainerLength> getContainerLengthMap() {
			return _containerLengthMap;
		}

		/**
		 * Counts containers by their length entries; each container built adds exactly one.
		 */
		public int getContainerCount() {
			return _containerLengthMap.size();
		}
	}

	/**
	 * Builds four containers with gkeys 100 to 103, one on each main-trolley spreader position
	 * WS.C, C.C, LS.L and LS.H. Each container gets a unit record under its unit id, a single
	 * crane-position item naming the crane, its reference, unit id and basic length, and an
	 * expected length and slot set under an identified key.
	 */
	private StructureTestData newStructureTestData() {
		final Map<String, ValueHolder> rawUfvMap = new HashMap<>();
		final Map<String, List<ValueMap>> rawItemsMap = new HashMap<>();
		final Map<ContainerKey, CraneViewContainerModel.ContainerLength> containerLengthMap = new HashMap<>();
		final Map<ContainerKey, Set<String>> slotsMap = new HashMap<>();

		final String craneName = _testHelper.getCraneShiftKey().getCraneShortName();

		// Counter for the next container. Its gkey, TCON id and REF_ reference all come from it;
		// for example, 100 gives gkey 100, TCON100 and REF_100.
		int containerI = 100;

		// Main trolley, waterside long, spreader center
		String rawPosId = "QCSPREADER." + craneName + ".M.WS.C";
		long containerGkey = containerI;
		String containerId = "TCON" + containerGkey;
		String containerRefId = "REF_" + containerI;
		// Identified keys are built from the gkey, which is also stored as UFV_GKEY in the unit
		// record.
		ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.LONG);

		// The BASIC40 container expects two slots; each BASIC20 container further down expects
		// one.
		Set<String> slotIds = new HashSet<>();
		slotIds.add("STR_MT_WS_LB_HOME");
		slotIds.add("STR_MT_WS_HB_HANG");
		slotsMap.put(containerKey, slotIds);

		Map<MetafieldId, Object> rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		// Unit record: the field map wrapped in a mock holder, with UFV_GKEY as the holder's
		// second argument.
		ValueObject rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		// The null check stores unit records only for units that have an id. Every container here
		// has one, so all four are stored.
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		List<ValueMap> rawItems = new ArrayList<>();
		rawFieldMap = new HashMap<>();
		// The crane-position item ties this position to the unit by reference, unit id and basic
		// length. Move kind and carry position are stored as explicit null entries.
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC40);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		// The item's holder gets null as its second argument, where the unit record's holder got
		// UFV_GKEY.
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		// The counter advances before the list is filed. rawPosId still holds this container's
		// position, so the item lands under the right key.
		containerI++;
		rawItemsMap.put(rawPosId, rawItems);

		// Main trolley, center short, spreader center bollard
		rawPosId = "QCSPREADER." + craneName + ".M.C.C";
		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		// The C.C container is SHORT and expects a single slot.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("STR_MT_CS_CB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawItems = new ArrayList<>();
		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		rawItemsMap.put(rawPosId, rawItems);

		// Main trolley, landside short, spreader low bollard
		rawPosId = "QCSPREADER." + craneName + ".M.LS.L";
		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		// The LS.L container is SHORT and expects a single slot.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("STR_MT_LS_LB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawItems = new ArrayList<>();
		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		rawItemsMap.put(rawPosId, rawItems);

		// Main trolley, landside short, spreader high bollard
		rawPosId = "QCSPREADER." + craneName + ".M.LS.H";
		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		// The LS.H container is SHORT and expects a single slot; the counter ends at 104 after it.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("STR_MT_LS_HB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawItems = new ArrayList<>();
		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		rawItemsMap.put(rawPosId, rawItems);

		// All four maps go to the holder as built, with no copies made.
		return new StructureTestData(rawUfvMap, rawItemsMap, containerLengthMap, slotsMap);
	}

	/**
	 * Same shape as StructureTestData plus expected vehicles (lengths and spot ids keyed by
	 * vehicle id string) and a CHE name to gkey map for the facade.
	 */
	private class ApronTestData {
		private final Map<String, ValueHolder> _rawUfvMap;
		private final Map<String, List<ValueMap>> _rawItemsMap;
		private final Map<ContainerKey, CraneViewContainerModel.ContainerLength> _containerLengthMap;
		private final Map<ContainerKey, Set<String>> _slotsMap;
		/**
		 * Expected vehicle lengths keyed by vehicle id. Its size is the expected vehicle count.
		 */
		private final Map<String, CraneViewVehicleModel.VehicleLength> _vehicleLengthMap;
		/**
		 * Expected spot ids per vehicle id, compared by Set equality in the test.
		 */
		private final Map<String, Set<String>> _spotsMap;
		/**
		 * CHE name to gkey, for example TVIC300 to 300. The tests add it to the facade's CHE map
		 * with putAll.
		 */
		private final Map<String, Long> _cheMap;

		ApronTestData(
				@NotNull final Map<String, ValueHolder> inRawUfvMap,
				@NotNull final Map<String, List<ValueMap>> inRawItemsMap,
				@NotNull final Map<ContainerKey, CraneViewContainerModel.ContainerLength> inContainerLengthMap,
				@NotNull final Map<ContainerKey, Set<String>> inSlotsMap,
				@NotNull final Map<String, CraneViewVehicleModel.VehicleLength> inVehicleLengthMap,
				@NotNull final Map<String, Set<String>> inSpotsMap,
				@NotNull final Map<String, Long> inCheMap
		) {
			_rawUfvMap = inRawUfvMap;
			_rawItemsMap = inRawItemsMap;
			_containerLengthMap = inContainerLengthMap;
			_slotsMap = inSlotsMap;
			_vehicleLengthMap = inVehicleLengthMap;
			_spotsMap = inSpotsMap;
			_cheMap = inCheMap;
		}

		@NotNull
		public Map<String, ValueHolder> getRawUfvMap() {
			return _rawUfvMap;
		}

		@NotNull
		public Map<String, List<ValueMap>> getRawItemsMap() {
			return _rawItemsMap;
		}

		@NotNull
		public Map<ContainerKey, Set<String>> getSlotsMap() {
			return _slotsMap;
		}

		@NotNull
		public Map<String, Set<String>> getSpotsMap() {
			return _spotsMap;
		}

		@NotNull
		public Map<ContainerKey, CraneViewContainerModel.ContainerLength> getContainerLengthMap() {
			return _containerLengthMap;
		}

		@NotNull
		public Map<String, CraneViewVehicleModel.VehicleLength> getVehicleLengthMap() {
			return _vehicleLengthMap;
		}

		@NotNull
		public Map<String, Long> getCheMap() {
			return _cheMap;
		}

		public int getContainerCount() {
			return _containerLengthMap.size();
		}

		/**
		 * Counts vehicles by their length entries. The portal data leaves that map empty, which
		 * gives 0.
		 */
		public int getVehicleCount() {
			return _vehicleLengthMap.size();
		}
	}

	/**
	 * Builds eight containers on stack positions, counter 200 to 207, with no vehicles and no CHE
	 * entries. Containers 200 to 203 have no unit id, so they get no unit record and an
	 * unidentified key made from their REF_ reference. Containers 204 to 207 are identified by
	 * gkey and all sit on the bare QCSTACK id. Items for one position share one list, which is
	 * filed once all its containers are added.
	 */
	private ApronTestData newApronPortalTransitTestData() {
		final Map<String, ValueHolder> rawUfvMap = new HashMap<>();
		final Map<String, List<ValueMap>> rawItemsMap = new HashMap<>();
		final Map<ContainerKey, CraneViewContainerModel.ContainerLength> containerLengthMap = new HashMap<>();
		final Map<ContainerKey, Set<String>> slotsMap = new HashMap<>();
		final Map<String, CraneViewVehicleModel.VehicleLength> vehicleLengthMap = new HashMap<>();
		final Map<String, Set<String>> spotsMap = new HashMap<>();
		final Map<String, Long> cheMap = new HashMap<>();

		final String craneName = _testHelper.getCraneShiftKey().getCraneShortName();

		// Containers count up from 200 and share the counter scheme of the structure data.
		int containerI = 200;
		int vehicleI = 300;

		// Container on gnd parkster 1 double spot 40ft
		String rawPosId = "QCSTACK." + craneName + ".C";
		List<ValueMap> rawItems = new ArrayList<>();
		// lanePos only feeds the expected slot ids, of the form GND_PT_<lane>_..., and never goes
		// into the items.
		int lanePos = 1;

		long containerGkey = containerI;
		// A null unit id makes the container unidentified. The unit record built below is not
		// stored because of the null check, and the item carries a null unit id beside its
		// reference.
		String containerId = null;
		String containerRefId = "REF_" + containerI;
		// Unidentified keys come from the reference, since there is no stored unit record to give
		// a gkey.
		ContainerKey containerKey = ContainerKey.newUnidentified(containerRefId);
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.LONG);

		Set<String> slotIds = new HashSet<>();
		slotIds.add("GND_PT_" + lanePos + "_LB_HOME");
		slotIds.add("GND_PT_" + lanePos + "_HB_HANG");
		slotsMap.put(containerKey, slotIds);

		Map<MetafieldId, Object> rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		ValueObject rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC40);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		// The list stays open: the next container joins the same .C item list.
		containerI++;

		// Container on gnd parkster 2 single center bollard 20ft
		lanePos = 2;

		containerGkey = containerI;
		containerId = null;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newUnidentified(containerRefId);
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("GND_PT_" + lanePos + "_CB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		// Containers 200 and 201 are both filed under the .C position, in one list of two items.
		rawItemsMap.put(rawPosId, rawItems);

		// Container on gnd stack 3 low bollard 20ft
		rawPosId = "QCSTACK." + craneName + ".L";
		// A new list for each position, so each position's list holds only its own items.
		rawItems = new ArrayList<>();
		lanePos = 3;

		containerGkey = containerI;
		containerId = null;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newUnidentified(containerRefId);
		// Container 202 on the .L position is SHORT and expects the low bollard slot of lane 3.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("GND_PT_" + lanePos + "_LB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		rawItemsMap.put(rawPosId, rawItems);

		// Container on gnd stack 3 high bollard 20ft
		rawPosId = "QCSTACK." + craneName + ".H";
		rawItems = new ArrayList<>();
		lanePos = 3;

		containerGkey = containerI;
		containerId = null;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newUnidentified(containerRefId);
		// Container 203 on the .H position is also on lane 3, and expects the high bollard slot.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("GND_PT_" + lanePos + "_HB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		rawItemsMap.put(rawPosId, rawItems);

		// Identified containers on parkster lanes 4 to 6
		rawPosId = "QCSTACK." + craneName;
		rawItems = new ArrayList<>();
		// The bare stack id receives four identified containers, 204 to 207, in one list; lanePos
		// only steps the expected slot lane.
		lanePos = 4;

		// 40ft
		containerGkey = containerI;
		// From here every container has a unit id, so its unit record is stored and its key comes
		// from the gkey.
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		// Container 204 is LONG and, like 200, expects a HOME and a HANG slot on its lane.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.LONG);

		slotIds = new HashSet<>();
		slotIds.add("GND_PT_" + lanePos + "_LB_HOME");
		slotIds.add("GND_PT_" + lanePos + "_HB_HANG");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC40);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;

		// 20ft
		lanePos = 5;

		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		// Container 205 on lane 5 is SHORT and expects a single center bollard slot.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("GND_PT_" + lanePos + "_CB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		lanePos = 6;

		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		// Container 206 expects the lane 6 center bollard slot.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("GND_PT_" + lanePos + "_CB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		lanePos = 6;

		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		// Container 207 also expects the lane 6 center bollard slot.
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		slotIds.add("GND_PT_" + lanePos + "_CB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, craneName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, null);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		// The shared list of four goes under the bare stack id. containerI ends at 208.
		rawItemsMap.put(rawPosId, rawItems);

		// The vehicle, spot and CHE maps are passed empty, which gives a vehicle count of 0.
		return new ApronTestData(rawUfvMap, rawItemsMap, containerLengthMap, slotsMap, vehicleLengthMap, spotsMap, cheMap);
	}

	/**
	 * Builds three vehicles, one per QCTP lane 1 to 3, with gkeys 300 to 302 and names TVIC plus
	 * the gkey, and four identified containers 200 to 203 on them. Each vehicle is expected LONG
	 * with an LB_HOME and an HB_HANG spot on its lane. Container items name the vehicle as their
	 * CHE and set a carry position. Lane 3's vehicle carries two SHORT containers, FWD and AFT, in
	 * one item list.
	 */
	private ApronTestData newApronBackreachTransitTestData() {
		final Map<String, ValueHolder> rawUfvMap = new HashMap<>();
		final Map<String, List<ValueMap>> rawItemsMap = new HashMap<>();
		final Map<ContainerKey, CraneViewContainerModel.ContainerLength> containerLengthMap = new HashMap<>();
		final Map<ContainerKey, Set<String>> slotsMap = new HashMap<>();
		final Map<String, CraneViewVehicleModel.VehicleLength> vehicleLengthMap = new HashMap<>();
		final Map<String, Set<String>> spotsMap = new HashMap<>();
		final Map<String, Long> cheMap = new HashMap<>();

		final String craneName = _testHelper.getCraneShiftKey().getCraneShortName();

		int containerI = 200;
		int vehicleI = 300;

		// Backreach vehicle 1
		int lanePos = 1;

		// Items go under QCTP.<crane>.<lane>, matching the ids newRawPosMap creates for lanes 1 to
		// BACKREACH_LANE_COUNT.
		String rawPosId = "QCTP." + craneName + "." + lanePos;

		// Post-increment: this vehicle takes gkey 300 and the counter moves to 301.
		long vehicleGkey = vehicleI++;
		// The vehicle id is the gkey's decimal string, here "300", which matches what the test
		// reads as VEHICLE_ID.
		String vehicleId = Long.toString(vehicleGkey);
		String vehicleName = "TVIC" + vehicleGkey;
		vehicleLengthMap.put(vehicleId, CraneViewVehicleModel.VehicleLength.LONG);

		Set<String> spotIds = new HashSet<>();
		spotIds.add("BR_" + lanePos + "_LB_HOME");
		spotIds.add("BR_" + lanePos + "_HB_HANG");
		spotsMap.put(vehicleId, spotIds);
		// Ties the CHE name on this vehicle's items, TVIC300, to gkey 300. The test merges this
		// map into the facade's CHE map.
		cheMap.put(vehicleName, vehicleGkey);

		List<ValueMap> rawItems = new ArrayList<>();

		long containerGkey = containerI;
		String containerId = "TCON" + containerGkey;
		String containerRefId = "REF_" + containerI;
		ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.LONG);

		Set<String> slotIds = new HashSet<>();
		// The container's expected slots carry a VIC_ prefix on the vehicle's lane, while the
		// vehicle's own spots use BR_.
		slotIds.add("VIC_BR_" + lanePos + "_LB_HOME");
		slotIds.add("VIC_BR_" + lanePos + "_HB_HANG");
		slotsMap.put(containerKey, slotIds);

		Map<MetafieldId, Object> rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		ValueObject rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		// The item's CHE name is the vehicle, not the crane as in the stack and structure data.
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, vehicleName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC40);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		// The BASIC40 container on vehicle 300 has carry position CENTER.
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, CarryPositionEnum.CENTER);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;

		rawItemsMap.put(rawPosId, rawItems);

		// Backreach vehicle 2
		lanePos++;

		// lanePos is now 2, so the items go under QCTP.<crane>.2.
		rawPosId = "QCTP." + craneName + "." + lanePos;

		// Vehicle 301 is also expected LONG with its own two spots, even though it carries a
		// single SHORT container.
		vehicleGkey = vehicleI++;
		vehicleId = Long.toString(vehicleGkey);
		vehicleName = "TVIC" + vehicleGkey;
		vehicleLengthMap.put(vehicleId, CraneViewVehicleModel.VehicleLength.LONG);

		spotIds = new HashSet<>();
		spotIds.add("BR_" + lanePos + "_LB_HOME");
		spotIds.add("BR_" + lanePos + "_HB_HANG");
		spotsMap.put(vehicleId, spotIds);
		cheMap.put(vehicleName, vehicleGkey);

		rawItems = new ArrayList<>();

		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		// Container 201 has carry position CENTER and expects the center bollard slot on lane 2.
		slotIds.add("VIC_BR_" + lanePos + "_CB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, vehicleName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, CarryPositionEnum.CENTER);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		rawItemsMap.put(rawPosId, rawItems);

		// Backreach vehicle 3
		lanePos++;

		// lanePos is now 3, the last lane built by newRawPosMap.
		rawPosId = "QCTP." + craneName + "." + lanePos;

		vehicleGkey = vehicleI++;
		vehicleId = Long.toString(vehicleGkey);
		vehicleName = "TVIC" + vehicleGkey;
		vehicleLengthMap.put(vehicleId, CraneViewVehicleModel.VehicleLength.LONG);

		spotIds = new HashSet<>();
		spotIds.add("BR_" + lanePos + "_LB_HOME");
		spotIds.add("BR_" + lanePos + "_HB_HANG");
		spotsMap.put(vehicleId, spotIds);
		cheMap.put(vehicleName, vehicleGkey);

		rawItems = new ArrayList<>();

		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		// The first of two SHORT containers on vehicle 302 has carry position FWD and expects the
		// lane 3 LB slot.
		slotIds.add("VIC_BR_" + lanePos + "_LB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, vehicleName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, CarryPositionEnum.FWD);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;

		// The second container reuses the same item list, so the lane 3 position ends with two
		// items.
		containerGkey = containerI;
		containerId = "TCON" + containerGkey;
		containerRefId = "REF_" + containerI;
		containerKey = ContainerKey.newIdentified(containerGkey);
		containerLengthMap.put(containerKey, CraneViewContainerModel.ContainerLength.SHORT);

		slotIds = new HashSet<>();
		// The AFT container expects the lane 3 HB slot, so the two containers on vehicle 302
		// occupy different slots.
		slotIds.add("VIC_BR_" + lanePos + "_HB_SHORT");
		slotsMap.put(containerKey, slotIds);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(InventoryField.UNIT_ID, containerId);
		rawFieldMap.put(InventoryField.UFV_GKEY, containerGkey);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, InventoryField.UFV_GKEY));
		if(containerId != null) rawUfvMap.put(containerId, rawValue);

		rawFieldMap = new HashMap<>();
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CHE_NAME, vehicleName);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, containerRefId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_ID, containerId);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_UNIT_EQUIPMENT_LENGTH, EquipBasicLengthEnum.BASIC20);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_MOVE_KIND, null);
		rawFieldMap.put(ControlBizMetafield.CRANE_POS_CARRY_POSITION, CarryPositionEnum.AFT);
		rawValue = new MockValueObject(new MockValueHolder(rawFieldMap, null));
		((List) rawItems).add(rawValue);

		containerI++;
		// containerI ends at 204 and vehicleI at 303.
		rawItemsMap.put(rawPosId, rawItems);

		// All seven maps go to the holder as built.
		return new ApronTestData(rawUfvMap, rawItemsMap, containerLengthMap, slotsMap, vehicleLengthMap, spotsMap, cheMap);
	}
}
