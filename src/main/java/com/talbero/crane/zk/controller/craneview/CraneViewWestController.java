/*
 * Builds a west panel for the crane view: a horizontal box holding an optional help button and two
 * script-built views, the crane view and then the apron view, and then watches those views until
 * both are realized. createComponents builds the views and passes their controllers to
 * startRealizer. Its poller pushes a layout sync onto the ZK desktop once both views report
 * realized, and then calls startRefresher. The refresher gathers crane-shift keys from the touched
 * crane tab and from the cleared stowage and apron transit caches, and publishes them in one
 * refresh message. dispose stops both background workers.
 */
package com.talbero.crane.zk.controller.craneview;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.prototype.AppJobber;
import com.talbero.crane.presentation.app.prototype.AppRefresher;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.LocalizableMessage;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.CraneAppZkUtils;
import com.talbero.crane.presentation.app.prototype.ZkSyncPusher;
import com.talbero.crane.presentation.events.RefreshCranesMessage;
import com.talbero.crane.presentation.events.SetCraneMessage;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.panel.DefaultCarinaPanelController;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.PresentationViewHelper;
import com.talbero.framework.zk.help.HelpManager;
import com.talbero.framework.zk.view.ZButton;
import com.talbero.framework.zk.view.ZkScriptWrapper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hbox;

import static com.talbero.crane.CraneErrorPropertyKeys.ERROR_VIEW_NOT_BUILT;
import static com.talbero.crane.CraneErrorPropertyKeys.ERROR_VIEW_NOT_REFRESHED;
import static com.talbero.crane.CraneErrorPropertyKeys.ORIGIN_CRANE_VIEW_TAB;
import static com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.newLocalizableMessage;
import static com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.newStringMessage;
import static com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils.notifyUserAndLog;

public class CraneViewWestController extends DefaultCarinaPanelController implements IDisposable {

	/**
	 * Returns the root box, or null when either view cannot be built; build failures are reported
	 * to the user and logged under this panel's origin rather than thrown.
	 */
	@Override
	@Nullable
	@SuppressWarnings("unchecked")
	public Object createComponents(@NotNull String inVariformId, @NotNull Map<String, Object> inArguments) {
		Hbox root = new Hbox();
		root.setVflex("1");
		root.setHflex("1");

		String craneViewId = "GRAPHIC_CRANE_VIEW_CRANE";
		VariformUiCommand craneCommand = new VariformUiCommand(craneViewId);
		boolean granted = FrameworkPresentationUtils.isGrantedBySecurity(FrameworkUserActions.HELP, craneViewId);
		boolean display = FrameworkPresentationUtils.isUserActionDisplayable(granted, FrameworkUserActions.HELP);

		// The help button is shown only when the help action is displayable for this user; an
		// action that is displayable but not granted still shows, but disabled.
		if (display) {
			CarinaButton helpButton = PresentationViewHelper.createHelpButton();

			helpButton.setLabel(null);

			if (!granted) {
				helpButton.setEnabled(false);
			}

			if (FrameworkUserActions.HELP != null) {
				Button helpZkButton = (ZButton) helpButton.getAdapterButton();
				helpZkButton.setParent(root);
				HelpManager.enableHelpOnButton(helpButton, root, "PANEL_CRANE_VIEW");
			}
		}

		ZkScriptWrapper craneView;
		final CraneViewCraneController craneController;
		try {
			craneView = (ZkScriptWrapper) craneCommand.execute(null);
			// Assertions may be off at run time; a view whose controller has another type then
			// fails the cast on the next line, and that ClassCastException lands in the catch
			// below like any other build error.
			assert (craneView != null && craneView.getController() instanceof CraneViewCraneController);
			craneController = (CraneViewCraneController) craneView.getController();
		} catch (Throwable ex) {
			notifyUserAndLog(this._appOrigin, newLocalizableMessage(ERROR_VIEW_NOT_BUILT),
							 newStringMessage("Failed to create variform " + craneViewId), ex, LOGGER);
			// Returning null drops the partly filled root, including any help button already
			// attached to it.
			return null;
		}
		// Parenting order fixes the left-to-right order in the box: help button, crane view, then
		// apron view.
		craneView.setParent(root);

		String apronViewId = "GRAPHIC_CRANE_VIEW_APRON";
		VariformUiCommand apronCommand = new VariformUiCommand(apronViewId);
		ZkScriptWrapper apronView;
		final CraneViewApronController apronController;
		try {
			apronView = (ZkScriptWrapper) apronCommand.execute(null);
			assert (apronView != null && apronView.getController() instanceof CraneViewApronController);
			apronController = (CraneViewApronController) apronView.getController();
		} catch (Throwable ex) {
			notifyUserAndLog(this._appOrigin, newLocalizableMessage(ERROR_VIEW_NOT_BUILT),
							 newStringMessage("Failed to create variform " + apronViewId), ex, LOGGER);
			return null;
		}
		apronView.setParent(root);

		// Started only after both views exist, because the poller checks both controllers.
		startRealizer(craneController, apronController);
		return root;
	}

