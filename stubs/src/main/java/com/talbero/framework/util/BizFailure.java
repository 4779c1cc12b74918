package com.talbero.framework.util;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageLevel;

import java.util.Arrays;

/**
 * Stand-in for the host platform's BizFailure: an unchecked failure that carries a message key and
 * its parameters.
 */
public class BizFailure extends RuntimeException implements UserMessage {
    private final PropertyKey _key;
    private final Object[] _parms;
    private MessageLevel _severity = MessageLevel.SEVERE;

    public BizFailure(PropertyKey inKey, Throwable inCause, Object[] inParms) {
        super(inKey == null ? null : inKey.getKey(), inCause);
        _key = inKey;
        _parms = inParms;
    }

    public static BizFailure create(String inText) {
        return new BizFailure(UserMessageImp.LITERAL, null, new Object[]{inText});
    }

    public static BizFailure create(PropertyKey inKey, Throwable inCause, Object... inParms) {
        return new BizFailure(inKey, inCause, inParms);
    }

    public static BizFailure createProgrammingFailure(String inText) {
        return create(inText);
    }

    public static BizFailure wrap(BizViolation inViolation) {
        return new BizFailure(inViolation.getMessageKey(), inViolation, inViolation.getParms());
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
    public String getMessage() {
        return _key + (_parms == null ? "" : Arrays.toString(_parms));
    }
}
