package com.talbero.spatial.business.model.block;

/**
 * Stand-in for the host platform's BinModelHelper: the internal name of a bin below a model, its
 * ancestors' names joined by dots ("A.12.04"), as AbstractBin.findDescendantBinFromInternalSlotString
 * reads it.
 */
public class BinModelHelper {
    public static String computeModelInternalBinName(String inBlock, String inSection, String inStack) {
        return inBlock + "." + inSection + "." + inStack;
    }
}
