/*
 * Opens the work list panel as a variform when the request context reports crane features enabled,
 * and otherwise only tells the user that no crane is selected. The flag is read again on every
 * execution, and a failure while building the view is shown to the user and logged, with the work
 * list tab as origin.
 */
package com.talbero.crane.presentation.command;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;

import java.util.Map;

import org.apache.log4j.Logger;

public class OpenCraneWorklistCommand extends AbstractBaseCommand {

  /**
   * Panel id passed to the inner VariformUiCommand; it defaults to the work list panel and can be
   * replaced through setVariformId before execute runs.
   */
  private String _variformId = "PANEL_WORK_LIST";

  public Object execute(Map<String, Object> inAttributes) {
    Boolean craneFeaturesEnabled = (Boolean) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString());

    // When false, no inner command is built and the user only gets the notice in the else branch.
    if (craneFeaturesEnabled) {
      VariformUiCommand innerCommand = new VariformUiCommand(_variformId);
      try {
        // Any exception from building the panel is caught here, so execute still returns normally
        // and the caller never sees the failure.
        innerCommand.execute(inAttributes);
      } catch (Exception ex) {
        CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT), null, ex, LOGGER);
      }
    } else {
      CraneAppErrorUtils.notifyUser(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneLabelPropertyKeys.NO_CRANE_SELECTED), null);
    }
    // No result goes back to the caller; the outcome is only the opened panel or a user notice.
    return null;
  }

  public String getVariformId() {
    return _variformId;
  }

  public void setVariformId(String inVariformId) {
    _variformId = inVariformId;
  }

  /**
   * Origin used for every notice this command raises, naming the work list tab.
   */
  private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
          CraneErrorPropertyKeys.ORIGIN_WORK_LIST_TAB, "command");

  private static final Logger LOGGER = Logger.getLogger(OpenCraneWorklistCommand.class);
}
