package com.talbero.framework.portal;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.query.common.api.FieldSort;
import com.talbero.framework.util.ValueHolder;

import java.util.Comparator;

/**
 * Stand-in for the host platform's Ordering: sorts rows by one field, ascending or descending;
 * nulls come last. Values compare by their natural order, enums and other values by their text.
 */
public class Ordering extends FieldSort {
    private MetafieldId _field;
    private boolean _ascending;

    protected Ordering() {
    }

    public Ordering(Ordering inOrdering) {
        this(inOrdering._field, inOrdering._ascending);
    }

    private Ordering(MetafieldId inField, boolean inAscending) {
        _field = inField;
        _ascending = inAscending;
    }

    public static Ordering asc(MetafieldId inField) {
        return new Ordering(inField, true);
    }

    public static Ordering desc(MetafieldId inField) {
        return new Ordering(inField, false);
    }

    public static OrderingChain chain(Ordering inFirst, Ordering inSecond) {
        return new OrderingChain(inFirst, inSecond);
    }

    public MetafieldId getField() {
        return _field;
    }

    /**
     * Compares two values of the field in this ordering's direction.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareValues(Object inA, Object inB) {
        Object a = HostStore.plain(inA);
        Object b = HostStore.plain(inB);
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        int result = a instanceof Comparable && a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b)
                : a instanceof Number && b instanceof Number ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : a.toString().compareTo(b.toString());
        return _ascending ? result : -result;
    }

    public Comparator<ValueHolder> comparator() {
        return (a, b) -> compareValues(a.getFieldValue(_field), b.getFieldValue(_field));
    }
}
