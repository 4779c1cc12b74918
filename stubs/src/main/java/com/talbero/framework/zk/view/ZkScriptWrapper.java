package com.talbero.framework.zk.view;

import com.talbero.framework.util.IObjectMappable;
import com.talbero.framework.zk.controller.ZkScriptWrapperController;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menupopup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host platform's ZkScriptWrapper: the component of a browser graphic. The host's
 * drawing widgets are not here; this box lists, for each message key, the latest value its controller
 * sent, as text. A model (IObjectMappable) is read through its toObjectMap(): a line for each section
 * of a vessel (name and gkey), each container (CONTAINER_ID, SLOT_ID, MOVEMENT and the texts of its
 * graphics) and each vehicle it holds, under the named parts that hold them. Like the host widget it
 * sends back what the user does, through the controller's receiveWidgetMessage: a click on a section
 * sends SET_SECTION (its gkey as a string); a click on a container SELECT_CONTAINERS (a list of
 * container key strings; with Ctrl or Shift it adds to the selection); a right-click on a container
 * in a slot SHOW_CONTEXT_MENU; a click on a vehicle SELECT_VEHICLES. Once shown it tells the
 * controller it is realized.
 */
public class ZkScriptWrapper extends Div {
    private static final String MARKED_STYLE = "font-weight:bold;background:#d6e6f5;";
    private final ZkScriptWrapperController _controller;
    private final Map<String, Div> _messages = new LinkedHashMap<>();
    private List<String> _selection = new ArrayList<>();
    private String _section;
    private Component _contextAnchor;
    private Menupopup _contextMenu;

    public ZkScriptWrapper(ZkScriptWrapperController inController) {
        _controller = inController;
        inController.setWrapper(this);
        setSclass("crane-widget-messages");
        setVflex("1");
        setHflex("1");
        setStyle("overflow:auto");
        addEventListener("onRealize", inEvent -> _controller.markRealized());
        Events.postEvent("onRealize", this, null);
    }

    public Object getController() {
        return _controller;
    }

    /**
     * Shows the value of a message in place of the key's previous one. SELECT_CONTAINERS (the key
     * strings) and SET_SECTION (a gkey string) also mark the selected containers and the section.
     */
    public void showMessage(String inKey, Object inValue) {
        Div block = _messages.get(inKey);
        if (block == null) {
            block = new Div();
            appendChild(block);
            _messages.put(inKey, block);
        } else {
            block.getChildren().clear();
        }
        if ("SELECT_CONTAINERS".equals(inKey) && inValue instanceof Collection) {
            _selection = new ArrayList<>();
            for (Object key : (Collection<?>) inValue) {
                _selection.add(String.valueOf(key));
            }
        } else if ("SET_SECTION".equals(inKey) && (inValue == null || inValue instanceof String)) {
            _section = (String) inValue;
        }
        new Label(inKey + ": " + summary(inValue)).setParent(line(block, 0));
        addParts(block, inValue, 1, true);
        mark();
    }

    /**
     * Opens a context menu at the container last right-clicked (or at the graphic).
     */
    public void showContextMenu(Menupopup inMenu) {
        if (_contextMenu != null) {
            _contextMenu.detach();
        }
        _contextMenu = inMenu;
        appendChild(inMenu);
        inMenu.open(_contextAnchor == null ? this : _contextAnchor, "after_start");
    }

    /** A model's sections, containers and vehicles, each a line; a named part holding some gets one too. */
    private void addParts(Div inBlock, Object inValue, int inDepth, boolean inRoot) {
        if (inValue instanceof IObjectMappable) {
            Map<String, Object> map = byName(((IObjectMappable) inValue).toObjectMap());
            Map<String, Object> props = byName(map.get("PROPERTIES"));
            if (props.containsKey("CONTAINER_ID")) {
                addContainer(inBlock, map, props, inDepth);
                return;
            }
            if (props.containsKey("VEHICLE_ID")) {
                String vehicle = String.valueOf(props.get("VEHICLE_ID"));
                Div line = line(inBlock, inDepth);
                new Label("vehicle " + vehicle + text(props.get("ROLE")) + text(props.get("MOVEMENT")) + texts(map)).setParent(line);
                clickable(line);
                line.addEventListener(Events.ON_CLICK, inEvent -> send("SELECT_VEHICLES", new ArrayList<>(Collections.singletonList(vehicle))));
                return;
            }
            if (!inRoot && props.containsKey("SECTION_ID") && props.containsKey("NAME")) {
                String gkey = String.valueOf(props.get("SECTION_ID"));
                Object name = props.get("NAME") == null ? props.get("SECTION_NAME") : props.get("NAME");
                Div line = line(inBlock, inDepth);
                new Label("bay " + name + " (gkey " + gkey + ")").setParent(line);
                line.setAttribute("sectionGkey", gkey);
                clickable(line);
                line.addEventListener(Events.ON_CLICK, inEvent -> {
                    _section = gkey;
                    mark();
                    send("SET_SECTION", gkey);
                });
                return;
            }
            Object name = props.get("NAME") != null ? props.get("NAME") : props.get("POSITION_ID");
            Div group = inRoot || name == null ? null : line(inBlock, inDepth);
            int lines = inBlock.getChildren().size();
            for (Map.Entry<String, Object> part : map.entrySet()) {
                if (!"PROPERTIES".equals(part.getKey())) {
                    addParts(inBlock, part.getValue(), group == null ? inDepth : inDepth + 1, false);
                }
            }
            if (group != null && inBlock.getChildren().size() == lines) {
                group.detach();
            } else if (group != null) {
                new Label(String.valueOf(name)).setParent(group);
            }
        } else if (inValue instanceof Collection) {
            List<Object> parts = new ArrayList<>((Collection<?>) inValue);
            if (!(inValue instanceof List)) {
                parts.sort(Comparator.comparing(ZkScriptWrapper::sortKey));
            }
            for (Object part : parts) {
                addParts(inBlock, part, inDepth, false);
            }
        } else if (inValue instanceof Map) {
            addParts(inBlock, ((Map<?, ?>) inValue).values(), inDepth, false);
        }
    }

