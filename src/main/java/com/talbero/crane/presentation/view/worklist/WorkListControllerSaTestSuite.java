/*
 * Drives a work list table controller and a DefaultWorkListStore through state changes without any
 * UI, using a dummy persistent work list built in memory. setUp registers a fetcher and a store in
 * the test helper's request context bean map and reads the store back. Each test pushes a raw work
 * list into the helper's crane biz facade, clears the store's cache and asks the controller's
 * state helper to refresh. It then compares the store's proxy contents and the helper's container
 * selection with what was pushed. newWorkListTestData builds the raw list together with index
 * maps, and the fetcher test checks the proxy's lookups against those maps.
 */
package com.talbero.crane.presentation.view.worklist;

import com.talbero.crane.CraneUnitTestUtils;
import com.talbero.crane.mock.MockValueHolder;
import com.talbero.crane.mock.MockValueObject;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.worklist.facade.WorkListFetcher;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.crane.presentation.view.worklist.facade.WorkListStore;
import com.talbero.crane.presentation.view.worklist.facade.impl.DefaultWorkListFetcher;
import com.talbero.crane.presentation.view.worklist.facade.impl.DefaultWorkListStore;
import com.talbero.crane.zk.controller.worklist.WorkListTableController;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.test.FrameworkTestUtils;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.atoms.WqTypeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Test controller logic for the work list tables. This is not a unit test but a state-action test for the
 * controller only (no UI).
 *
 */
public class WorkListControllerSaTestSuite extends TestCase {


	/**
	 * Rebuilt in setUp and nulled in tearDown; supplies the request context, the crane shift and
	 * vessel visit keys and the crane biz facade that holds the raw work list.
	 */
	private CraneUnitTestUtils.AppTestHelper _testHelper;

	/**
	 * Read back from the request context in setUp; both the tests and refreshWorkList use this
	 * same instance.
	 */
	private WorkListStore _store;


	/**
	 * With 3 units of 2 items each, newWorkListTestData builds 6 work items with gkeys 0 to 5, and
	 * the units get gkeys 0, 2 and 4.
	 */
	public static final int WORK_LIST_UNIT_COUNT = 3;
	public static final int WORK_LIST_ITEMS_PER_UNIT = 2;
	/**
	 * newContainerSelection stops once it holds this many distinct containers, so with the test
	 * data the selection is containers 0 and 2.
	 */
	public static final int UNIT_SELECTION_COUNT = 2;

	/**
	 * TestCase uses the name to choose which test method to run.
	 */
	public WorkListControllerSaTestSuite(String inTestName) {

		super(inTestName);
	}

