/*
 * Shows the vessel and crane chooser form as a resizable dialog and, when the user submits it,
 * closes all open tabs and starts a new app local from the chosen vessel visit and crane shift
 * keys. A close listener on the dialog restarts the current app local if one exists and the submit
 * callback has not run, or logs the user out when there is no app local. Both listeners share the
 * _isAlreadyStarted flag: execute resets it to false, and the submit callback sets it to true once
 * it finishes, even after a failed start.
 */
package com.talbero.crane.presentation.command;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppGlobalLifecycle;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.command.WidgetValuesCollectorCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.navigation.NavigationUtils;
import com.talbero.framework.presentation.ui.IDialogCallback;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.zk.util.ZLoginUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class ShowVesselAndCraneChooserFormCommand extends AbstractBaseCommand {

  public Object execute(@Nullable Map<String, Object> inArguments) {

    // Reset on each execution, so a submit from an earlier dialog does not suppress the restart
    // when this dialog is closed.
    _isAlreadyStarted = false;

    IDialogCallback<Map<String, Object>> callbackCommand = new IDialogCallback<Map<String, Object>>() {

      @Override
      @SuppressWarnings("unchecked")
      public void process(Map<String, Object> inData) {
        try {
          // Tabs are closed before the new app local starts, so no tab from the previous vessel or
          // crane stays open alongside it.
          NavigationUtils.closeAllOpenTabs();

          // Only fields the user actually set appear in these changes, which is why each chooser
          // is checked with hasFieldChange before reading it.
          FieldChanges fcs = (FieldChanges) inData.get("formMetafieldList");

          // The vessel chooser may deliver its key as a Long or as a decimal string, e.g. "42"
          // becomes 42L; with no change the key stays null.
          Long vvdGkey = null;
          if (fcs.hasFieldChange(CraneGuiMetafield.VESSEL_CHOOSER)) {
            if (fcs.getFieldChange(CraneGuiMetafield.VESSEL_CHOOSER).getNewValue() instanceof Long) {
              vvdGkey = (Long) fcs.getFieldChange(CraneGuiMetafield.VESSEL_CHOOSER).getNewValue();
            } else if (fcs.getFieldChange(CraneGuiMetafield.VESSEL_CHOOSER).getNewValue() instanceof String) {
              vvdGkey = Long.parseLong((String) fcs.getFieldChange(CraneGuiMetafield.VESSEL_CHOOSER).getNewValue());
            } else {
              assert false;
            }
          }
          // The crane chooser value is parsed from a string; a null key means no crane was chosen.
          Long craneWorkGkey = null;
          if (fcs.hasFieldChange(CraneGuiMetafield.CRANE_CHOOSER)) {
            craneWorkGkey = Long.parseLong((String) fcs.getFieldChange(CraneGuiMetafield.CRANE_CHOOSER).getNewValue());
          }
          Map<String, Object> appInitParams = new HashMap<String, Object>();
          appInitParams.put(CraneAppLocalContext.InitKey.VESSEL_VISIT_DETAILS_GKEY.toString(), vvdGkey);
          appInitParams.put(CraneAppLocalContext.InitKey.CRANE_SHIFT_GKEY.toString(), craneWorkGkey);
          // Crane features are enabled only when a crane was chosen, under the same key the work
          // list and bay view commands read from the request context.
          appInitParams.put(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString(), (craneWorkGkey != null));

          CraneAppGlobalLifecycle appGlobal = CraneAppGlobalLifecycle.getAppGlobal();
          appGlobal.startAppLocal(appInitParams);

        } catch (Throwable th) {

          // Throwable is caught so that any start failure, errors included, becomes a user notice
          // and log entry instead of escaping the dialog callback.
          CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_APP_FAILED_TO_START), null, th, LOGGER);
        }

        // Set after the try, so it is true even when starting failed, and the close listener then
        // skips its restart.
        _isAlreadyStarted = true;
      }
    };

    WidgetValuesCollectorCommand command = new WidgetValuesCollectorCommand(
            "FORM_VESSEL_AND_CRANE_CHOOSER",
            callbackCommand);

    command.setAttribute("closeListener", new AbstractCarinaEventListener() {
      protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {

        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert (rc != null);
        // With an app local present and no submit, closing restarts that same app local with null
        // parameters; with none, the user is logged out.
        if (AppContextUtils.hasAppLocal()) {
          if (!_isAlreadyStarted) {
            try {
              CraneAppGlobalLifecycle appGlobal = CraneAppGlobalLifecycle.getAppGlobal();
              CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
              appGlobal.restartAppLocal(appLocal, null);
            } catch (Throwable th) {

              CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_APP_FAILED_TO_RESTART), null, th, LOGGER);
            }
          }
        } else {
          ZLoginUtils.logout("crane.zul");
        }
      }
    });

    command.setAttribute("allowDialogResize", "true");
    // This only shows the dialog; the callback and close listener run later, when the user acts,
    // after this method has returned null.
    command.execute();
    return null;
  }

  private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_APP_WINDOW, "command");

  /**
   * Shared between the submit callback and the close listener of the current dialog.
   */
  private boolean _isAlreadyStarted = false;

  private static final Logger LOGGER = Logger.getLogger(ShowVesselAndCraneChooserFormCommand.class);
}
