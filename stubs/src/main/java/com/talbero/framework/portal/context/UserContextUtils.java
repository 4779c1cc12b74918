package com.talbero.framework.portal.context;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.scope.ScopeCoordinates;

/**
 * Stand-in for the host platform's UserContextUtils: the system user's context, used where no
 * signed-in user serves the thread (background work, tests).
 */
public class UserContextUtils {
    private static final UserContext SYSTEM = new UserContext(0L, "system", new ScopeCoordinates()) {
    };

    public static UserContext getSystemUserContext() {
        return SYSTEM;
    }
}
