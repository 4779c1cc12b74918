/*
 * Turns the pow summary's count and mode columns into display text. Twin and tandem counts are
 * divided by 2 and quad counts by 4, using integer division, and shown as a multiplier times a
 * group count. The work queue mode shows a double-cycle label for a nonzero value and an empty
 * string otherwise. Every other column, and a null count, goes to the default converter.
 */
package com.talbero.crane.zk.controller.powlist;

import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.table.DefaultValueConverter;
import com.talbero.framework.util.ValueHolder;

import org.jetbrains.annotations.Nullable;

public class PowSummaryTableValueConverter extends DefaultValueConverter {

    /**
     * Formats the twin, tandem and quad counts and the work queue mode for display.
     */
    @Nullable
    @Override
    public Object convert(Object inValue, MetafieldId inColumn, @Nullable ValueHolder inValueHolder) {
        assert (CraneGuiMetafield.TWENTY_FOOT_TWINS != null);
        // A null twin count skips this branch and falls through to the later checks, ending in
        // super.convert.
        if (CraneGuiMetafield.TWENTY_FOOT_TWINS.equals(inColumn) && inValue != null) {
            int twinValue = (Integer) inValue;
            // Example: 6 twin moves give 3, shown "(2 * 3 twins )"; an odd count such as 5 rounds
            // down to 2.
            twinValue = twinValue / TWIN_VALUE;
            return ("(" + TWIN_VALUE + PIN_TEXT + twinValue + TWIN + ")");
        }
        else {
            assert (CraneGuiMetafield.FORTY_FOOT_TANDEMS != null);
            if (CraneGuiMetafield.FORTY_FOOT_TANDEMS.equals(inColumn) && inValue != null) {
                int tandemValue = (Integer) inValue;
                // Tandem counts are also divided by TWIN_VALUE: 4 tandem moves give "(2 * 2
                // tandem)".
                tandemValue = tandemValue / TWIN_VALUE;
                return ("(" + TWIN_VALUE + PIN_TEXT + tandemValue + TANDEM + ")");
            }
            else {
                assert (CraneGuiMetafield.TWENTY_FOOT_QUADS != null);
                if (CraneGuiMetafield.TWENTY_FOOT_QUADS.equals(inColumn) && inValue != null) {
                    int quadValue = (Integer) inValue;
                    // Example: 8 quad moves divided by 4 give "(4 * 2 quad)".
                    quadValue = quadValue / TANDEM_VALUE;
                    return ("(" + TANDEM_VALUE + PIN_TEXT + quadValue + QUAD + ")");
                }
                else {
                    assert (CraneGuiMetafield.WORK_QUEUE_MODE != null);
                    if (CraneGuiMetafield.WORK_QUEUE_MODE.equals(inColumn)) {
                        Long wqModeValue  = (Long) inValue;
                        // Example: a mode value of 12 shows " # 12 db l"; null or 0 shows the
                        // empty SINGLE_CYCLE text.
                        if (wqModeValue != null && wqModeValue != 0) {
                            return HASH_TEXT + wqModeValue + DOUBLE_CYCLE;
                        } else {
                            return SINGLE_CYCLE;
                        }
                    }
                    else {
                        return super.convert(inValue, inColumn, inValueHolder);
                    }
                }
            }
        }
    }

    private static final int TWIN_VALUE = 2;
    private static final String TWIN = " twins ";
    private static final int TANDEM_VALUE = 4;
    private static final String TANDEM = " tandem";
    private static final String QUAD = " quad";
    private static final String PIN_TEXT = " * ";
    private static final String HASH_TEXT = " # ";
    private static final String DOUBLE_CYCLE = " db l";
    private static final String SINGLE_CYCLE = "";

}
