/*
 * Backs the crane activity form, where a user starts, stops, updates, records or starts planned
 * activities for the crane shift and vessel visit kept in the request context. Button listeners
 * read and validate the widgets, call the crane business facade with a fresh MessageCollector, and
 * then either notify the user or reset the panel. App messages about start, stop and planned
 * activities arrive through a subscribed listener, which loads the selected activity into the
 * widgets and sets the state booleans. resetButtons turns those booleans into the visible buttons,
 * so every path that changes a boolean must call it afterwards. The time chooser switches the form
 * between the CURRENT mode and the PAST recording mode.
 */
package com.talbero.crane.presentation.form;

import com.talbero.argo.ArgoField;
import com.talbero.argo.business.atoms.CaPositioningEnum;
import com.talbero.argo.business.xps.model.AtomizedEnumXpsConverter;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.events.PlanActivityMessage;
import com.talbero.crane.presentation.events.StartActivityMessage;
import com.talbero.crane.presentation.events.StopActivityMessage;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.util.CraneUserActions;
import com.talbero.crane.zk.controller.activityview.ActivityViewStateHelper;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.AttributeUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.CarinaLovWidget;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.ICarinaLovWidget;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.presentation.ui.event.listener.ICarinaEventListener;
import com.talbero.framework.presentation.ui.panel.ICarinaPanelController;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.PresentationViewHelper;
import com.talbero.framework.presentation.view.ISharedUiTableManager;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.zk.view.ZPopupLov;
import com.talbero.inventory.business.atoms.CraneActivityViewEnum;
import com.talbero.inventory.portal.ICraneActivityFacade;
import com.talbero.xpscache.web.XpscacheGuiMetafield;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zul.Comboitem;

/**
 * Purpose: Controller class for Crane Activity Form.
 */
@SuppressWarnings("unused")
public class CraneActivityFormController extends FormController {

  /**
   * Keys compared against the time chooser's value, as returned by getEnumValueKey; CURRENT also
   * acts as the fallback when the chooser is empty.
   */
  public static final String CURRENT = "CURRENT";
  public static final String PAST = "PAST";

  /**
   * Subscribes to app messages first, then wires the chooser listeners, and ends with
   * checkCurrentActivity so the new-activity flag and field enablement match the crane's running
   * activity before the first render.
   */
  @Override
  protected void configure() {
    super.configure();
    subscribeEventListener();

    ICarinaLovWidget activityTimeChooserWidget = (ICarinaLovWidget) getFormWidget(CraneBizMetafield.TIME_OF_ACTIVITY_CHOOSER);
    if (activityTimeChooserWidget != null) {
      activityTimeChooserWidget.addFormValueListener(getActivityTimeLovListener());
    }
    ICarinaLovWidget activityDescriptionChooserWidget = (ICarinaLovWidget) getFormWidget(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV);
    if (activityDescriptionChooserWidget != null) {

      // The LOV key is fetched, given a new parameter map and set back on the widget, so the width
      // reaches the LOV query; any parameters already in the key's map are replaced, not merged.
      LovKey activityDescLovKey = activityDescriptionChooserWidget.getLovKey();
      Map<Object, Object> activityDescParameterMap = new HashMap<Object, Object>();

      // Reads the field usage's width attribute as an integer and falls back to 50 when it cannot
      // be read, e.g. an absent attribute gives 50.
      Integer sizeLimit = AttributeUtils.getAttributeAsInteger(
          activityDescriptionChooserWidget.getFieldUsage().getAttribute(
              "width"), 50);

      activityDescParameterMap.put("width", sizeLimit);
      activityDescLovKey.setParameterMap(activityDescParameterMap);

      activityDescriptionChooserWidget.setLovKey(activityDescLovKey);

      activityDescriptionChooserWidget.addFormValueListener(getActivityDescriptionLovListener());
    }

    // With no running activity this enables new activities and the editable fields; otherwise both
    // stay off until an activity message selects one.
    checkCurrentActivity();
  }

  /**
   * Creates the six buttons once; none is shown here, because resetButtons decides which of them
   * appear for the current state.
   */
  protected void configureButtonPane() {
    super.configureButtonPane();
    _resetButton = PresentationViewHelper.createButton(
        FrameworkPropertyKeys.LABEL_ACTION_RESET, null);
    _resetButton.addListener(getResetButtonListener());
    _resetButton.getAdapterButton().setCssClass(RESET_BUTTON_CSS);

    _startButton = PresentationViewHelper.createButton(
        CraneLabelPropertyKeys.LABEL_START_CRANE_ACTIVITY, null);
    _startButton.addListener(getStartNewActivityButtonListener());
    _startButton.getAdapterButton().setCssClass(START_BUTTON_CSS);

    _stopButton = PresentationViewHelper.createButton(
        CraneLabelPropertyKeys.LABEL_STOP_CRANE_ACTIVITY, null);
    _stopButton.addListener(getStopActivityButtonListener());
    _stopButton.getAdapterButton().setCssClass(STOP_BUTTON_CSS);

    _updateActivityButton = PresentationViewHelper.createButton(
        CraneLabelPropertyKeys.LABEL_UPDATE_DURATION_CRANE_ACTIVITY, null);
    _updateActivityButton.addListener(getUpdateActivityButtonListener());
    _updateActivityButton.getAdapterButton().setCssClass(RECORD_BUTTON_CSS);

    _recordButton = PresentationViewHelper.createButton(
        CraneLabelPropertyKeys.LABEL_RECORD_CRANE_ACTIVITY, null);
    _recordButton.getAdapterButton().setCssClass(RECORD_BUTTON_CSS);
    _recordButton.addListener(getRecordActivityButtonListener());

    _startPlannedButton = PresentationViewHelper.createButton(
        CraneLabelPropertyKeys.LABEL_START_PLANNED_CRANE_ACTIVITY, null);
    _startPlannedButton.addListener(getStartPlannedActivityButtonListener());
    _startPlannedButton.getAdapterButton().setCssClass(PLANNED_BUTTON_CSS);

  }

