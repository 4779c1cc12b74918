/*
 * Holds the identity of a vessel visit as two GKEYs, the visit-details GKEY and the carrier-visit
 * GKEY, together with the visit's ID and a vessel name for display. fetchInstance builds one from
 * a visit-details GKEY with two backend reads on the VesselVisitDetails entity. The first read
 * gets the carrier-visit GKEY and ID, and the second gets the vessel name, falling back to a
 * translated label when the name is absent. equals and hashCode cover all four values, so a key
 * holding the fallback label differs from one holding a real name.
 */
package com.talbero.crane.presentation.app.model;

import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.ValueHolder;
import com.talbero.vessel.api.VesselCompoundField;
import com.talbero.vessel.api.VesselVisitField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An immutable object that represents a vessel visit, that has a user-readable name, a user-visible ID, and a
 * database GKEY.
 */
@SuppressWarnings("UnusedDeclaration") // Just a data class
public class VesselVisitKey {

  /**
   * Arguments are stored unchecked in the order details GKEY, visit GKEY, details ID, vessel name.
   * Swapping the two Long GKEYs still compiles but yields a different key.
   */
  public VesselVisitKey(@NotNull Long inVesselVisitDetailsGkey, @NotNull Long inVesselVisitGkey, @NotNull String inVesselVisitDetailsId, @NotNull String inVesselName) {
    _vesselVisitDetailsGkey = inVesselVisitDetailsGkey;
    _vesselVisitGkey = inVesselVisitGkey;
    _vesselVisitDetailsId = inVesselVisitDetailsId;
    _vesselName = inVesselName;
  }

  @NotNull
  public Long getVesselVisitDetailsGkey() {
    return _vesselVisitDetailsGkey;
  }

  @NotNull
  public Long getVesselVisitGkey() {
    return _vesselVisitGkey;
  }

  @NotNull
  public String getVesselVisitDetailsId() {
    return _vesselVisitDetailsId;
  }

  @NotNull
  public String getVesselName() {
    return _vesselName;
  }

  @Override
  public String toString() {

    return "[vvdGkey=" + _vesselVisitDetailsGkey + " vvGkey=" + _vesselVisitGkey + " vvdId=" + _vesselVisitDetailsId + " vName=" + _vesselName + "]";
  }

  @Override
  public boolean equals(Object inObject) {
    if (this == inObject) {
      return true;
    }
    if (inObject == null || getClass() != inObject.getClass()) {
      return false;
    }

    VesselVisitKey that = (VesselVisitKey) inObject;

    if (!_vesselName.equals(that._vesselName)) {
      return false;
    }
    if (!_vesselVisitDetailsGkey.equals(that._vesselVisitDetailsGkey)) {
      return false;
    }
    if (!_vesselVisitGkey.equals(that._vesselVisitGkey)) {
      return false;
    }
    if (!_vesselVisitDetailsId.equals(that._vesselVisitDetailsId)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = _vesselVisitDetailsGkey.hashCode();
    result = 31 * result + _vesselVisitGkey.hashCode();
    result = 31 * result + _vesselVisitDetailsId.hashCode();
    result = 31 * result + _vesselName.hashCode();
    return result;
  }

  private Long _vesselVisitDetailsGkey;
  private Long _vesselVisitGkey;
  private String _vesselVisitDetailsId;
  private String _vesselName;

  @Nullable
  public static VesselVisitKey fetchInstance(@Nullable Long inVesselVisitDetailsGkey) {
    // null input value is allowed
    if (inVesselVisitDetailsGkey == null) {
      return null;
    }

    MetafieldIdList vvdCvMfidList = new MetafieldIdList(new MetafieldId[]{VesselVisitField.VVD_CV_GKEY, VesselVisitField.VVD_ID});

    ValueHolder vvdCvVh = FrameworkPresentationUtils.getEntityFieldValues("VesselVisitDetails", inVesselVisitDetailsGkey, vvdCvMfidList, false);

    // A null value holder is folded into the null-GKEY case, so reaching the ID read below implies
    // the value holder is non-null.
    Long cvGkey = vvdCvVh == null ? null : (Long) vvdCvVh.getFieldValue(VesselVisitField.VVD_CV_GKEY);
    if (cvGkey == null) {
      throw new IllegalStateException("Can't find vessel-visit gkey in backend. visitDetailsGkey= " + inVesselVisitDetailsGkey);
    }

    String cvId = (String) vvdCvVh.getFieldValue(VesselVisitField.VVD_ID);
    if (cvId == null || cvId.isEmpty()) {
      throw new IllegalStateException("Can't find vessel-visit ID in backend. visitDetailsGkey= " + inVesselVisitDetailsGkey);
    }

    // Get the vessel name; if it is missing, use the "missing vessel name" label instead.
    String vesselName = (String) FrameworkPresentationUtils.getEntityFieldValue("VesselVisitDetails",
                                                                                inVesselVisitDetailsGkey,
                                                                                VesselCompoundField.VVD_VESSEL_VES_NAME);
    if (vesselName == null || vesselName.isEmpty()) {
      // The label comes from the request context's message translator, so this fallback needs a
      // request context on the current thread.
      vesselName = PresentationContextUtils.getRequestContext().getMessageTranslator().getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_NAME);
    }

    assert vesselName != null;
    return new VesselVisitKey(inVesselVisitDetailsGkey, cvGkey, cvId, vesselName);
  }
}
