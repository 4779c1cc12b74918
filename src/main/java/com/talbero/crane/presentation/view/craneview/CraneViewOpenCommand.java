/*
 * Opens the crane view panel, but only when the request context reports crane features as enabled.
 * If they are, it runs a variform UI command for the panel and reports any failure to both the
 * user and the log. If they are not, it shows the user a message instead. It always returns null.
 */
package com.talbero.crane.presentation.view.craneview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;

import java.util.Map;

import org.apache.log4j.Logger;

public class CraneViewOpenCommand extends AbstractBaseCommand {

    @Override
    public Object execute(final Map<String, Object> inAttributes) {
        // open the crane view panel only if crane features are enabled.


        boolean isEnabled = (Boolean)PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString());
        if (isEnabled) {
            // The panel is selected by its fixed name, and the caller's attributes are passed
            // through unchanged to the variform command.
            final VariformUiCommand variformCmd = new VariformUiCommand("PANEL_CRANE_VIEW");
            try {
                variformCmd.execute(inAttributes);
            }

            catch (Exception ex) {
                // Exceptions from building the panel are caught here so that execute still returns
                // normally, tagged with this command's origin.
                CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage( CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT ), null, ex, LOGGER  );
            }

        }
        else {
            // When features are disabled, the user only sees the no-crane-selected label and
            // nothing is logged.
            CraneAppErrorUtils.notifyUser(_appOrigin, CraneAppErrorUtils.newLocalizableMessage( CraneLabelPropertyKeys.NO_CRANE_SELECTED ), null  );
        }

        return null;
    }

    /**
     * Used for error handling
     */
    private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage( CraneErrorPropertyKeys.ORIGIN_CRANE_VIEW_TAB,  "command");


    /**
     * Used for logging
     */
    private static final Logger LOGGER = Logger.getLogger(CraneViewOpenCommand.class);
}