	@Test
	public void testWorkListFetcher() {

		// Get persistent raw work list
		WorkListTestData testData = newWorkListTestData();
		Assert.assertNotNull(_testHelper.getCraneBizFacade());

		// The raw list is placed on the facade before the freshly created store is first asked for
		// this crane's work list.
		_testHelper.getCraneBizFacade().setRawWorkList(testData.getRawWorkList());

		// Fetch work-list via the store
		CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();
		VesselVisitKey vesselVisitKey = _testHelper.getVesselVisitKey();
		CraneShiftVisitKey craneShiftVisitKey = new CraneShiftVisitKey(craneShiftKey, vesselVisitKey);
		WorkListProxy workListProxy = _store.getWorkList(craneShiftVisitKey);
		Assert.assertNotNull(workListProxy);

		// Verify work-list properties
		Assert.assertEquals(craneShiftKey, workListProxy.getCraneShiftVisitKey().getCraneShiftKey());

		// Verify work-items
		List<ValueObject> expectedWorkList = testData.getRawWorkList();
		List<ValueHolder> actualWorkList = workListProxy.getRawModel();
		// Items are compared by position, so the proxy must keep the order of the raw list.
		Assert.assertEquals(expectedWorkList.size(), actualWorkList.size());
		for (int workItemI = 0; workItemI < expectedWorkList.size(); workItemI++) {
			ValueObject expectedWorkItem = expectedWorkList.get(workItemI);
			ValueHolder actualWorkItem = actualWorkList.get(workItemI);
			assertEqualWorkItems(expectedWorkItem, actualWorkItem);
		}

		// The proxy's primary key must equal the WI_GKEY value, because each MockValueHolder is
		// built with WI_GKEY as its key field.
		for (Map.Entry<Long,ValueObject> entry : testData.getRawWorkItemMap().entrySet()) {
			Long expectedWorkGkey = entry.getKey();
			ValueObject expectedWorkItem = entry.getValue();
			ValueHolder actualWorkItem = workListProxy.findWorkItemByGkey(expectedWorkGkey);
			Assert.assertNotNull(actualWorkItem);
			Assert.assertEquals(expectedWorkGkey, actualWorkItem.getEntityPrimaryKey());
			assertEqualWorkItems(expectedWorkItem, actualWorkItem);
		}

		// Container lookups must return the work gkeys in insertion order; for example, unit 0
		// maps to [0, 1] and unit 4 maps to [4, 5].
		for (Map.Entry<Long,List<Long>> entry : testData.getUnitWorkMap().entrySet()) {
			Long expectedUnitGkey = entry.getKey();
			List<Long> expectedWorkGkeys = entry.getValue();
			List<Long> actualWorkGkeys = workListProxy.findWorkItemsByContainer(expectedUnitGkey);
			Assert.assertNotNull(actualWorkGkeys);
			Assert.assertEquals(expectedWorkGkeys, actualWorkGkeys);
		}

		// All six items share the single wq gkey, so the expected list holds every item in
		// raw-list order.
		for (Map.Entry<Long,List<ValueHolder>> entry : testData.getWqWorkItemMap().entrySet()) {
			Long expectedWqGkey = entry.getKey();
			List<ValueHolder> expectedWqWorkItems = entry.getValue();
			List<ValueHolder> actualWqWorkItems = workListProxy.findWorkItemByWqGkey(expectedWqGkey);
			Assert.assertNotNull(actualWqWorkItems);
			Assert.assertEquals(expectedWqWorkItems, actualWqWorkItems);
		}

		// The test data has one row "33" with one deck "A" whose type set holds only the LOAD key,
		// so the inner loop runs once and findFirst returns that one key.
		for (Map.Entry<String, Map<String, Set<String>>> entry : testData.getWqRowMap().entrySet()) {
			String expectedWqRow =entry.getKey();
			String expectedWqDeck = null;
			String expectedWqType = null;
			Map<String, Set<String>> deckMap = entry.getValue();
			for (Map.Entry<String, Set<String>> deckMapEntry : deckMap.entrySet()){
				expectedWqDeck = deckMapEntry.getKey();
				Set<String> expectedWqTypeValue = deckMapEntry.getValue();
				expectedWqType = expectedWqTypeValue.stream().findFirst().get();
			}
			List<String> wqType = workListProxy.findWqType(expectedWqRow, expectedWqDeck);
			Assert.assertNotNull(wqType);
			// Only the first type returned for the row and deck is checked.
			String actualWqType = wqType.get(0);
			Assert.assertNotNull(actualWqType);
			Assert.assertEquals(actualWqType, expectedWqType);
		}
	}

	/**
	 * Sets a two-container selection and reads it back, then sets null and expects null back
	 * rather than an empty list.
	 */
	@Test
	public void testTableSelection() {

		CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();
		VesselVisitKey vesselVisitKey = _testHelper.getVesselVisitKey();
		CraneShiftVisitKey craneShiftVisitKey = new CraneShiftVisitKey(craneShiftKey, vesselVisitKey);
		WorkListTableController controller = newController(craneShiftVisitKey);

		WorkListTestData testData = newWorkListTestData();

		List<ValueObject> expectedWorkList = testData.getRawWorkList();
		refreshWorkList(controller.getStateHelper(), expectedWorkList);

		_store.getWorkList(craneShiftVisitKey).getRawModel();

		List<ContainerKey> expectedSelection = newContainerSelection(expectedWorkList);
		selectContainers(controller.getStateHelper(), expectedSelection);
		List<ContainerKey> actualSelection = controller.getStateHelper().getSelectedContainers();
		Assert.assertEquals(expectedSelection, actualSelection);

		// A null selection must round-trip as null.
		expectedSelection = null;
		selectContainers(controller.getStateHelper(), expectedSelection);
		actualSelection = controller.getStateHelper().getSelectedContainers();
		Assert.assertEquals(expectedSelection, actualSelection);
	}

