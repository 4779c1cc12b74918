/*
 * Wraps a list of color strings addressed by position. getColor passes the index straight to the
 * list, so valid indexes run from 0 to getSize() - 1.
 */
package com.talbero.crane.presentation.colors;

import java.util.List;

public class ContainerColors {
    public ContainerColors(List<String> inColorList) {
        _colorList = inColorList;
    }
    public String getColor(int inIndex) {
        return _colorList.get(inIndex);
    }
    public int getSize() {
        return _colorList.size();
    }

    private List<String> _colorList;
    public static final String BEAN_ID = "containerColors";
}
