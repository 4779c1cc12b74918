package com.talbero.inventory.presentation.table;

import com.talbero.framework.util.ValueHolder;
import com.talbero.inventory.MovesField;

/**
 * Stand-in for the host platform's WorkInstructionTableValueConverter: the cell texts of a table of
 * work instructions, as the default converter gives them; a work instruction's icon is shown as the
 * text of its move kind.
 */
public class WorkInstructionTableValueConverter extends com.talbero.framework.presentation.table.DefaultValueConverter {
    public Object getWiIcon(ValueHolder inRow) {
        return inRow == null ? null : convert(inRow.getFieldValue(MovesField.WI_MOVE_KIND), MovesField.WI_MOVE_KIND, inRow);
    }
}
