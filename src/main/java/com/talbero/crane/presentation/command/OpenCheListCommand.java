/*
 * Opens the table of CHEs servicing the quay crane, but only when crane features are enabled in
 * the request context. Otherwise it shows a "no crane selected" message. Unlike the manual
 * operations command, it sets no destination, so the inner command uses its own default. Build
 * failures are caught, reported and logged, and execute always returns null.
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
 * Action command to open the list of CHEs servicing the QC
 *
 */
public class OpenCheListCommand extends AbstractBaseCommand {

    public Object execute(Map<String, Object> inAttributes) {

        // The attribute must hold a Boolean; unboxing a missing value would throw before either
        // branch runs.
        if((Boolean)PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString())) {

            // The inner command is created fresh on each call and builds the view named
            // TABLE_CHE_LIST_SERVICING_QC.
            VariformUiCommand innerCommand = new VariformUiCommand(
                    "TABLE_CHE_LIST_SERVICING_QC");

            try
            {
                // Every exception from building the table is caught below, so the caller never
                // sees a failure, only the notice.
                innerCommand.execute(inAttributes);
            }
            catch (Exception ex)
            {
                // The null argument means no message collector is passed with the notice; the
                // exception goes to the log through LOGGER.
                CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT), null, ex, LOGGER);
            }

            // nothing to return, just let the panel be built
        } else {
            // This branch builds no view; the user only sees the notice.
            CraneAppErrorUtils.notifyUser(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneLabelPropertyKeys.NO_CRANE_SELECTED), null);
        }
        // The return value is always null, whichever branch ran.
        return null;

    }

    /**
     * The origin tags notices from this command with the CHE list tab as their source.
     */
    private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CHE_LIST_TAB, "command");


    private static final Logger LOGGER = Logger.getLogger(OpenCheListCommand.class);
}
