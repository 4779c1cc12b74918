package com.talbero.argo.business.atoms;

/**
 * Stand-in for the host platform's SparcsCraneDelayCodeEnum: declares only what the crane module calls.
 */
public class SparcsCraneDelayCodeEnum extends com.talbero.framework.util.AtomizedEnum {
    protected SparcsCraneDelayCodeEnum(java.lang.String inKey, java.lang.String inDescriptionResKey, java.lang.String inCodeResKey, java.lang.String inBackgroundColor, java.lang.String inForegroundColor, java.lang.String inIconIdPath) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
    }
}
