package com.talbero.framework.portal.context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Part of the host stand-in: its settings, read from "host-settings.properties" on the class path
 * (the sign-in user and password, the user's privileges, configuration values). A system property of
 * the same name overrides a setting.
 */
public final class HostSettings {
    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = HostSettings.class.getClassLoader().getResourceAsStream("host-settings.properties")) {
            if (in != null) {
                SETTINGS.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read host-settings.properties", e);
        }
    }

    private HostSettings() {
    }

    /**
     * The setting of the given name, or null when it is not set.
     */
    public static String get(String inName) {
        return System.getProperty(inName, SETTINGS.getProperty(inName));
    }
}
