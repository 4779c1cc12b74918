/*
 * Fills one ZK list item per table row, taking the column list and value converter from the
 * controller of the ZTable that owns the item. A group row becomes one cell with the group's
 * label, spanning every column. Any other row gets one cell per column holding the converted
 * value, and a CSS class from the styler only when the raw value is not null.
 */
package com.talbero.framework.zk.view.renderer;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.presentation.view.ISharedUiTableManager;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.zk.controller.DefaultTableController;
import com.talbero.framework.zk.model.ZTableModel;
import com.talbero.framework.zk.view.ZTable;
import com.talbero.framework.zk.view.styler.DefaultZTableCellStyler;
import com.talbero.framework.zk.view.styler.IZTableCellStyler;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

/**
 * Stand-in for the host platform's ZTableRowRenderer: renders a row of a ZTable, a cell per column
 * with the converted value (text, or a button or component) and, for a value, the styler's CSS class; a group row
 * is one cell with the group's label.
 */
public class ZTableRowRenderer implements ListitemRenderer<Object>, java.io.Serializable {
    public ZTableRowRenderer() {
    }

    public ZTableRowRenderer(ZTableModel inModel) {
    }

    public IZTableCellStyler getZkTableCellStyler() {
        return new DefaultZTableCellStyler();
    }

    @Override
    public void render(Listitem inItem, Object inRow, int inIndex) {
        DefaultTableController controller = ((ZTable) inItem.getListbox()).getController();
        if (inRow instanceof GroupValueObject) {
            renderDataGroupRow(inItem, (GroupValueObject) inRow, inIndex, controller.getSharedUiTableManager());
            return;
        }
        ValueHolder row = (ValueHolder) inRow;
        inItem.setValue(row.getEntityPrimaryKey());
        IZTableCellStyler styler = getZkTableCellStyler();
        for (MetafieldId column : controller.getColumns()) {
            Object value = row.isFieldPresent(column) ? row.getFieldValue(column) : null;
            Object shown = controller.getValueConverter().convert(value, column, row);
            Listcell cell = new Listcell();
            if (shown instanceof CarinaButton) {
                cell.appendChild(((CarinaButton) shown).getAdapterButton());
            } else if (shown instanceof Component) {
                cell.appendChild((Component) shown);
            } else {
                cell.setLabel(shown == null ? "" : shown.toString());
            }
            cell.setSclass(value == null ? null : styler.getCssClass(value, column));
            inItem.appendChild(cell);
        }
    }

    protected void renderDataGroupRow(Listitem inItem, GroupValueObject inGroupRow, int inIndex, ISharedUiTableManager inManager) {
        Listcell cell = new Listcell(inGroupRow.getGroupLabel());
        cell.setSpan(((ZTable) inItem.getListbox()).getController().getColumns().size());
        inItem.appendChild(cell);
    }
}
