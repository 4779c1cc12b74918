/*
 * Builds a horizontal strip of four direction buttons, plus an optional help button, that move the
 * bay view between vessel sections. Each direction button is enabled only when a neighbouring
 * section exists in its direction. Button clicks and arrow-key messages both call the vessel state
 * helper's nextSection, and the helper's vessel and section callbacks then call updateButtonStatus
 * to recompute all four buttons. createComponents must run first, since it creates the buttons,
 * the helper and the message subscription. dispose unsubscribes and releases the helper.
 */
package com.talbero.crane.zk.controller.bayview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.model.ViewDirection;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.view.bayview.BayViewVesselStateHelper;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.crane.zk.controller.CraneHomeViewController;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.panel.DefaultCarinaPanelController;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.PresentationViewHelper;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.zk.help.HelpManager;
import com.talbero.framework.zk.view.ZButton;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Space;

/**
 * A controller for the crane bay view navigation buttons.
 */
public class BayViewNavigationButtonsController extends DefaultCarinaPanelController implements IDisposable {
	public BayViewNavigationButtonsController() {
	}

	/**
	 * Origin passed to the vessel helper adapter, naming this panel as the bay view tab's nav
	 * buttons.
	 */
	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_BAY_VIEW_TAB, "nav buttons");
	private BayViewVesselStateHelper _vesselHelper;
	private AppMessenger _appMessenger;
	private AppMessageListener _appMessageListener;
	private Button _upButton;
	private Button _downButton;
	private Button _leftButton;
	private Button _rightButton;

	@Nullable
	@Override
	public Object createComponents(@NotNull String inVariformId, @NotNull Map<String, Object> inArguments) {
		// Child order sets the layout: leading spacer, left and right buttons, middle spacer, up
		// and down buttons, then the optional help button.
		Hlayout anchor = new Hlayout();
		anchor.setVflex("min");
		anchor.setSclass("bay-view-nav-control");
		anchor.setValign("middle");
		//create the leading spacer
		Space spacer = new Space();
		spacer.setSclass("BayViewNavControllSpacer");
		spacer.setParent(anchor);
		spacer.setOrient("vertical");
		spacer.setBar(true);
		spacer.setStyle("margin-left: 10px");
		//create the left button
		_leftButton = new Button();
		_leftButton.setParent(anchor);
		_leftButton.setDisabled(true);
		_leftButton.setSclass("crane-bay-leftbutton-disabled");
		_leftButton.setImage(NAV_ICON_NULL_URL);
		// _vesselHelper is read when the click fires, not now, so creating the helper further down
		// this method is fine.
		_leftButton.addEventListener("onClick", new EventListener<Event>() {
			public void onEvent(Event inEvent) throws Exception {
				_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.LEFT);
			}
		});
		// Also installs client-side click handling that fires the slide animation in this button's
		// direction.
		overrideOnClick(_leftButton, ViewDirection.LEFT);
		//create the right button
		_rightButton = new Button();
		_rightButton.setParent(anchor);
		_rightButton.setDisabled(true);
		_rightButton.setSclass("crane-bay-rightbutton-disabled");
		_rightButton.setImage(NAV_ICON_NULL_URL);
		_rightButton.addEventListener("onClick", new EventListener<Event>() {
			public void onEvent(Event inEvent) throws Exception {
				_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.RIGHT);
			}
		});
		overrideOnClick(_rightButton, ViewDirection.RIGHT);
		//create the middle spacer
		spacer = new Space();
		spacer.setSclass("BayViewNavControllSpacer");
		spacer.setParent(anchor);
		spacer.setOrient("vertical");
		spacer.setBar(true);
		//create the up button
		_upButton = new Button();
		_upButton.setParent(anchor);
		_upButton.setDisabled(true);
		_upButton.setSclass("crane-bay-upbutton-disabled");
		_upButton.setImage(NAV_ICON_NULL_URL);
		_upButton.addEventListener("onClick", new EventListener<Event>() {
			public void onEvent(Event inEvent) throws Exception {
				_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.UP);
			}
		});
		overrideOnClick(_upButton, ViewDirection.UP);
		//create the down button
		_downButton = new Button();
		_downButton.setParent(anchor);
		_downButton.setDisabled(true);
		_downButton.setSclass("crane-bay-downbutton-disabled");
		_downButton.setImage(NAV_ICON_NULL_URL);
		_downButton.addEventListener("onClick", new EventListener<Event>() {
			public void onEvent(Event inEvent) throws Exception {
				_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.DOWN);
			}
		});
		overrideOnClick(_downButton, ViewDirection.DOWN);
		//construct the vessel helper
		_vesselHelper = new BayViewVesselStateHelper.Adapter(_appOrigin) {
			@Override
			protected void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey) {
				// Changes whose origin is VIEW leave the buttons as they are; every other origin
				// recomputes them.
				if (inOrigin != AppEventOrigin.VIEW) {
					updateButtonStatus();
				}
			}

			@Override
			protected void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
				if (inOrigin != AppEventOrigin.VIEW) {
					updateButtonStatus();
				}
			}

			@Override
			protected void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey) {
				if (inOrigin != AppEventOrigin.VIEW) {
					updateButtonStatus();
				}
			}
		};
		// Maps arrow-key messages to section moves. A message value of KeyEvent.VK_UP moves up
		// from the current section; non-Integer values are ignored, and any other key code is only
		// logged.
		_appMessageListener = new AppMessageListener() {
			@Override
			public void handle(@NotNull AppMessage inMessage) {
				// Captured before the switch and passed explicitly, so the move starts from the
				// section that was current when the key message arrived.
				Long sectionGkey = _vesselHelper.getSectionGkey();
				if (inMessage.getValue() instanceof Integer) {
					switch ((Integer) inMessage.getValue()) {
						case KeyEvent.VK_LEFT:
							_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.LEFT, sectionGkey);
							break;
						case KeyEvent.VK_RIGHT:
							_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.RIGHT, sectionGkey);
							break;
						case KeyEvent.VK_DOWN:
							_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.DOWN, sectionGkey);
							break;
						case KeyEvent.VK_UP:
							_vesselHelper.nextSection(AppEventOrigin.CONTROLLER, ViewDirection.UP, sectionGkey);
							break;
						default:
							LOGGER.warn("Unknown crane view keyboard navigation direction: " + inMessage.getValue());
					}
				}
			}
		};
		// The listener is kept in a field so dispose can unsubscribe the same instance; the filter
		// limits delivery to MESSAGE_IDS.
		_appMessenger = CraneAppLocalLifecycle.getAppLocal().getAppMessenger();
		_appMessenger.subscribe(_appMessageListener, new AppMessageFilterImpl(null, MESSAGE_IDS));
		// Runs after the buttons, listener and subscription are in place, so any callback it
		// triggers finds them ready.
		_vesselHelper.initializeAll();
		// The help button is added only if the HELP action is displayable for this panel. It stays
		// visible but disabled when security does not grant it.
		boolean granted = FrameworkPresentationUtils.isGrantedBySecurity(FrameworkUserActions.HELP, "PANEL_NAVIGATION_BUTTONS");
		boolean display = FrameworkPresentationUtils.isUserActionDisplayable(granted, FrameworkUserActions.HELP);
		if (display) {
			CarinaButton helpButton = PresentationViewHelper.createHelpButton();
			helpButton.setLabel(null);
			if (!granted) {
				helpButton.setEnabled(false);
			}
			if (FrameworkUserActions.HELP != null) {
				// The underlying ZK button is what joins the strip, and help is bound to the bay
				// view panel topic.
				Button helpZkButton = (ZButton) helpButton.getAdapterButton();
				helpZkButton.setParent(anchor);
				HelpManager.enableHelpOnButton(helpButton, anchor, "PANEL_BAY_VIEW");
			}
		}
		return anchor;
	}

	/**
	 * Replaces the widget's client-side doClick_. When the button is not disabled, it runs the
	 * normal click, which sends onClick to the server, and then fires onAnimateOut with the
	 * direction's string form as orientation. A disabled button does neither.
	 */
	private void overrideOnClick(Button inButton, ViewDirection inDirection){
		inButton.setWidgetOverride("doClick_", "function (evt) {\n" +
				"    if (!this._disabled) {" +
				"        this.$supers('doClick_', arguments);\n" +
				"        zWatch.fire('onAnimateOut', this, {orientation: '" + inDirection + "'});\n" +
				"    }" +
				"}");
	}

	@Override
	public void dispose() {
		// Fields are nulled after release, so a second dispose call skips both steps.
		if (_appMessenger != null) {
			_appMessenger.unsubscribe(_appMessageListener);
		}
		_appMessenger = null;
		_appMessageListener = null;
		if (_vesselHelper != null) {
			_vesselHelper.dispose();
		}
		_vesselHelper = null;
	}

	/**
	 * For each direction, the button is enabled only if the proxy finds a next section from the
	 * current section's gkey. Without a vessel proxy or section model, all four are disabled. The
	 * style class and disabled flag always change together, so the look matches the state.
	 */
	private void updateButtonStatus() {
		BayViewVesselProxy proxy = _vesselHelper.getVesselProxy();
		BayViewSectionModel sectionModel = _vesselHelper.getSectionModel();
		if (proxy != null && sectionModel != null) {
			// The proxy converts the screen direction into its own section direction before
			// searching from the current gkey.
			BayViewVesselProxy.SectionDirection sectionDirection = proxy.sectionDirection(ViewDirection.UP);
			if (proxy.findNextSection(BayViewSectionModel.getGkey(sectionModel), sectionDirection) == null) {
				_upButton.setSclass("crane-bay-upbutton-disabled");
				_upButton.setDisabled(true);
			} else {
				_upButton.setSclass("crane-bay-upbutton");
				_upButton.setDisabled(false);
			}
			sectionDirection = proxy.sectionDirection(ViewDirection.DOWN);
			if (proxy.findNextSection(BayViewSectionModel.getGkey(sectionModel), sectionDirection) == null) {
				_downButton.setSclass("crane-bay-downbutton-disabled");
				_downButton.setDisabled(true);
			} else {
				_downButton.setSclass("crane-bay-downbutton");
				_downButton.setDisabled(false);
			}
			sectionDirection = proxy.sectionDirection(ViewDirection.LEFT);
			if (proxy.findNextSection(BayViewSectionModel.getGkey(sectionModel), sectionDirection) == null) {
				_leftButton.setSclass("crane-bay-leftbutton-disabled");
				_leftButton.setDisabled(true);
			} else {
				_leftButton.setSclass("crane-bay-leftbutton");
				_leftButton.setDisabled(false);
			}
			sectionDirection = proxy.sectionDirection(ViewDirection.RIGHT);
			if (proxy.findNextSection(BayViewSectionModel.getGkey(sectionModel), sectionDirection) == null) {
				_rightButton.setSclass("crane-bay-rightbutton-disabled");
				_rightButton.setDisabled(true);
			} else {
				_rightButton.setSclass("crane-bay-rightbutton");
				_rightButton.setDisabled(false);
			}
		} else {
			_upButton.setSclass("crane-bay-upbutton-disabled");
			_upButton.setDisabled(true);
			_downButton.setSclass("crane-bay-downbutton-disabled");
			_downButton.setDisabled(true);
			_leftButton.setSclass("crane-bay-leftbutton-disabled");
			_leftButton.setDisabled(true);
			_rightButton.setSclass("crane-bay-rightbutton-disabled");
			_rightButton.setDisabled(true);
		}
	}

	/**
	 * Tracks the keys being pressed while bay view has focus.
	 */
	public static final Set<String> MESSAGE_IDS;

	static {
		// Built once at class load and wrapped read-only; it is the filter set passed to subscribe
		// in createComponents, so the listener receives only home view messages.
		Set<String> ids = new HashSet<String>(1);
		ids.add(CraneHomeViewController.MESSAGE_ID);
		MESSAGE_IDS = Collections.unmodifiableSet(ids);
	}

	private static final Logger LOGGER = Logger.getLogger(BayViewNavigationButtonsController.class);
	/**
	 * Blank image given to every direction button at creation; no code here replaces it, and only
	 * the style class changes with state.
	 */
	public static final String NAV_ICON_NULL_URL = "images/null_32x32.png";
}
