package com.talbero.framework.presentation.view;

import com.talbero.framework.util.ValueObject;

/**
 * Stand-in for the host platform's GroupValueObject: the header row of a group of table rows.
 */
public class GroupValueObject extends ValueObject {
    private String _groupLabel;

    public String getGroupLabel() {
        return _groupLabel;
    }

    public void setGroupLabel(String inGroupLabel) {
        _groupLabel = inGroupLabel;
    }
}
