/*
 * Checks that the mock vessel from BizVesselTestUtils has the expected shape. It then checks that
 * DefaultBayViewFetcher.toVesselProxyModel turns that vessel into a bay view model with the
 * expected properties and layout. TestCase runs setUp before each test method, which builds a
 * fresh two-block vessel named after the visit key, so each test works on its own copy while the
 * helper's key counters keep rising.
 */
package com.talbero.crane.presentation.view.bayview.facade.impl;

import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.spatial.BinField;
import com.talbero.vessel.business.atoms.BerthSideTypeEnum;
import com.talbero.vessel.portal.model.VesselModel;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * JUnit test cases for DefaultBayViewFetcher class.
 * <p/>
 * @see DefaultBayViewFetcher
 */
public class DefaultBayViewFetcherMockSaTestSuite extends TestCase {

    /**
     * JUnit 3 style constructor that passes the test name up to TestCase.
     */
    public DefaultBayViewFetcherMockSaTestSuite(String inTestName) {
        super(inTestName);
    }


    @Test
    public void testMockModelBuild() {
        assertEquals("MyVesselName", _rawVessel.getVesselModelProperty(BinField.ABN_NAME));

        assertEquals(2, _rawVessel.getBlocks().size());

        // Block 0 was built with two stacks and slot range 1..3, and block 1 with three stacks and
        // slot range 0..4, each with fourteen sections.
        assertEquals(14, _rawVessel.getBlocks().get(0).getSections().size());
        assertEquals(2, _rawVessel.getBlocks().get(0).getSections().get(0).getStacks().size());
        assertEquals(3, _rawVessel.getBlocks().get(0).getSections().get(0).getStacks().get(0).getSlots().size());

        assertEquals(14, _rawVessel.getBlocks().get(1).getSections().size());
        assertEquals(3, _rawVessel.getBlocks().get(1).getSections().get(0).getStacks().size());
        assertEquals(5, _rawVessel.getBlocks().get(1).getSections().get(0).getStacks().get(0).getSlots().size());
    }


    @Test
    public void testMockModelFetch() {
        // Converts the raw vessel with a starboard berth side; the orientation checked below is
        // BOW_RIGHT for that side.
        BayViewVesselProxy vesselProxy = DefaultBayViewFetcher.toVesselProxyModel(_vesselVisitKey, _berthSide, _rawVessel);
        assertEquals(_vesselVisitKey, vesselProxy.getVesselVisitKey());

        final BayViewVesselModel vessel = vesselProxy.getWidgetModel();
        assertEquals("MyVesselName", vessel.getProperties().get(BayViewVesselModel.Property.NAME));
        assertEquals(BayViewVesselModel.VesselConfiguration.SHIP, vessel.getProperties().get(BayViewVesselModel.Property.CONFIGURATION));
        assertEquals(BayViewVesselModel.VesselOrientation.BOW_RIGHT, vessel.getProperties().get(BayViewVesselModel.Property.ORIENTATION));
        assertEquals(Integer.valueOf(21), vessel.getProperties().get(BayViewVesselModel.Property.BLOCK_LENGTH));
        // Width 3 and height 5 equal block 1's stack and slot counts, the larger of the two
        // blocks.
        assertEquals(Integer.valueOf(3), vessel.getProperties().get(BayViewVesselModel.Property.BLOCK_WIDTH));
        assertEquals(Integer.valueOf(5), vessel.getProperties().get(BayViewVesselModel.Property.BLOCK_HEIGHT));
        assertEquals(2, vessel.getBlocks().size());

        // The helpers store row indices 2 to 20, and 21 positions are expected with position 0
        // empty.
        assertEquals(21, vessel.getBlocks().get(0).getSections().size());
        assertEquals(null, vessel.getBlocks().get(0).getSections().get(0));
        assertEquals(3, vessel.getBlocks().get(0).getSections().get(1).getStacks().size());
        // Block 0's raw column indices are 1 and 2, so position 0 is expected empty; block 1 has a
        // center stack with columns 0..2, so its position 0 holds a stack.
        assertEquals(null, vessel.getBlocks().get(0).getSections().get(1).getStacks().get(0));
        assertEquals(5, vessel.getBlocks().get(0).getSections().get(1).getStacks().get(1).getSlots().size());

        assertEquals(21, vessel.getBlocks().get(1).getSections().size());
        assertEquals(null, vessel.getBlocks().get(1).getSections().get(0));
        assertEquals(3, vessel.getBlocks().get(1).getSections().get(1).getStacks().size());
        assertEquals(5, vessel.getBlocks().get(1).getSections().get(1).getStacks().get(0).getSlots().size());
        assertEquals(5, vessel.getBlocks().get(1).getSections().get(1).getStacks().get(1).getSlots().size());
    }


    @Before
    public void setUp() throws Exception {
        _vesselVisitKey = new VesselVisitKey(123L, 666L, "666", "MyVesselName");
        _berthSide = BerthSideTypeEnum.STARBOARD;
        // A block count of 2 selects the two-block layout whose counts both tests assert.
        _rawVessel = BizVesselTestUtils.newVessel(_vesselVisitKey.getVesselName(), 2);
    }


    @After
    public void tearDown() throws Exception {
    }


    private VesselVisitKey _vesselVisitKey;
    private BerthSideTypeEnum _berthSide;
    private VesselModel _rawVessel;
}
