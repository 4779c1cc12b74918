package com.talbero.framework.presentation.ui.message;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand;
import com.talbero.framework.util.internationalization.PropertyKey;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the host platform's OptionDialog: a modal window with a title, lines of text (or
 * components) and a button per button type; the chosen button is handed to the option command.
 * Outside a ZK request (tests) the text is only logged.
 */
public class OptionDialog {
    public static void showError(PropertyKey inMessage, PropertyKey inTitle, ButtonTypes inButtons, AbstractCarinaOptionCommand inCommand) {
        show(text(inTitle), Collections.singletonList(text(inMessage)), inButtons, inCommand);
    }

    public static void showInformation(PropertyKey inMessage, Object[] inParms, PropertyKey inTitle) {
        show(text(inTitle), Collections.singletonList(FrameworkPresentationUtils.getTranslation(inMessage, inParms)), ButtonTypes.OK, null);
    }

    /** The icon name (such as "errorMessage") is not shown: the stand-in has no icons. */
    public static void showMessageList(String inTitle, String inMessage, List<String> inLines, ButtonTypes inButtons, String inIconName,
                                       AbstractCarinaOptionCommand inCommand) {
        List<String> lines = new java.util.ArrayList<>();
        lines.add(inMessage);
        lines.addAll(inLines);
        show(inTitle, lines, inButtons, inCommand);
    }

    public static void showQuestion(PropertyKey inMessage, PropertyKey inTitle, ButtonTypes inButtons, AbstractCarinaOptionCommand inCommand) {
        show(text(inTitle), Collections.singletonList(text(inMessage)), inButtons, inCommand);
    }

    public static void showWarning(PropertyKey inMessage, PropertyKey inTitle, ButtonTypes inButtons, AbstractCarinaOptionCommand inCommand) {
        show(text(inTitle), Collections.singletonList(text(inMessage)), inButtons, inCommand);
    }

    /**
     * Shows the dialog; each button closes it and runs the command with its button type. A line is a
     * text or a component.
     */
    public static void show(String inTitle, List<?> inLines, ButtonTypes inButtons, AbstractCarinaOptionCommand inCommand) {
        org.apache.log4j.Logger.getLogger(OptionDialog.class).info(inTitle + ": " + inLines);
        if (Executions.getCurrent() == null) {
            return;
        }
        Window window = new Window(inTitle, "normal", true);
        window.setWidth("420px");
        window.setSclass("crane-dialog");
        for (Object line : inLines) {
            if (line != null) {
                Div row = new Div();
                row.setParent(window);
                row.appendChild(line instanceof Component ? (Component) line : new Label((String) line));
            }
        }
        Div buttons = new Div();
        buttons.setParent(window);
        for (ButtonType type : inButtons.getButtons()) {
            Button button = new Button(type.getLabel());
            button.setParent(buttons);
            button.addEventListener(Events.ON_CLICK, inEvent -> {
                window.detach();
                if (inCommand != null) {
                    inCommand.execute(type);
                }
            });
        }
        window.setPage(Executions.getCurrent().getDesktop().getFirstPage());
        window.doModal();
    }

    private static String text(PropertyKey inKey) {
        return inKey == null ? "" : FrameworkPresentationUtils.getTranslation(inKey);
    }
}
