package com.talbero.argo.business.xps.model;

import com.talbero.argo.business.atoms.CaKindEnum;

import java.util.List;

/**
 * Stand-in for the host platform's AtomizedEnumXpsConverter: the enum of a list whose position
 * (counting from 1) is the given XPS number, else the default.
 */
public class AtomizedEnumXpsConverter {
    public static Object findEnumInstance(Long inXpsValue, Object inEnumList, CaKindEnum inDefault) {
        List<?> list = (List<?>) inEnumList;
        return inXpsValue != null && inXpsValue >= 1 && inXpsValue <= list.size() ? list.get(inXpsValue.intValue() - 1) : inDefault;
    }
}
