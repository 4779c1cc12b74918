package com.talbero.framework.presentation.internationalization;

import com.talbero.framework.util.internationalization.PropertyKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Part of the host stand-in: the "messageTranslator" bean. Texts come from the class-path files
 * "crane-texts.properties" (the crane's) and "host-texts.properties" (the stand-in's); a key with
 * no text is shown as the key.
 */
public class PropertiesMessageTranslator implements MessageTranslator {
    private final Properties _texts = new Properties();

    public PropertiesMessageTranslator() {
        for (String file : new String[]{"host-texts.properties", "crane-texts.properties"}) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    _texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    @Override
    public String getMessage(PropertyKey inKey) {
        return inKey == null ? "" : _texts.getProperty(inKey.getKey(), inKey.getKey());
    }
}
