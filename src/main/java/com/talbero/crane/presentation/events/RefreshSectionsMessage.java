package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.framework.util.app.AppMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>The designated refresh section stowage message.</p>
 */
public class RefreshSectionsMessage extends AppMessage {

  public static final String MESSAGE_ID = "RefreshSectionsMessage.MESSAGE_ID";

  /**
   * Creates a new {@link RefreshSectionsMessage} object, with the given source,
   * which must not be null.
   *
   * @param inSource             The source.
   * @param inSectionStowageKeys The section stowage keys to update; null for all.
   */
  public RefreshSectionsMessage(
    @NotNull Object inSource,
    @Nullable Collection<? extends SectionStowageKey> inSectionStowageKeys) {
    // Null is kept as null and means refresh all section stowages. Any other collection is copied
    // into a new HashSet, so duplicates collapse and later changes by the caller do not show. An
    // empty collection gives an empty set, which is distinct from null.
    super(
      MESSAGE_ID, inSource,
      inSectionStowageKeys == null ?
        null :
        Collections.unmodifiableSet(new HashSet<>(inSectionStowageKeys)));
  }

  /**
   * Returns the keys to update.
   *
   * @return The keys to update.
   */
  @Nullable
  public Set<SectionStowageKey> getValue() {
    return (Set<SectionStowageKey>) super.getValue();
  }
}
