/*
 * Formats the crane activity table's start and end columns. A planned activity whose date lies in
 * the future is shown with a "+" before the normal formatted text.
 */
package com.talbero.crane.presentation.table;

import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.table.DefaultValueConverter;
import com.talbero.framework.util.ValueHolder;
import com.talbero.inventory.business.atoms.CraneActivityStatusEnum;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * Value converter for the crane activity table. Prefixes future start and end times of planned activities with "+".
 */
public class CraneActivityTableValueConverter extends DefaultValueConverter {

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public Object convert(Object inValue, MetafieldId inColumn, @Nullable final ValueHolder inValueHolder) {

        // Applies only when a row holder exists and the column is the start date. The formatted
        // text comes from the inherited conversion.
        if (inValueHolder != null && CraneGuiMetafield.CRANE_ACTIVITY_START_DATE_TIME.equals(inColumn)) {
            String dateStr = (String) super.convert(inValue, inColumn, inValueHolder);
            Object status = inValueHolder.getFieldValue(CraneGuiMetafield.CRANE_ACTIVITY_PLAN_STATUS);
            if (CraneActivityStatusEnum.PLANNED.equals(status)) {
                Date startDate = (Date) inValueHolder.getFieldValue(CraneGuiMetafield.CRANE_ACTIVITY_START_DATE_TIME);
                // The date must be strictly after now. For example, a planned start at 14:00 seen
                // at 13:00 shows "+" followed by the formatted date, while the same start seen at
                // 15:00 is shown without the sign.
                if (startDate != null && new Date().before(startDate)) {
                    return "+" + dateStr;
                }
            }
        }

        // The end column applies the same rule to its own end date, which is held in the variable
        // endDate.
        if (inValueHolder != null && CraneGuiMetafield.CRANE_ACTIVITY_END_DATE_TIME.equals(inColumn)) {
            String dateStr = (String) super.convert(inValue, inColumn, inValueHolder);
            Object status = inValueHolder.getFieldValue(CraneGuiMetafield.CRANE_ACTIVITY_PLAN_STATUS);
            if (CraneActivityStatusEnum.PLANNED.equals(status)) {
                Date endDate = (Date) inValueHolder.getFieldValue(CraneGuiMetafield.CRANE_ACTIVITY_END_DATE_TIME);
                if (endDate != null && new Date().before(endDate)) {
                    return "+" + dateStr;
                }
            }
        }
        // Non-planned rows, past or missing dates, a null holder and all other columns get the
        // plain inherited conversion.
        return super.convert(inValue, inColumn, inValueHolder);
    }
}
