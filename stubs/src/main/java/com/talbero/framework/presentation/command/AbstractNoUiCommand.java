package com.talbero.framework.presentation.command;

import java.util.Map;

/**
 * Stand-in for the host platform's AbstractNoUiCommand: a command that opens no view; it is run
 * through createComponents.
 */
public abstract class AbstractNoUiCommand implements IBaseCommand {
    public AbstractNoUiCommand() {
    }

    public Object createComponents(Map<String, Object> inAttributes) {
        return null;
    }
}
