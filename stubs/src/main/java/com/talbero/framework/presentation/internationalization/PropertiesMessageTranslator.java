package com.talbero.framework.presentation.internationalization;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Part of the host stand-in: the "messageTranslator" bean. Texts come from the class-path files
 * "crane-texts.properties" (the crane's) and "host-texts.properties" (the stand-in's); a key with
 * no text is shown as the key. Parameters fill {0}, {1}...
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
        return getMessage(inKey, (Object[]) null);
    }

    public String getMessage(PropertyKey inKey, Object... inParms) {
        return getMessage(inKey == null ? null : inKey.getKey(), inParms);
    }

    public String getMessage(String inKey, Object... inParms) {
        if (inKey == null) {
            return "";
        }
        String text = _texts.getProperty(inKey, inKey);
        return inParms == null || inParms.length == 0 ? text : MessageFormat.format(text.replace("'", "''"), inParms);
    }

    /**
     * The text of a user message (a BizViolation, a BizFailure...) with its parameters.
     */
    public String getMessage(UserMessage inMessage) {
        return getMessage(inMessage.getMessageKey(), inMessage.getParms());
    }
}
