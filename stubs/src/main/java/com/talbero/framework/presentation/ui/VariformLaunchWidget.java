package com.talbero.framework.presentation.ui;

import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.metafields.FieldUsage;

import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's variform launch widget: the widget of a form field with
 * widget="launch" and variform="ID", and of a launchable message in a MessageDialog. It is a form
 * widget (CarinaLovWidget) shown by a link-styled button that shows its value (the field's label while
 * it has no value; a message's text); the code sets its value and enables or disables it. A click
 * opens the named variform with the launch attributes and the attribute "parentWidget" set to this
 * widget, whose converted value is the widget's value.
 */
public class VariformLaunchWidget extends CarinaLovWidget {
    private final String _text;
    private final boolean _showsValue;

    public VariformLaunchWidget(FieldUsage inFieldUsage) {
        this(inFieldUsage, (String) inFieldUsage.getAttribute("variform"), null, (String) inFieldUsage.getAttribute("label"), true);
    }

    /**
     * A link that opens the variform with the attributes and always shows the text.
     */
    public VariformLaunchWidget(String inVariformId, Map<String, Object> inAttributes, String inText) {
        this(null, inVariformId, inAttributes, inText, false);
    }

    private VariformLaunchWidget(FieldUsage inFieldUsage, String inVariformId, Map<String, Object> inAttributes, String inText, boolean inShowsValue) {
        super(inFieldUsage, new Button(inText));
        _text = inText;
        _showsValue = inShowsValue;
        getComponent().setSclass("variformLaunchLink");
        getComponent().addEventListener(Events.ON_CLICK, inEvent -> {
            VariformUiCommand command = new VariformUiCommand(inVariformId);
            Map<String, Object> attributes = inAttributes == null ? new HashMap<>() : new HashMap<>(inAttributes);
            attributes.put("parentWidget", this);
            command.execute(attributes);
        });
    }

    /** Whether the field is shown by this widget (widget="launch"). */
    public static boolean isLaunch(FieldUsage inFieldUsage) {
        return "launch".equals(inFieldUsage.getAttribute("widget"));
    }

    @Override
    public Button getComponent() {
        return (Button) super.getComponent();
    }

    @Override
    protected void assign(Object inValue) {
        super.assign(inValue);
        getComponent().setLabel(inValue == null || !_showsValue ? _text : display(inValue));
    }
}
