package com.talbero.framework.zk.view;

import com.talbero.framework.zk.controller.ZkScriptWrapperController;

import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Label;

/**
 * Stand-in for the host platform's ZkScriptWrapper: the component of a browser graphic. Here it is a
 * box listing, as text, the last messages its controller sent to the graphic; once shown it tells
 * the controller it is realized.
 */
public class ZkScriptWrapper extends org.zkoss.zul.Div {
    private static final int SHOWN_MESSAGES = 40;
    private final ZkScriptWrapperController _controller;

    public ZkScriptWrapper(ZkScriptWrapperController inController) {
        _controller = inController;
        inController.setWrapper(this);
        setSclass("crane-widget-messages");
        setVflex("1");
        setHflex("1");
        addEventListener("onRealize", inEvent -> _controller.markRealized());
        Events.postEvent("onRealize", this, null);
    }

    public Object getController() {
        return _controller;
    }

    public void showMessage(String inText) {
        if (getChildren().size() >= SHOWN_MESSAGES) {
            removeChild(getFirstChild());
        }
        org.zkoss.zul.Div line = new org.zkoss.zul.Div();
        new Label(inText).setParent(line);
        appendChild(line);
    }
}
