package com.talbero.framework.presentation.lovs.key;

/**
 * Stand-in for the host platform's LovKeyFactory: makes the key of a list of values from its name.
 */
public final class LovKeyFactory {
    private LovKeyFactory() {
    }

    public static LovKey valueOf(String inName) {
        return new LovKey(inName);
    }
}
