/*
 * Opens the manual operations form as a tab when crane features are enabled in the request
 * context. Otherwise it shows a "no crane selected" message. Any failure while building the form
 * is caught, shown to the user and logged, so execute always returns null.
 */
package com.talbero.crane.presentation.command;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.command.DestinationEnum;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Action command to open the Crane Manual Operations form in a tab
 *
 */
public class ManualOpsOpenCommand extends AbstractBaseCommand {

	public Object execute(Map<String, Object> inAttributes) {

		// The session attribute must hold a Boolean; a missing value would fail when it is
		// unboxed.
		if ((Boolean) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString())) {

			// The inner command builds the form named FORM_MANUAL_OPS from the attributes passed
			// in.
			VariformUiCommand innerCommand = new VariformUiCommand("FORM_MANUAL_OPS");
			try {
				// Set the destination so it always opens up in tabs
				innerCommand.setDestination(DestinationEnum.TAB);
				// The destination is set before execute, so the TAB setting applies to this run.
				innerCommand.execute(inAttributes);
			} catch (Exception ex) {
				// The catch covers every exception, so a form that fails to build produces a user
				// notice and a log entry instead of propagating.
				CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT), null, ex, LOGGER);
			}

		} else {
			// No form is built in this branch.
			CraneAppErrorUtils.notifyUser(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneLabelPropertyKeys.NO_CRANE_SELECTED), null);
		}
		return null;
	}

	/**
	 * The origin message tags every notice from this command with the manual operations tab as its
	 * source.
	 */
	private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB, "command");

	private static final Logger LOGGER = Logger.getLogger(ManualOpsOpenCommand.class);
}
