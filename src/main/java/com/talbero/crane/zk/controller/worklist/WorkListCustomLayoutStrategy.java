/*
 * Adjusts the sizing of the components built for the work-list panel layout, chosen by the
 * property key path after the superclass has built each component. The center panel fills both
 * directions, and the border layout fills vertically at full width. The south panel's form, grid
 * and columns are resized, and its trailing ZFormButtons and leading Hbox are detached. Components
 * for any other path are returned as built.
 */
package com.talbero.crane.zk.controller.worklist;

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

public class WorkListCustomLayoutStrategy extends ZPanelVariformUiCommandLayoutStrategy {

	@Override
	protected HtmlBasedComponent createComponentForChildren(
			@NotNull List<Element> inChildren,
			@Nullable HtmlBasedComponent inParent,
			@NotNull String inPropertyKeyPath,
			@Nullable String inHFlex,
			@Nullable String inVFlex,
			@Nullable String inWidth,
			@Nullable String inHeight)
	{

		HtmlBasedComponent component = super.createComponentForChildren(inChildren, inParent,
				inPropertyKeyPath, inHFlex, inVFlex, inWidth, inHeight);
		
		// The literal is compared first, so the string comparison runs even for a null path.
		if ("variform.PANEL_WORK_LIST.borderLayout.centerPanel".equals(inPropertyKeyPath)) {
			component.setHflex("1");
			component.setVflex("1");
		} else if ("variform.PANEL_WORK_LIST.borderLayout".equals(inPropertyKeyPath)) {
			component.setVflex("1");
			// Horizontal flex is cleared because the border layout is sized by its 100% width
			// instead.
			component.setHflex(null);
			component.setWidth("100%");
		} else if ("variform.PANEL_WORK_LIST.borderLayout.southPanel".equals(inPropertyKeyPath)) {
			component.setVflex(null);
			component.setHflex("1");
			/**
			 * This xml is providing multiple component
			 * at specific index that needs to modify
			 * Form
			 * Grid
			 * Columns of grid
			 */
			ZForm form = (ZForm) component.getChildren().get(1);
			form.setVflex("min");
			form.setHflex("1");

			// The grid is taken as the form's first child, and its columns are then sized one by
			// one.
			Grid grid = (Grid) form.getFirstChild();
			grid.setVflex("min");
			grid.setHflex("1");

			Columns columns = grid.getColumns();
			int i = 0;
			// label columns take minimal width, the fourth column gets double width
			for (Component child : columns.getChildren()) {
				Column column = (Column) child;
				column.setVflex("min");
				// For six columns the hflex values come out as min, 1, min, 2, min, 1, because the
				// even-index check runs before the i == 3 check.
				if (i % 2 == 0) {
					column.setHflex("min");
				} else if( i == 3) {
					column.setHflex("2");
				} else {
					column.setHflex("1");
				}
				i++;
			}
			// Trailing form buttons are detached from the south panel first, and then the leading
			// Hbox is removed.
			if (component.getLastChild() instanceof ZFormButtons) {
				component.getLastChild().setParent(null);
			}
			/**
			 * This is separator for grid. We dont want to show that 
			 */
			if (component.getFirstChild() instanceof Hbox) {
				component.getFirstChild().setParent(null);
			}
		}
		// Every path, matched or not, gets the component back.
		return component;
	}
}
