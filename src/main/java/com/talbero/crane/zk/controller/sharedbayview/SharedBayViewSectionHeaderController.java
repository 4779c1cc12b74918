/*
 * Builds the one-row header of the shared bay view: a crane direction icon at each end and,
 * centred between them, labels for move kind, section name and shared section name, a spacer, a
 * zoom button and an optional help button. Three state helper adapters turn changes not raised by
 * the view into label text and style class updates, then invalidate the header row so it redraws.
 * A zoom click moves the section zoom to the next step through the section helper, and that
 * helper's callback then changes the button's style. dispose releases all three helpers.
 */
package com.talbero.crane.zk.controller.sharedbayview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.bayview.BayViewSectionStateHelper;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.crane.presentation.view.worklist.WorkListStateHelper;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.crane.zk.controller.bayview.BayViewNavigationButtonsController;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.panel.DefaultCarinaPanelController;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.PresentationViewHelper;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.zk.help.HelpManager;
import com.talbero.framework.zk.view.ZButton;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Space;

public class SharedBayViewSectionHeaderController extends DefaultCarinaPanelController
		implements IDisposable {

	/**
	 * One origin message tags the errors of all three helpers and of the initialization failure
	 * handler below.
	 */
	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
			CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "section header");
	private BayViewVesselStateHelper _vesselHelper = new BayViewVesselStateHelper.Adapter(_appOrigin) {
		@Override
		protected void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
			// Events with VIEW origin are skipped. Only changes coming from the model or a
			// controller update the header.
			if (AppEventOrigin.VIEW != inOrigin) {
				BayViewVesselModel vessel = _vesselHelper.getVesselModel();
				// With no vessel model, the section label shows the missing-vessel text and both
				// crane icons get the inactive class.
				if (vessel == null) {
					String text = PresentationContextUtils.getRequestContext().getMessageTranslator()
							.getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE);
					_sectionName.setValue(text);
					_craneIconLeft.setSclass(CRANE_LEFT_INACTIVE_ICON_URL);
					_craneIconRight.setSclass(CRANE_RIGHT_INACTIVE_ICON_URL);
				}
				
				else {
					// When a vessel is present, the section label is reset to the missing-section
					// text. It keeps that text until setSectionImpl supplies a section name.
					String text = PresentationContextUtils.getRequestContext().getMessageTranslator()
							.getMessage(CraneLabelPropertyKeys.MISSING_SECTION_MESSAGE);
					_sectionName.setValue(text);

					Map<BayViewVesselModel.Property, Object> props = vessel.getProperties();
					BayViewVesselModel.VesselOrientation orientation = (BayViewVesselModel.VesselOrientation) props.get(BayViewVesselModel.Property.ORIENTATION);
					// The orientation property chooses which crane icon is active: BOW_LEFT
					// activates the left one and BOW_RIGHT the right one. Any other value throws.
					switch (orientation) {
						case BOW_LEFT:
							_craneIconLeft.setSclass(CRANE_LEFT_ACTIVE_ICON_URL);
							_craneIconRight.setSclass(CRANE_RIGHT_INACTIVE_ICON_URL);
							break;
						case BOW_RIGHT:
							_craneIconLeft.setSclass(CRANE_LEFT_INACTIVE_ICON_URL);
							_craneIconRight.setSclass(CRANE_RIGHT_ACTIVE_ICON_URL);
							break;
						default:
							throw new IllegalStateException(
									"Unhandled enum " + orientation);
					}
				}
			}
		}
		
		@Override
		protected void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
			if (AppEventOrigin.VIEW != inOrigin) {
				// The name comes from the helper's current section model, not from the gkey
				// argument. If that model is null, the label shows the missing-section text.
				BayViewSectionModel section = _vesselHelper.getSectionModel();
				if (section == null) {
					String text = PresentationContextUtils.getRequestContext().getMessageTranslator()
							.getMessage(CraneLabelPropertyKeys.MISSING_SECTION_MESSAGE);
					_sectionName.setValue(text);
				} else {
					Map<BayViewSectionModel.Property, Object> props = section.getProperties();
					String text = (String) props.get(BayViewSectionModel.Property.NAME);
					_sectionName.setValue(text);
				}
				// The label's parent is centerBox, and centerBox's parent is root. Invalidating
				// root redraws the whole header row.
				_sectionName.getParent().getParent().invalidate();
			}
		}
		
		@Override
		protected void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSharedSectionGkey) {
			if (AppEventOrigin.VIEW != inOrigin) {
				BayViewSectionModel sharedSection = _vesselHelper.getSharedSectionModel();
				// A null shared gkey clears the label. Otherwise the name is read from the
				// helper's shared section model.
				if (inSharedSectionGkey == null) {
					_sharedSectionName.setValue("");
				} else {
					Map<BayViewSectionModel.Property, Object> sharedSetionProps = sharedSection.getProperties();
					String sharedSectionName = (String) sharedSetionProps.get(BayViewSectionModel.Property.NAME);
					_sharedSectionName.setValue(sharedSectionName);
				}
				_sharedSectionName.getParent().getParent().invalidate();
			}
		}
	};
	
	private BayViewSectionStateHelper _stowageHelper = new BayViewSectionStateHelper.Adapter(_appOrigin) {
		@Override
		protected void setSectionZoomImpl(@NotNull AppEventOrigin inOrigin, @Nullable ZoomFactor inSectionZoom) {
			if (inOrigin == AppEventOrigin.VIEW) {
				/* Ignore event originated from this view. */
			} else {
				// The button's class shows the zoom a click will switch to. At FIT it gets the
				// shrink class, matching the next step MIN. At MIN it gets the enlarge class for
				// MAX, and at MAX it gets the fit class.
				switch (inSectionZoom) {
					case FIT:
						_zoomButton.setSclass(NAV_ZOOM_MIN_ICON_URL);
						break;
					case MIN:
						_zoomButton.setSclass(NAV_ZOOM_MAX_ICON_URL);
						break;
					case MAX:
						_zoomButton.setSclass(NAV_ZOOM_FIT_ICON_URL);
						break;
					default:
						throw new IllegalStateException(
								"Unhandled enum " + inSectionZoom);
				} // end switch zoom
			}
		}
	};

	private WorkListStateHelper _workListStateHelper = new WorkListStateHelper.Adapter(_appOrigin) {
		@Override
		protected void setWqItemsImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<Long> inWqGkey) {
			if (AppEventOrigin.VIEW != inOrigin) {
				// A null list leaves the move-kind label as it is, but the row is still
				// invalidated. A null type from getWqType clears the label.
				if (inWqGkey != null) {

					String wqTypeKey = getWqType(inWqGkey);
					if (wqTypeKey != null) {
						_moveKind.setValue(wqTypeKey);
					} else {						
						_moveKind.setValue("");
					}
				}
				_moveKind.getParent().getParent().invalidate();
			}
		}
	};

	private WorkListProxy _workListProxy = null;
	
	/**
	 * These component fields are assigned in createComponents, and the helper callbacks above
	 * write to them.
	 */
	private Label _moveKind;
	private Label _sectionName;
	private Label _sharedSectionName;
	private Button _zoomButton;
	private Div _craneIconLeft;
	private Div _craneIconRight;

	private static final Logger LOGGER = Logger.getLogger(SharedBayViewSectionHeaderController.class);

	/**
	 * These values are passed to setSclass as style class names.
	 */
	private static final String NAV_ZOOM_FIT_ICON_URL = "fit_button";
	private static final String NAV_ZOOM_MIN_ICON_URL = "shrink_button_2";
	private static final String NAV_ZOOM_MAX_ICON_URL = "enlarge_button_2";
	private static final String CRANE_LEFT_ACTIVE_ICON_URL = "crane_direction_right";
	private static final String CRANE_LEFT_INACTIVE_ICON_URL = "crane_direction_empty";
	private static final String CRANE_RIGHT_ACTIVE_ICON_URL = "crane_direction_left";
	private static final String CRANE_RIGHT_INACTIVE_ICON_URL = "crane_direction_empty";
	private static final String CRANE_BAY_HEADER_NAME = "crane-bay-header-name";
	
	@Nullable
	@Override
	public Object createComponents(@NotNull String inVariformId, @NotNull Map<String, Object> inArguments) {

		// The two Hbox spacers with hflex 1 take up the free width on either side of centerBox,
		// whose hflex is min. This keeps the labels and zoom button centred between the two crane
		// icons.
		Hbox root = new Hbox();
		root.setWidth("100%");
		root.setPack("center");
		root.setAlign("center");

		_craneIconLeft = new Div();
		_craneIconLeft.setParent(root);
		
		Hbox spacingAfLeft = new Hbox();
		spacingAfLeft.setParent(root);
		spacingAfLeft.setHflex("1");

		Hbox centerBox = new Hbox();
		centerBox.setParent(root);
		centerBox.setHflex("min");
		centerBox.setAlign("center");

		_moveKind = new Label();
		_moveKind.setParent(centerBox);
		_moveKind.setSclass(CRANE_BAY_HEADER_NAME);
		
		_sectionName = new Label();
		_sectionName.setParent(centerBox);
		_sectionName.setSclass(CRANE_BAY_HEADER_NAME);
		
		_sharedSectionName = new Label();
		_sharedSectionName.setParent(centerBox);
		_sharedSectionName.setSclass(CRANE_BAY_HEADER_NAME);
		
		// add spacer to ensure zoom button sits apart
		Space spacer = new Space();
		spacer.setParent(centerBox);
		spacer.setSclass("BayViewNavControllSpacer");
		spacer.setOrient("vertical");
		spacer.setBar(true);

		_zoomButton = new org.zkoss.zul.Button();
		_zoomButton.setParent(centerBox);
		_zoomButton.setDisabled(false);
		_zoomButton.setSclass("crane-bay-zoombutton");
		_zoomButton.setImage(BayViewNavigationButtonsController.NAV_ICON_NULL_URL);

		_zoomButton.addEventListener("onClick", new EventListener<Event>() {
			@Override
			public void onEvent(Event inEvent) throws Exception {
				// A click reads the current zoom and sets the next step in the cycle FIT, MIN,
				// MAX, then back to FIT. It uses CONTROLLER origin, so setSectionZoomImpl does not
				// skip the change and updates the icon.
				ZoomFactor zoomOld = _stowageHelper.getSectionZoom();
				switch (zoomOld) {
					case FIT:
						_stowageHelper.setSectionZoom(AppEventOrigin.CONTROLLER, ZoomFactor.MIN);
						break;
					case MIN:
						_stowageHelper.setSectionZoom(AppEventOrigin.CONTROLLER, ZoomFactor.MAX);
						break;
					case MAX:
						_stowageHelper.setSectionZoom(AppEventOrigin.CONTROLLER, ZoomFactor.FIT);
						break;
					default:
						throw new IllegalStateException(
								"Unhandled enum " + zoomOld);
				}
			}
		});
		Hbox spacingAfRight = new Hbox();
		spacingAfRight.setParent(root);
		spacingAfRight.setHflex("1");

		_craneIconRight = new Div();
		_craneIconRight.setParent(root);
		
		// The helpers are initialized only after every component field their callbacks write to
		// has been assigned. Any Throwable is reported to the user and logged as
		// section-not-found, and the header is still returned.
		try {

			_vesselHelper.initializeAll();
			_stowageHelper.initializeAll();
			_workListStateHelper.initializeAll();

		} catch (Throwable t) {
			CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
					CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_SECTION_NOT_FOUND),
					CraneAppErrorUtils.newStringMessage("Can't initialize controller state"), t, LOGGER);
		}

		// Security grants the help action under the header's own key. The button is then
		// registered for help under the shared bay view key.
		boolean granted = FrameworkPresentationUtils.isGrantedBySecurity(FrameworkUserActions.HELP, "PANEL_SHARED_SECTION_VIEW_HEADER");
		boolean displayHelp = FrameworkPresentationUtils.isUserActionDisplayable(granted, FrameworkUserActions.HELP);
		
		if (displayHelp) {
			CarinaButton helpButton = PresentationViewHelper.createHelpButton();
			helpButton.setLabel(null);
			// If help is displayable but not granted, the button is still shown, but disabled.
			if (!granted) {
				helpButton.setEnabled(false);
			}
			
			if (FrameworkUserActions.HELP != null) {
				org.zkoss.zul.Button helpZkButton = (ZButton)helpButton.getAdapterButton();
				helpZkButton.setParent(root);
				HelpManager.enableHelpOnButton(helpButton, root, "PANEL_SHARED_BAY_VIEW");
			}
		}

		return root;
	}

	@Override
	public void dispose() {
		// The helpers are created with the controller, so no null checks are needed here.
		_vesselHelper.dispose();
		_stowageHelper.dispose();
		_workListStateHelper.dispose();
	}

}