  /**
   * Rebuilds the button bar from scratch on each call, so it always reflects the current flags;
   * Clear always appears, and each other button is added only while its flag is set.
   */
  private void resetButtons() {
    getFormButtonView().removeAllButtons();
    getFormButtonView().addButton(FrameworkUserActions.CLEAR, _resetButton);
    if (_isNewActivityEnabled) {
      getFormButtonView().addButton(CraneUserActions.START_NEW_CRANE_ACTIVITY, _startButton,
          _resetButton);
    }
    if (_isStopActivityEnabled) {
      getFormButtonView().addButton(CraneUserActions.STOP_CRANE_ACTIVITY, _stopButton,
          _resetButton);
      // For an activity positioned before or after another (a queue activity), stop is offered but
      // the duration stays locked and no update button is added; otherwise update is offered and
      // the duration is editable.
      if (_isForQueue) {
        enableWidget(CraneBizMetafield.CRANE_ACTIVITY_DURATION, false);
      } else {
        getFormButtonView().addButton(CraneUserActions.UPDATE_CRANE_ACTIVITY, _updateActivityButton,  _resetButton);
        enableWidget(CraneBizMetafield.CRANE_ACTIVITY_DURATION, true);
      }
    }
    if (_isRecordActivityEnabled) {
      getFormButtonView().addButton(CraneUserActions.RECORD_CRANE_ACTIVITY, _recordButton,
          _resetButton);
    }
    // Starting a planned activity also reopens the duration, which enableAllFormFields(false) in
    // processSelectActivityEvent has just disabled.
    if (_isStartPlannedActivityEnabled) {
      getFormButtonView().addButton(CraneUserActions.START_PLANNED_CRANE_ACTIVITY, _startPlannedButton,
          _resetButton);
      enableWidget(CraneBizMetafield.CRANE_ACTIVITY_DURATION, true);
    }
  }

  /**
   * Switches the form between CURRENT and PAST when the user picks a time option.
   */
  public AbstractCarinaFormValueListener getActivityTimeLovListener() {
    return new AbstractCarinaFormValueListener() {

      protected void safeValueChanged(CarinaFormValueEvent inEvent) {
        ICarinaLovWidget activityTimeChooserWidget = (ICarinaLovWidget) getFormWidget(CraneBizMetafield.TIME_OF_ACTIVITY_CHOOSER);
        // Runs before the switch because clearing the table also calls resetBooleans and
        // resetButtons; doing it later would wipe the flags that the cases set.
        resetCraneActivityTable();

        if (activityTimeChooserWidget != null) {

          // An empty chooser or a missing key yields the CURRENT name, so an unset chooser behaves
          // like the current view; a key matching neither case changes no flags.
          String lovValueString = getEnumValueKey(activityTimeChooserWidget);
          switch (lovValueString) {

            // Current mode never offers recording; checkCurrentActivity then decides between
            // offering a new activity and locking the fields because one is already running.
            case CURRENT:
              _isRecordActivityEnabled = false;
              checkCurrentActivity();
              break;

            // Past mode only offers Record: every other flag is cleared, the selection stored in
            // the request context is dropped, and the queue flag is cleared so the duration
            // becomes editable.
            case PAST:
              resetBooleans();
              _isRecordActivityEnabled = true;
              _isNewActivityEnabled = false;
              // Clear the values left over from a previously selected activity
              setAllWidgetNull();
              setSelectedGkey(null);
              _isForQueue = false;

              // enableAllFormFields always disables the start date, so it is re-enabled explicitly
              // afterwards; a past record needs a user-entered start time.
              enableAllFormFields(true);
              enableWidget(CraneBizMetafield.CRANE_ACTIVITY_START_DATE_TIME, true);
          }
        }
        // Runs for every branch so the button bar follows the flags that were just set.
        resetButtons();
      }
    };
  }

