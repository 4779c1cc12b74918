package com.talbero.framework.zk.server.context;

/**
 * Stand-in for the host platform's ZkRequestContextFactory: declares only what the crane module calls.
 */
public class ZkRequestContextFactory {
    public static com.talbero.framework.presentation.zk.ZkRequestContext currentZkRequestContext() {
        return null;
    }
}
