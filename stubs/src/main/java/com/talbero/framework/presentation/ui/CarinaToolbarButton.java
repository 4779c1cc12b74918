package com.talbero.framework.presentation.ui;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.zk.view.ZButton;

import org.zkoss.zk.ui.event.Events;

/**
 * Stand-in for the host platform's CarinaToolbarButton: a toolbar button over a ZButton. A click runs
 * its command (bean property "command") with the attribute "ToolbarButton" set to this button.
 */
public class CarinaToolbarButton {
    private final ZButton _button = new ZButton();
    private AbstractBaseCommand _command;

    public CarinaToolbarButton() {
        _button.addEventListener(Events.ON_CLICK, inEvent -> {
            if (_command != null) {
                _command.setAttribute("ToolbarButton", this);
                _command.execute();
            }
        });
    }

    public void setCommand(AbstractBaseCommand inCommand) {
        _command = inCommand;
    }

    public ZButton getAdapterButton() {
        return _button;
    }

    public void setCssClass(Object inCssClass) {
        _button.setCssClass(inCssClass);
    }

    public void setEnabled(boolean inEnabled) {
        _button.setEnabled(inEnabled);
    }

    public void setLabelPropertyKey(Object inKey) {
        _button.setLabel(FrameworkPresentationUtils.getTranslation((PropertyKey) inKey));
    }

    public void setVisible(boolean inVisible) {
        _button.setVisible(inVisible);
    }
}
