/*
 * Wraps a list of color strings as the payload of an AppMessage tagged with MESSAGE_ID, and
 * getValue casts it back.
 */
package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SetRemainingBayColorMessage extends AppMessage {

  public static final String MESSAGE_ID = "SetRemainingBayColorMessage.MESSAGE_ID";

  public SetRemainingBayColorMessage(
    @NotNull Object inSource, @NotNull List<String> inRemainingBayColor) {
    // The list reference is handed to the superclass as given, with no unmodifiable wrapper.
    super(MESSAGE_ID, inSource, inRemainingBayColor);
  }

  @NotNull
  public List<String> getValue() {
    return (List<String>) super.getValue();
  }
}
