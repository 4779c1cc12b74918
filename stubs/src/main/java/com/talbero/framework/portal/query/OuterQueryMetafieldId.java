package com.talbero.framework.portal.query;

import com.talbero.framework.metafields.MetafieldId;

/**
 * Stand-in for the host platform's OuterQueryMetafieldId: in a sub-query's condition, the value of
 * a field of the outer query's row.
 */
public class OuterQueryMetafieldId {
    private final MetafieldId _field;

    private OuterQueryMetafieldId(MetafieldId inField) {
        _field = inField;
    }

    public static Object valueOf(MetafieldId inField) {
        return new OuterQueryMetafieldId(inField);
    }

    MetafieldId getField() {
        return _field;
    }
}
