/*
 * Wraps a ZoomFactor as the payload of an AppMessage tagged with MESSAGE_ID, with getValue casting
 * it back.
 */
package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;

public class SetCraneZoomMessage extends AppMessage {

  /**
   * Shares its ZoomFactor payload shape with the apron and section zoom messages; this ID
   * distinguishes it from them.
   */
  public static final String MESSAGE_ID = "SetCraneZoomMessage.MESSAGE_ID";

  public SetCraneZoomMessage(
    @NotNull Object inSource, @NotNull ZoomFactor inZoom) {
    super(MESSAGE_ID, inSource, inZoom);
  }

  @NotNull
  public ZoomFactor getValue() {
    return (ZoomFactor) super.getValue();
  }
}
