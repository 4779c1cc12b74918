package com.talbero.framework.util;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageLevel;

import java.util.Arrays;

/**
 * Stand-in for the host platform's UserMessageImp: a message key with its parameters and severity.
 */
public class UserMessageImp implements UserMessage, java.io.Serializable {
    /** The key of a message whose only parameter is its whole text. */
    public static final PropertyKey LITERAL = PropertyKeyFactory.valueOf("framework.literal");

    private final PropertyKey _key;
    private final Object[] _parms;
    private MessageLevel _severity = MessageLevel.SEVERE;

    public UserMessageImp(PropertyKey inKey, Object[] inParms) {
        _key = inKey;
        _parms = inParms;
    }

    @Override
    public PropertyKey getMessageKey() {
        return _key;
    }

    @Override
    public Object[] getParms() {
        return _parms;
    }

    @Override
    public MessageLevel getSeverity() {
        return _severity;
    }

    @Override
    public void setSeverity(MessageLevel inSeverity) {
        _severity = inSeverity;
    }

    @Override
    public String toString() {
        return _key + (_parms == null ? "" : Arrays.toString(_parms));
    }
}
