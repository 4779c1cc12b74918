package com.talbero.framework.presentation.table;

/**
 * Stand-in for the host platform's ITableController: a table view that can reload its rows and
 * clear its selection.
 */
public interface ITableController {
    void clearRowsSelection();

    void refresh();
}
