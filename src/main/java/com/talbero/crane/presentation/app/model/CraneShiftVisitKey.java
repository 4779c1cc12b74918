/*
 * Pairs a crane shift key with a vessel visit key as one value that compares and hashes by both
 * parts. newFromAppLocal builds the pair from what the crane app's tracker currently holds for the
 * set-crane and set-vessel messages.
 */
package com.talbero.crane.presentation.app.model;

import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.SetCraneMessage;
import com.talbero.crane.presentation.events.SetVesselMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An immutable pair of a crane shift and a vessel visit.
 */
public class CraneShiftVisitKey {

  private CraneShiftKey _craneShiftKey;
  private VesselVisitKey _vesselVisitKey;

  /**
   * Both keys must be non-null, since toString, equals and hashCode call methods on them without
   * checks.
   */
  public CraneShiftVisitKey(@NotNull CraneShiftKey inCraneShiftKey, @NotNull VesselVisitKey inVesselVisitKey) {
    _craneShiftKey = inCraneShiftKey;
    _vesselVisitKey = inVesselVisitKey;
  }

  public CraneShiftKey getCraneShiftKey() {
    return _craneShiftKey;
  }

  public VesselVisitKey getVesselVisitKey() {
    return _vesselVisitKey;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("csKey=");
    sb.append(_craneShiftKey.toString());
    sb.append(" ");
    sb.append("vvKey=");
    sb.append(_vesselVisitKey);
    return sb.toString();
  }

  @Override
  public boolean equals(Object inObject) {
    if (this == inObject) {
      return true;
    }
    if (inObject == null || getClass() != inObject.getClass()) {
      return false;
    }

    CraneShiftVisitKey that = (CraneShiftVisitKey) inObject;

    if (!_craneShiftKey.equals(that._craneShiftKey)) {
      return false;
    }
    if (!_vesselVisitKey.equals(that._vesselVisitKey)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Combines the two component hashes with the same multiply-by-31 scheme the components use,
    // consistent with equals comparing both parts.
    int result = _craneShiftKey.hashCode();
    result = 31 * result + _vesselVisitKey.hashCode();
    return result;
  }

  @Nullable
  public static CraneShiftVisitKey newFromAppLocal() {
    CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
    CraneShiftKey craneShiftKey = (CraneShiftKey) appLocal.getAppTracker().getMessageValue(SetCraneMessage.MESSAGE_ID);
    if (craneShiftKey == null) {
      return null;
    }
    VesselVisitKey vesselVisitKey = (VesselVisitKey) appLocal.getAppTracker().getMessageValue(SetVesselMessage.MESSAGE_ID);
    if (vesselVisitKey == null) {
      return null;
    }
    return new CraneShiftVisitKey(craneShiftKey, vesselVisitKey);
  }
}
