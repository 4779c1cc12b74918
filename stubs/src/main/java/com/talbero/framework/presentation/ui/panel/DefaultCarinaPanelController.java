package com.talbero.framework.presentation.ui.panel;

import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.variforms.api.Variform;
import com.talbero.framework.zk.server.application.view.panel.ZPanelVariformUiCommandLayoutStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's DefaultCarinaPanelController: the controller of a panel variform.
 * createComponents lays out the panel's definition with its layout strategy (the definition's
 * "layoutStrategy" class, or ZPanelVariformUiCommandLayoutStrategy); each child variform is opened
 * with the attribute "parent" set to the panel's command.
 */
public class DefaultCarinaPanelController implements ICarinaPanelController, java.io.Serializable {
    private final List<VariformUiCommand> _subCommands = new ArrayList<>();
    private VariformUiCommand _command;

    public DefaultCarinaPanelController() {
    }

    public void setCommand(VariformUiCommand inCommand) {
        _command = inCommand;
    }

    public Object createComponents(String inVariformId, Map<String, Object> inArguments) {
        Variform variform = Variform.find(inVariformId);
        ZPanelVariformUiCommandLayoutStrategy strategy = (ZPanelVariformUiCommandLayoutStrategy)
                variform.newInstance("layoutStrategy", ZPanelVariformUiCommandLayoutStrategy.class);
        strategy.setPanel(_command, _subCommands);
        return strategy.layoutPanel(variform.getElement().getChildren(), "variform." + inVariformId);
    }

    public void dispose() {
    }

    public Map<String, Object> getAttributes() {
        return _command == null ? new HashMap<>() : _command.getAttributes();
    }

    @Override
    public List<VariformUiCommand> getAllCommandsBelongingToSubPanels() {
        return _subCommands;
    }
}
