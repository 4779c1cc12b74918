package com.talbero.argo.portal;

/**
 * Stand-in for the host platform's IArgoYardBizFacade: declares only what the crane module calls.
 */
public interface IArgoYardBizFacade {
    java.lang.String getBlockType(com.talbero.framework.portal.UserContext inUserContext, java.lang.String inBlockName);
}
