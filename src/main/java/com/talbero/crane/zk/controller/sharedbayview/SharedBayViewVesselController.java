/*
 * Connects the vessel and work-list state to a client-side widget. Changes that do not come from
 * the view, for vessel, section, shared section, crane section and the three bay colour groups,
 * are each sent as a one-entry message keyed by WidgetMessageKey. The widget can send back a
 * section selection, which is pushed into the vessel helper with VIEW origin. Nothing is sent
 * before the widget is realized; realized starts the helpers.
 */
package com.talbero.crane.zk.controller.sharedbayview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselSectionsModel;
import com.talbero.crane.presentation.view.worklist.WorkListStateHelper;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.zk.controller.ZkScriptWrapperController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SharedBayViewVesselController extends ZkScriptWrapperController {

	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
			CraneErrorPropertyKeys.ORIGIN_SHARED_BAY_VIEW_TAB, "vessel graphic");
	private BayViewVesselStateHelper _vesselHelper = new BayViewVesselStateHelper(_appOrigin) {
		@Override
		protected void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
			if (AppEventOrigin.VIEW != inOrigin) {
				// A null key and a missing vessel model both send SET_VESSEL with null. Otherwise
				// the widget receives a sections model built from the vessel model.
				if (inVesselVisitKey == null) {
					sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
				} else {
					BayViewVesselModel vesselModel = getVesselModel();
					if (vesselModel == null) {
						sendWidgetMessage(WidgetMessageKey.SET_VESSEL, null);
					} else {
						BayViewVesselSectionsModel sectionsModel = BayViewVesselSectionsModel.newInstance(vesselModel);
						sendWidgetMessage(WidgetMessageKey.SET_VESSEL, sectionsModel);
					}
				}
			}
		}

		@Override
		protected void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
			if (AppEventOrigin.VIEW != inOrigin) {
				// Section gkeys go to the widget as decimal strings, for example 5021L becomes
				// "5021". A null gkey stays null.
				String sectionId = (inSectionGkey == null) ? null : inSectionGkey.toString();
				sendWidgetMessage(WidgetMessageKey.SET_SECTION, sectionId);
			}
		}

		@Override
		protected void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSharedSectionGkey) {
			if (AppEventOrigin.VIEW != inOrigin) {
				String sharedSectionId = (inSharedSectionGkey == null) ? null : inSharedSectionGkey.toString();
				sendWidgetMessage(WidgetMessageKey.SET_SHARED_SECTION, sharedSectionId);
			}
		}

		@Override
		protected void setCraneSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
			if (AppEventOrigin.VIEW != inOrigin) {
				String sectionId = (inSectionGkey == null) ? null : inSectionGkey.toString();
				sendWidgetMessage(WidgetMessageKey.SET_CRANE_SECTION, sectionId);
			}
		}

	};

	/**
	 * Each colour list is forwarded unchanged, with one message key per colour group: working,
	 * next and remaining.
	 */
	private WorkListStateHelper _workListStateHelper = new WorkListStateHelper.Adapter(_appOrigin) {
		@Override
		protected void setWorkingBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {
			if (AppEventOrigin.VIEW != inOrigin) {
				sendWidgetMessage(WidgetMessageKey.SET_WORKING_BAY_COLOR, inSectionIdsAndColor);
			}
		}

		@Override
		protected void setNextBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {
			if (AppEventOrigin.VIEW != inOrigin) {
				sendWidgetMessage(WidgetMessageKey.SET_NEXT_BAY_COLOR, inSectionIdsAndColor);
			}
		}

		@Override
		protected void setRemainingBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {
			if (AppEventOrigin.VIEW != inOrigin) {
				sendWidgetMessage(WidgetMessageKey.SET_REMAINING_BAY_COLOR, inSectionIdsAndColor);
			}
		}
		
	};

	public SharedBayViewVesselController() {
		// The translated missing-vessel text is exposed to the widget under that property's key.
		String text = PresentationContextUtils.getRequestContext().getMessageTranslator()
				.getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE);
		getExposedAttributes().put(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE.getKey(), text);
	}

	public void realized() {
		// Helpers start only after realization, because sendWidgetMessage drops any message sent
		// before then.
		_vesselHelper.initializeAll();
		_workListStateHelper.initializeAll();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null checks, together with clearing the fields, mean a repeated dispose call skips
		// the helpers.
		if (_vesselHelper != null) {
			_vesselHelper.dispose();
		}
		if (_workListStateHelper != null) {
			_workListStateHelper.dispose();
		}
		_vesselHelper = null;
		_workListStateHelper = null;
	}

	public void receiveWidgetMessage(@NotNull Map<String, Object> inMessage) {
		// Only SET_SECTION is handled. Any other message is logged as an error and ignored.
		if (inMessage.containsKey(WidgetMessageKey.SET_SECTION.toString())) {
			// The value must be a decimal string, for example "5021" becomes 5021L. A non-numeric
			// value throws NumberFormatException.
			Long sectionGkey = Long.parseLong((String) inMessage.get(WidgetMessageKey.SET_SECTION.toString()));
			_vesselHelper.setSection(AppEventOrigin.VIEW, sectionGkey);
			// After the section is set, the stored shared section model and gkey are cleared. The
			// same gkey is then set as the shared section, with VIEW origin.
			_vesselHelper.setSharedSectionModel(null);
			_vesselHelper.setSharedSectionGkey(null);
			_vesselHelper.setSharedSection(AppEventOrigin.VIEW, sectionGkey);
		} else {
			LOGGER.error("Unhandled message from widget. message=" + inMessage);
		}
	}

	private enum WidgetMessageKey {
		SET_VESSEL,
		SET_SECTION,
		SET_SHARED_SECTION,
		SET_CRANE_SECTION,
		SET_WORKING_BAY_COLOR,
		SET_NEXT_BAY_COLOR,
		SET_REMAINING_BAY_COLOR
	}

	/**
	 * Before realization the message is dropped. Failures while sending are logged through
	 * notifyLog and not rethrown.
	 */
	private void sendWidgetMessage(@NotNull WidgetMessageKey inKey, @Nullable Object inValue) {
		if (!isRealized()) {
			return;
		}
		Map<WidgetMessageKey, Object> message = new HashMap<WidgetMessageKey, Object>();
		message.put(inKey, inValue);
		try {
			sendWidgetMessage(message);
		} catch (Throwable t) {
			CraneAppErrorUtils.notifyLog(_appOrigin, null, t, LOGGER);
		}
	}

	@NotNull
	private static final Logger LOGGER = Logger.getLogger(SharedBayViewVesselController.class);

}
