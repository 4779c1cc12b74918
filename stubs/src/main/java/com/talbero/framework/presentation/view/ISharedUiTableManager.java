package com.talbero.framework.presentation.view;

/**
 * Stand-in for the host platform's ISharedUiTableManager: declares only what the crane module calls.
 */
public interface ISharedUiTableManager {
    java.util.List<com.talbero.framework.util.ValueHolder> getItemsInGroup(com.talbero.framework.presentation.view.GroupValueObject p0);
    com.talbero.framework.presentation.table.ITableController getTableController();
    void setAttribute(java.lang.String p0, java.util.List<com.talbero.framework.util.ValueHolder> p1);
}
