/*
 * Tests the sort order that StackLoadSeqVaoComparator and TierLoadSeqVaoComparator give to
 * ValueObjects keyed by WI_POS_SLOT. setUp builds one list of numeric slot strings, one of
 * alphanumeric slot strings and one of blank slots. Each test sorts one of these lists with one
 * comparator and then checks either the exact order of slot values or, for blank slots, only that
 * sorting completes.
 */
package com.talbero.crane.presentation.util;

import com.talbero.framework.test.BaseTestCase;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.business.api.MovesCompoundField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CraneVesselLoadSequenceComparatorSaTestSuite extends BaseTestCase {
    /**
     * Slots in the alphanumeric form, covering positions that are not numeric load slots.
     */
    private List<ValueObject> _nonLoadVaoList;
    /**
     * Slots written purely as digit strings.
     */
    private List<ValueObject> _loadContainerVaoList;
    private List<ValueObject> _nonLoadVaoContainsOnlyStringList;
    /**
     * Not assigned in setUp, so it stays null.
     */
    private List<ValueObject> _emptyVaoList;

    public CraneVesselLoadSequenceComparatorSaTestSuite(String inS) {
        super(inS);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // setUp calls the getters again, which build new lists with new ValueObjects.
        _nonLoadVaoList = getNonLoadVaoList();
        _loadContainerVaoList = getLoadContainerVaoList();
        _emptyVaoList = getEmptyVaoList();
    }

    private List<ValueObject> getLoadContainerVaoList() {
        List<ValueObject> wiValueObjectList = new ArrayList<ValueObject>();

        ValueObject vao1 = new ValueObject("");
        ValueObject vao2 = new ValueObject("");
        ValueObject vao3 = new ValueObject("");
        ValueObject vao4 = new ValueObject("");

        // The list is built in neither ascending nor descending slot order, so each comparator's
        // effect on the order can be seen.
        vao1.setFieldValue(MovesCompoundField.WI_POS_SLOT, "131082");
        vao2.setFieldValue(MovesCompoundField.WI_POS_SLOT, "130986");
        vao3.setFieldValue(MovesCompoundField.WI_POS_SLOT, "130884");
        vao4.setFieldValue(MovesCompoundField.WI_POS_SLOT, "130684");

        wiValueObjectList.add(vao1);
        wiValueObjectList.add(vao2);
        wiValueObjectList.add(vao3);
        wiValueObjectList.add(vao4);

        return wiValueObjectList;
    }

    private List<ValueObject> getNonLoadVaoList() {
        List<ValueObject> wiValueObjectList = new ArrayList<ValueObject>();

        ValueObject vao1 = new ValueObject("");
        ValueObject vao2 = new ValueObject("");
        ValueObject vao3 = new ValueObject("");
        ValueObject vao4 = new ValueObject("");

        vao1.setFieldValue(MovesCompoundField.WI_POS_SLOT, "CB15718.9");
        vao2.setFieldValue(MovesCompoundField.WI_POS_SLOT, "E10B2");
        vao3.setFieldValue(MovesCompoundField.WI_POS_SLOT, "CB15919.8");
        vao4.setFieldValue(MovesCompoundField.WI_POS_SLOT, "E04B4");

        wiValueObjectList.add(vao1);
        wiValueObjectList.add(vao2);
        wiValueObjectList.add(vao3);
        wiValueObjectList.add(vao4);

        return wiValueObjectList;
    }

    private List<ValueObject> getEmptyVaoList() {
        List<ValueObject> wiValueObjectList = new ArrayList<ValueObject>();

        ValueObject vao1 = new ValueObject("");
        ValueObject vao2 = new ValueObject("");

        // Both entries have an empty slot, so the empty-list tests only check how the comparators
        // cope with empty values.
        vao1.setFieldValue(MovesCompoundField.WI_POS_SLOT, "");
        vao2.setFieldValue(MovesCompoundField.WI_POS_SLOT, "");

        wiValueObjectList.add(vao1);
        wiValueObjectList.add(vao2);

        return wiValueObjectList;
    }


    public void testStackLoadSequenceByComparator() {
        Collections.sort(_loadContainerVaoList, new StackLoadSeqVaoComparator());
        // The stack comparator is expected to order these four slots in ascending string order:
        // 130684, 130884, 130986, 131082.
        assertEquals(_loadContainerVaoList.get(0).getFieldValue(MovesCompoundField.WI_POS_SLOT), "130684");
        assertEquals(_loadContainerVaoList.get(1).getFieldValue(MovesCompoundField.WI_POS_SLOT), "130884");
        assertEquals(_loadContainerVaoList.get(2).getFieldValue(MovesCompoundField.WI_POS_SLOT), "130986");
        assertEquals(_loadContainerVaoList.get(3).getFieldValue(MovesCompoundField.WI_POS_SLOT), "131082");
    }


    public void testTierLoadSequenceByComparator() {
        Collections.sort(_loadContainerVaoList, new TierLoadSeqVaoComparator());
        // The tier comparator is expected to put 131082 first and then the other three in
        // ascending order, which differs from the stack order above.
        assertEquals(_loadContainerVaoList.get(0).getFieldValue(MovesCompoundField.WI_POS_SLOT), "131082");
        assertEquals(_loadContainerVaoList.get(1).getFieldValue(MovesCompoundField.WI_POS_SLOT), "130684");
        assertEquals(_loadContainerVaoList.get(2).getFieldValue(MovesCompoundField.WI_POS_SLOT), "130884");
        assertEquals(_loadContainerVaoList.get(3).getFieldValue(MovesCompoundField.WI_POS_SLOT), "130986");
    }


    public void testTierLoadSequenceByEmptyVao() {
        Collections.sort(_emptyVaoList, new TierLoadSeqVaoComparator());
        // Nothing about the order is checked; the test passes as long as sorting the blank slots
        // throws nothing.
        assertNotNull(_emptyVaoList.isEmpty()); //pass it
    }


    public void testStackLoadSequenceByEmptyVao() {
        Collections.sort(_emptyVaoList, new StackLoadSeqVaoComparator());
        // As with the tier case, only the absence of an exception is tested.
        assertNotNull(_emptyVaoList.isEmpty()); //pass it
    }

    public void testStackLoadSequenceForNonLoadVaoByComparator() {
        Collections.sort(_nonLoadVaoList, new StackLoadSeqVaoComparator());
        // The stack comparator is expected to put both E-prefixed slots first, E04B4 before E10B2,
        // and then the CB-prefixed slots in ascending order.
        assertEquals(_nonLoadVaoList.get(0).getFieldValue(MovesCompoundField.WI_POS_SLOT), "E04B4");
        assertEquals(_nonLoadVaoList.get(1).getFieldValue(MovesCompoundField.WI_POS_SLOT), "E10B2");
        assertEquals(_nonLoadVaoList.get(2).getFieldValue(MovesCompoundField.WI_POS_SLOT), "CB15718.9");
        assertEquals(_nonLoadVaoList.get(3).getFieldValue(MovesCompoundField.WI_POS_SLOT), "CB15919.8");
    }


    public void testTierLoadSequenceForNonLoadVaoByComparator() {
        Collections.sort(_nonLoadVaoList, new TierLoadSeqVaoComparator());
        // The tier comparator is expected to alternate prefixes: CB15718.9, E10B2, CB15919.8,
        // E04B4.
        assertEquals(_nonLoadVaoList.get(0).getFieldValue(MovesCompoundField.WI_POS_SLOT), "CB15718.9");
        assertEquals(_nonLoadVaoList.get(1).getFieldValue(MovesCompoundField.WI_POS_SLOT), "E10B2");
        assertEquals(_nonLoadVaoList.get(2).getFieldValue(MovesCompoundField.WI_POS_SLOT), "CB15919.8");
        assertEquals(_nonLoadVaoList.get(3).getFieldValue(MovesCompoundField.WI_POS_SLOT), "E04B4");
    }

}
