package com.talbero.framework.persistence;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.util.ValueObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's Entity: one record of the stand-in's in-memory store
 * (HostStore). Its values are kept by field id (the ids of the stand-in's metafield constants). A
 * field id is answered, in this order, by a stored value, by a path "a.b" that follows a reference
 * (or a host compound field id that HostStore.PATHS maps to such a path), by the entity's own key
 * ("prefixGkey", "prefixPkey", "gkey"; pkeys are gkeys here), by "xGkey" or "xPkey" where field
 * "x" holds an entity (that entity's key), or by
 * getDerivedValue.
 */
public class Entity implements Serializable {
    private final String[] _prefixes;
    private final Map<String, Object> _values = new HashMap<>();
    private Long _gkey;
    private String _entityName;

    public Entity() {
        this(new String[0]);
    }

    /**
     * @param inFieldPrefixes the prefixes of the entity's field ids; "prefixGkey" and "prefixPkey"
     *                        name its key, the first one its primary key field
     */
    protected Entity(String... inFieldPrefixes) {
        _prefixes = inFieldPrefixes;
    }

    public String getEntityName() {
        return _entityName == null ? getClass().getSimpleName() : _entityName;
    }

    void setEntityName(String inEntityName) {
        _entityName = inEntityName;
    }

    public Long getGkey() {
        return _gkey;
    }

    void setGkey(Long inGkey) {
        _gkey = inGkey;
    }

    public Serializable getPrimaryKey() {
        return _gkey;
    }

    public MetafieldId getPrimaryKeyMetaFieldId() {
        return MetafieldIdFactory.valueOf(_prefixes.length == 0 ? "gkey" : _prefixes[0] + "Gkey");
    }

    public Object getFieldValue(MetafieldId inField) {
        return getFieldValue(inField.getFieldId());
    }

    public Object getFieldValue(String inFieldId) {
        if (_values.containsKey(inFieldId)) {
            return _values.get(inFieldId);
        }
        int dot = inFieldId.indexOf('.');
        if (dot > 0) {
            return HostStore.valueAt(getFieldValue(inFieldId.substring(0, dot)), inFieldId.substring(dot + 1));
        }
        String path = HostStore.PATHS.get(inFieldId);
        if (path != null) {
            return getFieldValue(path);
        }
        if (inFieldId.endsWith("Gkey") || inFieldId.endsWith("Pkey") || "gkey".equals(inFieldId)) {
            String stem = inFieldId.substring(0, Math.max(0, inFieldId.length() - 4));
            if ("gkey".equals(inFieldId) || Arrays.asList(_prefixes).contains(stem)) {
                return _gkey;
            }
            Object target = getFieldValue(stem);
            if (target instanceof Entity) {
                return ((Entity) target).getGkey();
            }
        }
        return getDerivedValue(inFieldId);
    }

    /**
     * A value this kind of entity computes rather than stores; null when it has none of that name.
     */
    protected Object getDerivedValue(String inFieldId) {
        return null;
    }

    public void setFieldValue(MetafieldId inField, Object inValue) {
        set(inField.getFieldId(), inValue);
    }

    public void set(String inFieldId, Object inValue) {
        _values.put(inFieldId, inValue);
    }

    @SuppressWarnings("unchecked")
    protected <T> T get(String inFieldId) {
        return (T) getFieldValue(inFieldId);
    }

    /**
     * The stored values with the primary key, as the host hands an entity to the presentation tier.
     */
    public ValueObject getValueObject() {
        ValueObject vo = new ValueObject(getEntityName());
        for (Map.Entry<String, Object> e : _values.entrySet()) {
            Object value = e.getValue();
            vo.setFieldValue(MetafieldIdFactory.valueOf(e.getKey()), value instanceof Entity ? ((Entity) value).getGkey() : value);
        }
        vo.setPrimaryKeyField(getPrimaryKeyMetaFieldId());
        vo.setFieldValue(getPrimaryKeyMetaFieldId(), _gkey);
        vo.setEntityPrimaryKey(_gkey);
        return vo;
    }

    @Override
    public String toString() {
        return getEntityName() + "[" + _gkey + "]";
    }
}
