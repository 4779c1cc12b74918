package com.talbero.yard.business.model;

import com.talbero.spatial.business.model.AbstractBin;

/**
 * Part of the host stand-in: a block of a yard bin model (fields abnName, abnParentBin, ybkType:
 * "APRON", "HEAP", "YARD"...), kept in the stand-in's store.
 */
public class YardBlock extends AbstractBin {
}
