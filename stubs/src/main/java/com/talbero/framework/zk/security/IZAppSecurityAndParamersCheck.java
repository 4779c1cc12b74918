package com.talbero.framework.zk.security;

/**
 * Stand-in for the host platform's IZAppSecurityAndParamersCheck: declares only what the crane module calls.
 */
public interface IZAppSecurityAndParamersCheck {
    java.lang.String processApplicationParameters(java.lang.String inVariformId);
}