  /**
   * Fills in the default duration when a description is picked while starting a new activity or
   * recording a past one.
   */
  public AbstractCarinaFormValueListener getActivityDescriptionLovListener() {
    return new AbstractCarinaFormValueListener() {

      protected void safeValueChanged(CarinaFormValueEvent inEvent) {
        ICarinaLovWidget activityDescriptionChooserWidget = (ICarinaLovWidget) getFormWidget(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV);
        String descChooserValue = (String) getWidgetValue(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV);

        // A cleared description (null value) leaves the duration untouched.
        if (activityDescriptionChooserWidget != null && descChooserValue != null) {

          ICarinaLovWidget activityTimeChooserWidget = (ICarinaLovWidget) getFormWidget(CraneBizMetafield.TIME_OF_ACTIVITY_CHOOSER);

          if (activityTimeChooserWidget != null) {

            String lovValue = getEnumValueKey(activityTimeChooserWidget);
            // When a selected running or planned activity is being shown, neither condition holds,
            // so the loaded duration is not overwritten.
            if (PAST.equals(lovValue) || _isNewActivityEnabled) {
              // Fetch and set the default duration for the start new activity and record activity screens
              ICraneActivityFacade crnActFacade = (ICraneActivityFacade) PortalApplicationContext.getBean("craneActivityFacade");
              UserContext userContext = FrameworkPresentationUtils.getUserContext();
              MessageCollector mc = MessageCollectorFactory.createMessageCollector();

              // The facade looks the default up by the description value; failures are reported
              // through the collector, not by an exception.
              Long defaultDuration = crnActFacade.getCrnActDuration(userContext, mc, descChooserValue);
              // On a lookup error the user is notified and the duration widget keeps whatever it
              // held.
              if(mc.hasError()){

                CraneAppErrorUtils.notifyUser(_appOrigin,
                    CraneAppErrorUtils.newLocalizableMessage(
                        CraneLabelPropertyKeys.CRANE_ACTIVITY_CANNOT_FETCH_DURATION),
                    mc);
                return;
              }

              // A null result means no configured default, so 15 is used; the value is in minutes,
              // the unit the record listener multiplies by 60000.
              defaultDuration = defaultDuration == null ? 15L : defaultDuration;

              setWidgetValue(CraneBizMetafield.CRANE_ACTIVITY_DURATION,
                  defaultDuration);
            }
          }
        }
      }
    };
  }

  /**
   * Prepares the form for each render: the chooser is set back to CURRENT with notification
   * suppressed, so its listener does not clear the table or rebuild the buttons in the middle of
   * this sequence.
   */
  @Override
  public void beforeRender() {
    super.beforeRender();

    // Suppression matters here, since the time listener would otherwise call
    // resetCraneActivityTable and resetBooleans before the flags below are computed.
    resetTimeChooser(true);
    _isRecordActivityEnabled = false;
    checkCurrentActivity();
    resetButtons();

  }

  /**
   * Starts a new activity for the crane and vessel visit in the request context from the
   * description, duration and remarks.
   */
  public ICarinaEventListener getStartNewActivityButtonListener() {
    return new AbstractCarinaEventListener() {

      protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {
        try {
          // Runs the form's own validation; the checked BizViolation is wrapped into a BizFailure
          // so it can leave the listener method.
          validate();
        } catch (BizViolation inBizViolation) {
          throw BizFailure.wrap(inBizViolation);
        }
        String activityType = validateActivityDescription();
        Long duration = validateDuration();
        String remark = (String) getWidgetValue(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS);
        final VesselVisitKey vesselVisitKey = getVesselVisitKey();
        final CraneShiftKey craneShiftKey = getCraneShiftKey();

        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();

        // A duration of 0 selects the facade overload without a duration; any other value, e.g.
        // 30, is passed on. A null duration never gets here because validateDuration throws first.
        if (duration == 0L) {
          craneFacade.startNewActivity(uc, mc, craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId(),
              activityType, remark);
        } else {
          craneFacade.startNewActivity(uc, mc, craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId(),
              activityType, remark, duration);
        }

        // On failure the method returns before resetPanel, so the user's input stays in the form
        // for correction; the collector's messages go into the localized message and into the
        // logged wrapper exception.
        if (mc.hasError()) {
          CraneAppErrorUtils.notifyUserAndLog(
            _appOrigin,
            CraneAppErrorUtils.newLocalizableMessage(
                CraneErrorPropertyKeys.ERROR_CANNOT_START_ACTIVITY,
                mc.getMessages()), null, new MessageCollectorWrapperException(mc), LOGGER);
          return;
        } else {
          FrameworkPresentationUtils.setStatusBarMessage(CraneLabelPropertyKeys.LABEL_CRANE_ACTIVITY_STATUS_CHANGE);
        }
        // Success clears the widgets and selection, sets the chooser back to CURRENT and rebuilds
        // the buttons.
        resetPanel();
      }
    };
  }

