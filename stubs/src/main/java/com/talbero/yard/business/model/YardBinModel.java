package com.talbero.yard.business.model;

import com.talbero.spatial.business.model.AbstractBin;

/**
 * Stand-in for the host platform's YardBinModel: the root bin of a yard's bin model; below it the
 * yard blocks (a block named "APRON..." is quay apron).
 */
public class YardBinModel extends AbstractBin {
}
