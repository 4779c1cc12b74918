package com.talbero.framework.metafields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the host platform's MetafieldIdList: an ordered list of field ids.
 */
public class MetafieldIdList implements Iterable<MetafieldId>, java.io.Serializable {
    private final List<MetafieldId> _fields = new ArrayList<>();

    public MetafieldIdList() {
    }

    public MetafieldIdList(int inCapacity) {
    }

    public MetafieldIdList(MetafieldIdList inFields) {
        _fields.addAll(inFields._fields);
    }

    public MetafieldIdList(MetafieldId... inFields) {
        _fields.addAll(Arrays.asList(inFields));
    }

    public MetafieldIdList(Collection<? extends MetafieldId> inFields) {
        _fields.addAll(inFields);
    }

    public void add(MetafieldId inField) {
        if (!_fields.contains(inField)) {
            _fields.add(inField);
        }
    }

    public void addAll(MetafieldIdList inFields) {
        for (MetafieldId field : inFields._fields) {
            add(field);
        }
    }

    public boolean contains(MetafieldId inField) {
        return _fields.contains(inField);
    }

    public MetafieldId get(int inIndex) {
        return _fields.get(inIndex);
    }

    public Iterable<? extends MetafieldId> getFields() {
        return _fields;
    }

    @Override
    public Iterator<MetafieldId> iterator() {
        return _fields.iterator();
    }

    public int getSize() {
        return _fields.size();
    }

    public void remove(MetafieldId inField) {
        _fields.remove(inField);
    }
}