  /**
   * Saves the description, remarks and duration of the selected running activity; this button is
   * only added when a started, non-queue activity is selected.
   */
  public ICarinaEventListener getUpdateActivityButtonListener() {
    return new AbstractCarinaEventListener() {

      protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {

        // Unlike the start and record listeners, this one does not call validate(); only the
        // description and duration checks apply.
        String activityType = validateActivityDescription();
        Long duration = validateDuration();

        String remark = (String) getWidgetValue(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS);

        final VesselVisitKey vesselVisitKey = getVesselVisitKey();
        final CraneShiftKey craneShiftKey = getCraneShiftKey();

        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext userContext = FrameworkPresentationUtils.getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        RequestContext rc = PresentationContextUtils.getRequestContext();
        // The gkey comes from the request attribute written by setSelectedGkey when an activity
        // message was processed; it is null after a reset or in past mode.
        Long selectedCraneActivityGkey = (Long) rc.getAttribute("CRANE_ACTIVITY_SELECTED_GKEY");

        craneFacade.updateActivityDuration(userContext, mc, craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId(), selectedCraneActivityGkey,
            activityType, remark, duration);

        if (mc.hasError()) {
          CraneAppErrorUtils.notifyUserAndLog(
            _appOrigin,
            CraneAppErrorUtils.newLocalizableMessage(
                CraneErrorPropertyKeys.CRANE_ACTIVITY_CANNOT_UPDATE_DURATION,
                mc.getMessages()), null, new MessageCollectorWrapperException(mc), LOGGER);
          return;
        } else {
          FrameworkPresentationUtils.setStatusBarMessage(CraneLabelPropertyKeys.LABEL_CRANE_ACTIVITY_STATUS_CHANGE);
        }
        resetPanel();
      }
    };
  }

  /**
   * Starts the selected planned activity; this button is only added for a planned, non-queue
   * activity.
   */
  public ICarinaEventListener getStartPlannedActivityButtonListener() {
    return new AbstractCarinaEventListener() {

      protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {

        String activityType = validateActivityDescription();
        Long duration = validateDuration();
        String remark = (String) getWidgetValue(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS);
        final VesselVisitKey vesselVisitKey = getVesselVisitKey();
        final CraneShiftKey craneShiftKey = getCraneShiftKey();

        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        // Refuses to start while the crane already has a running activity for this vessel visit,
        // checked before the facade is called.
        Long currentActivityGkey = CraneAppHelper.getCurrentActivityGkey(craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId());
        if (currentActivityGkey != null) {

          CraneAppErrorUtils.notifyUser(
              _appOrigin,
              CraneAppErrorUtils.newLocalizableMessage(
                  CraneErrorPropertyKeys.ERROR_CANNOT_START_NEW_ACTIVITY), null);
          return;
        }

        // A duration of 0 selects the startPlannedActivity call that takes no duration.
        if (duration == 0L) {
          craneFacade.startPlannedActivity(uc, mc, craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId(),
              activityType, remark);
        } else {
          craneFacade.startNewActivity(uc, mc, craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId(),
              activityType, remark, duration);
        }

        if (mc.hasError()) {
          CraneAppErrorUtils.notifyUser(
            _appOrigin,
            CraneAppErrorUtils.newLocalizableMessage(
                CraneErrorPropertyKeys.ERROR_CANNOT_START_PALANNED_ACTIVITY), mc);
          return;
        } else {
          FrameworkPresentationUtils.setStatusBarMessage(CraneLabelPropertyKeys.LABEL_CRANE_ACTIVITY_STATUS_CHANGE);
        }
        resetPanel();
      }
    };
  }

  /**
   * Stops the crane's running activity; the description is still required, but the duration is
   * neither read nor validated.
   */
  public ICarinaEventListener getStopActivityButtonListener() {
    return new AbstractCarinaEventListener() {

      protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {
        // Throws a wrapped violation before any facade call when the description is empty.
        String activityType = validateActivityDescription();
        String remark = (String) getWidgetValue(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS);
        final VesselVisitKey vesselVisitKey = getVesselVisitKey();
        final CraneShiftKey craneShiftKey = getCraneShiftKey();

        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = FrameworkPresentationUtils.getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        craneFacade.stopActivity(uc, mc, craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId(), activityType,
            remark);
        if (mc.hasError()) {
          CraneAppErrorUtils.notifyUser(
            _appOrigin,
            CraneAppErrorUtils.newLocalizableMessage(
                CraneErrorPropertyKeys.ERROR_CANNOT_STOP_ACTIVITY),
            mc);
          return;
        } else {
          FrameworkPresentationUtils.setStatusBarMessage(CraneLabelPropertyKeys.LABEL_CRANE_ACTIVITY_STATUS_CHANGE);
        }

        resetPanel();

      }

    };
  }

