package com.talbero.framework.presentation.table;

/**
 * Stand-in for the host platform's ITableController: declares only what the crane module calls.
 */
public class ITableController {
    public void clearRowsSelection() {
        
    }
    public void refresh() {
        
    }
}
