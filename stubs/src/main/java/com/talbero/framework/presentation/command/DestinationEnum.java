package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's DestinationEnum: declares only what the crane module calls.
 */
public class DestinationEnum extends com.talbero.framework.util.AtomizedEnum {
    public static final com.talbero.framework.presentation.command.DestinationEnum TAB = new DestinationEnum("TAB", "atom.DestinationEnum.TAB.description", "atom.DestinationEnum.TAB.code", "", "", "");
    protected DestinationEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}
