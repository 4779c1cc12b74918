/*
 * Base for manual-operations form controllers. The unit index, unit group, unit updates and result
 * are forwarded to a ManualOpsVariformAttributes.Delegate built around this controller. Subclasses
 * supply the property keys used to label the execute and cancel buttons. A cancel records an abort
 * result that marks the current unit index as bad. A repeating timer fires every 5000 ms, but its
 * tick does nothing.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.crane.presentation.view.manops.ManualOpsVariformAttributes;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.ui.AbstractTimerEnabledFormController;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.PresentationViewHelper;
import com.talbero.framework.presentation.util.UserAction;
import com.talbero.framework.util.internationalization.PropertyKey;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public abstract class ManualOpsVariformController extends AbstractTimerEnabledFormController
                                                  implements ManualOpsVariformAttributes {

  /**
   * In milliseconds, and used both as the initial timer delay and as the polling interval.
   */
  private static final int DEFAULT_DELAY = 5000;

  /**
   * Every ManualOpsVariformAttributes method this class overrides forwards to this delegate.
   */
  private ManualOpsVariformAttributes _attrHelper = new ManualOpsVariformAttributes.Delegate(this);


  public abstract PropertyKey getSubmitButtonPropKey();

  public abstract PropertyKey getCancelButtonPropKey();

  @Override
  public int getUnitIndex() {
    return _attrHelper.getUnitIndex();
  }

  @Override
  @NotNull
  public ManualOpsGroupFetch getUnitGroup() {
    return _attrHelper.getUnitGroup();
  }


  @Override
  public void setUnitUpdates(FieldChanges inUnitUpdates) {
    _attrHelper.setUnitUpdates(inUnitUpdates);
  }

  @Override
  public void setUnitResult(@NotNull ManualOpsGroupResult inResult) {
    _attrHelper.setUnitResult(inResult);
  }


  @Override
  public boolean initForm() {
    // Both attributes are set before the superclass initializes the form.
    setAttribute("attachExecuteButtonEnabler", false);
    setAttribute("submitFormWithNoFieldChanges", true);
    return super.initForm();
  }


  @Override
  protected void configureButtonPane() {
    super.configureButtonPane();

    // Help and info are removed from whatever buttons the base pane configured.
    getFormButtonView().removeButton(FrameworkUserActions.HELP);
    getFormButtonView().removeButton(FrameworkUserActions.INFO);

    PropertyKey propKey;
    UserAction action;
    CarinaButton button;

    propKey = getSubmitButtonPropKey();
    action = FrameworkUserActions.EXECUTE;
    // If the base pane already made an execute button, it is reused. Either way it is relabeled,
    // its icon is cleared, it is enabled and it becomes the form's default button.
    button = getFormButtonView().getButton(action);
    if (button == null) {
      button = PresentationViewHelper.createButton(propKey, null);
      getFormButtonView().addButton(action, button);
    }
    button.setLabelPropertyKey(propKey);
    button.setIconId(null);
    button.setEnabled(true);
    getFormUiProcessor().setDefaultButton(action);

    propKey = getCancelButtonPropKey();
    action = FrameworkUserActions.CANCEL;
    button = getFormButtonView().getButton(action);
    // The cancel listener is attached only to a button created here. An existing cancel button
    // keeps its own listeners and is only relabeled and stripped of its icon.
    if (button == null) {
      button = PresentationViewHelper.createButton(propKey, null);
      addCancelButtonListener(button);
      getFormButtonView().addButton(action, button);
    }
    button.setLabelPropertyKey(propKey);
    button.setIconId(null);
  }


  /**
   * After the base cancel handling, records an abort result for the fetched group that lists only
   * the current unit index as bad. Any exception, including one from the base handler, is logged
   * with ORIGIN and swallowed, so cancel always returns normally.
   */
  @Override
  public void handleCancelEvent() {
    try {
      super.handleCancelEvent();

      int unitI = getUnitIndex();
      ManualOpsGroupFetch inputGroup = getUnitGroup();
      List<Integer> badUnits = Collections.singletonList(unitI);

      setUnitResult(ManualOpsGroupResult.newAbort(inputGroup, badUnits));

    } catch (Exception th) {
      CraneAppErrorUtils.notifyLog(ORIGIN,
                                   CraneAppErrorUtils.newStringMessage("User pressed Cancel but the handling failed to complete."),
                                   th,
                                   LOGGER
                                  );

    }
  }


  /**
   * The timer keeps firing because isRepeating returns true, but each tick does nothing.
   */
  public void safeTimerActionPerformed(CarinaUIEvent inCarinaUIEvent) {
    // Nothing to do on each timer tick here.
  }


  protected int getPollingInterval() {
    return DEFAULT_DELAY;
  }


  protected int getInitialDelayInMillis() {
    return DEFAULT_DELAY;
  }


  protected boolean isRepeating() {
    return true;
  }


  private static final CraneAppErrorUtils.LocalizableMessage ORIGIN =
      CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);
  private static final Logger LOGGER = Logger.getLogger(ManualOpsVariformController.class);
}
