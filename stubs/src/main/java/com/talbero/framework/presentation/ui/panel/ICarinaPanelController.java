package com.talbero.framework.presentation.ui.panel;

/**
 * Stand-in for the host platform's ICarinaPanelController: declares only what the crane module calls.
 */
public interface ICarinaPanelController {
    java.util.List<com.talbero.framework.presentation.command.VariformUiCommand> getAllCommandsBelongingToSubPanels();
}
