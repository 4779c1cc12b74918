/*
 * Wraps a ZButton whose click handler passes each click event to every added listener, going over
 * a copy of the list; the label comes from plain text or a translated property key.
 */
package com.talbero.framework.presentation.ui;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.ui.event.listener.ICarinaEventListener;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.zk.view.ZButton;

import org.zkoss.zk.ui.event.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's CarinaButton: a form button over a ZButton, labelled by a property
 * key (or a plain text); clicks go to its listeners.
 */
public class CarinaButton implements java.io.Serializable {
    private final ZButton _button = new ZButton();
    private final List<ICarinaEventListener> _listeners = new ArrayList<>();

    protected CarinaButton() {
        _button.addEventListener(Events.ON_CLICK, inEvent -> {
            for (ICarinaEventListener listener : new ArrayList<>(_listeners)) {
                listener.onEvent(inEvent);
            }
        });
    }

    public CarinaButton(PropertyKey inLabelKey, Object inIconId) {
        this();
        setLabelPropertyKey(inLabelKey);
    }

    public CarinaButton(String inLabel) {
        this();
        _button.setLabel(inLabel);
    }

    public void addListener(ICarinaEventListener inListener) {
        _listeners.add(inListener);
    }

    public ZButton getAdapterButton() {
        return _button;
    }

    public void removeAllListeners() {
        _listeners.clear();
    }

    public void setEnabled(boolean inEnabled) {
        _button.setEnabled(inEnabled);
    }

    public void setIconId(Object inIconId) {
    }

    public void setLabel(Object inLabel) {
        _button.setLabel(inLabel == null ? null : inLabel.toString());
    }

    public void setLabelPropertyKey(PropertyKey inLabelKey) {
        _button.setLabel(inLabelKey == null ? null : FrameworkPresentationUtils.getTranslation(inLabelKey));
    }
}
