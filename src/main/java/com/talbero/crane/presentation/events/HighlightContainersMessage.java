package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.framework.util.app.AppMessage;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>Sets the highlighted shift-containers.</p>
 */
public class HighlightContainersMessage extends AppMessage {

  /**
   * Passed to AppMessage as the message ID. Each message class here has its own string.
   */
  public static final String MESSAGE_ID = "HighlightContainersMessage.MESSAGE_ID";

  /**
   * Creates a new {@link HighlightContainersMessage} object, with the given source, which
   * must not be null, and keys.
   *
   * @param inSource         The source.
   * @param inContainerKeys Container keys, which may be null.
   */
  public HighlightContainersMessage(@NotNull Object inSource,
                                    @Nullable Set<? extends ContainerKey> inContainerKeys) {
    // Null stays null. Otherwise the set is wrapped read-only. The wrapper is a view, not a copy,
    // so later changes to the caller's set still show.
    super(MESSAGE_ID, inSource,
      inContainerKeys == null ? null : Collections.unmodifiableSet(inContainerKeys));
  }

  @Nullable
  public Set<ContainerKey> getValue() {
    return (Set<ContainerKey>) super.getValue();
  }
}
