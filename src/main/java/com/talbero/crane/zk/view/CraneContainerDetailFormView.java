/*
 * Stretches a detail form's grid to full width once the base layout has run, walking down through
 * single children, nested forms and column sets and giving the columns alternating flex weights.
 */
package com.talbero.crane.zk.view;

import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.zk.view.ZForm;

import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Grid;
import org.zkoss.zul.impl.XulElement;

public class CraneContainerDetailFormView extends ZForm implements IDisposable {

    @Override
    public void layoutComponents() {
        super.layoutComponents();
        expandChildren((Grid) getFirstChild());
    }

    /**
     * Every element visited gets hflex "1". Among several siblings the index counts all children,
     * not only columns: even positions get "min", position 3 gets "2", others "1", so four columns
     * come out min, 1, min, 2.
     */
    void expandChildren(XulElement inChild) {
        inChild.setHflex("1");
        List<Component> children = inChild.getChildren();
        if (children.size() == 1) {
            if (children.get(0) instanceof XulElement) {
                expandChildren((XulElement) children.get(0));
            }
        } else if (children.size() > 1) {
            int i = 0;
            for (Component grandchild : children) {
                if (grandchild instanceof ZForm || grandchild instanceof Columns) {
                    expandChildren((XulElement) grandchild);
                } else if (grandchild instanceof Column) {
                    if (i % 2 == 0) {
                        ((Column) grandchild).setHflex("min");
                    } else if (i == 3) {
                        ((Column) grandchild).setHflex("2");
                    } else {
                        ((Column) grandchild).setHflex("1");
                    }
                }
                i++;
            }
        }
    }
}
