package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Sets the work queue GKeys.</p>
 */
public class SetWqItemMessage extends AppMessage {

  public static final String MESSAGE_ID = "SetWqItemMessage.MESSAGE_ID";

  /**
   * Creates a new {@link SetWqItemMessage} object, with the given source, which
   * must not be null, and GKeys.
   *
   * @param inSource The source.
   * @param inWqGkey The work queue GKeys.
   */
  public SetWqItemMessage(@NotNull Object inSource, List<Long> inWqGkey) {
    // There is no getValue override here, so receivers get an Object from AppMessage and cast it
    // to List<Long>. The list is passed as given.
    super(MESSAGE_ID, inSource, inWqGkey);
  }
}
