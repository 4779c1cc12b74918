/*
 * Adjusts flex and size settings of components built for the work list panel, chosen by property
 * key path after the base strategy has built them. The center panel fills both directions and the
 * border layout takes full height at 100% width. The south panel's form grid is packed to its
 * content height with alternating column widths, and its leading Hbox and trailing buttons are
 * removed.
 */
package com.talbero.crane.zk.view;

import com.talbero.framework.zk.server.application.view.panel.ZPanelVariformUiCommandLayoutStrategy;
import com.talbero.framework.zk.view.ZForm;
import com.talbero.framework.zk.view.ZFormButtons;

import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Hbox;

public class WorkListCustomLayoutStrategy  extends ZPanelVariformUiCommandLayoutStrategy {

    @Override
    protected HtmlBasedComponent createComponentForChildren(@NotNull List<Element> inChildren, @Nullable HtmlBasedComponent inParent, @NotNull String inPropertyKeyPath, @Nullable String inHFlex, @Nullable String inVFlex) {
        HtmlBasedComponent comp = super.createComponentForChildren(inChildren, inParent, inPropertyKeyPath, inHFlex, inVFlex);
        if ("variform.PANEL_WORK_LIST.borderLayout.centerPanel".equals(inPropertyKeyPath)) {
            comp.setHflex("1");
            comp.setVflex("1");
        } else if ("variform.PANEL_WORK_LIST.borderLayout".equals(inPropertyKeyPath)) {
            comp.setVflex("1");
            // Clears hflex so the 100% width alone sizes the border layout horizontally.
            comp.setHflex(null);
            comp.setWidth("100%");
        } else if ("variform.PANEL_WORK_LIST.borderLayout.southPanel".equals(inPropertyKeyPath)) {
            comp.setVflex(null);
            comp.setHflex("1");
            // The form is taken as the second child and read before the first child is removed
            // below, which would shift its index.
            ZForm form = (ZForm)comp.getChildren().get(1);
            form.setVflex("min");
            form.setHflex("1");
            Grid grid = (Grid)form.getFirstChild();
            grid.setVflex("min");
            grid.setHflex("1");
            Columns columns = grid.getColumns();
            int i = 0;
            for (Component child : columns.getChildren()) {
                Column column = (Column)child;
                column.setVflex("min");
                // Even positions get "min", position 3 gets "2", others "1"; four columns give
                // min, 1, min, 2.
                if (i % 2 == 0) {
                    column.setHflex("min");
                } else if (i == 3) {
                    column.setHflex("2");
                } else {
                    column.setHflex("1");
                }
                i++;
            }
            if (comp.getLastChild() instanceof ZFormButtons) {
                comp.getLastChild().setParent(null);
            }
            if (comp.getFirstChild() instanceof Hbox) {
                comp.getFirstChild().setParent(null);
            }
        }
        return  comp;
    }
}
