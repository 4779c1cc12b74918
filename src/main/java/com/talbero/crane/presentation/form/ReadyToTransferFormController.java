/*
 * Handles the Ready To Transfer action for the container held by the parent widget, doing all its
 * work in initForm. It asks the control facade to validate and record whether the unit may be
 * transferred in single lift mode. If the facade allows it, a status bar message is shown;
 * otherwise a Yes/No dialog lets the user force the flag through forceTransferAllowed. Errors from
 * either step are gathered in a message collector and reported to the user and the log once, in
 * the finally block.
 */
package com.talbero.crane.presentation.form;

import com.talbero.control.eci.api.EciCraneLiftMode;
import com.talbero.control.portal.IControlBizFacade;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.IAdapterWidget;
import com.talbero.framework.presentation.ui.ValueHolderFormController;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.presentation.ui.message.ButtonTypes;
import com.talbero.framework.presentation.ui.message.OptionDialog;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class ReadyToTransferFormController extends ValueHolderFormController {

  /**
   * Origin label passed to every error notification from this form, in initForm and in
   * forceTransferAllowed alike.
   */
  private final CraneAppErrorUtils.LocalizableMessage _appOrigin =
      CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CRANE_VIEW_TAB, "Ready To Transfer button");

  private static final Logger LOGGER = Logger.getLogger(ReadyToTransferFormController.class);

  @Override
  public boolean initForm() {
    IControlBizFacade facade = (IControlBizFacade) PortalApplicationContext.getBean("controlBizFacade");
    RequestContext rc = PresentationContextUtils.getRequestContext();
    // One collector is shared by the conversion, the facade call and the catch block, so the
    // finally block sees errors from any of them.
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    try {
      ContainerKey containerKey;
      try {
        // The container key comes from the parent widget's converted value; a BizViolation during
        // conversion is recorded and the method returns, leaving the finally block to report it.
        IAdapterWidget parentWidget = (IAdapterWidget) getAttribute("parentWidget");
        containerKey = (ContainerKey) parentWidget.getConvertedValue();
      } catch (BizViolation ex) {
        mc.registerExceptions(ex);
        return false;
      }
      Boolean isTransferAllowed = facade.validateAndRecordUnitTransferAllowed(rc.getUserContext(), mc,
          containerKey.getUnitRefId(), containerKey.getUfvGkey(), EciCraneLiftMode.SINGLE);
      // Throwing here sends control to the catch below, which registers the wrapper in the same
      // collector so the finally block reports it.
      if (mc.hasError()) {
        throw new MessageCollectorWrapperException(mc);
      }
      // Boolean.TRUE.equals treats a null result like false, so null also leads to the override
      // dialog.
      if (Boolean.TRUE.equals(isTransferAllowed)) {
        FrameworkPresentationUtils.setStatusBarMessage(CraneLabelPropertyKeys.CRANE_READY_TO_TRANSFER_SUCCESS);
        return false;
      }
      //if it is false then ask the user if he wants to override the validations that returned false
      OptionDialog.showError(CraneLabelPropertyKeys.CRANE_READY_TO_TRANSFER_OVERRIDE_VALIDATION, CraneLabelPropertyKeys.CRANE_READY_TO_TRANSFER, ButtonTypes.YES_NO, new AbstractCarinaOptionCommand() {
        // Runs later, when the user answers the dialog: YES forces the flag and shows success only
        // if that worked; NO only writes a debug log.
        @Override
        protected void safeExecute(ButtonType inOption) {
          if (ButtonType.YES.equals(inOption)) {
            boolean success = forceTransferAllowed(containerKey);
            if (success) {
              FrameworkPresentationUtils.setStatusBarMessage(CraneLabelPropertyKeys.CRANE_READY_TO_TRANSFER_SUCCESS);
            }
          } else if (ButtonType.NO.equals(inOption)) {
            LOGGER.debug("User chose not to override transfer allowed validation which had returned false for container[ufvGkey: " + containerKey.getUfvGkey()
                + ", refId: " + containerKey.getUnitRefId());
          }
        }
      });
      // Every path through this method returns false, including success, dialog and error.
      return false;
    } catch (Throwable th) {
      mc.registerExceptions(th);
      return false;
    } finally {
      // Runs after each return above, so errors from any branch are reported once.
      if (mc.hasError()) {
        //notify the user and log the error
        CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_READY_TO_TRANSFER), null, new MessageCollectorWrapperException(mc), LOGGER);
      }
    }
  }

  /**
   * This method is called when the user chose to continue a transfer with validations that return false
   *
   * @param inContainerKey containerKey
   * @return true if the transfer allowed flag was set
   */
  private boolean forceTransferAllowed(@NotNull ContainerKey inContainerKey) {
    // Uses its own collector, so failures here go to the user through notifyUser and not through
    // the finally block of initForm; a null or false result counts as failure.
    IControlBizFacade facade = (IControlBizFacade) PortalApplicationContext.getBean("controlBizFacade");
    RequestContext rc = PresentationContextUtils.getRequestContext();
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    Boolean success = facade.setUnitTransferAllowedFlag(rc.getUserContext(), mc, inContainerKey.getUnitRefId(), inContainerKey.getUfvGkey());
    if (Boolean.TRUE.equals(success)) {
      assert !mc.hasError();
      return true;
    } else {
      CraneAppErrorUtils.notifyUser(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_READY_TO_TRANSFER_FAILED), mc);
    }
    return false;
  }
}
