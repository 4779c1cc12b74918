package com.talbero.framework.util.app;

import java.util.Map;

/**
 * Stand-in for the host platform's IAppGlobalLifecycle: starts, restarts and stops the app local of
 * a user's session.
 */
public interface IAppGlobalLifecycle<L extends IAppLocalLifecycle> {
    L startAppLocal(Map<String, Object> inInitAttributes);

    L restartAppLocal(L inAppLocal, Map<String, Object> inNewAttributes);

    void stopAppLocal(L inAppLocal);
}
