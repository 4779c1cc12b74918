package com.talbero.framework.query.common.api;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's QueryResult: the rows a query found, each a value holder of the
 * selected fields (all stored fields when none were selected) with the entity's primary key.
 */
public class QueryResult {
    private final List<ValueHolder> _rows;
    private final MetafieldIdList _fields;

    public QueryResult(List<? extends ValueHolder> inRows, MetafieldIdList inFields) {
        _rows = new ArrayList<>(inRows);
        _fields = inFields;
    }

    public int getCurrentResultCount() {
        return _rows.size();
    }

    public int getTotalResultCount() {
        return _rows.size();
    }

    public List getRetrievedResults() {
        return _rows;
    }

    public Object getValue(int inRow, int inColumn) {
        return getValue(inRow, _fields.get(inColumn));
    }

    public Object getValue(int inRow, MetafieldId inField) {
        ValueHolder row = _rows.get(inRow);
        return inField == row.getPrimaryKeyField() && !row.isFieldPresent(inField) ? row.getEntityPrimaryKey() : row.getFieldValue(inField);
    }

    public ValueHolder getValueHolder(int inRow) {
        return _rows.get(inRow);
    }

    /**
     * The rows as value objects (for the stand-in's own use).
     */
    public ValueObject getValueObject(int inRow) {
        return (ValueObject) _rows.get(inRow);
    }
}
