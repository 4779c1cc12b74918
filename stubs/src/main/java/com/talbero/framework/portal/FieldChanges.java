package com.talbero.framework.portal;

import com.talbero.framework.metafields.MetafieldId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's FieldChanges: the field changes of one submit, by field, in the
 * order they were set.
 */
public class FieldChanges implements java.io.Serializable {
    private final Map<MetafieldId, FieldChange> _changes = new LinkedHashMap<>();

    public FieldChanges() {
    }

    public void addFieldChanges(FieldChanges inChanges) {
        if (inChanges != null) {
            _changes.putAll(inChanges._changes);
        }
    }

    public FieldChange findFieldChange(MetafieldId inField) {
        return _changes.get(inField);
    }

    public FieldChange getFieldChange(MetafieldId inField) {
        return _changes.get(inField);
    }

    public Collection<FieldChange> getFieldChanges() {
        return new ArrayList<>(_changes.values());
    }

    public int getFieldChangeCount() {
        return _changes.size();
    }

    public boolean hasFieldChange(MetafieldId inField) {
        return _changes.containsKey(inField);
    }

    public void removeFieldChange(MetafieldId inField) {
        _changes.remove(inField);
    }

    public void setFieldChange(FieldChange inChange) {
        _changes.put(inChange.getMetafieldId(), inChange);
    }

    public void setFieldChange(MetafieldId inField, Object inNewValue) {
        setFieldChange(new FieldChange(inField, null, inNewValue));
    }

    public void setFieldChange(MetafieldId inField, String inNewValue) {
        setFieldChange(new FieldChange(inField, null, inNewValue));
    }

    @Override
    public String toString() {
        return _changes.values().toString();
    }
}
