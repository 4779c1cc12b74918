package com.talbero.framework.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's AtomizedEnum: a typed constant with a key and resource keys for
 * its description and code. Each subclass's constants are kept in declaration order, so they can be
 * listed and looked up by key.
 */
public class AtomizedEnum implements java.io.Serializable {
    private static final Map<Class<?>, Map<String, AtomizedEnum>> REGISTRY = new ConcurrentHashMap<>();

    private final String _key;
    private final String _descriptionResKey;
    private final String _codeResKey;

    public AtomizedEnum(String inKey, String inDescriptionResKey, String inCodeResKey, String inBackgroundColor,
                        String inForegroundColor, String inIconIdPath) {
        _key = inKey;
        _descriptionResKey = inDescriptionResKey;
        _codeResKey = inCodeResKey;
        synchronized (REGISTRY) {
            REGISTRY.computeIfAbsent(getClass(), c -> new LinkedHashMap<>()).put(inKey, this);
        }
    }

    private static Map<String, AtomizedEnum> constants(Class<?> inClass) {
        try {
            Class.forName(inClass.getName(), true, inClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Map<String, AtomizedEnum> map = REGISTRY.get(inClass);
        return map == null ? Collections.<String, AtomizedEnum>emptyMap() : map;
    }

    public static <T> Object getEnum(Class<T> inClass, String inKey) {
        return inKey == null ? null : constants(inClass).get(inKey);
    }

    public static <T> List getEnumList(Class<T> inClass) {
        return new ArrayList<>(constants(inClass).values());
    }

    public static <T> Map getEnumMap(Class<T> inClass) {
        return new LinkedHashMap<>(constants(inClass));
    }

    public static <T> Iterator iterator(Class<T> inClass) {
        return getEnumList(inClass).iterator();
    }

    public String getKey() {
        return _key;
    }

    public String getName() {
        return _key;
    }

    public String getDescriptionPropertyKey() {
        return _descriptionResKey;
    }

    public String getCodePropertyKey() {
        return _codeResKey;
    }

    @Override
    public String toString() {
        return _key;
    }
}
