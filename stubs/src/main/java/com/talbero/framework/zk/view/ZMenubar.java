package com.talbero.framework.zk.view;

import com.talbero.framework.presentation.ui.message.ButtonTypes;
import com.talbero.framework.presentation.ui.message.OptionDialog;
import com.talbero.framework.ulc.server.application.menu.IMenuTreeProvider;
import com.talbero.framework.ulc.server.application.navigation.INavigation;
import com.talbero.framework.ulc.server.application.navigation.INavigationTreeProvider;
import com.talbero.framework.zk.util.ZFrameworkUtils;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.ext.AfterCompose;
import org.zkoss.zul.Menu;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

import java.util.Collections;

/**
 * Stand-in for the host platform's ZMenubar: a menu bar built from the application's navigation tree
 * (a menu per top node under its root) and its menu tree (one menu); a leaf runs its node. The latest
 * one made is the session's menu bar (ZFrameworkUtils.getSessionMenuBar).
 */
public class ZMenubar extends org.zkoss.zul.Menubar implements AfterCompose {
    public ZMenubar() {
        if (Sessions.getCurrent() != null) {
            Sessions.getCurrent().setAttribute(ZFrameworkUtils.MENU_BAR, this);
        }
    }

    protected INavigationTreeProvider getNavigationTreeProvider() {
        return null;
    }

    protected IMenuTreeProvider getMenuTreeProvider() {
        return null;
    }

    @Override
    public void afterCompose() {
        rebuildMenuTree();
    }

    public void rebuildMenuTree() {
        getChildren().clear();
        INavigationTreeProvider navigation = getNavigationTreeProvider();
        if (navigation != null && navigation.getRoot() != null) {
            for (INavigation node : navigation.getRoot().getChildren()) {
                add(this, node);
            }
        }
        IMenuTreeProvider menu = getMenuTreeProvider();
        if (menu != null && menu.getRoot() != null) {
            add(this, menu.getRoot());
        }
    }

    private static void add(Component inParent, INavigation inNode) {
        if (inNode.getChildren().isEmpty()) {
            Menuitem item = new Menuitem(inNode.getLabel());
            item.setDisabled(!inNode.isRunnable());
            item.addEventListener(Events.ON_CLICK, inEvent -> run(inNode));
            inParent.appendChild(item);
        } else {
            Menu menu = new Menu(inNode.getLabel());
            Menupopup popup = new Menupopup();
            menu.appendChild(popup);
            inParent.appendChild(menu);
            for (INavigation child : inNode.getChildren()) {
                add(popup, child);
            }
        }
    }

    private static void run(INavigation inNode) {
        try {
            inNode.run();
        } catch (RuntimeException e) {
            Logger.getLogger(ZMenubar.class).error("Cannot open " + inNode.getId(), e);
            OptionDialog.show(inNode.getLabel(), Collections.singletonList(String.valueOf(e.getMessage())), ButtonTypes.OK, null);
        }
    }
}
