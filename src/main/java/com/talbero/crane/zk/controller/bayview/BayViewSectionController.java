/*
 * Connects a client-side bay view widget to the app's shared vessel, section, display and
 * highlight state, in both directions. Three delegate helpers receive state changes and turn them
 * into keyed widget messages; changes whose origin is VIEW are skipped so the widget's own actions
 * are not echoed back to it. The constructor captures the current ZK execution and desktop,
 * enables server push, builds the delegates and exposes two translated labels. realized() must run
 * afterward: it reads the zoom slot sizes, initializes and syncs the helpers, and creates a
 * refresher that periodically publishes the stowage keys whose data may have changed. Widget input
 * arrives through receiveWidgetMessage, and dispose() tears everything down with server push
 * switched off last.
 */
package com.talbero.crane.zk.controller.bayview;

import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.model.ViewDirection;
import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.crane.presentation.app.prototype.AppRefresher;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.RefreshSectionsMessage;
import com.talbero.crane.presentation.events.SetColorByMessage;
import com.talbero.crane.presentation.events.SetIconFormatMessage;
import com.talbero.crane.presentation.events.SetSectionMessage;
import com.talbero.crane.presentation.events.SetTimeFrameMessage;
import com.talbero.crane.presentation.events.SetVesselMessage;
import com.talbero.crane.presentation.view.HighlightStateHelper;
import com.talbero.crane.presentation.view.bayview.BayViewSectionStateHelper;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewStowageModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.zk.controller.ZkScriptWrapperController;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.atoms.ContainerColorByEnum;
import com.talbero.inventory.business.atoms.IconFormatEnum;
import com.talbero.inventory.business.moves.WorkInstruction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.SwipeEvent;
import org.zkoss.zk.ui.impl.DesktopImpl;

/**
 * Controls BayViewTab widget.
 */
public class BayViewSectionController extends ZkScriptWrapperController {

  // -------------------------------------------------------------------------
  //
  // controller state
  //

  /**
   * Associated zk execution.
   */
  private final Execution _zkExecution;

  /**
   * Associated zk desktop.
   */
  private final Desktop _zkDesktop;

  /**
   * Localized message for app error source.
   */
  private CraneAppErrorUtils.LocalizableMessage _appOrigin;

  /**
   * Controller state helper.
   */
  private BayViewVesselStateHelper.Delegate _vesselHelper;

  /**
   * Controller state helper.
   */
  private BayViewSectionStateHelper.Delegate _sectionHelper;

  /**
   * Controller state helper.
   */
  private HighlightStateHelper.Delegate _highlightHelper;

  /**
   * Minimum slot sized for slot zoom.
   */
  private int _slotSizeMin;

  /**
   * Maximum slot sized for slot zoom.
   */
  private int _slotSizeMax;

  // -------------------------------------------------------------------------
  //
  // constructor
  //

  /**
   * Constructor.
   */
  public BayViewSectionController() {
    // Executions.getCurrent() returns the execution bound to the current thread, so the controller
    // must be constructed while ZK is handling a request; the desktop is kept so that dispose()
    // can turn server push off again.
    _zkExecution = Executions.getCurrent();
    _zkDesktop = _zkExecution.getDesktop();
    ((DesktopImpl) _zkDesktop).enableServerPush(true, this);

    // This origin message is passed to all three delegates and to every error report, so each
    // failure is attributed to the section graphic.
    _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "section graphic");

    // ---

    _vesselHelper = new BayViewVesselStateHelper.Delegate(_appOrigin) {
      // Sends SET_VESSEL with the vessel model's property map, or with a null value when either
      // the visit key is null or getVesselModel() yields no model.
      @Override
      public void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
        // set vessel on view
        if (inOrigin != AppEventOrigin.VIEW) {
          if (inVesselVisitKey == null) {
            sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
          } else {
            BayViewVesselModel vesselModel = getVesselModel();
            if (vesselModel == null) {
              sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
            } else {
              final Map<BayViewVesselModel.Property, Object> vesselProps = vesselModel.getProperties();
              sendWidgetMessage(WidgetMessageKey.SET_VESSEL, vesselProps);
            }
          }
        }
      }

