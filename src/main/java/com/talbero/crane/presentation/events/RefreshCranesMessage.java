package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.framework.util.app.AppMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>The designated refresh crane message.</p>
 */
public class RefreshCranesMessage extends AppMessage {

  public static final String MESSAGE_ID = "RefreshCranesMessage.MESSAGE_ID";

  /**
   * Creates a new {@link RefreshCranesMessage} object, with the given source,
   * which must not be null.
   *
   * @param inSource        The source.
   * @param inCraneShiftKeys The crane keys to update; null for all.
   */
  public RefreshCranesMessage(
    @NotNull Object inSource,
    @Nullable Collection<? extends CraneShiftKey> inCraneShiftKeys) {
    // Null is kept as null and means refresh all crane shifts. Any other collection is copied into
    // a new HashSet, so duplicates collapse and later changes by the caller do not show. An empty
    // collection gives an empty set, not null.
    super(
      MESSAGE_ID, inSource,
      inCraneShiftKeys == null ?
        null :
        Collections.unmodifiableSet(new HashSet<>(inCraneShiftKeys)));
  }

  /**
   * Returns the keys to update.
   *
   * @return The keys to update.
   */
  @Nullable
  public Set<CraneShiftKey> getValue() {
    return (Set<CraneShiftKey>) super.getValue();
  }
}
