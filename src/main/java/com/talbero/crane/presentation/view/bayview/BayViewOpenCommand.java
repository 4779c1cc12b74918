/*
 * Opens the bay view by delegating to a VariformUiCommand for the PANEL_BAY_VIEW panel, passing
 * the caller's attributes. Any exception from that command is caught, shown to the user and logged
 * under the bay view tab origin. execute always returns null.
 */
package com.talbero.crane.presentation.view.bayview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.command.VariformUiCommand;

import java.util.Map;

import org.apache.log4j.Logger;

public class BayViewOpenCommand extends AbstractBaseCommand {

    public Object execute(Map<String, Object> inAttributes) {
        final VariformUiCommand innerCommand = new VariformUiCommand("PANEL_BAY_VIEW");

        try {
            innerCommand.execute(inAttributes);
        } catch (Exception ex) {
            // The failure is reported instead of rethrown, so the caller never sees the exception;
            // no extra detail argument is passed.
            CraneAppErrorUtils.notifyUserAndLog(
                    _appOrigin,
                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT),
                    null,
                    ex,
                    LOGGER);
        }

        return null;
    }

    /**
     * Origin message attached to every error report from this command.
     */
    private final CraneAppErrorUtils.LocalizableMessage _appOrigin =
            CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "command");

    private static final Logger LOGGER = Logger.getLogger(BayViewOpenCommand.class);
}
