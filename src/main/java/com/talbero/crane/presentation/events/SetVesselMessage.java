package com.talbero.crane.presentation.events;

import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.framework.util.app.AppMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>Sets the vessel. The key may be null, indicating that selection of vessel is not supported
 * or necessary.</p>
 */
public class SetVesselMessage extends AppMessage {

  public static final String MESSAGE_ID = "SetVesselMessage.MESSAGE_ID";

  /**
   * Creates a new {@link SetVesselMessage} object, with the given source,
   * which must not be null.
   *
   * @param inSource            The source.
   * @param inVesselVisitKey The vessel key, which may be null.
   */
  public SetVesselMessage(@NotNull Object inSource, @Nullable VesselVisitKey inVesselVisitKey) {
    // Null is a valid value. It means vessel selection is not supported or not needed, so
    // receivers handle it rather than treat it as an error.
    super(MESSAGE_ID, inSource, inVesselVisitKey);
  }

  @Nullable
  public VesselVisitKey getValue() {
    return (VesselVisitKey) super.getValue();
  }
}
