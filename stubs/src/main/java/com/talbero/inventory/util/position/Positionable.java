package com.talbero.inventory.util.position;

import com.talbero.argo.business.model.LocPosition;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.ValueObject;
import com.talbero.inventory.business.moves.WorkInstruction;
import com.talbero.inventory.business.units.UnitFacilityVisit;

import java.io.Serializable;

/**
 * Part of the host stand-in: a unit shown at a position, the position being where the unit is
 * (a unit facility visit) or where a work instruction will put it; its values are the fields asked
 * for, read from that entity.
 */
public class Positionable implements IPositionable {
    private final Entity _entity;
    private final LocPosition _position;
    private final ValueObject _values;

    public Positionable(Entity inEntity, LocPosition inPosition, MetafieldIdList inFields) {
        _entity = inEntity;
        _position = inPosition;
        _values = new ValueObject(inEntity.getEntityName());
        for (MetafieldId field : inFields) {
            _values.setFieldValue(field, HostStore.plain(inEntity.getFieldValue(field)));
        }
        _values.setEntityPrimaryKey(inEntity.getPrimaryKey());
    }

    @Override
    public Serializable getKey() {
        return _entity.getPrimaryKey();
    }

    @Override
    public String getPosBinName() {
        return _position.getPosBin() == null ? null : _position.getPosBin().getAbnName();
    }

    @Override
    public String getPosSlot() {
        return _position.getPosSlot();
    }

    @Override
    public Object getUfvGkey() {
        return isUfv() ? _entity.getGkey() : _entity.getFieldValue("wiUfvGkey");
    }

    @Override
    public ValueObject getValueObject() {
        return _values;
    }

    @Override
    public boolean isUfv() {
        return _entity instanceof UnitFacilityVisit;
    }

    @Override
    public boolean isWorkInstruction() {
        return _entity instanceof WorkInstruction;
    }

    @Override
    public boolean equals(Object inOther) {
        return inOther instanceof Positionable && ((Positionable) inOther)._entity == _entity;
    }

    @Override
    public int hashCode() {
        return _entity.hashCode();
    }
}
