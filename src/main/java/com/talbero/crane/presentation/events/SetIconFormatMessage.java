/*
 * Wraps an IconFormatEnum value as the payload of an AppMessage tagged with MESSAGE_ID; getValue
 * casts it back to that enum.
 */
package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;
import com.talbero.inventory.business.atoms.IconFormatEnum;

import org.jetbrains.annotations.NotNull;

public class SetIconFormatMessage extends AppMessage {

  public static final String MESSAGE_ID = "SetIconFormatMessage.MESSAGE_ID";

  public SetIconFormatMessage(
    @NotNull Object inSource, @NotNull IconFormatEnum inIconFormat) {
    // The NotNull annotation is not enforced here; a null argument is passed on as is.
    super(MESSAGE_ID, inSource, inIconFormat);
  }

  @NotNull
  public IconFormatEnum getValue() {
    return (IconFormatEnum) super.getValue();
  }
}
