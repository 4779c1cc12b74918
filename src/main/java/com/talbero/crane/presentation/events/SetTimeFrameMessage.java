/*
 * Wraps a TimeFrame as the payload of an AppMessage tagged with MESSAGE_ID, and getValue casts the
 * payload back to TimeFrame.
 */
package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;
import com.talbero.inventory.business.TimeFrame;

import org.jetbrains.annotations.NotNull;

/**
 * A message that sets the time frame.
 */
public class SetTimeFrameMessage extends AppMessage {

  public static final String MESSAGE_ID = "SetTimeFrameMessage.MESSAGE_ID";

  public SetTimeFrameMessage(
    @NotNull Object inSource, @NotNull TimeFrame inTimeFrame) {
    // No null check is done here despite the NotNull annotation.
    super(MESSAGE_ID, inSource, inTimeFrame);
  }

  @NotNull
  public TimeFrame getValue() {
    return (TimeFrame) super.getValue();
  }
}
