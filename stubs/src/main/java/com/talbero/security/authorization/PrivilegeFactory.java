package com.talbero.security.authorization;

import com.talbero.framework.portal.context.HostSettings;

import java.util.Arrays;

/**
 * Stand-in for the host platform's PrivilegeFactory: a privilege is allowed to a signed-in user when
 * its id is one of the host setting "user.privileges" (ids separated by commas).
 */
public class PrivilegeFactory {
    public static IPrivilege valueOf(String inId) {
        return inUserContext -> inUserContext != null
                && Arrays.asList(String.valueOf(HostSettings.get("user.privileges")).split("\\s*,\\s*")).contains(inId);
    }
}
