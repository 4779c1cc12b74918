package com.talbero.framework.presentation.command;

import com.talbero.framework.presentation.ui.IDialogCallback;

import java.util.Map;

/**
 * Stand-in for the host platform's WidgetValuesCollectorCommand: opens a form in a modal window; its
 * SimpleWidgetValueCollectorController hands the collected values to the callback on submit.
 */
public class WidgetValuesCollectorCommand extends VariformUiCommand {
    protected WidgetValuesCollectorCommand() {
    }

    public WidgetValuesCollectorCommand(String inVariformId, IDialogCallback<Map<String, Object>> inCallback) {
        super(inVariformId);
        setAttribute("IS_DIALOG_BLOCKING", Boolean.TRUE);
        setAttribute("dialogCallback", inCallback);
    }
}
