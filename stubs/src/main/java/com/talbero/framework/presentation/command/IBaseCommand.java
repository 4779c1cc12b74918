package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's IBaseCommand: declares only what the crane module calls.
 */
public interface IBaseCommand {
}
