/*
 * Wraps a ContainerColorByEnum value as the payload of an AppMessage tagged with MESSAGE_ID;
 * getValue casts the payload back to that enum.
 */
package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;
import com.talbero.inventory.business.atoms.ContainerColorByEnum;

import org.jetbrains.annotations.NotNull;

public class SetColorByMessage extends AppMessage {

  public static final String MESSAGE_ID = "SetColorByMessage.MESSAGE_ID";

  public SetColorByMessage(
    @NotNull Object inSource, @NotNull ContainerColorByEnum inColorBy) {
    // NotNull is only an annotation; this constructor itself performs no null check on the value
    // it passes on.
    super(MESSAGE_ID, inSource, inColorBy);
  }

  @NotNull
  public ContainerColorByEnum getValue() {
    return (ContainerColorByEnum) super.getValue();
  }
}
