package com.talbero.framework.presentation.variforms.providers;

/**
 * Stand-in for the host platform's VariformTypeEnum: declares only what the crane module calls.
 */
public class VariformTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    protected VariformTypeEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}