  /**
   * Records a completed past activity from a start time and a duration in minutes.
   */
  public ICarinaEventListener getRecordActivityButtonListener() {
    return new AbstractCarinaEventListener() {

      protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {

        try {
          validate();
        } catch (BizViolation inBizViolation) {
          throw BizFailure.wrap(inBizViolation);
        }
        String activityType = validateActivityDescription();
        Date startDate = validateStartDate();
        // Duration is in minutes; e.g. 30 minutes becomes 30 × 60000 = 1,800,000 ms.
        Long durationInMillis = validateDuration() * 60000L;
        // End time is start plus duration; e.g. a start at 10:00 with 30 minutes gives 10:30.
        Date endTime = new Date(startDate.getTime() + durationInMillis);
        // For future time check
        if (endTime.after(new Date())) {
          throwWrappedViolation(CraneLabelPropertyKeys.CRANE_ACTIVITY_DURATION_TOO_BIG);
        }
        String remark = (String) getWidgetValue(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS);
        final VesselVisitKey vesselVisitKey = getVesselVisitKey();
        final CraneShiftKey craneShiftKey = getCraneShiftKey();

        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = FrameworkPresentationUtils.getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();

        craneFacade.recordActivity(uc, mc, craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId(), startDate,
            endTime, activityType, remark);
        if (mc.hasError()) {
          CraneAppErrorUtils.notifyUser(
            _appOrigin,
            CraneAppErrorUtils.newLocalizableMessage(
                CraneErrorPropertyKeys.ERROR_CANNOT_RECORD_ACTIVITY),
            mc);
          return;
        }
        resetPanel();
      }
    };
  }

