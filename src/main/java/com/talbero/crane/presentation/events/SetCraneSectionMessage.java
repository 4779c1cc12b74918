/*
 * Wraps a section GKey as the payload of an AppMessage tagged with MESSAGE_ID; getValue returns it
 * as a Long.
 */
package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SetCraneSectionMessage extends AppMessage {
  public static final String MESSAGE_ID = "SetCraneSectionMessage.MESSAGE_ID";

  public SetCraneSectionMessage(@NotNull Object inSource, @Nullable Long inSectionGkey) {
    super(MESSAGE_ID, inSource, inSectionGkey);
  }

  @Nullable
  public Long getValue() {
    // A null payload casts to null, so callers must handle a missing GKey.
    return (Long) super.getValue();
  }
}
