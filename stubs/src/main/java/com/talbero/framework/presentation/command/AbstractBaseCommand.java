package com.talbero.framework.presentation.command;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's AbstractBaseCommand: a command run from a menu, a navigation node
 * or a button, with attributes. execute(Map) takes the arguments as attributes and runs execute().
 */
public abstract class AbstractBaseCommand implements IBaseCommand {
    private final Map<String, Object> _attributes = new HashMap<>();

    public AbstractBaseCommand() {
    }

    public void execute() {
    }

    public Object execute(Map<String, Object> inArguments) {
        if (inArguments != null) {
            _attributes.putAll(inArguments);
        }
        execute();
        return null;
    }

    public Object getAttribute(String inName) {
        return _attributes.get(inName);
    }

    public void setAttribute(String inName, Object inValue) {
        _attributes.put(inName, inValue);
    }

    public List getSource() {
        return (List) _attributes.get("source");
    }
}