  /**
   * Reads the crane shift key stored in the request context under the session key's string form;
   * every facade call needs its crane short name.
   */
  @NotNull
  private CraneShiftKey getCraneShiftKey() {
    CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().getAttribute(
        CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
    // Checked only when Java assertions are enabled; otherwise a missing key surfaces as a
    // NullPointerException at the caller.
    assert craneShiftKey != null;
    return craneShiftKey;
  }

  /**
   * Same lookup pattern for the vessel visit key, whose details id goes to every facade call.
   */
  @NotNull
  private VesselVisitKey getVesselVisitKey() {
    VesselVisitKey vesselVisitKey = (VesselVisitKey) PresentationContextUtils.getRequestContext().getAttribute(
        CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
    assert vesselVisitKey != null;
    return vesselVisitKey;
  }

  /**
   * Always throws, so callers never continue past it; since it returns void, the compiler cannot
   * see this, and code after it is simply never reached.
   */
  private static void throwWrappedViolation(PropertyKey inMessageKey) {

    throw BizFailure.wrap(BizViolation.create(inMessageKey, null));
  }

  public ICarinaEventListener getResetButtonListener() {
    return new AbstractCarinaEventListener() {

      protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {
        resetPanel();
      }
    };
  }

  /**
   * A widget missing from this form is skipped without error, so the same code works on form
   * layouts that lack some fields.
   */
  private void enableWidget(MetafieldId inMetafieldId, boolean inIsEnable) {
    ICarinaWidget widget = getFormWidget(inMetafieldId);
    if (widget != null) {
      widget.setEnabled(inIsEnable);
    }

  }

  /**
   * A missing widget makes the call a no-op.
   */
  private void setWidgetValue(MetafieldId inMetafieldId, @Nullable Object inValue) {
    ICarinaWidget widget = getFormWidget(inMetafieldId);
    if (widget != null) {
      widget.setValue(inValue);
    }
  }

  /**
   * Returns null both for a missing widget and for an empty one, so callers cannot tell these
   * apart.
   */
  @SuppressWarnings("WeakerAccess")
  @Nullable
  private Object getWidgetValue(MetafieldId inMetafieldId) {
    ICarinaWidget widget = getFormWidget(inMetafieldId);
    if (widget != null) {
      return widget.getValue();
    } else {
      return null;
    }
  }

  /**
   * Unsubscribes from the app messenger and drops both references, so a later
   * subscribeEventListener call creates and registers a fresh listener.
   */
  public void dispose() {
    super.dispose();

    if (_appMessenger != null) {
      _appMessenger.unsubscribe(_appMessageListener);
    }
    _appMessenger = null;
    _appMessageListener = null;
  }

  /**
   * Asks CraneAppHelper for the crane's running activity on this vessel visit and derives the
   * new-activity flag and field enablement from it.
   */
  private void checkCurrentActivity() {
    VesselVisitKey vesselVisitKey = getVesselVisitKey();
    CraneShiftKey craneShiftKey = getCraneShiftKey();

    Long currentActivityGkey = CraneAppHelper.getCurrentActivityGkey(craneShiftKey.getCraneShortName(),
        vesselVisitKey.getVesselVisitDetailsId());

    // A null gkey means nothing is running, so a new activity may be started and the fields are
    // editable.
    if (currentActivityGkey == null) {
      _isNewActivityEnabled = true;
      enableAllFormFields(true);
    } else {
      _isNewActivityEnabled = false;
      enableAllFormFields(false);
    }

  }

  //Resetting time chooser to Current
  private void resetTimeChooser(boolean inSuppressNotification) {

    // With inSuppressNotification true, the two-argument setValue is used so chooser listeners are
    // not notified; otherwise the plain setter is used.
    ICarinaLovWidget activityTimeChooserWidget = (ICarinaLovWidget) getFormWidget(CraneBizMetafield.TIME_OF_ACTIVITY_CHOOSER);
    if (activityTimeChooserWidget != null) {

      if (inSuppressNotification) {
        activityTimeChooserWidget.setValue(CraneActivityViewEnum.CURRENT, inSuppressNotification);
      } else {
        activityTimeChooserWidget.setValue(CraneActivityViewEnum.CURRENT);
      }
    }
  }

  /**
   * Returns the form to its idle state; unlike beforeRender, the chooser is set to CURRENT without
   * suppressing notification.
   */
  private void resetPanel() {

    // This runs before the flags are cleared, so any time-chooser listener work is overridden by
    // the resets that follow.
    resetTimeChooser(false);
    setAllWidgetNull();
    setSelectedGkey(null);
    _isForQueue = false;
    resetBooleans();
    resetCraneActivityTable();
    resetButtons();

  }

  /**
   * Clears all four button flags; _isForQueue is separate and is cleared by its own callers.
   */
  private void resetBooleans() {
    _isStopActivityEnabled = false;
    _isRecordActivityEnabled = false;
    _isNewActivityEnabled = false;
    _isStartPlannedActivityEnabled = false;
  }

  /**
   * Despite the name, the start time is set to the current moment rather than null, so a past
   * record starts from now unless the user changes it.
   */
  private void setAllWidgetNull() {
    setWidgetValue(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV, null);
    setWidgetValue(CraneBizMetafield.CRANE_ACTIVITY_START_DATE_TIME, new Date());
    setWidgetValue(CraneBizMetafield.CRANE_ACTIVITY_DURATION, null);
    setWidgetValue(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS, null);
  }

  /**
   * Registers at most one listener per controller, guarded by the null check, so repeated
   * configure calls do not add duplicate subscriptions.
   */
  private void subscribeEventListener() {
    if (_appMessageListener == null) {
      _appMessageListener = new AppMessageListener() {

        @Override
        public void handle(@NotNull AppMessage inMessage) {
          // Each of the three accepted message types carries the activity gkey as its value; any
          // other type throws, so the filter below must pass only these types.
          Long activityGkey;
          if (inMessage instanceof StartActivityMessage) {
            activityGkey = ((StartActivityMessage) inMessage).getValue();
          } else if (inMessage instanceof StopActivityMessage) {
            activityGkey = ((StopActivityMessage) inMessage).getValue();
          } else if (inMessage instanceof PlanActivityMessage) {
            activityGkey = ((PlanActivityMessage) inMessage).getValue();
          } else {
            throw new IllegalStateException("Unhandled message type: " + inMessage.getClass().getName());
          }
          // The message id picks the button state for the loaded activity, and resetButtons then
          // applies that state; the order matters because resetButtons re-enables the duration
          // after processSelectActivityEvent disabled the fields.
          processSelectActivityEvent(inMessage.getMessageId(), activityGkey);
          resetButtons();


        }
      };
      // Messages reach this controller only if they match the filter built from this instance's
      // _sourceToken and the activity view's message ids.
      _appMessenger = CraneAppLocalLifecycle.getAppLocal().getAppMessenger();

      _appMessenger.subscribe(_appMessageListener, new AppMessageFilterImpl(_sourceToken, ActivityViewStateHelper.MESSAGE_IDS));
    }
  }

  // On selecting an activity from the list, This listener will set all the field values with corresponding
  // values from the business api for that activity.
  private void processSelectActivityEvent(String inMessageId, Long inSelectedActivityGkey) {
    // A null gkey does nothing: the stored selection, the widgets and the flags all stay as they
    // were.
    if (inSelectedActivityGkey != null) {
      setSelectedGkey(inSelectedActivityGkey);

      ICarinaLovWidget activityTimeChooserWidget = (ICarinaLovWidget) getFormWidget(CraneBizMetafield.TIME_OF_ACTIVITY_CHOOSER);

      if (activityTimeChooserWidget == null) {
        return;
      }

      // Without a chooser value nothing is loaded, although the gkey has already been stored for
      // the update listener.
      if (activityTimeChooserWidget.getValue() == null) {
        return;
      }
      String value = getEnumValueKey(activityTimeChooserWidget);
      // In past mode a selection is stored but not loaded into the widgets, so the user's
      // recording input stays put.
      if (PAST.equalsIgnoreCase(value)) {
        return;
      }

      ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
      UserContext userContext = FrameworkPresentationUtils.getUserContext();
      MessageCollector mc = MessageCollectorFactory.createMessageCollector();
      RequestContext rc = PresentationContextUtils.getRequestContext();
      VesselVisitKey vesselVisitKey = (VesselVisitKey)rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
      assert (vesselVisitKey != null);

      // Loads the activity by gkey, using the vessel name from the request context; a collector
      // error or a null result goes to the fetch-failure notice at the end.
      ValueHolder vo = craneFacade.getCraneActivity(userContext, mc, inSelectedActivityGkey, vesselVisitKey.getVesselName());
      if (!mc.hasError() && vo != null) {

        Object fieldValue = vo.getFieldValue(XpscacheGuiMetafield.CRANEACTIVITY_USER_DEFINED);

        //Check whether the value exists in the description LOV
        //If not, re-apply the LOV key before setting the value
        Boolean isValueInLov = false;
        final ZPopupLov popupLov =
            (ZPopupLov) ((CarinaLovWidget) getFormWidget(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV)).getComponent();
        for (Object comboItem : popupLov.getItems()) {
          if (fieldValue != null && fieldValue.equals(((Comboitem) comboItem).getValue())) {
            isValueInLov=true;
            break;
          }
        }
        if(!isValueInLov){
          ICarinaLovWidget activityDescriptionChooserWidget = (ICarinaLovWidget) getFormWidget(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV);
          if (activityDescriptionChooserWidget != null) {
            LovKey activityDescLovKey = activityDescriptionChooserWidget.getLovKey();
            activityDescriptionChooserWidget.setLovKey(activityDescLovKey);
          }
        }
        setWidgetValue(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV, fieldValue);
        // Read back right after setting it; a null here while fieldValue is non-null means the LOV
        // did not accept the stored description.
        Object widgetValue = getWidgetValue(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV);
        setWidgetValue(CraneBizMetafield.CRANE_ACTIVITY_START_DATE_TIME,
                       vo.getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_START_DATE_TIME));
        setWidgetValue(CraneBizMetafield.CRANE_ACTIVITY_DURATION,
                       vo.getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_DURATION));
        setWidgetValue(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS,
                       vo.getFieldValue(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS));
        // to check if field value is not null and widget value is and notify user.
        if (widgetValue == null && fieldValue != null) {
          CraneAppErrorUtils.notifyUserAndLog(
              _appOrigin,
              CraneAppErrorUtils
                  .newLocalizableMessage(
                      CraneErrorPropertyKeys.ERROR_NO_ACTIVITY_TYPE,
                      fieldValue), null,
              new MessageCollectorWrapperException(mc), LOGGER);
          return;
        }

        // Cleared only after the fields are filled, so a rejected description returns above
        // without touching the previous flags.
        resetBooleans();


        CaPositioningEnum positioningEnum = (CaPositioningEnum) vo.getFieldValue(ArgoField.CRANEACTIVITY_POSITIONING_ENUM);
        CaPositioningEnum before = (CaPositioningEnum) AtomizedEnumXpsConverter.findEnumInstance(ICraneBizFacade.BEFORE_ACTIVITY,
            CaPositioningEnum.getEnumList(), null);
        CaPositioningEnum after = (CaPositioningEnum) AtomizedEnumXpsConverter.findEnumInstance(ICraneBizFacade.AFTER_ACTIVITY,
            CaPositioningEnum.getEnumList(), null);

        // If either positioning enum cannot be found, _isForQueue keeps its earlier value;
        // otherwise it is true when the activity is positioned before or after another.
        if(before!=null && after !=null){
          _isForQueue = before.equals(positioningEnum) || after.equals(positioningEnum);
        }

        // The cases compare against the message ids of the three message types. A message id that
        // equals none of them throws after the fields have already been filled.
        switch (inMessageId) {
          case StartActivityMessage.MESSAGE_ID:
            //Enable the Stop Activity button
            _isStopActivityEnabled = true;
            break;
          case PlanActivityMessage.MESSAGE_ID:
            //Enable PlannedActivityButton or disable it.
            if(_isForQueue){
              _isStartPlannedActivityEnabled = false;
            } else {
              _isStartPlannedActivityEnabled = true;
            }
            break;

          case StopActivityMessage.MESSAGE_ID:
            //All already disabled, record and new button.
            break;
          default:
            throw new IllegalStateException("Unhandled message. inMessageId=" + inMessageId);

        }
        // _isNewActivityEnabled is false after resetBooleans and no case sets it, so this always
        // disables the editable fields; resetButtons afterwards re-enables the duration where a
        // button needs it.
        enableAllFormFields(_isNewActivityEnabled);
        return;
      }


      // Reached when the facade reported an error or returned no activity; the widgets and flags
      // are left unchanged.
      CraneAppErrorUtils.notifyUserAndLog(
          _appOrigin,
          CraneAppErrorUtils.newLocalizableMessage(
              CraneLabelPropertyKeys.CRANE_ACTIVITY_CANNOT_FETCH_CURRENT), null,
          new MessageCollectorWrapperException(mc), LOGGER);

    }
  }

