/*
 * Holds a crane-shift key, a read-only copy of its EciQcPosition map and the apron view model, and
 * provides findInstance, which asks the app-local store for the proxy of a key and reports to the
 * user and the log when none comes back. The fields are set once in the constructor and are only
 * read afterwards.
 */
package com.talbero.crane.presentation.view.craneview.facade;

import com.talbero.control.eci.EciQcPosition;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CraneViewApronProxy {

  private CraneShiftKey _craneShiftKey;
  private Map<String, EciQcPosition> _cranePositions;
  private CraneViewApronModel _apronModel;


  public CraneViewApronProxy(@NotNull CraneShiftKey inCraneShiftKey,
                             @NotNull Map<String, EciQcPosition> inCranePositions,
                             @NotNull CraneViewApronModel inApronModel) {

    _craneShiftKey = inCraneShiftKey;
    // Copying into a new HashMap before wrapping it means later changes to the caller's map do not
    // show here, and callers of getCranePositions cannot modify it; the EciQcPosition values
    // themselves are shared, not copied.
    _cranePositions = Collections.unmodifiableMap(new HashMap<String, EciQcPosition>(inCranePositions));
    _apronModel = inApronModel;
  }


  @NotNull
  public CraneShiftKey getCraneShiftKey() {
    return _craneShiftKey;
  }

  @NotNull
  public Map<String, EciQcPosition> getCranePositions() {
    return _cranePositions;
  }

  @NotNull
  public CraneViewApronModel getWidgetModel() {
    return _apronModel;
  }

  /**
   * Never throws from the lookup: a missing proxy and any Throwable from the store both end in a
   * notifyUserAndLog call and a null result, so callers must handle null.
   */
  @Nullable
  public static CraneViewApronProxy findInstance(@Nullable CraneShiftKey inCraneShiftKey,
                                                 @Nullable CraneAppErrorUtils.LocalizableMessage inAppOrigin,
                                                 @Nullable Logger inHostLogger) {

    CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
    CraneViewApronProxy apronProxy;

    try {
      apronProxy = appLocal.getAppStore().getApronModel(inCraneShiftKey);
      if (apronProxy == null) {
        CraneAppErrorUtils.notifyUserAndLog(
                inAppOrigin,
                CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CRANE_NOT_FOUND),
                CraneAppErrorUtils.newStringMessage("Can't find crane-shift in backend. Using null crane apron model. craneShiftGkey=" + inCraneShiftKey),
                null,
                inHostLogger);
      }
    } catch (Throwable ex) {
      // Needed for definite assignment, because the store call may throw before apronProxy is set;
      // the caught exception is passed into the report as its cause.
      apronProxy = null;
      CraneAppErrorUtils.notifyUserAndLog(
              inAppOrigin,
              CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CRANE_NOT_FOUND),
              CraneAppErrorUtils.newStringMessage("Can't find crane apron model in backend. Using null crane apron model. craneShiftGkey=" + inCraneShiftKey),
              ex,
              inHostLogger);
    }

    return apronProxy;
  }
}
