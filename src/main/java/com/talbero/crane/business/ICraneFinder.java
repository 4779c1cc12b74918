package com.talbero.crane.business;

import com.talbero.spatial.business.model.AbstractBin;

import org.jetbrains.annotations.NotNull;

/**
 * Finder for crane related yard data (bean "craneFinder").
 */
public interface ICraneFinder {

    /**
     * @param inQCCheGkey gkey of the quay crane
     * @param inYardGkey  gkey of the yard
     * @return the backreach block of the crane, or null when none is found
     */
    AbstractBin findBackreachBlockForQC(@NotNull Long inQCCheGkey, @NotNull Long inYardGkey);
}
