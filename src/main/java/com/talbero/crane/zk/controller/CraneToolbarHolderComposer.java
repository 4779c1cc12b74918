/*
 * Once the component is composed, replaces all of its children with the toolbar adapted from the
 * craneApplicationToolbar bean of the current ZK request, so the holder shows only that toolbar.
 */
package com.talbero.crane.zk.controller;

import com.talbero.framework.presentation.ui.ApplicationToolbar;
import com.talbero.framework.zk.server.context.ZkRequestContextFactory;
import com.talbero.framework.zk.view.ZToolbar;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.util.GenericForwardComposer;

public class CraneToolbarHolderComposer extends GenericForwardComposer {
    @Override
    public void doAfterCompose(Component inComp) throws Exception {
        super.doAfterCompose(inComp);
        ApplicationToolbar appToolbar = (ApplicationToolbar) ZkRequestContextFactory.currentZkRequestContext().getBean("craneApplicationToolbar");
        // Casting through Object lets the adapter toolbar be cast to ZToolbar whatever its
        // declared type; a value of another type fails here with ClassCastException.
        ZToolbar toolbar = (ZToolbar) (Object) appToolbar.getAdapterToolbar();
        inComp.getChildren().clear();
        inComp.appendChild(toolbar);
    }
}
