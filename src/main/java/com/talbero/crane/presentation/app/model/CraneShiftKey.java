/*
 * Carries the identity of a crane work shift: the shift GKEY, its start time, the crane's GKEY and
 * the crane's short name. fetchInstance assembles one from the backend in two steps. It first
 * reads the WorkShift entity for its owning point of work's name and its start time, then resolves
 * that name to a crane GKEY through the crane business facade. That second step needs a request
 * context with a user context on the current thread. equals and hashCode cover all four values.
 */
package com.talbero.crane.presentation.app.model;

import com.talbero.argo.ArgoField;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An immutable object that represents a "crane shift". Holds database GKEY for the shift, human-readable ID for the
 * crane, and its database GKEY and a date value that starts the crane shift.
 */
@SuppressWarnings("UnusedDeclaration") // Just a data class
public class CraneShiftKey {

  /**
   * Stores the arguments as given with no checks, so the unguarded equals and hashCode calls on
   * each field rely on callers passing non-null values.
   */
  public CraneShiftKey(@NotNull Long inCraneShiftGkey,
                       @NotNull Date inCraneShiftStart,
                       @NotNull Long inCraneGkey,
                       @NotNull String inCraneShortName) {
    _craneShiftGkey = inCraneShiftGkey;
    _craneShiftStart = inCraneShiftStart;
    _craneGkey = inCraneGkey;
    _craneShortName = inCraneShortName;
  }

  @NotNull
  public Long getCraneShiftGkey() {
    return _craneShiftGkey;
  }

  @NotNull
  public Date getCraneShiftStart() {
    return _craneShiftStart;
  }

  @NotNull
  public Long getCraneGkey() {
    return _craneGkey;
  }

  @NotNull
  public String getCraneShortName() {
    return _craneShortName;
  }

  @Override
  public String toString() {
    return "[csGkey=" + _craneShiftGkey + " csStart=" + _craneShiftStart + " cGkey=" + _craneGkey + " cName=" + _craneShortName + "]";
  }

  @Override
  public boolean equals(Object inObject) {
    if (this == inObject) {
      return true;
    }
    if (inObject == null || getClass() != inObject.getClass()) {
      return false;
    }

    CraneShiftKey that = (CraneShiftKey) inObject;

    if (!_craneGkey.equals(that._craneGkey)) {
      return false;
    }
    if (!_craneShiftGkey.equals(that._craneShiftGkey)) {
      return false;
    }
    if (!_craneShiftStart.equals(that._craneShiftStart)) {
      return false;
    }
    if (!_craneShortName.equals(that._craneShortName)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = _craneShiftGkey.hashCode();
    result = 31 * result + _craneShiftStart.hashCode();
    result = 31 * result + _craneGkey.hashCode();
    result = 31 * result + _craneShortName.hashCode();
    return result;
  }

  private Long _craneShiftGkey;
  private Date _craneShiftStart;
  private Long _craneGkey;
  private String _craneShortName;

  /**
   * Returns null only for a null GKEY; every lookup failure after that ends in an exception, never
   * a null result.
   */
  @Nullable
  public static CraneShiftKey fetchInstance(@Nullable Long inCraneShiftGkey) {
    // null input value is allowed
    if (inCraneShiftGkey == null) {
      return null;
    }

    // The crane's short name is the name of the point of work that owns the work shift, reached
    // through a compound field from the shift.
    MetafieldId workShiftPowNameFld = MetafieldIdFactory.getCompoundMetafieldId(ArgoField.WORKSHIFT_OWNER_POW,
                                                                                ArgoField.POINTOFWORK_NAME);

    MetafieldIdList workShiftMfidList = new MetafieldIdList(new MetafieldId[]{workShiftPowNameFld, ArgoField.WORKSHIFT_START_TIME});

    ValueHolder workShiftVh = FrameworkPresentationUtils.getEntityFieldValues("WorkShift",
                                                                              inCraneShiftGkey,
                                                                              workShiftMfidList,
                                                                              false);
    // A WorkShift that cannot be read is reported as an IllegalStateException rather than as a
    // null result.
    if (workShiftVh == null) {
      throw new IllegalStateException("Can't find crane shift value holder in backend. craneShiftGkey= " + inCraneShiftGkey);
    }

    Date craneShiftStart = (Date) workShiftVh.getFieldValue(ArgoField.WORKSHIFT_START_TIME);
    // A shift with no stored start time gets the current time, so two fetches of such a shift
    // produce keys with different start values that do not compare equal.
    if (craneShiftStart == null) {
      craneShiftStart = new Date();
    }

    String craneShortName = (String) workShiftVh.getFieldValue(workShiftPowNameFld);
    if (craneShortName == null || craneShortName.isEmpty()) {
      throw new IllegalStateException("Can't find crane short name in backend. craneShiftGkey=" +inCraneShiftGkey);
    }

    // These asserts only act when assertions are enabled; otherwise a missing request or user
    // context surfaces as a NullPointerException or a failed facade call further down.
    RequestContext rc = PresentationContextUtils.getRequestContext();
    assert rc != null;
    UserContext uc = rc.getUserContext();
    assert uc != null;

    MessageCollector mc = MessageCollectorFactory.createMessageCollector();

    // The facade reports problems into the fresh collector. Any error there, or a null GKEY, adds
    // one more failure message, and the whole collector is thrown wrapped, so callers see every
    // collected message together.
    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    Long craneGkey = craneFacade.findCheGkeyFromShortName(uc, mc, craneShortName);
    if (mc.hasError() || craneGkey == null) {
      mc.registerExceptions(BizFailure.create("Can't find crane gkey in backend. craneShortName=" + craneShortName));
      throw new MessageCollectorWrapperException(mc);
    }
    
    return new CraneShiftKey(inCraneShiftGkey, craneShiftStart, craneGkey, craneShortName);
  }
}
