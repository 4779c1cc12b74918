/*
 * Wraps a shared-section GKey, which may be null, as the payload of an AppMessage tagged with
 * MESSAGE_ID; getValue returns it as a Long.
 */
package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SetSharedSectionMessage extends AppMessage {
	
	public static final String MESSAGE_ID = "SetSharedSectionMessage.MESSAGE_ID";

  public SetSharedSectionMessage(@NotNull Object inSource, @Nullable Long inSharedSectionGkey) {
    super(MESSAGE_ID, inSource, inSharedSectionGkey);
  }

  @Nullable
  public Long getValue() {
    return (Long) super.getValue();
  }

}
