package com.talbero.framework.util.message;

import com.talbero.framework.util.BizViolation;

/**
 * Stand-in for the host platform's MessageCollectorImpl: the plain collector.
 */
public class MessageCollectorImpl extends MessageCollector {
    public void appendMessage(BizViolation inViolation) {
        super.appendMessage(inViolation);
    }
}
