package com.talbero.framework.zk.server.application.view.panel;

/**
 * Stand-in for the host platform's ZPanelVariformUiCommandLayoutStrategy: declares only what the crane module calls.
 */
public class ZPanelVariformUiCommandLayoutStrategy {
    public ZPanelVariformUiCommandLayoutStrategy() {
    }
    protected org.zkoss.zk.ui.HtmlBasedComponent createComponentForChildren(java.util.List<org.jdom.Element> p0, org.zkoss.zk.ui.HtmlBasedComponent p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5, java.lang.String p6) {
        return null;
    }
}