	/**
	 * Starts from an empty list and no selection, then selects containers before the refresh that
	 * adds them; the selection must survive the refresh.
	 */
	@Test
	public void testTableAddSelectedItem() {

		CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();
		VesselVisitKey vesselVisitKey = _testHelper.getVesselVisitKey();
		CraneShiftVisitKey craneShiftVisitKey = new CraneShiftVisitKey(craneShiftKey, vesselVisitKey);
		WorkListTableController controller = newController(craneShiftVisitKey);

		// Init as empty selection and empty work list
		List<ValueObject> expectedWorkList = Collections.emptyList();
		refreshWorkList(controller.getStateHelper(), expectedWorkList);
		List<ContainerKey> expectedSelection = null;
		selectContainers(controller.getStateHelper(), expectedSelection);
		List<ValueHolder> actualWorkList = _store.getWorkList(craneShiftVisitKey).getRawModel();
		// List equality compares element-wise, so an empty model equals emptyList.
		Assert.assertEquals(expectedWorkList, actualWorkList);
		List<ContainerKey> actualSelection = controller.getStateHelper().getSelectedContainers();
		Assert.assertEquals(expectedSelection, actualSelection);

		// Add items and selection
		WorkListTestData testData = newWorkListTestData();
		expectedWorkList = testData.getRawWorkList();
		expectedSelection = newContainerSelection(expectedWorkList);
		// The selection is made before the work list holds these containers, so this checks that a
		// refresh keeps an earlier selection.
		selectContainers(controller.getStateHelper(), expectedSelection);
		refreshWorkList(controller.getStateHelper(), expectedWorkList);

		// Verify
		actualWorkList = _store.getWorkList(craneShiftVisitKey).getRawModel();
		Assert.assertEquals(expectedWorkList, actualWorkList);
		actualSelection = controller.getStateHelper().getSelectedContainers();
		Assert.assertEquals(expectedSelection, actualSelection);
	}

	/**
	 * Starts from a full list with two containers selected, then refreshes to an empty list; the
	 * selection must stay as it was even though its containers are gone.
	 */
	@Test
	public void testTableRemoveSelectedItem() {

		CraneShiftKey craneShiftKey = _testHelper.getCraneShiftKey();
		VesselVisitKey vesselVisitKey = _testHelper.getVesselVisitKey();
		CraneShiftVisitKey craneShiftVisitKey = new CraneShiftVisitKey(craneShiftKey, vesselVisitKey);
		WorkListTableController controller = newController(craneShiftVisitKey);

		// Init with work list with selection
		WorkListTestData testData = newWorkListTestData();
		List<ValueObject> expectedWorkList = testData.getRawWorkList();
		refreshWorkList(controller.getStateHelper(), expectedWorkList);
		List<ContainerKey> expectedSelection = newContainerSelection(expectedWorkList);
		selectContainers(controller.getStateHelper(), expectedSelection);
		List<ValueHolder> actualWorkList = _store.getWorkList(craneShiftVisitKey).getRawModel();
		Assert.assertEquals(expectedWorkList, actualWorkList);
		List<ContainerKey> actualSelection = controller.getStateHelper().getSelectedContainers();
		Assert.assertEquals(expectedSelection, actualSelection);

		// Remove items, but keep selection
		expectedWorkList = Collections.emptyList();
		refreshWorkList(controller.getStateHelper(), expectedWorkList);

		// Verify
		actualWorkList = _store.getWorkList(craneShiftVisitKey).getRawModel();
		Assert.assertEquals(expectedWorkList, actualWorkList);
		actualSelection = controller.getStateHelper().getSelectedContainers();
		Assert.assertEquals(expectedSelection, actualSelection);
	}

	@Test
	public void testTableAddGroupWithSelectedItem() {
	}

	@Test
	public void testTableRemoveGroupWithSelectedItem() {
	}


