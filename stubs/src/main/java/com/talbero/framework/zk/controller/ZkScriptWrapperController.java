package com.talbero.framework.zk.controller;

import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.zk.view.ZkScriptWrapper;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's ZkScriptWrapperController: the server side of a browser graphic.
 * The host's script widgets are not here; the stand-in's ZkScriptWrapper shows each message the
 * controller sends to its widget readably, and hands what the user does there to
 * receiveWidgetMessage, which the crane's controllers override. showContextMenu opens a menu of the
 * actions that "crane-context-menus.xml" configures for the sources' entity; the chosen action's
 * command runs with the entity's gkeys as its "source". realized() is called once the wrapper is
 * shown.
 */
public class ZkScriptWrapperController implements Serializable {
    private static final String CONTEXT_MENUS = "crane-context-menus.xml";
    private static Map<String, List<Element>> _contextMenus;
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

    /**
     * A message from the widget: the keys and value shapes are those the controller's widget sends.
     */
    public void receiveWidgetMessage(Map<String, Object> inMessage) {
    }

    /**
     * Opens a context menu with the actions configured for each entity of the sources (entity name
     * to gkeys), at the item last right-clicked; the position is not used.
     */
    public void showContextMenu(Map<String, List<Serializable>> inSources, Object inPosition) {
        Menupopup menu = new Menupopup();
        for (Map.Entry<String, List<Serializable>> source : inSources.entrySet()) {
            List<Serializable> gkeys = new ArrayList<>(source.getValue());
            for (Element action : contextActions(source.getKey())) {
                String command = action.getAttributeValue("command");
                Menuitem item = new Menuitem(action.getAttributeValue("label"));
                item.addEventListener(Events.ON_CLICK, inEvent -> runCommand(command, gkeys));
                menu.appendChild(item);
            }
        }
        if (_wrapper != null && !menu.getChildren().isEmpty()) {
            _wrapper.showContextMenu(menu);
        }
    }

    public void syncWidgetLayout() {
    }

    private void show(String inKey, Object inValue) {
        if (_wrapper != null) {
            _wrapper.showMessage(inKey, inValue);
        }
    }

    private static void runCommand(String inCommand, List<Serializable> inGkeys) throws ReflectiveOperationException {
        AbstractBaseCommand command = (AbstractBaseCommand) Class.forName(inCommand).getDeclaredConstructor().newInstance();
        command.setAttribute("source", inGkeys);
        command.execute(null);
    }

    /** The &lt;action label= command=/&gt; elements configured for the entity. */
    private static synchronized List<Element> contextActions(String inEntity) {
        if (_contextMenus == null) {
            Map<String, List<Element>> menus = new HashMap<>();
            try (InputStream in = ZkScriptWrapperController.class.getClassLoader().getResourceAsStream(CONTEXT_MENUS)) {
                for (Object entity : new SAXBuilder().build(in).getRootElement().getChildren("entity")) {
                    menus.put(((Element) entity).getAttributeValue("name"), ((Element) entity).getChildren("action"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the context menus " + CONTEXT_MENUS, e);
            }
            _contextMenus = menus;
        }
        return _contextMenus.getOrDefault(inEntity, new ArrayList<>());
    }
}