  /**
   * Stores the selection in the request context, where the update listener reads it; passing null
   * clears it.
   */
  private static void setSelectedGkey(@Nullable Long inEntityGkey) {
    RequestContext rc = PresentationContextUtils.getRequestContext();
    rc.setAttribute("CRANE_ACTIVITY_SELECTED_GKEY", inEntityGkey);

  }

  /**
   * Maps the chooser's value to its enum key, falling back to the CURRENT name when the value or
   * its key is null, so callers can switch on it without a null check.
   */
  private static String getEnumValueKey(ICarinaLovWidget inChooserWidget) {
    AtomizedEnum lovValue = (AtomizedEnum) inChooserWidget.getValue();
    String lovValueString = lovValue == null ? null : lovValue.getKey();
    lovValueString = lovValueString == null ? CraneActivityViewEnum.CURRENT.getName() : lovValueString;
    return lovValueString;
  }

  /**
   * Applies one enablement to the description, remarks and duration, with two exceptions.
   */
  private void enableAllFormFields(boolean inIsEnable) {
    // The start date is always disabled here; only the PAST branch of the time listener turns it
    // back on.
    enableWidget(CraneBizMetafield.CRANE_ACTIVITY_START_DATE_TIME, false);
    enableWidget(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV, inIsEnable);
    enableWidget(XpscacheGuiMetafield.CRANEACTIVITY_REMARKS, inIsEnable);
    // Queue activities keep the duration locked even when the form is enabled; e.g. inIsEnable
    // true with _isForQueue true leaves it disabled.
    enableWidget(CraneBizMetafield.CRANE_ACTIVITY_DURATION, inIsEnable && !_isForQueue);
  }