	@Before
	public void setUp() throws Exception {

		// The framework cache is initialised before the helper sets up the application elements
		// that depend on it.
		FrameworkTestUtils.initCacheIfNeeded();

		// Setup test helper
		_testHelper = new CraneUnitTestUtils.AppTestHelper();

		// Setup core/generic application elements
		_testHelper.setUpAll();

		// Hookup all mock data into the test-helper's request context
		Map<String, Object> beanMap = _testHelper.getRequestContext().getBeanMap();

		WorkListFetcher fetcher = new DefaultWorkListFetcher();
		// Registered under a plain string key; the store created next sits in the same bean map.
		beanMap.put("WorkListFetcher.BEAN_ID", fetcher);

		// The two constructor arguments are passed through to DefaultWorkListStore unchanged.
		WorkListStore store = new DefaultWorkListStore(10, 10);
		beanMap.put("WorkListStore.BEAN_ID", store);

		// Look up the store from the request context
		_store = (WorkListStore) _testHelper.getRequestContext().getBean("WorkListStore.BEAN_ID");
	}


	@After
	public void tearDown() throws Exception {

		// The helper is torn down first, then both fields are cleared so that no state carries
		// over to the next test.
		_testHelper.tearDownAll();
		_testHelper = null;
		_store = null;
	}

	// --- Helpers

	private void assertEqualWorkItems(@NotNull ValueObject inExpectedWorkItem, @NotNull ValueHolder inRealWorkItem) {

		// Checks the primary key and field count, then seven named fields one by one; the count
		// check catches extra or dropped fields that the named checks would miss.
		Assert.assertEquals(inExpectedWorkItem.getEntityPrimaryKey(), inRealWorkItem.getEntityPrimaryKey());
		Assert.assertEquals(inExpectedWorkItem.getFieldCount(), inRealWorkItem.getFieldCount());
		Assert.assertEquals(inExpectedWorkItem.getFieldValue(MovesField.WI_GKEY),
				inRealWorkItem.getFieldValue(MovesField.WI_GKEY));
		Assert.assertEquals(inExpectedWorkItem.getFieldValue(MovesField.WI_WQ_PKEY),
				inRealWorkItem.getFieldValue(MovesField.WI_WQ_PKEY));
		Assert.assertEquals(inExpectedWorkItem.getFieldValue(InventoryField.UFV_GKEY),
				inRealWorkItem.getFieldValue(InventoryField.UFV_GKEY));
		Assert.assertEquals(inExpectedWorkItem.getFieldValue(InventoryField.UNIT_ID),
				inRealWorkItem.getFieldValue(InventoryField.UNIT_ID));
		Assert.assertEquals(inExpectedWorkItem.getFieldValue(MovesField.WQ_ROW),
				inRealWorkItem.getFieldValue(MovesField.WQ_ROW));
		Assert.assertEquals(inExpectedWorkItem.getFieldValue(MovesField.WQ_DECK),
				inRealWorkItem.getFieldValue(MovesField.WQ_DECK));
		Assert.assertEquals(inExpectedWorkItem.getFieldValue(MovesField.WQ_TYPE),
				inRealWorkItem.getFieldValue(MovesField.WQ_TYPE));
	}

	@NotNull
	private WorkListTableController newController(@NotNull CraneShiftVisitKey inCraneShiftVisitKey) {

		// The controller is prepared with doBeforeCompose given only null arguments, so no UI
		// component is involved; its state helper is then pointed at the crane shift visit as an
		// external event.
		WorkListTableController controller = new WorkListTableController();

		// Init controller
		controller.doBeforeCompose(null, null, null);
		controller.getStateHelper().setCrane(AppEventOrigin.EXTERNAL, inCraneShiftVisitKey);
		return controller;
	}

	/**
	 * The order matters: the facade is given the new list first, then the cache is cleared, and
	 * only then is the refresh requested, so the store does not answer from the list it already
	 * holds.
	 */
	private void refreshWorkList(@NotNull WorkListStateHelper inHelper, @Nullable List<ValueObject> inWorkList) {

		// Update controller's work-list by modifying the "central store" and clearing the store's cache
		_testHelper.getCraneBizFacade().setRawWorkList(inWorkList);
		_store.clearWorkListCache();

		CraneShiftVisitKey craneShiftVisitKey = inHelper.getCraneShiftVisitKey();
		// Only the helper's own crane shift visit key is refreshed.
		inHelper.refreshWorkLists(AppEventOrigin.EXTERNAL, Collections.singleton(craneShiftVisitKey));
	}

