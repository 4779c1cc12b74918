package com.talbero.crane.presentation.events;

import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.app.AppMessage;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries the selected work instructions. A null list stays null; any other list is wrapped
 * read-only.
 */
public class SelectWorkInstructionsMessage extends AppMessage {

    public static final String MESSAGE_ID = "SelectWorkInstructionsMessage.MESSAGE_ID";

    /**
     * Constructor
     *
     * @param inSource - the object triggering the message
     * @param inWorkInstructions - workInstruction value holders
     */
    public SelectWorkInstructionsMessage(@NotNull Object inSource, @Nullable List<ValueHolder> inWorkInstructions) {
        // Prevent the values in the list from being updated.
        super(MESSAGE_ID, inSource, inWorkInstructions == null ? null : Collections.unmodifiableList(inWorkInstructions));
    }

    @Nullable
    public List<ValueHolder> getValue() {
        // The unchecked cast holds because the constructor passes only a List of ValueHolder or
        // null.
        return (List<ValueHolder>) super.getValue();
    }
}
