/*
 * Opens the shared bay view panel through a VariformUiCommand when the crane features flag in the
 * request context is true, and otherwise only tells the user that no crane is selected. The panel
 * id is fixed, and view-building failures are reported and logged with the bay view tab as origin.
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

/**
 * Opens the shared bay view panel, or tells the user that no crane is selected.
 */
public class SharedBayViewOpenCommand extends AbstractBaseCommand {

  public Object execute(Map<String, Object> inAttributes) {
    // Built before the flag is checked, so it exists even when crane features are off, but it is
    // executed only in the enabled branch.
    VariformUiCommand innerCommand = new VariformUiCommand("PANEL_SHARED_BAY_VIEW");

    Boolean craneFeaturesEnabled = (Boolean) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString());

    if (craneFeaturesEnabled) {
      try {
        innerCommand.execute(inAttributes);
      } catch (Exception ex) {
        // Errors are caught and turned into a user notice plus log entry, so execute still returns
        // null.
        CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT), null, ex, LOGGER);
      }
    } else {
      CraneAppErrorUtils.notifyUser(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneLabelPropertyKeys.NO_CRANE_SELECTED), null);
    }
    return null;
  }

  /**
   * Origin for every notice from this command, naming the bay view tab.
   */
  private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "command");

  private static final Logger LOGGER = Logger.getLogger(SharedBayViewOpenCommand.class);
}
