package com.talbero.framework.presentation.ui.event.listener;

import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import org.apache.log4j.Logger;

/**
 * Stand-in for the host platform's AbstractCarinaFormValueListener: told when a form widget's value
 * changes; logs, instead of throwing, what goes wrong.
 */
public abstract class AbstractCarinaFormValueListener {
    private static final Logger LOGGER = Logger.getLogger(AbstractCarinaFormValueListener.class);

    protected abstract void safeValueChanged(CarinaFormValueEvent inEvent);

    public void valueChanged(CarinaFormValueEvent inEvent) {
        try {
            safeValueChanged(inEvent);
        } catch (RuntimeException e) {
            LOGGER.error("Value change handling failed", e);
        }
    }
}
