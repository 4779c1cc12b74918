package com.talbero.framework.util;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageLevel;

import java.util.Arrays;

/**
 * Stand-in for the host platform's BizViolation: a checked business error that carries a message
 * key and its parameters. Violations may be chained; a collector takes in the whole chain.
 */
public class BizViolation extends Exception implements UserMessage {
    private final PropertyKey _key;
    private final Object[] _parms;
    private MessageLevel _severity = MessageLevel.SEVERE;
    private BizViolation _next;

    public BizViolation(PropertyKey inKey, Throwable inCause, Object inParm1, Object inParm2, Object inParm3) {
        this(inKey, inCause, new Object[]{inParm1, inParm2, inParm3});
    }

    protected BizViolation(PropertyKey inKey, Throwable inCause, Object[] inParms) {
        super(inKey == null ? null : inKey.getKey(), inCause);
        _key = inKey;
        _parms = inParms;
    }

    public static BizViolation create(MetafieldUserMessageImp inMessage) {
        return new BizViolation(inMessage.getMessageKey(), null, inMessage.getParms());
    }

    /**
     * A violation given as the cause becomes the next link of the chain.
     */
    public static BizViolation create(PropertyKey inKey, Throwable inCause, Object... inParms) {
        BizViolation bv = new BizViolation(inKey, inCause, inParms);
        if (inCause instanceof BizViolation) {
            bv._next = (BizViolation) inCause;
        }
        return bv;
    }

    public BizViolation appendToChain(BizViolation inViolation) {
        BizViolation last = this;
        while (last._next != null) {
            last = last._next;
        }
        last._next = inViolation;
        return this;
    }

    public BizViolation getNext() {
        return _next;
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
