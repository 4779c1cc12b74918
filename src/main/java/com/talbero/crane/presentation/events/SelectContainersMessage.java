package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.framework.util.app.AppMessage;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>Selects containers. Specifying an empty list will clear the selection.</p>
 */
public class SelectContainersMessage extends AppMessage {

  public static final String MESSAGE_ID = "SelectContainersMessage.MESSAGE_ID";

  /**
   * Creates a new {@link SelectContainersMessage} object, with the given source, which
   * must not be null, and keys.
   *
   * @param inSource              The source.
   * @param inContainerSelections Container selections.
   */
  public SelectContainersMessage(
    @NotNull Object inSource,
    @Nullable List<? extends ContainerKey> inContainerSelections) {
    // Null stays null, and an empty list clears the selection. The read-only wrapper is a view of
    // the caller's list, so order and later changes carry through.
    super(
      MESSAGE_ID, inSource,
      inContainerSelections == null ?
        null :
        Collections.unmodifiableList(inContainerSelections));
  }

  @Nullable
  public List<ContainerKey> getValue() {
    return (List<ContainerKey>) super.getValue();
  }

  /**
   * Returns the primary selection, which is the first in the list, if any.
   *
   * @param inSelectionKeys A list of selection keys or null, which works just as if given an empty list.
   * @return The primary selection, or null if none.
   */
  @Nullable
  public static ContainerKey getPrimarySelection(
    @Nullable List<? extends ContainerKey> inSelectionKeys) {
    // Null and empty both mean no selection, so both return null.
    if ((inSelectionKeys == null) || inSelectionKeys.isEmpty()) {
      return null;
    } else {
      // The first element is the primary selection, so list order matters.
      ContainerKey result = inSelectionKeys.get(0);
      // Checked only when assertions are enabled. Otherwise a null first element is returned as
      // is.
      assert result != null;
      return result;
    }
  }
}
