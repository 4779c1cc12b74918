package com.talbero.framework.presentation.view;

import com.talbero.framework.presentation.table.ITableController;
import com.talbero.framework.util.ValueHolder;

import java.util.List;

/**
 * Stand-in for the host platform's ISharedUiTableManager: the manager of a table's rows.
 */
public interface ISharedUiTableManager {
    List<ValueHolder> getItemsInGroup(GroupValueObject inGroup);

    ITableController getTableController();

    void setAttribute(String inName, List<ValueHolder> inValues);
}
