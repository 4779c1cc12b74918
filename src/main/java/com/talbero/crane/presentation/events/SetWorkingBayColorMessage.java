/*
 * Wraps a list of color strings as the payload of an AppMessage tagged with MESSAGE_ID; getValue
 * casts the payload back to List<String>.
 */
package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SetWorkingBayColorMessage extends AppMessage {

  /**
   * Separate from the next and remaining bay color IDs, which carry the same List<String> payload.
   */
  public static final String MESSAGE_ID = "SetWorkingBayColorMessage.MESSAGE_ID";

  public SetWorkingBayColorMessage(
    @NotNull Object inSource, @NotNull List<String> inWorkingBayColor) {
    super(MESSAGE_ID, inSource, inWorkingBayColor);
  }

  @NotNull
  public List<String> getValue() {
    return (List<String>) super.getValue();
  }
}
