package com.talbero.framework.zk.controller;

import com.talbero.framework.zk.view.ZkScriptWrapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's ZkScriptWrapperController: the server side of a browser graphic.
 * The host's script widgets are not here; the stand-in's ZkScriptWrapper shows each message the
 * controller sends to its widget as readable text. realized() is called once the wrapper is shown.
 */
public class ZkScriptWrapperController implements java.io.Serializable {
    private final Map<String, Object> _exposedAttributes = new HashMap<>();
    private final Map<String, Object> _initialAttributes = new HashMap<>();
    private ZkScriptWrapper _wrapper;
    private boolean _realized;

    public ZkScriptWrapperController() {
    }

    public void setWrapper(ZkScriptWrapper inWrapper) {
        _wrapper = inWrapper;
    }

    /** Called by the wrapper once it is shown. */
    public void markRealized() {
        _realized = true;
        realized();
    }

    public void realized() {
    }

    public void dispose() {
        _realized = false;
    }

    public Map<String, Object> getExposedAttributes() {
        return _exposedAttributes;
    }

    public Map<String, Object> getInitialAttributes() {
        return _initialAttributes;
    }

    public boolean isRealized() {
        return _realized;
    }

    public void sendWidgetMessage(Map<? extends Enum, Object> inMessage) {
        for (Map.Entry<? extends Enum, Object> entry : inMessage.entrySet()) {
            show(entry.getKey().name(), entry.getValue());
        }
    }

    public void showContextMenu(Map<String, List<java.io.Serializable>> inSources, Object inPosition) {
        show("CONTEXT_MENU", inSources);
    }

    public void syncWidgetLayout() {
    }

    private void show(String inKey, Object inValue) {
        if (_wrapper != null) {
            _wrapper.showMessage(inKey + ": " + readable(inValue));
        }
    }

    /** A value as short text: plain values as they are, lists and maps by size, other objects by class. */
    private static String readable(Object inValue) {
        if (inValue instanceof Collection) {
            return ((Collection<?>) inValue).size() + " items";
        }
        if (inValue instanceof Map) {
            return ((Map<?, ?>) inValue).size() + " entries " + ((Map<?, ?>) inValue).keySet();
        }
        if (inValue == null || inValue instanceof CharSequence || inValue instanceof Number || inValue instanceof Boolean || inValue instanceof Enum) {
            return String.valueOf(inValue);
        }
        try {
            if (inValue.getClass().getMethod("toString").getDeclaringClass() != Object.class) {
                String text = inValue.toString();
                return text.length() > 300 ? text.substring(0, 300) + "..." : text;
            }
        } catch (NoSuchMethodException e) {
            // every class has toString
        }
        return inValue.getClass().getSimpleName();
    }
}
