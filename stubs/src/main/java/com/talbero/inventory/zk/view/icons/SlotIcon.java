package com.talbero.inventory.zk.view.icons;

/**
 * Stand-in for the host platform's SlotIcon: the icon of a slot in a section view; here only the graphic
 * fields its renderer makes for the unit's texts: its equipment prefix and number (where the icon
 * format fetched them) and, in the sequence formats, its move sequence.
 */
public class SlotIcon {
    private final com.talbero.inventory.business.atoms.IconFormatEnum _format;
    private final com.talbero.inventory.util.position.IPositionable _positionable;
    private final com.talbero.framework.util.ValueObject _vao;
    private final com.talbero.framework.util.ValueHolder _nextWi;
    private final com.talbero.inventory.zk.view.icons.provider.ICraneAppModelRenderProvider _renderer;

    private SlotIcon(com.talbero.inventory.business.atoms.IconFormatEnum inFormat, com.talbero.inventory.util.position.IPositionable inPositionable,
                     com.talbero.framework.util.ValueObject inVao, com.talbero.framework.util.ValueHolder inNextWi,
                     com.talbero.inventory.zk.view.icons.provider.ICraneAppModelRenderProvider inRenderer) {
        _format = inFormat;
        _positionable = inPositionable;
        _vao = inVao;
        _nextWi = inNextWi;
        _renderer = inRenderer;
    }

    public void addDetails() {
        _renderer.addPrefix(this);
        _renderer.addEqNumbers(this);
        if (com.talbero.inventory.business.atoms.IconFormatEnum.SEQUENCE.equals(_format)
                || com.talbero.inventory.business.atoms.IconFormatEnum.MULTI_LIFT.equals(_format)) {
            _renderer.addSequence(this);
        }
    }
    public java.lang.Boolean getBoolValueFromVao(com.talbero.framework.metafields.MetafieldId p0) {
        return null;
    }
    public com.talbero.framework.metafields.MetafieldId getDisplayByField() {
        return null;
    }
    public com.talbero.framework.util.ValueHolder getNextWiValueHolder() {
        return _nextWi;
    }
    public int getOccupantCount() {
        return 0;
    }
    public com.talbero.framework.util.ValueObject getPosVAO() {
        return _vao;
    }
    public com.talbero.inventory.util.position.IPositionable getPositionable() {
        return _positionable;
    }
    public java.lang.String getPrevWiPosSlot() {
        return null;
    }
    /** The graphic fields of a slot's container, as its renderer (the last argument) makes them. */
    public static java.lang.Object getSectionViewElement(com.talbero.inventory.business.atoms.IconFormatEnum inFormat, com.talbero.inventory.util.position.IPositionable inPositionable, com.talbero.framework.util.ValueObject inPosVao, java.lang.Object p3, com.talbero.inventory.business.TimeFrame p4, java.lang.Object p5, boolean p6, boolean p7, com.talbero.framework.util.ValueHolder inNextWi, java.lang.Integer p9, com.talbero.inventory.zk.view.icons.provider.ICraneAppModelRenderProvider inRenderer) {
        if (inRenderer == null) {
            return new java.util.HashMap<>();
        }
        inRenderer.createUnitElement(new SlotIcon(inFormat, inPositionable, inPosVao, inNextWi, inRenderer));
        return inRenderer.getUnitElement();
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
