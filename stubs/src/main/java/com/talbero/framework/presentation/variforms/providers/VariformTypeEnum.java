package com.talbero.framework.presentation.variforms.providers;

/**
 * Stand-in for the host platform's VariformTypeEnum: declares only what the crane module calls.
 */
public class VariformTypeEnum extends com.talbero.framework.util.AtomizedEnum {
    protected VariformTypeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}
