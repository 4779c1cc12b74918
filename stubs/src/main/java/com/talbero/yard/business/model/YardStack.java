package com.talbero.yard.business.model;

import com.talbero.spatial.business.model.AbstractBin;

/**
 * Stand-in for the host platform's YardStack: a stack of a yard block.
 */
public class YardStack extends AbstractBin {
}
