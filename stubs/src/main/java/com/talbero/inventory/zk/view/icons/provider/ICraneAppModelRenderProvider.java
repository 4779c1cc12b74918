package com.talbero.inventory.zk.view.icons.provider;

/**
 * Stand-in for the host platform's ICraneAppModelRenderProvider: declares only what the crane module calls.
 */
public interface ICraneAppModelRenderProvider {
    java.util.Map<com.talbero.crane.presentation.view.bayview.model.BayViewContainerModel.FieldShape, java.lang.Object> getUnitElement();
}
