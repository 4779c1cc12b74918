package com.talbero.security.authorization;

import com.talbero.framework.portal.context.HostSettings;

import java.util.Arrays;

/**
 * Stand-in for the host platform's PrivilegeFactory: a privilege is allowed when its id is among
 * the comma-separated ids of the host setting "user.privileges".
 */
public class PrivilegeFactory {
    public static IPrivilege valueOf(String inPrivilegeId) {
        return inUserContext -> {
            String privileges = HostSettings.get("user.privileges");
            return privileges != null && Arrays.stream(privileges.split(",")).map(String::trim).anyMatch(inPrivilegeId::equals);
        };
    }
}