    private void addContainer(Div inBlock, Map<String, Object> inMap, Map<String, Object> inProps, int inDepth) {
        String container = String.valueOf(inProps.get("CONTAINER_ID"));
        Object slot = inProps.containsKey("SLOT_ID") ? inProps.get("SLOT_ID") : inMap.get("SLOT_IDS");
        Div line = line(inBlock, inDepth);
        new Label(container + (slot == null ? "" : " slot " + slot) + text(inProps.get("MOVEMENT")) + texts(inMap)).setParent(line);
        if (!container.contains(":")) {
            return; // not a container key (the top view names its units by id)
        }
        line.setAttribute("containerKey", container);
        clickable(line);
        line.addEventListener(Events.ON_CLICK, inEvent -> {
            List<String> selection = new ArrayList<>();
            if (inEvent instanceof MouseEvent
                    && (((MouseEvent) inEvent).getKeys() & (MouseEvent.CTRL_KEY | MouseEvent.SHIFT_KEY | MouseEvent.META_KEY)) != 0) {
                selection.addAll(_selection);
            }
            if (!selection.contains(container)) {
                selection.add(container);
            }
            select(selection);
        });
        if (inProps.containsKey("SLOT_ID")) {
            line.addEventListener(Events.ON_RIGHT_CLICK, inEvent -> {
                if (!_selection.contains(container)) {
                    select(new ArrayList<>(Collections.singletonList(container)));
                }
                _contextAnchor = line;
                send("SHOW_CONTEXT_MENU", new ArrayList<>(_selection));
            });
        }
    }

    private void select(List<String> inSelection) {
        _selection = inSelection;
        mark();
        send("SELECT_CONTAINERS", new ArrayList<>(inSelection));
    }

    private void send(String inKey, Object inValue) {
        Map<String, Object> message = new HashMap<>();
        message.put(inKey, inValue);
        _controller.receiveWidgetMessage(message);
    }

    /** Marks the selected containers and the current section. */
    private void mark() {
        for (Div block : _messages.values()) {
            for (Component child : block.getChildren()) {
                Object container = child.getAttribute("containerKey");
                Object section = child.getAttribute("sectionGkey");
                if (container != null || section != null) {
                    boolean marked = container != null ? _selection.contains(container) : section.equals(_section);
                    String style = ((Div) child).getStyle();
                    style = style.replace(MARKED_STYLE, "");
                    ((Div) child).setStyle(marked ? style + MARKED_STYLE : style);
                }
            }
        }
    }

    private static Div line(Div inBlock, int inDepth) {
        Div line = new Div();
        line.setStyle("padding-left:" + inDepth + "em;");
        inBlock.appendChild(line);
        return line;
    }

    private static void clickable(Div inLine) {
        inLine.setStyle("cursor:pointer;" + inLine.getStyle());
    }

    /** A value as short text: a model by its class and name, lists and maps by their entries. */
    private static String summary(Object inValue) {
        if (inValue instanceof IObjectMappable) {
            Object name = byName(byName(((IObjectMappable) inValue).toObjectMap()).get("PROPERTIES")).get("NAME");
            return inValue.getClass().getSimpleName() + (name == null ? "" : " " + name);
        }
        String text = inValue instanceof Collection ? "[" + String.join(", ", strings((Collection<?>) inValue)) + "]"
                : inValue instanceof Map ? byName(inValue).toString() : String.valueOf(inValue);
        return text.length() > 300 ? text.substring(0, 300) + "..." : text;
    }

    /** The texts that a part's graphics carry, by the names of their shapes (a band's parts after it). */
    private static String texts(Map<String, Object> inMap) {
        StringBuilder texts = new StringBuilder();
        for (Object graphic : byName(inMap.get("GRAPHICS")).values()) {
            if (graphic instanceof IObjectMappable) {
                texts.append(text(byName(((IObjectMappable) graphic).toObjectMap()).get("TEXT")));
            }
        }
        return texts.toString();
    }

    private static String text(Object inValue) {
        return inValue == null ? "" : "  " + inValue;
    }

    private static String sortKey(Object inPart) {
        if (!(inPart instanceof IObjectMappable)) {
            return String.valueOf(inPart);
        }
        Map<String, Object> props = byName(byName(((IObjectMappable) inPart).toObjectMap()).get("PROPERTIES"));
        return props.get("SLOT_ID") + " " + props.get("POSITION_ID") + " " + props.get("NAME") + " " + props.get("CONTAINER_ID");
    }

    private static List<String> strings(Collection<?> inValues) {
        List<String> strings = new ArrayList<>();
        for (Object value : inValues) {
            strings.add(String.valueOf(value));
        }
        Collections.sort(strings);
        return strings;
    }

    /** A map's entries keyed by name (an enum key by its constant's name); an empty map for other values. */
    private static Map<String, Object> byName(Object inMap) {
        Map<String, Object> byName = new TreeMap<>();
        if (inMap instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) inMap).entrySet()) {
                byName.put(entry.getKey() instanceof Enum ? ((Enum<?>) entry.getKey()).name() : String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return byName;
    }
}
