package com.talbero.crane.presentation.events;

import com.talbero.framework.util.app.AppMessage;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>Selects vehicles. Specifying an empty list will clear the selection</p>
 */
public class SelectVehiclesMessage extends AppMessage {

  public static final String MESSAGE_ID = "SelectVehiclesMessage.MESSAGE_ID";

  /**
   * Creates a new {@link SelectVehiclesMessage} object, with the given GKeys.
   *
   * @param inSource        The source.
   * @param inVehicleGkeys Vehicle GKeys.
   */
  public SelectVehiclesMessage(@NotNull Object inSource, @Nullable List<? extends Long> inVehicleGkeys) {
    // Java requires the super call first, so the element check runs only after the list is
    // wrapped.
    super(
        MESSAGE_ID, inSource,
        inVehicleGkeys == null ?
            null :
            Collections.unmodifiableList(inVehicleGkeys));
    // Raw or unchecked callers can slip non-Long elements past the generic type. Any such element,
    // null included, throws IllegalStateException. A null list skips the check.
    if (inVehicleGkeys != null) {
      for (Object gkey : inVehicleGkeys) {
        if (!(gkey instanceof Long)) {
          throw new IllegalStateException("Gkey must be a Long.");
        }
      }
    }
  }

  @Nullable
  public List<Long> getValue() {
    return (List<Long>) super.getValue();
  }

}
