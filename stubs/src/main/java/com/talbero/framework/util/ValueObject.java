package com.talbero.framework.util;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the host platform's ValueObject: the field values of one entity, with its class name
 * and primary key, and the time until which the values count as current.
 */
public class ValueObject extends ValueMap implements ValueHolder {
    private String _entityClassName;
    private Serializable _primaryKey;
    private MetafieldId _primaryKeyField = MetafieldId.PRIMARY_KEY;
    private long _absoluteExpirationTime;

    public ValueObject() {
    }

    public ValueObject(String inEntityClassName) {
        _entityClassName = inEntityClassName;
    }

    public String getEntityClassName() {
        return _entityClassName;
    }

    @Override
    public Serializable getEntityPrimaryKey() {
        return _primaryKey;
    }

    public void setEntityPrimaryKey(Serializable inPrimaryKey) {
        _primaryKey = inPrimaryKey;
    }

    @Override
    public MetafieldId getPrimaryKeyField() {
        return _primaryKeyField;
    }

    public void setPrimaryKeyField(MetafieldId inField) {
        _primaryKeyField = inField;
    }

    public String getFieldAsString(MetafieldId inField) {
        Object value = getFieldValue(inField);
        return value == null ? null : value.toString();
    }

    public Long getFieldLong(MetafieldId inField) {
        Object value = getFieldValue(inField);
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : null;
    }

    @Override
    public int getFieldCount() {
        return _values.size();
    }

    @Override
    public Object getFieldValue(int inIndex) {
        return new ArrayList<>(_values.values()).get(inIndex);
    }

    @Override
    public MetafieldIdList getFields() {
        return new MetafieldIdList(_values.keySet());
    }

    @Override
    public boolean isFieldPresent(MetafieldId inField) {
        return _values.containsKey(inField);
    }

    public void setFieldIfNotPresent(MetafieldId inField, Object inValue) {
        if (!isFieldPresent(inField)) {
            setFieldValue(inField, inValue);
        }
    }

    /**
     * The time, in seconds, until which these values count as current; 0 when never set.
     */
    public long getTimeToLive() {
        return _absoluteExpirationTime;
    }

    public void setAbsoluteExpirationTime(long inSeconds) {
        _absoluteExpirationTime = inSeconds;
    }
}
