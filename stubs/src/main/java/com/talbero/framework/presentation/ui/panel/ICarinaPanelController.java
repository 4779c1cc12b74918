package com.talbero.framework.presentation.ui.panel;

import com.talbero.framework.presentation.command.VariformUiCommand;

import java.util.List;

/**
 * Stand-in for the host platform's ICarinaPanelController: a panel controller, which knows the
 * commands of the variforms laid out in its panel.
 */
public interface ICarinaPanelController {
    List<VariformUiCommand> getAllCommandsBelongingToSubPanels();
}
