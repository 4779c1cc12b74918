package com.talbero.framework.util.internationalization;

/**
 * Stand-in for the host platform's PropertyKey: the key of a translated text. Instances come from
 * PropertyKeyFactory, one per key, so they may be compared by identity.
 */
public class PropertyKey implements java.io.Serializable {
    private final String _key;

    PropertyKey(String inKey) {
        _key = inKey;
    }

    public String getKey() {
        return _key;
    }

    @Override
    public String toString() {
        return _key;
    }
}
