package com.talbero.framework.presentation.table;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

import java.util.Date;

/**
 * Stand-in for the host platform's DefaultValueConverter: the text of a table cell: an atomized enum
 * by its translated description, a date by its time, other values as they are.
 */
public class DefaultValueConverter implements java.io.Serializable {
    public DefaultValueConverter() {
    }

    public Object convert(Object inValue, MetafieldId inColumn, ValueHolder inRow) {
        if (inValue == null) {
            return "";
        }
        if (inValue instanceof AtomizedEnum) {
            String text = FrameworkPresentationUtils.getTranslation(PropertyKeyFactory.valueOf(((AtomizedEnum) inValue).getDescriptionPropertyKey()));
            return text == null ? ((AtomizedEnum) inValue).getKey() : text;
        }
        if (inValue instanceof Date) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) inValue);
        }
        return inValue;
    }
}
