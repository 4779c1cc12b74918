/*
 * Drives a client-side bay view widget that shows one vessel section and, optionally, a shared
 * section beside it. Three helper delegates (vessel, section settings, highlight) get state
 * changes. Their Impl callbacks ignore changes that came from the widget (VIEW) and turn every
 * other change into a one-entry widget message keyed by WidgetMessageKey. realized() loads the
 * zoom slot sizes, initializes and syncs the helpers, then starts an AppRefresher that publishes
 * RefreshSectionsMessage with the stowage keys to reload. Messages coming back from the widget
 * (selection, context menu) enter through receiveWidgetMessage and are passed to the section
 * helper with VIEW origin.
 */
package com.talbero.crane.zk.controller.sharedbayview;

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
import com.talbero.crane.presentation.events.SetSharedSectionMessage;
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
import org.zkoss.zk.ui.event.SwipeEvent;

public class SharedBayViewSectionController extends ZkScriptWrapperController {

	/**
	 * Builds the three delegates around one shared origin message. Then it puts the translated
	 * missing-vessel and missing-section texts into the exposed attributes under their property
	 * keys, so a request context must be available at construction.
	 */
	public SharedBayViewSectionController() {
		_appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "section graphic");
		_vesselHelper = new BayViewVesselStateHelper.Delegate(_appOrigin){
			@Override
			public void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
				// Changes that came from the widget are not sent back to it; this pattern repeats
				// in every Impl callback below.
				if (inOrigin != AppEventOrigin.VIEW) {
					if (inVesselVisitKey == null) {
						sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
					}

					else {
						// A null vessel key and a missing vessel model both send SET_VESSEL with a
						// null value.
						BayViewVesselModel vesselModel = getVesselModel();
						if (vesselModel == null) {
							sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
						}
						else {
							// The widget receives the model's property map, not the model object.
							Map<BayViewVesselModel.Property, Object> vesselProps = vesselModel.getProperties();
							sendWidgetMessage(WidgetMessageKey.SET_VESSEL, vesselProps);
						}
					}
				}
			}

