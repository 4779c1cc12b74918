package com.talbero.framework.presentation.ui.event.listener;

import com.talbero.framework.presentation.ui.message.ButtonType;
import org.apache.log4j.Logger;

/**
 * Stand-in for the host platform's AbstractCarinaOptionCommand: run with the button a user chose in
 * a question dialog; logs, instead of throwing, what goes wrong.
 */
public abstract class AbstractCarinaOptionCommand {
    private static final Logger LOGGER = Logger.getLogger(AbstractCarinaOptionCommand.class);

    protected abstract void safeExecute(ButtonType inOption);

    public void execute(ButtonType inOption) {
        try {
            safeExecute(inOption);
        } catch (RuntimeException e) {
            LOGGER.error("Option command failed", e);
        }
    }
}
