package com.talbero.framework.util.message;

/**
 * Stand-in for the host platform's MessageLevel: the severity of a user message.
 */
public final class MessageLevel implements java.io.Serializable {
    public static final MessageLevel INFO = new MessageLevel("INFO", 0);
    public static final MessageLevel WARNING = new MessageLevel("WARNING", 1);
    public static final MessageLevel SEVERE = new MessageLevel("SEVERE", 2);

    private final String _name;
    private final int _rank;

    private MessageLevel(String inName, int inRank) {
        _name = inName;
        _rank = inRank;
    }

    boolean isAtLeast(MessageLevel inLevel) {
        return _rank >= inLevel._rank;
    }

    @Override
    public String toString() {
        return _name;
    }
}
