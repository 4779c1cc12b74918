package com.talbero.security.authorization;

/**
 * Stand-in for the host platform's PrivilegeFactory: declares only what the crane module calls.
 */
public class PrivilegeFactory {
    public static com.talbero.security.authorization.IPrivilege valueOf(java.lang.String p0) {
        return null;
    }
}