      // A null section gkey sends SET_VESSEL with a null value; otherwise the section model is
      // sent as background, followed by its stowage as foreground.
      @Override
      public void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
        // set section on view
        if (inOrigin != AppEventOrigin.VIEW) {
          if (inSectionGkey == null) {
            sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
          } else {
            BayViewSectionModel sectionModel = getSectionModel();
            // The section itself (SET_SECTION) goes out before its stowage (UPDATE_STOWAGE), so
            // the stowage update follows the section it belongs to.
            refreshBackground(sectionModel);
            refreshForeground(sectionModel);
          }
        }
      }
    };

    _sectionHelper = new BayViewSectionStateHelper.Delegate(_appOrigin) {
      // Only the foreground stowage is re-fetched and the background section is left as sent;
      // nothing happens while the vessel helper is uninitialized or has no section model.
      @Override
      public void setTimeFrameImpl(@NotNull AppEventOrigin inOrigin, @NotNull TimeFrame inTimeFrame) {
        // set timeframe on view
        if (inOrigin != AppEventOrigin.VIEW) {
          if (_vesselHelper.isInitialized() && _vesselHelper.getSectionModel() != null) {
            refreshForeground(_vesselHelper.getSectionModel());
          }
        }
      }

      // Same guard and foreground-only refresh as for a time frame change.
      @Override
      public void setIconFormatImpl(@NotNull AppEventOrigin inOrigin, @NotNull IconFormatEnum inIconFormat) {
        // set icon format on view
        if (inOrigin != AppEventOrigin.VIEW) {
          if (_vesselHelper.isInitialized() && _vesselHelper.getSectionModel() != null) {
            refreshForeground(_vesselHelper.getSectionModel());
          }
        }
      }

      // Same guard and foreground-only refresh as for a time frame change.
      @Override
      public void setColorByImpl(@NotNull AppEventOrigin inOrigin, @NotNull ContainerColorByEnum inColorBy) {
        // set color by on view
        if (inOrigin != AppEventOrigin.VIEW) {
          if (_vesselHelper.isInitialized() && _vesselHelper.getSectionModel() != null) {
            refreshForeground(_vesselHelper.getSectionModel());
          }
        }
      }

      // Turns each key into its key string; a null list becomes an empty list, so the widget
      // receives an empty selection rather than a null value.
      @Override
      public void selectContainersImpl(@NotNull AppEventOrigin inOrigin,
                                       @Nullable List<? extends ContainerKey> inContainerKeys) {
        if (inOrigin == AppEventOrigin.VIEW) {
          // view initiated event. ignore.
          return;
        }

        List<String> containerKeyStrings = new ArrayList<String>();
        if (inContainerKeys != null) {
          for (ContainerKey containerKey : inContainerKeys) {
            containerKeyStrings.add(containerKey.toKeyString());
          }
        }

        sendWidgetMessage(WidgetMessageKey.SELECT_CONTAINERS, containerKeyStrings);
      }

      // Reacts only to a key that matches the current state: section gkey (compared with
      // Objects.equals, so two nulls match), time frame, icon format and color by. The vessel
      // visit key is not compared. For example, with current section 42 and keys for sections 41
      // and 42 in the same time frame, format and coloring, only the second matches.
      @Override
      public void refreshSectionsImpl(@NotNull AppEventOrigin inOrigin,
                                      @Nullable Collection<? extends SectionStowageKey> inStowageKeys) {
        if (inOrigin == AppEventOrigin.VIEW) {
          // view initiated event. ignore.
          return;
        }

        if (inStowageKeys == null) {
          return;
        }

        // we only care if there is an update in our current section
        for (SectionStowageKey stowageKey : inStowageKeys) {
          if (Objects.equals(_vesselHelper.getSectionGkey(), stowageKey.getSectionGkey()) &&
              _sectionHelper.getTimeFrame().equals(stowageKey.getTimeFrame()) &&
              _sectionHelper.getIconFormat().equals(stowageKey.getIconFormat()) &&
              _sectionHelper.getColorBy().equals(stowageKey.getColorBy())) {
            BayViewSectionModel sectionModel = _vesselHelper.getSectionModel();
            refreshForeground(sectionModel);
            // Stops after the first match, so the stowage is fetched at most once per message even
            // when several keys match.
            break;
          }
        }
      }

      // FIT sends no value, while MIN and MAX send the slot sizes read in realized(); before
      // realized() these int fields still hold 0.
      @Override
      public void setSectionZoomImpl(@NotNull AppEventOrigin inOrigin, @NotNull ZoomFactor inSectionZoom) {
        if (inOrigin != AppEventOrigin.VIEW) {
          switch (inSectionZoom) {
            case FIT:
              sendWidgetMessage(WidgetMessageKey.SET_ZOOM_FIT, null);
              break;
            case MIN:
              sendWidgetMessage(WidgetMessageKey.SET_ZOOM_SLOT, _slotSizeMin);
              break;
            case MAX:
              sendWidgetMessage(WidgetMessageKey.SET_ZOOM_SLOT, _slotSizeMax);
              break;
            default:
              // Reached only by a ZoomFactor constant that has no case above.
              throw new IllegalStateException("Unhandled enum " + inSectionZoom);
          }
        }
      }
    };

    // Same conversion as selection, but into a set, so duplicate key strings collapse to one; a
    // null set becomes an empty set.
    _highlightHelper = new HighlightStateHelper.Delegate(_appOrigin) {
      @Override
      public void highlightContainersImpl(@NotNull AppEventOrigin inOrigin,
                                          @Nullable Set<? extends ContainerKey> inContainerKeys) {
        if (inOrigin == AppEventOrigin.VIEW) {
          // view initiated event. ignore.
          return;
        }

        Set<String> containerKeyStrings = new HashSet<String>();
        if (inContainerKeys != null) {
          for (ContainerKey containerKey : inContainerKeys) {
            containerKeyStrings.add(containerKey.toKeyString());
          }
        }

        sendWidgetMessage(WidgetMessageKey.HIGHLIGHT_CONTAINERS, containerKeyStrings);
      }
    };

    // ---

    String message = PresentationContextUtils.getRequestContext().getMessageTranslator()
                                             .getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE);
    // The translated missing-vessel and missing-section texts are published in the exposed
    // attributes under their property key names.
    getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE.getKey(), message);
    message = PresentationContextUtils.getRequestContext().getMessageTranslator()
                                      .getMessage(CraneLabelPropertyKeys.MISSING_SECTION_MESSAGE);
    getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_SECTION_MESSAGE.getKey(), message);
  }

  /**
   * Finger direction is the opposite of the direction the view moves, the way dragging content
   * works; every handled swipe goes through nextSection with origin CONTROLLER.
   */
  public void onSwipe(final SwipeEvent swipeEvent) {
    switch (swipeEvent.getSwipeDirection()) {
      case "left":
        // swipe left with finger means to view the section on the right in the bay view
        _vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.RIGHT);
        break;
      case "right":
        // swipe right with finger means to view the section on the left in the bay view
        _vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.LEFT);
        break;
      case "up":
        // swipe up with finger means to view the section below in the bay view
        _vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.DOWN);
        break;
      case "down":
        // swipe down with finger means to view the section above in the bay view
        _vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.UP);
        break;
      default:
        // An empty direction falls through and is ignored; any other unrecognized text throws.
        if (StringUtils.isNotEmpty(swipeEvent.getSwipeDirection())) {
          throw new IllegalStateException("Unhandled swipe direction: " + swipeEvent.getSwipeDirection());
        }
    }
  }

  /**
   * Zoom sizes are loaded before the helpers sync, so any zoom change raised during syncing sends
   * the configured sizes. Each phase (initializeState, then syncHostState, then syncAppState) runs
   * for all three helpers before the next phase starts.
   */
  public void realized() {
    // config
    UserContext uc = FrameworkPresentationUtils.getUserContext();
    // The config values are read for the current user context and cast to int.
    _slotSizeMin = (int) CraneConfig.CRANE_SECTION_ZOOM_SLOT_SIZE_MIN_ID.getValue(uc);
    _slotSizeMax = (int) CraneConfig.CRANE_SECTION_ZOOM_SLOT_SIZE_MAX_ID.getValue(uc);

    // state helpers
    try {
      _vesselHelper.initializeState();
      _sectionHelper.initializeState();
      _highlightHelper.initializeState();
      _vesselHelper.syncHostState();
      _sectionHelper.syncHostState();
      _highlightHelper.syncHostState();
      _vesselHelper.syncAppState();
      _sectionHelper.syncAppState();
      _highlightHelper.syncAppState();
    } catch (Throwable ex) {
      // A failure in any step skips the remaining steps and is reported as section-not-found, but
      // the refresher below is still created.
      CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                                          CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_SECTION_NOT_FOUND),
                                          CraneAppErrorUtils.newStringMessage("Can't initialize controller state"),
                                          ex,
                                          LOGGER);
    }

    // timer
    try {
      // Each doWork run collects stowage keys and publishes them together in one
      // RefreshSectionsMessage.
      _refreshTimer = new AppRefresher(getExposedAttributes()) {
        @Override
        public void doWork() {
          try {
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

            Set<SectionStowageKey> refreshStowageKeys = new HashSet<SectionStowageKey>();

            // The app tracker holds the last value published for each message id, so these five
            // values describe the selection currently shared across the app.
            VesselVisitKey vesselVisitKey = (VesselVisitKey) appLocal.getAppTracker().getMessageValue(SetVesselMessage.MESSAGE_ID);
            Long sectionGkey = (Long) appLocal.getAppTracker().getMessageValue(SetSectionMessage.MESSAGE_ID);
            TimeFrame timeFrame = (TimeFrame) appLocal.getAppTracker().getMessageValue(SetTimeFrameMessage.MESSAGE_ID);
            IconFormatEnum iconFormat = (IconFormatEnum) appLocal.getAppTracker().getMessageValue(SetIconFormatMessage.MESSAGE_ID);
            ContainerColorByEnum colorBy = (ContainerColorByEnum) appLocal.getAppTracker().getMessageValue(SetColorByMessage.MESSAGE_ID);

            // All five values are needed to build a key; with no vessel or section selected, only
            // the cleared keys are published.
            if (vesselVisitKey != null &&
                sectionGkey != null &&
                timeFrame != null &&
                iconFormat != null &&
                colorBy != null) {
              refreshStowageKeys.add(new SectionStowageKey(vesselVisitKey, sectionGkey, timeFrame, iconFormat, colorBy));
            }

            // get all section stowages with possible data changes
            Set<SectionStowageKey> clearedKeys = appLocal.getAppStore().clearSectionStowageModelCache();
            refreshStowageKeys.addAll(clearedKeys);

            // publish messages with payload to force a complete refresh of models.
            RefreshSectionsMessage message =
                new RefreshSectionsMessage(_sourceToken, refreshStowageKeys);
            // _sourceToken is initialized before the constructor body runs, even though it is
            // declared further down, so it is already set here and identifies this controller as
            // the message's source.
            appLocal.getAppMessenger().publish(message);
          } catch (Throwable th) {
            // Errors are caught inside each run, so a failed refresh is reported without ending
            // the refresher's run.
            CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                                                CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_REFRESHED),
                                                CraneAppErrorUtils.newStringMessage("Failed to refresh view."),
                                                th,
                                                LOGGER);
          }
        }
      };
    } catch (Throwable th) {
      // This catch covers only creating the AppRefresher, not its later runs.
      CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                                          CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT),
                                          CraneAppErrorUtils.newStringMessage("Failed to start refresh timer"),
                                          th,
                                          LOGGER);
    }
  }

  @Override
  public void dispose() {
    // Each helper and the timer is disposed only if it is present and then set to null, so a
    // second dispose() call, or one after a partial setup, skips them.
    super.dispose();
    if (_vesselHelper != null) {
      _vesselHelper.dispose();
    }
    _vesselHelper = null;
    if (_sectionHelper != null) {
      _sectionHelper.dispose();
    }
    _sectionHelper = null;
    if (_highlightHelper != null) {
      _highlightHelper.dispose();
    }
    _highlightHelper = null;
    if (_refreshTimer != null) {
      _refreshTimer.dispose();
    }
    _refreshTimer = null;

    // finally, disable server push
    if (_zkDesktop != null) {
      ((DesktopImpl) _zkDesktop).enableServerPush(false, this);
    }
  }

  /**
   * Receive message from widget.
   * <p/>
   * Possible messages: SELECT_CONTAINERS, SHOW_CONTEXT_MENU
   *
   * @param inMessage message map.
   */
  public void receiveWidgetMessage(@NotNull Map<String, Object> inMessage) {
    // Incoming keys are matched by the enum constant names that toString() returns.
    if (inMessage.containsKey(WidgetMessageKey.SELECT_CONTAINERS.toString())) {
      //
      // selected event from view
      //
      List<ContainerKey> containerKeys = new ArrayList<ContainerKey>();
      List<String> containerKeyStrings = (List<String>) inMessage.get(WidgetMessageKey.SELECT_CONTAINERS.toString());
      for (String containerKeyString : containerKeyStrings) {
        // Duplicate key strings from the widget are not filtered, so each one is looked up and
        // added again.
        ContainerKey containerKey = ContainerKey.fromKeyString(containerKeyString);
        assert (containerKey != null);
        // Also look up the WI and add the containers of its associated work instructions
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = FrameworkPresentationUtils.getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        WorkInstruction wi = craneFacade.getWorkInstruction(uc, mc, containerKey.getUfvGkey());
        containerKeys.add(containerKey);
        if (wi != null) {
          List<Serializable> ufvGkeys = craneFacade.getAssociatedWorkInstructions(uc, mc, wi.getWiGkey());
          if (ufvGkeys != null && !ufvGkeys.isEmpty()) {
            // Associated gkeys are added as identified container keys. Null gkeys are skipped, as
            // are keys that contains() reports as already present. For example, selecting A whose
            // work instruction lists [B, null] yields [A, B].
            ufvGkeys.forEach(associatedUfvGkey -> {
              if (associatedUfvGkey != null) {
                ContainerKey associatedCtrKey = ContainerKey.newIdentified((Long) associatedUfvGkey);
                if (!containerKeys.contains(associatedCtrKey)) {
                  containerKeys.add(associatedCtrKey);
                }
              }
            });
          }
        }
      }

      // Publishing with origin VIEW makes selectContainersImpl above return early, so the widget's
      // own selection is not sent back to it.
      _sectionHelper.selectContainers(AppEventOrigin.VIEW, containerKeys);
    } else if (inMessage.containsKey(WidgetMessageKey.SHOW_CONTEXT_MENU.toString())) {
      //
      // show context menu
      //
      Map<String, List<Serializable>> contextMenuData = new HashMap<String, List<Serializable>>();
      // Only identified selected containers contribute their ufv gkeys, collected under
      // "UnitFacilityVisit".
      List<ContainerKey> selectedContainers = _sectionHelper.getSelectedContainers();
      if (selectedContainers != null) {
        List<Serializable> gkeys = new ArrayList<Serializable>();
        for (ContainerKey entity : selectedContainers) {
          if (entity.isIdentified()) {
            gkeys.add(entity.getUfvGkey());
          }
        }
        if (!gkeys.isEmpty()) {
          contextMenuData.put("UnitFacilityVisit", gkeys);
        }
      }

      // The menu is shown even when the data map is empty, that is, with nothing selected or no
      // identified containers.
      showContextMenu(contextMenuData, null);
    } else {
      // Any other message is logged and otherwise ignored.
      LOGGER.error("Unhandled message from widget. message=" + inMessage);
    }
  }

  // -------------------------------------------------------------------------
  //
  // state transitions
  //

  /**
   * Marker object for this controller.
   */
  private Object _sourceToken = new Object();

  /**
   * Transient error handling for foreground.
   */
  private CraneAppErrorUtils.ErrorGuard _refreshForegroundErrorGuard = new CraneAppErrorUtils.ErrorGuard();

  /**
   * Periodic refresher.
   */
  private AppRefresher _refreshTimer;

  /**
   * Updates background render.
   */
  private void refreshBackground(@NotNull BayViewSectionModel inSection) {
    // update zk
    sendWidgetMessage(WidgetMessageKey.SET_SECTION, inSection);
  }

  /**
   * Updates foreground render.
   */
  private void refreshForeground(@NotNull BayViewSectionModel inSection) {
    // The stowage key is built from the current state of the two helpers.
    CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

    // get model
    SectionStowageKey stowageKey = BayViewSectionStateHelper.newStowageKey(_vesselHelper, _sectionHelper);

    BayViewStowageModel stowage;
    try {
      stowage = appLocal.getAppStore().getSectionStowageModel(stowageKey);
      // The guard records each successful fetch and is handed to the notifier on failure, which
      // handles transient store errors for the foreground.
      _refreshForegroundErrorGuard.success();
    } catch (Throwable th) {
      stowage = null;
      // On failure the stowage stays null and no UPDATE_STOWAGE is sent.
      CraneAppErrorUtils.notifyUserAndLog(_refreshForegroundErrorGuard,
                                          _appOrigin,
                                          CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VESSEL_STOWAGE_NOT_FOUND),
                                          CraneAppErrorUtils.newStringMessage("Can't find vessel section stowage in backend. Using null stowage model. stowageKey= " + stowageKey),
                                          th,
                                          LOGGER);
    }

    // update zk
    if (stowage != null) {
      sendWidgetMessage(WidgetMessageKey.UPDATE_STOWAGE, stowage);
    }
  }

  // -------------------------------------------------------------------------
  //
  // zk message handling
  //

  /**
   * Send message to widget.
   *
   * @param inKey   message type.
   * @param inValue message value.
   */
  private void sendWidgetMessage(@NotNull WidgetMessageKey inKey, @Nullable Object inValue) {
    // Messages are dropped until the controller is realized, so state changes during construction
    // send nothing.
    if (!isRealized()) {
      return;
    }
    // The map wraps a single key and value; HashMap accepts a null value, which SET_VESSEL and
    // SET_ZOOM_FIT use.
    Map<WidgetMessageKey, Object> message = new HashMap<WidgetMessageKey, Object>();
    message.put(inKey, inValue);
    try {
      sendWidgetMessage(message);
    } catch (Throwable ex) {
      // Send failures are only logged, without notifying the user, so the delegate callbacks that
      // called this method carry on.
      CraneAppErrorUtils.notifyLog(_appOrigin, null, ex, LOGGER);
    }
  }

  // widget message keys
  private enum WidgetMessageKey {
    /**
     * These constants are used as keys of outgoing message maps and are compared by name with the
     * keys of incoming widget messages.
     */
    SET_VESSEL,
    SET_SECTION,
    UPDATE_STOWAGE,
    SELECT_CONTAINERS,
    SHOW_CONTEXT_MENU,
    HIGHLIGHT_CONTAINERS,
    SET_ZOOM_FIT,
    SET_ZOOM_SLOT,
    SET_ZOOM_FONT
  }

  // -------------------------------------------------------------------------
  //
  // logging
  //

  /**
   * Logger.
   */
  @NotNull
  private static final Logger LOGGER = Logger.getLogger(BayViewSectionController.class);
}
