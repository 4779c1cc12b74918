package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's DestinationEnum: declares only what the crane module calls.
 */
public class DestinationEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.framework.presentation.command.DestinationEnum TAB = new DestinationEnum("TAB", "atom.DestinationEnum.TAB.description", "atom.DestinationEnum.TAB.code", "", "", "");
    protected DestinationEnum(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
        super(p0, p1, p2, p3, p4, p5);
    }
}
