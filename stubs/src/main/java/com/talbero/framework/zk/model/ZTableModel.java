package com.talbero.framework.zk.model;

import org.zkoss.zul.event.ListDataEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host platform's ZTableModel: the rows of a table (value holders, group rows
 * among them), multiple selection allowed.
 */
public class ZTableModel extends org.zkoss.zul.ListModelList<Object> {
    private final Map<String, Set<Serializable>> _selectedGkeysForClosedGroups = new HashMap<>();

    @SuppressWarnings("unchecked")
    public ZTableModel(List<?> inRows) {
        super((List<Object>) inRows, true);
        setMultiple(true);
    }

    public void fireTableChanged(int inFirst, Object inLast, int inType) {
        fireEvent(ListDataEvent.CONTENTS_CHANGED, -1, -1);
    }

    public Map<String, Set<Serializable>> getSelectedGkeysForClosedGroups() {
        return _selectedGkeysForClosedGroups;
    }
}
