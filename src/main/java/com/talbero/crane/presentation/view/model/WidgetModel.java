package com.talbero.crane.presentation.view.model;

import com.talbero.framework.util.IObjectMappable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Property class for a widget, which are currently keyed in a map. Provides
 * for fulfillment with generics while not requiring that any concrete widget
 * in question must have the necessary properties typed.
 *
 */
public abstract class WidgetModel<P extends Enum<P>> implements IObjectMappable {

    /**
     *
     * @param inPropertyClass The class of the enum or enums that act as keys
     * for the properties in the map.
     * @param inProperties The map of properties with the keys.
     */
    public WidgetModel(@NotNull Class<P> inPropertyClass,
                       @NotNull Map<P, Object> inProperties) {
        // Keys are of type P and the map holds each key at most once. So a size equal to the
        // number of constants means every constant is present, provided no key is null.
        P[] values = inPropertyClass.getEnumConstants();
        if (inProperties.size() != values.length) {
            // All properties must be defined
            throw new IllegalArgumentException("All properties must be defined.");
        }

        // A null key would let one constant be missing while the size still matches, so it is
        // rejected.
        for (Map.Entry<P, Object> entry : inProperties.entrySet()) {
            if (entry.getKey() == null) {
                throw new IllegalArgumentException("Property key must not be null.");
            }
        }

        // The properties are copied, then wrapped, so later changes to the caller's map do not
        // show through.
        _props = Collections.unmodifiableMap(new HashMap<>(inProperties));
    }

    @NotNull
    public Map<P, Object> getProperties() {
        return _props;
    }

    /**
     * Static methods are not overridden. Calling this through WidgetModel always throws, and each
     * subclass must declare its own.
     */
    @NotNull
    public static WidgetModel<?> fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        /*
         This implementation is undefined; concrete subclasses must provide
         their own static fromObjectMap.
         */
        throw new UnsupportedOperationException("Must implement this method in concrete subclasses.");
    }

    private Map<P, Object> _props;

}