  /**
   * Returns a non-empty description or throws a wrapped violation; a missing widget and a blank
   * value give the same error.
   */
  private String validateActivityDescription() {
    ICarinaWidget widget = getFormWidget(CraneBizMetafield.ACTIVITY_DESCRIPTION_LOV);
    if(widget == null) {
      throwWrappedViolation(CraneErrorPropertyKeys.ERROR_ACTIVITY_MUST_HAVE_DESCRIPTION);
    }
    String activityType = (String) widget.getValue();
    if (activityType == null || activityType.isEmpty()) {
      throwWrappedViolation(CraneErrorPropertyKeys.ERROR_ACTIVITY_MUST_HAVE_DESCRIPTION);
    }
    return activityType;
  }

  /**
   * Returns the start time or throws a wrapped violation when it is empty.
   */
  private Date validateStartDate() {
    Date startTime = (Date) getWidgetValue(CraneBizMetafield.CRANE_ACTIVITY_START_DATE_TIME);
    if (startTime == null) {
      throwWrappedViolation(CraneErrorPropertyKeys.ERROR_ACTIVITY_MUST_HAVE_STARTDATE);
    }
    return startTime;
  }

  /**
   * Rejects only an empty duration; zero is accepted, and the start listeners treat zero as "no
   * duration given".
   */
  private Long validateDuration() {
    Long duration = (Long) getWidgetValue(CraneBizMetafield.CRANE_ACTIVITY_DURATION);
    if (duration == null) {
      throwWrappedViolation(CraneLabelPropertyKeys.CRANE_ACTIVITY_DURATION_EMPTY);
    }
    return duration;
  }

  /**
   * Finds the activity list table among the sibling sub-panels of this form's parent command,
   * clears its selection and refreshes it.
   */
  private void resetCraneActivityTable() {

    ICarinaPanelController controller =
        (ICarinaPanelController) ((VariformUiCommand)getAttribute("parent")).getAttribute(
            "controller");
    List<VariformUiCommand> commands = controller.getAllCommandsBelongingToSubPanels();
    for (VariformUiCommand command : commands) {

      // Matches by variform id; each matching table whose manager and controller exist is cleared,
      // and the button state is reset with it.
      if (command.getVariformId().equals("TABLE_CRANE_ACTIVITY_LIST")) {
        ISharedUiTableManager sharedUiTableManager = (ISharedUiTableManager) command.getAttribute("uiManager");
        if(sharedUiTableManager != null && sharedUiTableManager.getTableController() != null) {
          sharedUiTableManager.getTableController().clearRowsSelection();
          sharedUiTableManager.getTableController().refresh();
          // The table's selection no longer drives the form, so the flags and buttons are cleared
          // as well; callers set new flags afterwards.
          resetBooleans();
          resetButtons();
        }
      }
    }
  }

  private static final Logger LOGGER = Logger.getLogger(CraneActivityFormController.class);
  /**
   * Origin passed to every user notification, naming the crane activity tab's form as the source.
   */
  private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CRANE_ACTIVITY_TAB, "form");

  private AppMessenger _appMessenger;
  private AppMessageListener _appMessageListener;
  /**
   * Per-instance identity used in the message filter, so each form controller gets its own
   * subscription filter.
   */
  private Object _sourceToken = new Object();
  /**
   * The four flags below record which action buttons resetButtons should add, and they change only
   * through the listeners and reset methods.
   */
  private boolean _isStopActivityEnabled;
  private boolean _isRecordActivityEnabled;
  private boolean _isNewActivityEnabled;
  private boolean _isStartPlannedActivityEnabled;
  /**
   * True for an activity positioned before or after another; it keeps the duration locked and
   * hides the update and start-planned buttons.
   */
  private boolean _isForQueue;
  /**
   * Built once in configureButtonPane and re-added to the button view on each resetButtons call.
   */
  private CarinaButton _resetButton;
  private CarinaButton _startButton;
  private CarinaButton _stopButton;
  private CarinaButton _updateActivityButton;
  private CarinaButton _recordButton;
  private CarinaButton _startPlannedButton;

  private static final String START_BUTTON_CSS = "craneActivityStart";
  private static final String RESET_BUTTON_CSS = "craneActivityReset";
  private static final String RECORD_BUTTON_CSS = "craneActivityRecord";
  private static final String STOP_BUTTON_CSS = "craneActivityStop";
  private static final String PLANNED_BUTTON_CSS = "craneActivityPlanned";

}
