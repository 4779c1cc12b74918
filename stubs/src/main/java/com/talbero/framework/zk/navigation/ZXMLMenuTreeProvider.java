package com.talbero.framework.zk.navigation;

/**
 * Stand-in for the host platform's ZXMLMenuTreeProvider: declares only what the crane module calls.
 */
public class ZXMLMenuTreeProvider {
    protected ZXMLMenuTreeProvider() {
    }
    public ZXMLMenuTreeProvider(java.lang.String p0) {
    }
}
