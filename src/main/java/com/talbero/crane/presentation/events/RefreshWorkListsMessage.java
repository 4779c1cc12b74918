package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.framework.util.app.AppMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>The designated refresh work list message.</p>
 */
public class RefreshWorkListsMessage extends AppMessage {

  public static final String MESSAGE_ID = "RefreshWorkListMessage.MESSAGE_ID";

  /**
   * Creates a new {@link RefreshWorkListsMessage} object, with the given source,
   * which must not be null.
   *
   * @param inSource             The source.
   * @param inCraneShiftVisitKeys The crane shift visit keys to update; null for all.
   */
  public RefreshWorkListsMessage(
    @NotNull Object inSource,
    @Nullable Collection<? extends CraneShiftVisitKey> inCraneShiftVisitKeys) {
    // Null is kept as null and means refresh all crane shift visits. Any other collection is
    // copied into a new HashSet, so duplicates collapse and later changes by the caller do not
    // show. An empty collection gives an empty set, which is distinct from null.
    super(
      MESSAGE_ID, inSource,
      inCraneShiftVisitKeys == null ?
        null :
        Collections.unmodifiableSet(new HashSet<>(inCraneShiftVisitKeys)));
  }

  /**
   * Returns the keys to update.
   *
   * @return The keys to update.
   */
  @Nullable
  public Set<CraneShiftVisitKey> getValue() {
    return (Set<CraneShiftVisitKey>) super.getValue();
  }
}
