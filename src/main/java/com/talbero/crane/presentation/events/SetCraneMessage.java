package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>Sets the crane. The key may be null, indicating that selection of crane is not supported
 * or necessary.</p>
 */
public class SetCraneMessage extends AppMessage {

  public static final String MESSAGE_ID = "SetCraneMessage.MESSAGE_ID";

  /**
   * Creates a new {@link SetCraneMessage} object, with the given source, which must not be null.
   *
   * @param inSource         The source.
   * @param inCraneShiftKey The crane shift key, which may be null.
   */
  public SetCraneMessage(@NotNull Object inSource, @Nullable CraneShiftKey inCraneShiftKey) {
    // Null is a valid value. It means crane selection is not supported or not needed, so receivers
    // handle it rather than treat it as an error.
    super(MESSAGE_ID, inSource, inCraneShiftKey);
  }

  @Nullable
  public CraneShiftKey getValue() {
    return (CraneShiftKey) super.getValue();
  }
}
