package com.talbero.spatial.business.model;

/**
 * Stand-in for the host platform's BinType: a kind of bin, here the simple class name of the
 * stand-in's bin classes (as AbstractBin.findDescendantsOfBinType takes it).
 */
public class BinType {
    public static Object findBinType(String inName) {
        return inName;
    }
}