			@Override
			public void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
				if (inOrigin != AppEventOrigin.VIEW) {
					if (inSectionGkey == null) {
						sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
					}

					else {
						// The layout (background) is sent first, then the stowage for the model's
						// SECTION_ID is looked up and sent as UPDATE_STOWAGE.
						BayViewSectionModel sectionModel = getSectionModel();
						refreshBackground(WidgetMessageKey.SET_SECTION, sectionModel);
						refreshForegroundSectionModel(WidgetMessageKey.UPDATE_STOWAGE, sectionModel);
					}
				}
			}

			@Override
			public void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSharedSectionGkey) {
				if (inOrigin != AppEventOrigin.VIEW) {
					// Both the shared layout message and the shared stowage message carry null
					// here.
					if (inSharedSectionGkey == null) {
						sendWidgetMessage(WidgetMessageKey.SET_SHARED_SECTION, null);
						sendWidgetMessage(WidgetMessageKey.UPDATE_SHARED_SECTION_STOWAGE, null);
					}
					else {
						BayViewSectionModel sharedSectionModel = getSharedSectionModel();
						refreshBackground(WidgetMessageKey.SET_SHARED_SECTION, sharedSectionModel);
						refreshForegroundSharedSectionModel(WidgetMessageKey.UPDATE_SHARED_SECTION_STOWAGE, sharedSectionModel);
					}
				}
			}
		};

		_sectionHelper = new BayViewSectionStateHelper.Delegate(_appOrigin) {

			@Override
			public void setTimeFrameImpl(@NotNull AppEventOrigin inOrigin, @NotNull TimeFrame inTimeFrame) {
				// The time frame, icon format and color-by callbacks share one guard. They refresh
				// only when the vessel helper is initialized and both a section model and a shared
				// section model exist, and then both stowages are fetched again.
				if (inOrigin != AppEventOrigin.VIEW && _vesselHelper.isInitialized() && _vesselHelper.getSectionModel() != null && _vesselHelper.getSharedSectionModel() != null) {

					refreshForegroundSectionModel(WidgetMessageKey.UPDATE_STOWAGE, _vesselHelper.getSectionModel());
					refreshForegroundSharedSectionModel(WidgetMessageKey.UPDATE_SHARED_SECTION_STOWAGE, _vesselHelper.getSharedSectionModel());
				}
			}

			@Override
			public void setIconFormatImpl(@NotNull AppEventOrigin inOrigin, @NotNull IconFormatEnum inIconFormat) {
				if (inOrigin != AppEventOrigin.VIEW && _vesselHelper.isInitialized() && _vesselHelper.getSectionModel() != null && _vesselHelper.getSharedSectionModel() != null) {
					refreshForegroundSectionModel(WidgetMessageKey.UPDATE_STOWAGE, _vesselHelper.getSectionModel());
					refreshForegroundSharedSectionModel(WidgetMessageKey.UPDATE_SHARED_SECTION_STOWAGE, _vesselHelper.getSharedSectionModel());
				}
			}

			@Override
			public void setColorByImpl(@NotNull AppEventOrigin inOrigin, @NotNull ContainerColorByEnum inColorBy) {
				if (inOrigin != AppEventOrigin.VIEW && _vesselHelper.isInitialized() && _vesselHelper.getSectionModel() != null && _vesselHelper.getSharedSectionModel() != null) {
					refreshForegroundSectionModel(WidgetMessageKey.UPDATE_STOWAGE, _vesselHelper.getSectionModel());
					refreshForegroundSharedSectionModel(WidgetMessageKey.UPDATE_SHARED_SECTION_STOWAGE, _vesselHelper.getSharedSectionModel());
				}
			}

			@Override
			public void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
				// A null key list still sends SELECT_CONTAINERS, with an empty list; the order of
				// the given keys is kept.
				if (inOrigin == AppEventOrigin.VIEW) {
					return;
				}

				List<String> containerKeyStrings = new ArrayList<>();
				if (inContainerKeys != null) {
					for (ContainerKey containerKey : inContainerKeys) {
						containerKeyStrings.add(containerKey.toKeyString());
					}
				}

				sendWidgetMessage(WidgetMessageKey.SELECT_CONTAINERS, containerKeyStrings);
			}

			@Override
			public void refreshSectionsImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends SectionStowageKey> inStowageKeys) {
				// The loop stops after the first key that leads to a refresh; a null or empty
				// collection refreshes nothing.
				if (inOrigin == AppEventOrigin.VIEW) {
					return;
				}

				if (inStowageKeys == null)
					return;

				for (SectionStowageKey stowageKey : inStowageKeys) {
					// With no shared section set, the first key in the collection triggers the
					// refresh whatever its contents, and only the main section is refreshed.
					if (_vesselHelper.getSharedSectionGkey() == null) {
						// no shared section: only the main section is refreshed
						BayViewSectionModel sectionModel = _vesselHelper.getSectionModel();
						refreshForegroundSectionModel(WidgetMessageKey.UPDATE_STOWAGE, sectionModel);
						break;
					}
					else if (Objects.equals(_vesselHelper.getSectionGkey(), stowageKey.getSectionGkey())
							&& _sectionHelper.getTimeFrame().equals(stowageKey.getTimeFrame())
							&& _sectionHelper.getIconFormat().equals(stowageKey.getIconFormat())
							&& _sectionHelper.getColorBy().equals(stowageKey.getColorBy())) {
						// With a shared section, only a key for the main section gkey with the
						// current time frame, icon format and color-by counts, and both stowages
						// are then refreshed. For example, keys {section 7, section 5} with main
						// section 5 skip 7 and refresh on 5.
						BayViewSectionModel sectionModel = _vesselHelper.getSectionModel();
						BayViewSectionModel sharedSectionModel = _vesselHelper.getSharedSectionModel();

						refreshForegroundSectionModel(WidgetMessageKey.UPDATE_STOWAGE, sectionModel);
						refreshForegroundSharedSectionModel(WidgetMessageKey.UPDATE_SHARED_SECTION_STOWAGE, sharedSectionModel);
						break;
					}
				}
			}

			@Override
			public void setSectionZoomImpl(@NotNull AppEventOrigin inOrigin, @NotNull ZoomFactor inSectionZoom) {
				if (inOrigin != AppEventOrigin.VIEW) {
					// FIT sends no value, while MIN and MAX send the slot sizes read from config
					// in realized(). Any other ZoomFactor value throws.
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
							throw new IllegalStateException("Unhandled enum " + inSectionZoom);
					}
				}
			}

		};

		_highlightHelper = new HighlightStateHelper.Delegate(_appOrigin) {
			@Override
			public void highlightContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable Set<? extends ContainerKey> inContainerKeys) {
				if (inOrigin == AppEventOrigin.VIEW) {
					return;
				}

				// A HashSet is used, so duplicate keys collapse and order is not kept; null input
				// sends an empty set.
				Set<String> containerKeyStrings = new HashSet<>();
				if (inContainerKeys != null) {
					for (ContainerKey containerKey : inContainerKeys) {
						containerKeyStrings.add(containerKey.toKeyString());
					}
				}

				sendWidgetMessage(WidgetMessageKey.HIGHLIGHT_CONTAINERS, containerKeyStrings);
			}
		};

		String message = PresentationContextUtils.getRequestContext().getMessageTranslator().getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE);
		getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE.getKey(), message);
		message = PresentationContextUtils.getRequestContext().getMessageTranslator().getMessage(CraneLabelPropertyKeys.MISSING_SECTION_MESSAGE);
		getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_SECTION_MESSAGE.getKey(), message);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void onSwipe(SwipeEvent inEvent) {
		// Swipe direction maps to the opposite view direction: swiping left moves to the section
		// on the RIGHT, swiping up moves DOWN.
		switch (inEvent.getSwipeDirection()) {
			case "left":
				_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.RIGHT);
				break;
			case "right":
				_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.LEFT);
				break;
			case "up":
				_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.DOWN);
				break;
			case "down":
				_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.UP);
				break;
			default:
				// An empty direction string is ignored; any other unknown non-empty direction
				// throws.
				if (StringUtils.isNotEmpty(inEvent.getSwipeDirection()))
					throw new IllegalStateException("Unhandled swipe direction: " + inEvent.getSwipeDirection());
				break;
		}
	}

	/**
	 * Each phase (initializeState, syncHostState, syncAppState) runs across all three helpers
	 * before the next phase starts. A failure anywhere skips the remaining steps and is reported
	 * as section-not-found, but the refresh timer below is still created.
	 */
	public void realized() {
		UserContext uc = FrameworkPresentationUtils.getUserContext();
		_slotSizeMin = (int)CraneConfig.CRANE_SECTION_ZOOM_SLOT_SIZE_MIN_ID.getValue(uc);
		_slotSizeMax = (int)CraneConfig.CRANE_SECTION_ZOOM_SLOT_SIZE_MAX_ID.getValue(uc);

		//noinspection OverlyBroadCatchBlock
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
			CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_SECTION_NOT_FOUND), CraneAppErrorUtils.newStringMessage("Can't initialize controller state"), ex, LOGGER);
		}

		//noinspection OverlyBroadCatchBlock
		try {
			// The refresher is given the exposed attributes, and doWork builds the refresh set
			// from the app tracker's latest message values on each run.
			_refreshTimer = new AppRefresher(getExposedAttributes()) {
				@Override
				public void doWork() {
					try {
						CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
						Set<SectionStowageKey> refreshKeys = new HashSet<>();

						//noinspection RedundantCast
						VesselVisitKey vesselVisitKey = (VesselVisitKey) appLocal.getAppTracker().getMessageValue(SetVesselMessage.MESSAGE_ID);
						//noinspection RedundantCast
						Long sectionGkey = (Long) appLocal.getAppTracker().getMessageValue(SetSectionMessage.MESSAGE_ID);
						Long sharedSectionGkey = (Long) appLocal.getAppTracker().getMessageValue(SetSharedSectionMessage.MESSAGE_ID);
						TimeFrame timeFrame = (TimeFrame) appLocal.getAppTracker().getMessageValue(SetTimeFrameMessage.MESSAGE_ID);
						IconFormatEnum iconFormat = (IconFormatEnum) appLocal.getAppTracker().getMessageValue(SetIconFormatMessage.MESSAGE_ID);
						ContainerColorByEnum colorBy = (ContainerColorByEnum) appLocal.getAppTracker().getMessageValue(SetColorByMessage.MESSAGE_ID);
						// Keys are added only when vessel, time frame, icon format and color-by
						// are all known. For example, vessel V, section 5 and shared section 7
						// give two keys that differ only in gkey, and a missing section gkey drops
						// just its own key.
						if (vesselVisitKey != null && timeFrame != null && iconFormat != null && colorBy != null) {
							if (sectionGkey != null) {
								refreshKeys.add(new SectionStowageKey(vesselVisitKey, sectionGkey, timeFrame, iconFormat, colorBy));
							}

							if (sharedSectionGkey != null) {
								refreshKeys.add(new SectionStowageKey(vesselVisitKey, sharedSectionGkey, timeFrame, iconFormat, colorBy));
							}
						}

						// Keys cleared from the store's stowage cache are merged in; the HashSet
						// drops any that equal a key built above.
						Set<SectionStowageKey> clearedKeys = appLocal.getAppStore().clearSectionStowageModelCache();
						refreshKeys.addAll(clearedKeys);

						// _sourceToken marks this controller as the publisher of the refresh
						// message.
						RefreshSectionsMessage message = new RefreshSectionsMessage(_sourceToken, refreshKeys);
						appLocal.getAppMessenger().publish(message);
					} catch (Throwable th) {
						// Errors are caught inside doWork, so no exception escapes from a refresh
						// run.
						CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_REFRESHED), CraneAppErrorUtils.newStringMessage("Failed to refresh view."), th, LOGGER);
					}
				}
			};
		} catch (Throwable th) {
			CraneAppErrorUtils.notifyUserAndLog(_appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT), CraneAppErrorUtils.newStringMessage("Failed to start refresh timer"), th, LOGGER);
		}
	}

	@Override
	public void dispose() {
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
	}

	public void receiveWidgetMessage(@NotNull Map<String, Object> inMessage) {
		// SELECT_CONTAINERS is checked first, so a message that also holds SHOW_CONTEXT_MENU is
		// handled as a selection only.
		if (inMessage.containsKey(WidgetMessageKey.SELECT_CONTAINERS.toString())) {
			List<ContainerKey> containerKeys = new ArrayList<>();
			List<String> containerKeyStrings = (List<String>)inMessage.get(WidgetMessageKey.SELECT_CONTAINERS.toString());
			// Each selected key is added together with the containers of work instructions
			// associated with its own work instruction, if it has one. For example, selecting A
			// whose work instruction is associated with B and C gives [A, B, C]. Associated keys
			// already in the list are skipped by equals, while the selected key itself is always
			// added.
			for (String containerKeyString : containerKeyStrings) {
				ContainerKey containerKey = ContainerKey.fromKeyString(containerKeyString);
				assert containerKey != null;

				// The facade, user context and message collector are fetched again for every
				// selected key.
				ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
				UserContext uc = FrameworkPresentationUtils.getUserContext();
				MessageCollector mc = MessageCollectorFactory.createMessageCollector();
				WorkInstruction wi = craneFacade.getWorkInstruction(uc, mc, containerKey.getUfvGkey());
				containerKeys.add(containerKey);
				if (wi != null) {
					List<Serializable> ufvGkeys = craneFacade.getAssociatedWorkInstructions(uc,mc,wi.getWiGkey());
					if (ufvGkeys != null && !ufvGkeys.isEmpty()) {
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
			// The expanded list is passed with VIEW origin, so selectContainersImpl does not send
			// it back to the widget.
			_sectionHelper.selectContainers(AppEventOrigin.VIEW, containerKeys);
		} else if (inMessage.containsKey(WidgetMessageKey.SHOW_CONTEXT_MENU.toString())) {
			// Only identified containers add their unit facility visit gkeys. If none are
			// identified, or nothing is selected, an empty map goes to showContextMenu.
			Map<String, List<Serializable>> contextMenuData = new HashMap<>();
			List<ContainerKey> selectedContainers = _sectionHelper.getSelectedContainers();
			if (selectedContainers != null) {
				List<Serializable> gkeys = new ArrayList<>();
				for (ContainerKey entity : selectedContainers) {
					if (entity.isIdentified()) {
						gkeys.add(entity.getUfvGkey());
					}
				}
				if (!gkeys.isEmpty()) {
					contextMenuData.put("UnitFacilityVisit", gkeys);
				}
			}
			//Show context menu
			showContextMenu(contextMenuData, null);
		} else {
			// Unknown widget messages are only logged, and nothing is sent back.
			LOGGER.error("Unhandled message from widget. message=" + inMessage);
		}
	}

	/**
	 * Plain identity object: each controller instance has its own token to mark its refresh
	 * messages.
	 */
	private Object _sourceToken = new Object();
	/**
	 * Shared by every refreshForeground call: success is recorded after each good stowage lookup,
	 * and the guard is passed to the error report when a lookup fails.
	 */
	private CraneAppErrorUtils.ErrorGuard _refreshForegroundErrorGuard = new CraneAppErrorUtils.ErrorGuard();

	/**
	 * Sends the section model itself, null included, with no stowage lookup.
	 */
	private void refreshBackground(@NotNull WidgetMessageKey inMessageKey, @Nullable BayViewSectionModel inSection) {
		sendWidgetMessage(inMessageKey, inSection);
	}

	/**
	 * SECTION_ID holds the gkey as a string; a non-numeric value throws NumberFormatException, and
	 * a null model does nothing.
	 */
	private void refreshForegroundSectionModel(@NotNull WidgetMessageKey inWidgetMessageKey, @Nullable BayViewSectionModel inSection) {
		if (inSection != null) {
			Long sectionGkey = Long.parseLong((String)inSection.getProperties().get(BayViewSectionModel.Property.SECTION_ID));
			refreshForeground(inWidgetMessageKey, sectionGkey);
		}
	}

	private void refreshForegroundSharedSectionModel(@NotNull WidgetMessageKey inWidgetMessageKey, @Nullable BayViewSectionModel inSection) {
		if (inSection != null) {
			Long sharedSectionGkey = Long.parseLong((String)inSection.getProperties().get(BayViewSectionModel.Property.SECTION_ID));
			refreshForeground(inWidgetMessageKey, sharedSectionGkey);
		}
	}

	/**
	 * Builds the stowage key from the current vessel and section settings plus the given gkey, and
	 * reads the stowage from the app store.
	 */
	private void refreshForeground(@NotNull WidgetMessageKey inWidgetMessageKey, Long inSectionGkey) {
		CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

		SectionStowageKey stowageKey = BayViewSectionStateHelper.newStowageKey(_vesselHelper, _sectionHelper, inSectionGkey);

		BayViewStowageModel stowage;
		//noinspection OverlyBroadCatchBlock
		try {
			stowage = appLocal.getAppStore().getSectionStowageModel(stowageKey);
			_refreshForegroundErrorGuard.success();
		} catch (Throwable th) {
			stowage = null;
			// On failure the stowage is treated as null and the error is reported with the key; a
			// null stowage sends no message.
			CraneAppErrorUtils.notifyUserAndLog(_refreshForegroundErrorGuard, _appOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VESSEL_STOWAGE_NOT_FOUND), CraneAppErrorUtils.newStringMessage("Can't find vessel section stowage in backend. Using null stowage model. stowageKey= " + stowageKey), th, LOGGER);
		}

		if (stowage != null) {
			sendWidgetMessage(inWidgetMessageKey, stowage);
		}
	}

	/**
	 * Messages are dropped until the controller is realized.
	 */
	private void sendWidgetMessage(@NotNull WidgetMessageKey inKey, @Nullable Object inValue) {
		if (!isRealized())
			return;

		Map<WidgetMessageKey, Object> message = new HashMap<>();
		message.put(inKey, inValue);

		//noinspection OverlyBroadCatchBlock
		try {
			// Send failures are only logged, not shown to the user as the other errors are.
			sendWidgetMessage(message);
		} catch (Throwable ex) {
			CraneAppErrorUtils.notifyLog(_appOrigin, null, ex, LOGGER);
		}
	}

	@NotNull
	private BayViewVesselStateHelper.Delegate _vesselHelper;
	@NotNull
	private BayViewSectionStateHelper.Delegate _sectionHelper;
	@NotNull
	private HighlightStateHelper.Delegate _highlightHelper;
	private AppRefresher _refreshTimer;

	/**
	 * receiveWidgetMessage compares incoming map keys with toString() of these constants, so the
	 * widget must use the constant names.
	 */
	private enum WidgetMessageKey {
		SET_VESSEL,
		SET_SECTION,
		SET_SHARED_SECTION,
		UPDATE_STOWAGE,
		UPDATE_SHARED_SECTION_STOWAGE,
		SELECT_CONTAINERS,
		SHOW_CONTEXT_MENU,
		HIGHLIGHT_CONTAINERS,
		SET_ZOOM_FIT,
		SET_ZOOM_SLOT,
		SET_ZOOM_FONT;
	}

	/**
	 * Built in the constructor and used as the origin for every delegate and every error report.
	 */
	@NotNull
	private CraneAppErrorUtils.LocalizableMessage _appOrigin;

	/**
	 * Both stay zero until realized() reads them from config for the current user.
	 */
	private int _slotSizeMin;
	private int _slotSizeMax;

	@NotNull
	private static final Logger LOGGER = Logger.getLogger(SharedBayViewSectionController.class);
}