	/**
	 * A null selection is passed straight through; the tests use it to clear the selection.
	 */
	private void selectContainers(@NotNull WorkListStateHelper inHelper, @Nullable List<ContainerKey> inSelection) {

		// Update controller's selection
		inHelper.selectContainers(AppEventOrigin.EXTERNAL, inSelection);
	}

	/**
	 * Walks the work items in order and keeps distinct containers up to UNIT_SELECTION_COUNT. With
	 * the test data, item 0 adds container 0, item 1 repeats it and is skipped, item 2 adds
	 * container 2, and the loop stops at size 2. contains relies on ContainerKey equality.
	 */
	private List<ContainerKey> newContainerSelection(@NotNull Collection<ValueObject> inWorkList) {

		List<ContainerKey> selectedUnits = new ArrayList<ContainerKey>();
		for (ValueObject workItem : inWorkList) {
			Long containerGkey = WorkListProxy.getUfvGkey(workItem);
			// Java assert runs only when assertions are enabled, so a null gkey may otherwise
			// reach newIdentified.
			assert (containerGkey != null);

			ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);
			if (!selectedUnits.contains(containerKey)) {
				selectedUnits.add(containerKey);
			}

			if (selectedUnits.size() >= UNIT_SELECTION_COUNT) {
				break;
			}
		}
		return selectedUnits;
	}
	/**
	 * Encapsulate all values of the dummy persistent work-list.
	 */
	private class WorkListTestData {

		/**
		 * Work items in creation order, gkeys 0 to 5.
		 */
		private final List<ValueObject> _rawWorkList;

		/**
		 * Work item gkey mapped to its raw item.
		 */
		private final Map<Long, ValueObject> _rawWorkItemMap;

		/**
		 * Unit gkey mapped to the gkeys of its work items in order.
		 */
		private final Map<Long, List<Long>> _unitWorkMap;

		/**
		 * Wq gkey mapped to every item in that queue.
		 */
		private final Map<Long, List<ValueHolder>> _wqWorkItemMap;

		/**
		 * Row mapped to a deck map, which holds deck mapped to the set of type keys.
		 */
		private final Map<String,Map<String, Set<String>>> _wqRowMap;

		/**
		 * The same map object that the row map holds for row "33".
		 */
		private final Map<String,Set<String>> _wqDeckMap;

		/**
		 * Keeps the given references as they are; callers must not change the collections
		 * afterwards.
		 */
		WorkListTestData(@NotNull List<ValueObject> inRawWorkList,
						 @NotNull Map<Long, ValueObject> inRawWorkItemMap,
						 @NotNull Map<Long, List<Long>> inUnitWorkMap,
						 @NotNull Map<Long, List<ValueHolder>> inWqWorkItemMap, Map<String, Map<String, Set<String>>> inRowMap, Map<String, Set<String>> inWqDeckMap) {

			_rawWorkList = inRawWorkList;
			_rawWorkItemMap = inRawWorkItemMap;
			_unitWorkMap = inUnitWorkMap;
			_wqWorkItemMap = inWqWorkItemMap;
			_wqRowMap = inRowMap;
			_wqDeckMap = inWqDeckMap;
		}

		@NotNull
		public List<ValueObject> getRawWorkList() {
			return _rawWorkList;
		}

		@NotNull
		public Map<Long, ValueObject> getRawWorkItemMap() {
			return _rawWorkItemMap;
		}

		@NotNull
		public Map<Long, List<Long>> getUnitWorkMap() {

			return _unitWorkMap;
		}

		@NotNull
		public Map<Long, List<ValueHolder>> getWqWorkItemMap() {
			return _wqWorkItemMap;
		}

		@NotNull
		public Map<String, Map<String, Set<String>>> getWqRowMap(){
			return _wqRowMap;
		}

		@NotNull
		public Map<String, Set<String>> getWqDeckMap(){
			return _wqDeckMap;
		}
	}

	@SuppressWarnings("ConstantConditions")
	private WorkListTestData newWorkListTestData() {

		Map<Long, ValueObject> rawWorkItemMap = new HashMap<Long, ValueObject>();
		Map<Long, List<Long>> unitWorkItemsMap = new HashMap<Long, List<Long>>();
		Map<Long, List<ValueHolder>> wqItemGkeyMap = new HashMap<Long, List<ValueHolder>>();
		Map<String,Map<String, Set<String>>> wqRowMap = new HashMap<String,Map<String, Set<String>>>();
		Map<String,Set<String>> wqDeckMap = new HashMap<String,Set<String>>();

		_testHelper.getCraneShiftKey().getCraneShortName();

		List<ValueObject> rawWorkList = new ArrayList<ValueObject>();
		List<ValueHolder> rawWqList = new ArrayList<ValueHolder>();
		Set<String> rawWqTypeList = new HashSet<String>();
		CraneUnitTestUtils.AppTestHelper helper = _testHelper;

		// The one work-queue key shared by every item.
		final Long wqGkey = 20130307L;	// Just a dummy primary key
		int unitWorkI = 0;
		Long unitGkey = 0L;
		String unitId = "";
		String wqRow = "33";
		String wqDeck = "A";
		// The item field stores the enum itself, while the type set gets the enum's string key,
		// which is what findWqType is compared against.
		WqTypeEnum wqTypeEnum = WqTypeEnum.getEnum("LOAD");
		String wqType = wqTypeEnum.getKey();

		List<Long> workItemGkeys = null;
		int workItemCount = WORK_LIST_UNIT_COUNT * WORK_LIST_ITEMS_PER_UNIT;
		for (int workItemI = 0; workItemI < workItemCount; workItemI++) {

			//setup data to the WorkListTestData variables
			final Long workItemGkey = (long)workItemI;
			// The counter cycles 0, 1, 0, 1 and so on, so a new unit starts at items 0, 2 and 4
			// and takes that item's gkey; this also creates its gkey list.
			if (unitWorkI == 0) {
				 unitGkey = workItemGkey;
				// The first work item's gkey doubles as the unit gkey
				unitId = "UNIT" + unitGkey;

				workItemGkeys = new ArrayList<Long>();
				unitWorkItemsMap.put(unitGkey, workItemGkeys);
			}

			Map<MetafieldId, Object> rawFieldMap = new HashMap<MetafieldId, Object>();
			rawFieldMap.put(MovesField.WI_GKEY, workItemGkey);
			rawFieldMap.put(MovesField.WI_WQ_PKEY, wqGkey);
			rawFieldMap.put(InventoryField.UFV_GKEY, unitGkey);
			rawFieldMap.put(MovesField.WQ_ROW,wqRow);
			rawFieldMap.put(MovesField.WQ_DECK,wqDeck);
			rawFieldMap.put(MovesField.WQ_TYPE,wqTypeEnum);
		    rawFieldMap.put(InventoryField.UNIT_ID,unitId);
			// Keyed by WI_GKEY, so the holder's primary key is the work item gkey.
			ValueObject rawWorkItem = new MockValueObject(new MockValueHolder(rawFieldMap, MovesField.WI_GKEY));


			rawWorkList.add(rawWorkItem);
			rawWorkItemMap.put(workItemGkey, rawWorkItem);
			// workItemGkeys is never null here, because the counter starts at 0 and the first pass
			// creates the list.
			workItemGkeys.add(workItemGkey);
			new MockValueObject(new MockValueHolder(rawFieldMap,MovesField.WI_WQ_PKEY));
			// Every item goes into the single queue list, since all items share wqGkey.
			rawWqList.add(rawWorkItem);

			// A set, so six additions of the same key leave one entry.
			rawWqTypeList.add(wqType);
			unitWorkI++;
			if (unitWorkI >= WORK_LIST_ITEMS_PER_UNIT) {
				unitWorkI = 0;
			}
		}

		// Each of the three maps gets exactly one entry.
		wqItemGkeyMap.put(wqGkey,rawWqList);
		wqDeckMap.put(wqDeck,rawWqTypeList);
		wqRowMap.put(wqRow,wqDeckMap);

		// Check that the arrays we are building make sense
		assert(rawWorkList.size() == workItemCount);
		// These checks run only when assertions are enabled; with the constants above they expect
		// 6 items and 3 units.
		assert(rawWorkItemMap.size() == workItemCount );
		assert(unitWorkItemsMap.size() == WORK_LIST_UNIT_COUNT);

		// The deck map passed separately is the same object held inside the row map.
		return new WorkListTestData(rawWorkList, rawWorkItemMap, unitWorkItemsMap, wqItemGkeyMap, wqRowMap, wqDeckMap);
	}


}
