/*
 * Wraps a ViewDirection as the payload of an AppMessage tagged with MESSAGE_ID, and getValue
 * narrows the stored payload back to that type.
 */
package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.ViewDirection;
import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;

public class NextSectionMessage extends AppMessage {

  public static final String MESSAGE_ID = "NextSectionMessage.MESSAGE_ID";

  public NextSectionMessage(
    @NotNull Object inSource,
    @NotNull ViewDirection inViewDirection) {
    super(MESSAGE_ID, inSource, inViewDirection);
  }

  @NotNull
  public ViewDirection getValue() {
    // A payload that is not a ViewDirection would throw ClassCastException at this cast.
    return (ViewDirection) super.getValue();
  }
}
