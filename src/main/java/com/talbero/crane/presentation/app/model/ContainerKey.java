/*
 * Identifies a container by a unit facility visit GKEY, by a temporary ref ID, or by both, and
 * converts that identity to and from a colon-separated key string. Instances come only from the
 * two static factories or from fromKeyString. All of them go through the private constructor,
 * which rejects the case where both parts are null. equals and hashCode use both parts, so a key
 * holding a GKEY and a ref ID never equals one holding only that GKEY.
 */
package com.talbero.crane.presentation.app.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An immutable class that represents the key for a given container. There are two possible states of
 * a <tt>ContainerKey</tt> instance: one is an "identified" state that contains {@link com.talbero.inventory.business.units.UnitFacilityVisit UFV's}
 * database GKEY, and the other is "unidentified" state that contains a temporary ID for an unidentified container.
 */
public class ContainerKey {

  public
  @Nullable
  Long getUfvGkey() {
    return _ufvGkey;
  }

  public
  @Nullable
  String getUnitRefId() {
    return _unitRefId;
  }

  /**
   * Only the GKEY decides this, so a key parsed from "5:T1" counts as identified even though it
   * also carries a ref ID.
   */
  public boolean isIdentified() {
    return _ufvGkey != null;
  }

  /**
   * Builds "gkey:refId" with an absent part written as empty text, e.g. newIdentified(5L) gives
   * "5:" and newUnidentified("T1") gives ":T1". The result is cached in the transient field on
   * first call.
   */
  @NotNull
  public String toKeyString() {
    if (_keyString == null) {
      String ufvGkeyString = _ufvGkey == null ? "" : _ufvGkey.toString();
      String unitRefIdString = _unitRefId == null ? "" : _unitRefId;
      _keyString = ufvGkeyString + ":" + unitRefIdString;
    }
    return _keyString;
  }

  @Override
  public String toString() {
    return "[ufvGkey=" + _ufvGkey + " refId=" + _unitRefId + "]";
  }

  @Override
  public boolean equals(Object inObj) {
    if (this == inObj) {
      return true;
    }
    if (inObj == null || getClass() != inObj.getClass()) {
      return false;
    }

    ContainerKey that = (ContainerKey) inObj;

    if (_ufvGkey != null ? !_ufvGkey.equals(that._ufvGkey) : that._ufvGkey != null) {
      return false;
    }
    if (_unitRefId != null ? !_unitRefId.equals(that._unitRefId) : that._unitRefId != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = _ufvGkey != null ? _ufvGkey.hashCode() : 0;
    result = 31 * result + (_unitRefId != null ? _unitRefId.hashCode() : 0);
    return result;
  }

  private Long _ufvGkey = null;
  private String _unitRefId = null;
  private transient String _keyString = null;

  private ContainerKey(@Nullable Long inUfvGkey, @Nullable String inUnitRefId) {
    if (inUfvGkey == null && inUnitRefId == null) {
      throw new IllegalStateException("ContainerKey: inUfvGkey and inUnitRefId are null.");
    }
    _ufvGkey = inUfvGkey;
    _unitRefId = inUnitRefId;
  }

  /**
   * Reverses toKeyString; split with limit -1 keeps an empty trailing part, so "5:" still yields
   * two fields. It returns null rather than throwing when the text has other than exactly one
   * colon, when the GKEY part is not a long, or when both parts are empty, because the
   * constructor's exception is caught.
   */
  @Nullable
  public static ContainerKey fromKeyString(@Nullable String inKeyString) {
    if (inKeyString == null) {
      return null;
    }

    String[] fieldStrings = inKeyString.split(":", -1);
    if (fieldStrings.length != 2) {
      return null;
    } else {
      try {
        String fieldString = fieldStrings[0];
        Long ufvGkey = fieldString.isEmpty() ? null : Long.parseLong(fieldString);
        fieldString = fieldStrings[1];
        String unitRefId = fieldString.isEmpty() ? null : fieldString;
        return new ContainerKey(ufvGkey, unitRefId);
      }
      catch (Exception ex) {
        return null;
      }
    }
  }

  @NotNull
  public static ContainerKey newUnidentified(@NotNull String inUnitRefId) {
    return new ContainerKey(null, inUnitRefId);
  }

  @NotNull
  public static ContainerKey newIdentified(@NotNull Long inUfvGkey) {
    return new ContainerKey(inUfvGkey, null);
  }
}
