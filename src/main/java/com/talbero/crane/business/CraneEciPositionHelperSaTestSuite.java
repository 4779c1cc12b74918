/*
 * Checks how the ECS ECI position map for one quay crane breaks down by position type. The test
 * reads a single-move vessel discharge data file and takes the fetch crane of the first discharge
 * move. It builds that crane's position map inside a Hibernate session at yard 1111 and logs every
 * entry. It then filters the map one position type at a time and asserts fixed counts: 12
 * QCSPREADER (9 on the MAIN trolley, 3 on others), 6 QCPLATFORM, 2 QCTP and 4 QCSTACK.
 */
package com.talbero.crane.business;

import com.talbero.argo.business.model.EciCraneTrolleyType;
import com.talbero.control.business.qc.CraneEciPositionHelper;
import com.talbero.control.data.BaseSingleCntrMoveTestData;
import com.talbero.control.data.BasicVesselDschOnAgvJobTestData;
import com.talbero.control.data.util.ContainerMoveTestDataProvider;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.crane.BaseCraneSaTestSuite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CraneEciPositionHelperSaTestSuite extends BaseCraneSaTestSuite {

    public CraneEciPositionHelperSaTestSuite(String inTestName) {
        super(inTestName);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // Runs after the base setUp, so the yard 1111 model is switched to CRN_POS before any test
        // opens a session.
        changeModelForYard1111("CRN_POS");
        // Debug is forced on so the per-entry logging loop in the test prints; otherwise the
        // isDebugEnabled guard skips it.
        LOGGER.setLevel(Level.DEBUG);
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testEcsEciQcPositionMap() {

        //Retrieve test data for a vessel discharge on files
        ContainerMoveTestDataProvider testdataProvider =
            ContainerMoveTestDataProvider.getVesselDischargeDataProvider(TEST_BASIC_SCHEDULER_DSCH_DATA_SINGLE_MOVE_XML);

        _allMoveList = testdataProvider.getAllMoveList();
        _dschList = testdataProvider.getVesselDischargeMoveList();

        assertTrue("The discharge list is empty", !_dschList.isEmpty());
        // The assertion just above keeps get(0) from failing on an empty list; only the first
        // move's crane is examined.
        String qcName = _dschList.get(0).getFetchCheName();

        startHibernateAtYard1111();

        Map<String, EciQcPosition> ecsEciQcPositionMap = CraneEciPositionHelper.getEcsEciQcPositionMap(qcName, true);

        // The session closes right after the lookup, so every later step works only on the
        // returned map.
        endHibernate();

        for (Map.Entry<String, EciQcPosition> stringEciQcPositionEntry : ecsEciQcPositionMap.entrySet()) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("testEcsEciQcPositionMap: ECS Position ["
                    + stringEciQcPositionEntry.getKey() + "]  --> " + stringEciQcPositionEntry.getValue());
            }
        }

        assertTrue("The ECS ECI QC position map is empty", !ecsEciQcPositionMap.isEmpty());

        // One list is reused and cleared before each filter call, so each call filters on exactly
        // one position type.
        List<EciPosType> eciPosTypes = new ArrayList<EciPosType>(1);
        eciPosTypes.add(EciPosType.QCSPREADER);

        Map<String, EciQcPosition> eciQcSpreaderPositionMap = CraneEciPositionHelper.filterQcPositionsForType(
            ecsEciQcPositionMap, eciPosTypes);

        assertEquals("The number of QCSPREADER positions is wrong.", 12, eciQcSpreaderPositionMap.size());

        int mainTrolleyPositions = 0;
        int portalTrolleyPositions = 0;

        // Any trolley type other than MAIN, including null, is counted as portal, so the 12
        // spreader positions must split as 9 plus 3.
        for (EciQcPosition eciQcPosition : eciQcSpreaderPositionMap.values()) {
            if (EciCraneTrolleyType.MAIN == eciQcPosition.getEciCraneTrolleyType()) {
                mainTrolleyPositions++;
            } else {
                portalTrolleyPositions++;
            }
        }

        assertEquals("The number of Main trolley positions is wrong.", 9, mainTrolleyPositions);
        assertEquals("The number of Portal trolley positions is wrong.", 3, portalTrolleyPositions);

        eciPosTypes.clear();
        eciPosTypes.add(EciPosType.QCPLATFORM);
        Map<String, EciQcPosition> eciQcPlatformPositionMap = CraneEciPositionHelper.filterQcPositionsForType(
            ecsEciQcPositionMap, eciPosTypes);

        assertEquals("The number of QCPLATFORM positions is wrong.", 6, eciQcPlatformPositionMap.size());

        eciPosTypes.clear();
        eciPosTypes.add(EciPosType.QCTP);
        Map<String, EciQcPosition> eciQcTpPositionMap = CraneEciPositionHelper.filterQcPositionsForType(
            ecsEciQcPositionMap, eciPosTypes);

        assertEquals("The number of QCTP positions is wrong.", 2, eciQcTpPositionMap.size());

        eciPosTypes.clear();
        eciPosTypes.add(EciPosType.QCSTACK);
        Map<String, EciQcPosition> eciQcStackPositionMap = CraneEciPositionHelper.filterQcPositionsForType(
            ecsEciQcPositionMap, eciPosTypes);

        assertEquals("The number of QCSTACK positions is wrong.", 4, eciQcStackPositionMap.size());

    }

    private List<BasicVesselDschOnAgvJobTestData> _dschList = new ArrayList<BasicVesselDschOnAgvJobTestData>();
    private List<BaseSingleCntrMoveTestData> _allMoveList = new ArrayList<BaseSingleCntrMoveTestData>();

    private static final String TEST_BASIC_SCHEDULER_DSCH_DATA_SINGLE_MOVE_XML = "testdata/CraneDischargeTestData_singleMove.xml";

    private static final Logger LOGGER = Logger.getLogger(CraneEciPositionHelperSaTestSuite.class);

}
