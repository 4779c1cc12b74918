package com.talbero.inventory.zk.view.icons.provider;

/**
 * Stand-in for the host platform's ICraneAppModelRenderProvider: declares only what the crane module calls.
 */
public interface ICraneAppModelRenderProvider {
    void createUnitElement(com.talbero.inventory.zk.view.icons.SlotIcon p0);
    void addPrefix(com.talbero.inventory.zk.view.icons.SlotIcon p0);
    void addEqNumbers(com.talbero.inventory.zk.view.icons.SlotIcon p0);
    void addSequence(com.talbero.inventory.zk.view.icons.SlotIcon p0);
    java.util.Map<com.talbero.crane.presentation.view.bayview.model.BayViewContainerModel.FieldShape, java.lang.Object> getUnitElement();
}
