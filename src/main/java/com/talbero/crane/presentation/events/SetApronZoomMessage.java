/*
 * Wraps a ZoomFactor as the payload of an AppMessage tagged with MESSAGE_ID; getValue casts it
 * back.
 */
package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;

public class SetApronZoomMessage extends AppMessage {

  /**
   * Distinct from the crane and section zoom IDs, which carry the same ZoomFactor payload.
   */
  public static final String MESSAGE_ID = "SetApronZoomMessage.MESSAGE_ID";

  public SetApronZoomMessage(
    @NotNull Object inSource, @NotNull ZoomFactor inZoom) {
    super(MESSAGE_ID, inSource, inZoom);
  }

  @NotNull
  public ZoomFactor getValue() {
    return (ZoomFactor) super.getValue();
  }
}
