package com.talbero.security.authorization;

/**
 * Stand-in for the host platform's IPrivilege: declares only what the crane module calls.
 */
public interface IPrivilege {
    boolean isAllowed(com.talbero.framework.portal.UserContext p0);
}
