package com.talbero.framework.zk.controller;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.table.DefaultValueConverter;
import com.talbero.framework.presentation.table.ITableController;
import com.talbero.framework.presentation.view.AbstractSharedUiTableManager;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.presentation.view.ISharedUiTableManager;
import com.talbero.framework.presentation.variforms.api.Variform;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.zk.model.ZTableModel;
import com.talbero.framework.zk.view.ZTable;
import com.talbero.framework.zk.view.renderer.ZTableRowRenderer;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's DefaultTableController: the controller (a ZK composer) of a table
 * variform. It makes a ZTable with a header per &lt;column id= label=&gt; of the definition, rows from
 * the definition's "manager" (an AbstractSharedUiTableManager) and cell texts from its "converter"
 * (a DefaultValueConverter). A selection goes to the manager's onSelectionChanged with the rows'
 * keys. Once shown, onRealize is called.
 */
public class DefaultTableController implements ITableController, java.io.Serializable {
    private Map<String, Object> _attributes = new java.util.HashMap<>();
    private Variform _variform;
    private final List<MetafieldId> _columns = new ArrayList<>();
    private AbstractSharedUiTableManager _manager;
    private DefaultValueConverter _converter = new DefaultValueConverter();
    private ZTable _table;

    public DefaultTableController() {
    }

    /**
     * Builds the table under the parent as a composer would be run on it, and returns it.
     */
    public Component createComponents(Variform inVariform, VariformUiCommand inCommand, Component inParent) {
        _variform = inVariform;
        _attributes = inCommand.getAttributes();
        for (Object column : inVariform.getElement().getChildren("column")) {
            _columns.add(MetafieldIdFactory.valueOf(((Element) column).getAttributeValue("id")));
        }
        if (inVariform.get("converter") != null) {
            _converter = (DefaultValueConverter) inVariform.newInstance("converter", null);
        }
        if (inVariform.get("manager") != null) {
            _manager = (AbstractSharedUiTableManager) inVariform.newInstance("manager", null);
            _manager.setTableController(this);
            inCommand.setAttribute("uiManager", _manager);
        }
        _table = new ZTable(this);
        _table.setVflex("1");
        _table.setCheckmark(true);
        _table.setMultiple(true);
        Listhead head = new Listhead();
        head.setSizable(true);
        for (Object column : inVariform.getElement().getChildren("column")) {
            new Listheader(((Element) column).getAttributeValue("label")).setParent(head);
        }
        _table.appendChild(head);
        _table.setItemRenderer(new ZTableRowRenderer());
        _table.addEventListener(Events.ON_SELECT, inEvent -> selectionChanged());
        _table.addEventListener("onRealize", inEvent -> onRealize());
        Executions.getCurrent().pushArg(new java.util.HashMap<>());
        try {
            doBeforeCompose(inParent == null ? null : inParent.getPage(), inParent, null);
            if (inParent != null) {
                inParent.appendChild(_table);
            }
            doAfterCompose(_table);
        } finally {
            Executions.getCurrent().popArg();
        }
        Events.postEvent("onRealize", _table, null);
        return _table;
    }

    public ComponentInfo doBeforeCompose(Page inPage, Component inParent, ComponentInfo inInfo) {
        return inInfo;
    }

    public void doAfterCompose(Component inComponent) {
        refresh();
    }

    public void onRealize() {
    }

    /**
     * Reloads the rows from the manager.
     */
    @Override
    public void refresh() {
        if (_table == null) {
            return; // not shown yet: no rows to reload
        }
        List<? extends ValueHolder> rows = new ArrayList<>();
        try {
            if (_manager != null) {
                rows = _manager.createCustomModel(_attributes);
            }
        } catch (Exception e) {
            Logger.getLogger(DefaultTableController.class).error("Cannot load the rows of " + _variform.getVariformId(), e);
        }
        _table.setModel(new ZTableModel(rows == null ? new ArrayList<>() : rows));
    }

    @Override
    public void clearRowsSelection() {
        _table.clearSelection();
    }

    public void dispose() {
    }

    public Object getAttribute(String inName) {
        return _attributes.get(inName);
    }

    public Map<String, Object> getAttributes() {
        return _attributes;
    }

    public ISharedUiTableManager getSharedUiTableManager() {
        return _manager;
    }

    public ZTable getTable() {
        return _table;
    }

    public Variform getVariform() {
        return _variform;
    }

    public List<MetafieldId> getColumns() {
        return _columns;
    }

    public DefaultValueConverter getValueConverter() {
        return _converter;
    }

    public void onOpenGroupRows(GroupValueObject inGroup, int inIndex) {
    }

    private void selectionChanged() {
        List<Serializable> keys = new ArrayList<>();
        for (Listitem item : _table.getSelectedItems()) {
            keys.add((Serializable) item.getValue());
        }
        if (_manager != null) {
            _manager.onSelectionChanged(keys);
        }
    }
}
