package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's AbstractNoUiCommand: declares only what the crane module calls.
 */
public abstract class AbstractNoUiCommand {
    public AbstractNoUiCommand() {
    }
}
