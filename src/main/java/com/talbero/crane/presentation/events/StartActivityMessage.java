package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>Start the activity.</p>
 */
public class StartActivityMessage extends AppMessage {

  public static final String MESSAGE_ID = "StartActivityMessage.MESSAGE_ID";

  /**
   * Creates a new {@link StartActivityMessage} object, with the given source,
   * which must not be null.
   *
   * @param inSource       The source.
   * @param inActivityGkey The activity GKey.
   */
  public StartActivityMessage(
    @NotNull Object inSource, @NotNull Long inActivityGkey) {
    // The activity GKey is stored as given, as a boxed Long, with no check here.
    super(MESSAGE_ID, inSource, inActivityGkey);
  }

  /**
   * Returns the activity GKey.
   *
   * @return The activity GKey, which may be null.
   */
  @Nullable
  public Long getValue() {
    // Returns the Long given to the constructor. The annotation lets callers treat it as possibly
    // null.
    return (Long) super.getValue();
  }
}
