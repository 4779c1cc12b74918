package com.talbero.inventory.zk.view.icons;

/**
 * Stand-in for the host platform's SlotIcon: the icon of a slot in a section view; here only the graphic
 * fields its renderer makes.
 */
public class SlotIcon {
    public void addDetails() {
        
    }
    public java.lang.Boolean getBoolValueFromVao(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public com.talbero.framework.metafields.MetafieldId getDisplayByField() {
        return null;
    }
    public com.talbero.framework.util.ValueHolder getNextWiValueHolder() {
        return null;
    }
    public int getOccupantCount() {
        return 0;
    }
    public com.talbero.framework.util.ValueObject getPosVAO() {
        return null;
    }
    public com.talbero.inventory.util.position.IPositionable getPositionable() {
        return null;
    }
    public java.lang.String getPrevWiPosSlot() {
        return null;
    }
    /** The graphic fields of a slot's container, as its renderer (the last argument) makes them. */
    public static java.lang.Object getSectionViewElement(com.talbero.inventory.business.atoms.IconFormatEnum p0, com.talbero.inventory.util.position.IPositionable p1, com.talbero.framework.util.ValueObject p2, java.lang.Object p3, com.talbero.inventory.business.TimeFrame p4, java.lang.Object p5, boolean p6, boolean p7, com.talbero.framework.util.ValueHolder p8, java.lang.Integer p9, com.talbero.inventory.zk.view.icons.provider.ICraneAppModelRenderProvider p10) {
        return p10 == null ? new java.util.HashMap<>() : p10.getUnitElement();
    }
    public boolean hasStopIcon() {
        return false;
    }
    public boolean isUfvPlanned() {
        return false;
    }
    public boolean shouldHaveFilteredBkg() {
        return false;
    }
}
