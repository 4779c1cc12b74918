package com.talbero.crane.presentation.app.prototype;

/**
 * A background task of an app session. The session's lifecycle starts its daemons after the app has
 * started and stops them when it restarts or ends.
 */
public interface AppDaemon {

    /**
     * Starts the daemon. Calling it on a running daemon does nothing.
     */
    void startAppDaemon();

    /**
     * Stops the daemon. Calling it on a stopped daemon does nothing.
     */
    void stopAppDaemon();
}
