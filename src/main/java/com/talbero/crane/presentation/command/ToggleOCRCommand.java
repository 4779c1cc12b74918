/*
 * Flips whether the crane of the current shift accepts OCR data, after the user answers yes to a
 * confirmation question. The answer callback reads the crane shift key from the request context
 * and looks up the crane's current flag. It then writes the negated flag back through an entity
 * update and, on success, relabels and restyles the toolbar button stored on this command under
 * ToolbarButton. A failed update is reported and logged instead, and any answer other than yes
 * leaves everything unchanged.
 */
package com.talbero.crane.presentation.command;

import com.talbero.argo.ArgoField;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.toolbar.OCRToolbarButton;
import com.talbero.framework.portal.AttributeUtils;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.ui.CarinaToolbarButton;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.presentation.ui.message.ButtonTypes;
import com.talbero.framework.presentation.ui.message.OptionDialog;
import com.talbero.framework.util.MessageCollectorWrapperException;

import org.apache.log4j.Logger;

public class ToggleOCRCommand extends AbstractBaseCommand {

  @Override
  public void execute() {
    // The base execute runs first; the dialog call then returns at once, and the update happens
    // only inside the answer callback.
    super.execute();
    OptionDialog.showQuestion(CraneLabelPropertyKeys.OCR_MODE_SWITCH_QUESTION, CraneLabelPropertyKeys.OCR_MODE_SWITCH, ButtonTypes.YES_NO, new AbstractCarinaOptionCommand() {
      protected void safeExecute(ButtonType inOption) {
        if (!ButtonType.YES.equals(inOption)) {
          return;
        }
        PresentationContextUtils.getRequestContext();
        CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
        assert (craneShiftKey != null);

        // A missing value counts as true, so a crane with no stored flag is switched to not
        // accepting OCR data.
        boolean useOCR = AttributeUtils.getAttributeAsBooleanOrDefault(FrameworkPresentationUtils.getEntityFieldValue("Che", craneShiftKey.getCraneGkey(), ArgoField.CHE_IS_OCR_DATA_BEING_ACCEPTED), true);

        // Flip the crane's OCR acceptance flag
        FieldChanges fc = new FieldChanges();
        fc.setFieldChange(ArgoField.CHE_IS_OCR_DATA_BEING_ACCEPTED, !useOCR);

        // The response is checked before the button is touched, so the label changes only when the
        // crane record was written.
        BizResponse bizResponse = FrameworkPresentationUtils.addOrUpdateEntity("Che", craneShiftKey.getCraneGkey(), fc);
        if (bizResponse.hasError()) {
          // Response errors are wrapped in an exception so they are logged together with the user
          // notice.
          CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CANNOT_CHANGE_OCR_MODE), null, new MessageCollectorWrapperException(bizResponse), LOGGER);
        } else {
          // Show the new OCR mode on the toolbar button
          CarinaToolbarButton button = (CarinaToolbarButton) ToggleOCRCommand.this.getAttribute("ToolbarButton");
          // The button shows the new state, the negation of what was read: if useOCR was true,
          // both the label and the css class become the off variants.
          button.setLabelPropertyKey(!useOCR ? CraneLabelPropertyKeys.OCR_MODE_ON : CraneLabelPropertyKeys.OCR_MODE_OFF);
          button.setCssClass(!useOCR ? OCRToolbarButton.CRANE_OCR_ON : OCRToolbarButton.CRANE_OCR_OFF);
        }

      }
    });
  }

  private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_APP_WINDOW, "command");

  private static final Logger LOGGER = Logger.getLogger(ToggleOCRCommand.class);
}