	/* (non-Javadoc)
	 * @see com.talbero.framework.presentation.ui.panel.DefaultCarinaPanelController#dispose()
	 */
	@Override
	public void dispose() {
		// Each worker is checked for null because createComponents may have returned before
		// startRealizer, or the realizer may not yet have started the refresher; nulling the
		// fields afterwards keeps a second dispose from disposing them again.
		super.dispose();
		if (_realizePoller != null) {
			_realizePoller.dispose();
		}
		_realizePoller = null;

		if (_refreshTimer != null) {
			_refreshTimer.dispose();
		}
		_refreshTimer = null;
	}

	/*
========================
   Realization
========================
	 */

	private Object _sourceToken = new Object();

	/**
	 * Origin label passed with every error notification from this panel and from its workers.
	 */
	private final LocalizableMessage _appOrigin = newLocalizableMessage(ORIGIN_CRANE_VIEW_TAB, "graphics");

	/**
	 * Set by startRealizer; stays null if creating the poller throws.
	 */
	private AppJobber _realizePoller;
	/**
	 * Set only after the realizer has seen both views realized.
	 */
	private AppRefresher _refreshTimer;

	private void startRealizer(final CraneViewCraneController inCraneController, final CraneViewApronController inApronController) {
		try {
			// The desktop is taken from the current thread, so this must run on the thread that
			// builds the components, which is why createComponents calls it.
			Desktop desktop = CraneAppZkUtils.getDesktopFromThread();
			assert desktop != null;
			// Widget layout is synced through this pusher so that it runs within the captured
			// desktop, while the poller below may run outside it.
			final ZkSyncPusher<Void> layoutPusher = new ZkSyncPusher<Void>(desktop) {
				@Override
				public Void doWork() {
					/* 
					 * This needs to run within the ZK desktop. Run this on push only
					 */
					inCraneController.syncWidgetLayout();
					inApronController.syncWidgetLayout();
					return null;
				}

				@Override
				public Void stopWork() {
					return null;
				}
			};

			// Each doWork call returns false while either view is still unrealized, so neither the
			// layout sync nor the refresher happens yet; once both are realized it pushes the
			// sync, starts the refresher and returns true.
			_realizePoller = new AppJobber(60 * 1000, 0, 1000) {
				/**
				 * {@inheritDoc}
				 */
				@Override
				public boolean doWork() {
					try {
						/* 
						 * This can run outside ZK desktop. But all zul widget manipulations must be done from within ZkSyncPusher.doWork
						 */
						if (!inCraneController.isRealized()) {
							return false;
						}
						if (!inApronController.isRealized()) {
							return false;
						}
						// A failed push is caught and reported, and the catch falls through, so
						// the refresher is started anyway.
						layoutPusher.push();
					} catch (Throwable th) {
						notifyUserAndLog(_appOrigin, newLocalizableMessage(ERROR_VIEW_NOT_REFRESHED),
										 newStringMessage("Failed to sync view layout."), th, LOGGER);
					}

					//Now that graphics are realized, start the refresher
					startRefresher();

					return true;
				}
			};
		} catch (Throwable th) {
			notifyUserAndLog(_appOrigin, newLocalizableMessage(ERROR_VIEW_NOT_BUILT),
							 newStringMessage("Failed to start realize poller"), th, LOGGER);
		}
	}

	private void startRefresher() {
		try {
			// Built with this controller's attributes; the refresh work catches every Throwable,
			// so a failed cycle is reported without escaping doWork.
			_refreshTimer = new AppRefresher(this.getAttributes()) {
				@Override
				public void doWork() {
					try {
						//Determine crane-shift keys that have been cleared.
						CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
						// A set, so a key found both as the touched crane tab and in the cleared
						// caches is sent once; e.g. touched K, stowage cleared {K, L} and apron
						// cleared {M} give {K, L, M}.
						Set<CraneShiftKey> refreshKeys = new HashSet<CraneShiftKey>();

						//Find out if a crane tab has been touched in the current publish cycle.
						CraneShiftKey craneShiftKey = (CraneShiftKey) appLocal.getAppTracker().getMessageValue(SetCraneMessage.MESSAGE_ID);
						if (craneShiftKey != null) {
							refreshKeys.add(craneShiftKey);
						}

						//Scrub the cached stowage model
						Set<CraneShiftKey> clearedKeys = appLocal.getAppStore().clearCraneStowageModelCache();
						refreshKeys.addAll(clearedKeys);

						//Scrub the cached apron transit data
						clearedKeys = appLocal.getAppStore().clearApronTransitModelCache();
						refreshKeys.addAll(clearedKeys);

						// One message per cycle, carrying this instance's _sourceToken as its
						// source; it is published even when the key set is empty.
						RefreshCranesMessage message = new RefreshCranesMessage(_sourceToken, refreshKeys);
						appLocal.getAppMessenger().publish(message);

					} catch (Throwable th) {
						notifyUserAndLog(_appOrigin, newLocalizableMessage(ERROR_VIEW_NOT_REFRESHED),
										 newStringMessage("Failed to refresh view."), th, LOGGER);
					}
				}
			};
		} catch (Throwable th) {
			notifyUserAndLog(_appOrigin, newLocalizableMessage(ERROR_VIEW_NOT_BUILT),
							 newStringMessage("Failed to start refresh timer"), th, LOGGER);
		}
	}

	/*
	========================
	   Diagnostics
	========================
	 */

	private static final Logger LOGGER = Logger.getLogger(CraneViewWestController.class);
}
