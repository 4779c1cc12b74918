package com.talbero.framework.presentation.command;

import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.panel.DefaultCarinaPanelController;
import com.talbero.framework.presentation.variforms.api.Variform;
import com.talbero.framework.zk.controller.DefaultTableController;
import com.talbero.framework.zk.controller.ZkScriptWrapperController;
import com.talbero.framework.zk.view.ZkScriptWrapper;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Window;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's VariformUiCommand: opens a variform (see Variform). Its controller
 * (the definition's "controller" class) builds plain ZK components: a form a grid of widgets, a panel
 * its layout of child variforms, a table a list box, a graphic a ZkScriptWrapper. A graphic, or a
 * variform opened inside a panel (attribute "parent"), is returned to the caller; others open in a
 * new tab of the home page, or in a modal window when the definition says dialog="true" or the
 * attribute "IS_DIALOG_BLOCKING" is set; a form whose initForm refuses opens nothing. Attributes: the definition's, then the
 * command's.
 */
public class VariformUiCommand implements IBaseCommand {
    private final String _variformId;
    private final Map<String, Object> _attributes = new HashMap<>();

    protected VariformUiCommand() {
        this(null);
    }

    public VariformUiCommand(String inVariformId) {
        _variformId = inVariformId;
    }

    public void execute() {
        execute(null);
    }

    public Object execute(Map<String, Object> inArguments) {
        Variform variform = Variform.find(_variformId);
        if ("graphic".equals(variform.getKind()) || _attributes.get("parent") != null
                || inArguments != null && inArguments.get("parent") != null) {
            return executeIn(inArguments, null);
        }
        addAttributes(inArguments);
        if ("true".equals(variform.get("dialog")) || _attributes.get("IS_DIALOG_BLOCKING") != null) {
            Window window = new Window(variform.get("title"), "normal", true);
            window.setWidth(variform.get("width") == null ? "560px" : variform.get("width"));
            window.setSizable("true".equals(_attributes.get("allowDialogResize")));
            window.addEventListener(Events.ON_CLOSE, inEvent -> {
                NavigationUtils.disposeControllers(window);
                Object listener = _attributes.get("closeListener");
                if (listener != null) {
                    ((AbstractCarinaEventListener) listener).onEvent(inEvent);
                }
            });
            window.setPage(Executions.getCurrent().getDesktop().getFirstPage());
            Component main = createComponents(window);
            if (main == null) { // the form's initForm did its work and refused to show
                window.detach();
                return null;
            }
            window.doModal();
            return main;
        }
        Div holder = new Div();
        holder.setVflex("1");
        Component main = createComponents(holder);
        if (main == null) {
            return null;
        }
        NavigationUtils.openTab(variform.get("title") == null ? _variformId : variform.get("title"), holder);
        return main;
    }

    /**
     * Opens the variform inside the given parent (a panel's region, say) and returns its main component.
     */
    public Component executeIn(Map<String, Object> inArguments, Component inParent) {
        addAttributes(inArguments);
        return createComponents(inParent);
    }

    private void addAttributes(Map<String, Object> inArguments) {
        Map<String, Object> attributes = Variform.find(_variformId).getAttributes();
        attributes.putAll(_attributes);
        if (inArguments != null) {
            attributes.putAll(inArguments);
        }
        _attributes.putAll(attributes);
        _attributes.put("variformId", _variformId);
    }

    /**
     * Builds the variform's components under the parent (when given) and returns its main component;
     * the main component keeps the controller (NavigationUtils.CONTROLLER).
     */
    public Component createComponents(Component inParent) {
        Variform variform = Variform.find(_variformId);
        Object controller;
        Component main;
        switch (variform.getKind()) {
            case "form":
                FormController form = (FormController) variform.newInstance("controller", FormController.class);
                controller = form;
                main = form.createComponents(variform, this, inParent);
                break;
            case "panel":
                DefaultCarinaPanelController panel = (DefaultCarinaPanelController) variform.newInstance("controller", DefaultCarinaPanelController.class);
                controller = panel;
                panel.setCommand(this);
                _attributes.put("controller", panel);
                main = (Component) panel.createComponents(_variformId, _attributes);
                if (main != null && inParent != null) {
                    inParent.appendChild(main);
                }
                break;
            case "table":
                DefaultTableController table = (DefaultTableController) variform.newInstance("controller", DefaultTableController.class);
                controller = table;
                main = table.createComponents(variform, this, inParent);
                break;
            default:
                ZkScriptWrapperController graphic = (ZkScriptWrapperController) variform.newInstance("controller", null);
                controller = graphic;
                graphic.getInitialAttributes().putAll(_attributes);
                main = new ZkScriptWrapper(graphic);
                if (inParent != null) {
                    inParent.appendChild(main);
                }
        }
        if (main != null) {
            main.setAttribute(NavigationUtils.CONTROLLER, controller);
        }
        return main;
    }

    public Object getAttribute(String inName) {
        return _attributes.get(inName);
    }

    public Map<String, Object> getAttributes() {
        return _attributes;
    }

    public String getVariformId() {
        return _variformId;
    }

    public void setAttribute(String inName, Object inValue) {
        _attributes.put(inName, inValue);
    }

    public void setDestination(DestinationEnum inDestination) {
        _attributes.put("destination", inDestination);
    }

    public void setSource(List<Serializable> inSource) {
        _attributes.put("source", inSource);
    }
}
