package com.talbero.framework.util;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;

import java.io.Serializable;

/**
 * Stand-in for the host platform's ValueHolder: read access to the field values of one entity.
 */
public interface ValueHolder {
    Serializable getEntityPrimaryKey();

    int getFieldCount();

    Object getFieldValue(MetafieldId inField);

    Object getFieldValue(int inIndex);

    MetafieldIdList getFields();

    MetafieldId getPrimaryKeyField();

    boolean isFieldPresent(MetafieldId inField);
}
