package com.talbero.crane.presentation.view.bayview;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.model.ViewDirection;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.events.NextSectionMessage;
import com.talbero.crane.presentation.events.SetCraneSectionMessage;
import com.talbero.crane.presentation.events.SetSectionMessage;
import com.talbero.crane.presentation.events.SetSharedSectionMessage;
import com.talbero.crane.presentation.events.SetVesselMessage;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.bayview.model.BayViewCoordinate;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.util.app.IAppStateHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class to enact vessel section-view actions.
 * Responsibilities are:
 * <ul>
 *   <li>
 *   Define set methods whose interface is known by various listener interfaces.
 *   </li>
 *   <li>
 *   Initialize section state based on app state (message tracker, backend sections)
 *   with fall backs to default sections.
 *   </li>
 * </ul>
 */
public abstract class BayViewVesselStateHelper implements IAppStateHelper
{

	private CraneAppErrorUtils.LocalizableMessage _appOrigin;
	private VesselVisitKey _vesselVisitKey = null;
	private BayViewVesselProxy _vesselProxy = null;
	private Long _sectionGkey = null;
	private Long _sharedSectionGkey = null;
	private BayViewSectionModel _sectionModel = null;
	private BayViewSectionModel _sharedSectionModel = null;
	private Long _craneSectionGkey = null;
	private AppMessenger _appMessenger;
	private AppMessageListener _appMessageListener;
	/**
	 * An anonymous instance, so each helper has a distinct identity token that no other object can
	 * equal.
	 */
	private Object _sourceToken = new Object() {
	};
	private boolean _isStateInitialized = false;

	/**
	 * These must match the switch cases in the listener. An id listed here with no case throws
	 * IllegalStateException when it arrives.
	 */
	public static final Set<String> MESSAGE_IDS;

	static {
		final Set<String> ids = new HashSet<String>();
		ids.add(SetVesselMessage.MESSAGE_ID);
		ids.add(SetSectionMessage.MESSAGE_ID);
		ids.add(SetSharedSectionMessage.MESSAGE_ID);
		ids.add(NextSectionMessage.MESSAGE_ID);
		ids.add(SetCraneSectionMessage.MESSAGE_ID);
		MESSAGE_IDS = Collections.unmodifiableSet(ids);
	}

	private static final Logger LOGGER = Logger.getLogger(BayViewVesselStateHelper.class);

	public BayViewVesselStateHelper(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin)
	{
		_appOrigin = inAppOrigin;
		_appMessageListener = new AppMessageListener()
		{
			@Override
			public void handle(@NotNull AppMessage inMessage)
			{
				// Messages that arrive before initializeState() finishes are dropped rather than
				// queued. Their values are read from the app tracker during initialization
				// instead.
				if (!_isStateInitialized)
				{
					return;
				}
				final String messageId = inMessage.getMessageId();
				switch (messageId)
				{
					case SetVesselMessage.MESSAGE_ID: {
						setVessel(AppEventOrigin.EXTERNAL, ((SetVesselMessage) inMessage).getValue());
						break;
					}
					case SetSectionMessage.MESSAGE_ID: {
						setSection(AppEventOrigin.EXTERNAL, ((SetSectionMessage) inMessage).getValue());
						break;
					}
					case SetSharedSectionMessage.MESSAGE_ID: {
						// The gkey is stored before setSharedSection runs, so a non-null value
						// always takes its equal-gkey branch. For example, receiving 7 stores 7,
						// then setSharedSection sees 7 equals 7, recomputes from the current
						// section and does not republish.
						Long sharedSectionGkey = (Long) inMessage.getValue();
						setSharedSectionGkey(sharedSectionGkey);
						setSharedSection(AppEventOrigin.EXTERNAL, sharedSectionGkey);
						break;
					}
					case NextSectionMessage.MESSAGE_ID: {
						nextSection(AppEventOrigin.EXTERNAL, ((NextSectionMessage) inMessage).getValue());
						break;
					}
					case SetCraneSectionMessage.MESSAGE_ID: {
						setCraneSection(AppEventOrigin.EXTERNAL, ((SetCraneSectionMessage) inMessage).getValue());
						break;
					}
					default: {
						throw new IllegalStateException("Unhandled message. id= " + messageId);
					}
				}

			}
		};
		_appMessenger = CraneAppLocalLifecycle.getAppLocal().getAppMessenger();
		// The filter gets this helper's own token alongside the ids, and every message this helper
		// publishes carries that same token.
		_appMessenger.subscribe(_appMessageListener, new AppMessageFilterImpl(_sourceToken, MESSAGE_IDS));
	}

	/**
	 * This is how methods of this helper (listener interface methods) should be called.
	 * The site invoking the listener method should re-invoke this method as part of its implementation.
	 */
	public void setVessel(AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey)
	{
		assert _isStateInitialized;
		// This returns when both keys are null or both are equal, so repeated calls with the same
		// key neither reach the host nor publish.
		if (_vesselVisitKey == null)
		{
			if (inVesselVisitKey == null)
			{
				return;
			}
		}
		else if (_vesselVisitKey.equals(inVesselVisitKey))
		{
			return;
		}
		// Switching vessel also clears the section, section model and crane section, and none of
		// them are re-derived here.
		setVesselState(inVesselVisitKey);
		/**
		 * Fetch local copy of vessel, not the one passed-in, so that the -value of the message is guaranteed not to be overwritten by invoking the
		 * listener. Otherwise value is dependent on when, relative to this message, the correction would arrive.
		 */
		VesselVisitKey state = getVesselVisitKey();
		setVesselImpl(inOrigin, state);
		// Only locally originated changes are published. A change that came in from the messenger
		// is applied but not echoed back.
		if (inOrigin != AppEventOrigin.EXTERNAL)
		{
			CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
			appLocal.getAppMessenger().publish(new SetVesselMessage(_sourceToken, state));
		}
	}


	/**
	 * This is how methods of this helper (listener interface methods) should be called.
	 * The site invoking the listener method should re-invoke this method as part of its implementation.
	 */
	public void setSection(AppEventOrigin inOrigin, @Nullable Long inSectionGkey)
	{
		assert _isStateInitialized;
		// Section changes are ignored while no vessel proxy is loaded.
		if (_vesselProxy == null)
		{
			return;
		}
		if (_sectionGkey == null)
		{
			if (inSectionGkey == null)
			{
				return;
			}
		}
		else if (_sectionGkey.equals(inSectionGkey))
		{
			return;
		}
		setSectionState(inSectionGkey);
		/**
		 * Fetch local copy of vessel, not the one passed-in, so that the -value of the message is guaranteed not to be overwritten by invoking the
		 * listener. Otherwise value is dependent on when, relative to this message, the correction would arrive.
		 */
		Long state = getSectionGkey();
		setSectionImpl(inOrigin, state);
		if (inOrigin != AppEventOrigin.EXTERNAL)
		{
			CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
			appLocal.getAppMessenger().publish(new SetSectionMessage(_sourceToken, state));
		}
	}


	/**
	 * This is how methods of this helper (listener interface methods) should be called.
	 * The site invoking the listener method should re-invoke this method as part of its implementation.
	 */
	public void setSharedSection(AppEventOrigin inOrigin, @Nullable Long inSectionGkey)
	{
		assert _isStateInitialized;
		if (_sharedSectionGkey == null)
		{
			if (inSectionGkey == null)
			{
				// Unlike the other setters, a null-to-null call still reaches the host, with null.
				setSharedSectionImpl(inOrigin, null);
				return;
			}
		}
		else if (_sharedSectionGkey.equals(inSectionGkey))
		{
			// When the gkey is unchanged, the shared state is rebuilt from the current main
			// section, not from the argument. Nothing is published on this path.
			setSharedSectionState(getSectionGkey());
			setSharedSectionImpl(inOrigin, _sharedSectionGkey);
			return; //avoid loop
		}
		setSharedSectionState(inSectionGkey);
		/**
		 * Fetch local copy of vessel, not the one passed-in, so that the -value of the message is guaranteed not to be overwritten by invoking the
		 * listener. Otherwise value is dependent on when, relative to this message, the correction would arrive.
		 */
		Long state = getSharedSectionGkey();
		setSharedSectionImpl(inOrigin, state);
		if (inOrigin != AppEventOrigin.EXTERNAL)
		{
			CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
			appLocal.getAppMessenger().publish(new SetSharedSectionMessage(_sourceToken, state));
		}
	}


	/**
	 * This is how methods of this helper (listener interface methods) should be called.
	 * The site invoking the listener method should re-invoke this method as part of its implementation.
	 */
	public void nextSection(AppEventOrigin inOrigin, @NotNull ViewDirection inDirection)
	{
		assert _isStateInitialized;
		// A missing section model, for example after a failed lookup in setSectionState, disables
		// navigation.
		if (_vesselProxy == null || _sectionModel == null)
		{
			return;
		}
		BayViewVesselProxy.SectionDirection vesselDir = _vesselProxy.sectionDirection(inDirection);
		BayViewCoordinate.Section sectionC = _vesselProxy.findNextSection(_sectionGkey, vesselDir);
		// A null result means there is no section in that direction, and the current section is
		// kept.
		if (sectionC == null)
		{
			return;
		}
		BayViewSectionModel section = _vesselProxy.getSection(sectionC);
		assert section != null;
		Long sectionGkey = BayViewSectionModel.getGkey(section);
		assert sectionGkey != null;
		// This goes through setSection so the same dedupe and publish rules apply.
		setSection(inOrigin, sectionGkey);
	}


	/**
	 * This is how methods of this helper (listener interface methods) should be called.
	 * The site invoking the listener method should re-invoke this method as part of its implementation.
	 */
	public void nextSection(AppEventOrigin inOrigin, @NotNull ViewDirection inDirection, Long inSectionGkey)
	{
		// This runs first so the shared section is set after the main section has moved.
		nextSection(inOrigin, inDirection);
		// Both fields are cleared first so setSharedSection cannot take its equal-gkey shortcut. A
		// null argument then reaches the host as null, and a non-null one is stored and, if not
		// external, published.
		setSharedSectionGkey(null);
		setSharedSectionModel(null);
		setSharedSection(inOrigin, inSectionGkey);
	}

	/**
	 * This is how methods of this helper (listener interface methods) should be called.
	 * The site invoking the listener method should re-invoke this method as part of its implementation.
	 */
	public void setCraneSection(AppEventOrigin inOrigin, @Nullable Long inSectionGkey)
	{
		assert _isStateInitialized;
		// Crane-section changes are ignored while no vessel proxy is loaded.
		if (_vesselProxy == null)
		{
			return;
		}
		if (_craneSectionGkey == null)
		{
			if (inSectionGkey == null)
			{
				return;
			}
		}
		else if (_craneSectionGkey.equals(inSectionGkey))
		{
			return;
		}
		setCraneSectionState(inSectionGkey);
		/**
		 * Fetch local copy of vessel, not the one passed-in, so that the -value of the message is guaranteed not to be overwritten by invoking the
		 * listener. Otherwise value is dependent on when, relative to this message, the correction would arrive.
		 */
		Long state = getCraneSectionGkey();
		setCraneSectionImpl(inOrigin, state);
		if (inOrigin != AppEventOrigin.EXTERNAL)
		{
			CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
			appLocal.getAppMessenger().publish(new SetCraneSectionMessage(_sourceToken, state));
		}
	}


	public
	@Nullable
	VesselVisitKey getVesselVisitKey()
	{
		assert _isStateInitialized;
		return _vesselVisitKey;
	}

	public
	@Nullable
	BayViewVesselModel getVesselModel()
	{
		assert _isStateInitialized;
		return _vesselProxy == null ? null : _vesselProxy.getWidgetModel();
	}

	public
	@Nullable
	Long getSectionGkey()
	{
		assert _isStateInitialized;
		return _sectionGkey;
	}

	public void setSectionGkey(Long inSectionGkey)
	{
		_sectionGkey = inSectionGkey;
	}

	public void setSharedSectionGkey(Long inSharedSectionGkey)
	{
		_sharedSectionGkey = inSharedSectionGkey;
	}

	public void setSharedSectionModel(BayViewSectionModel inSharedSectionModel)
	{
		_sharedSectionModel = inSharedSectionModel;
	}

	public
	@Nullable
	Long getSharedSectionGkey()
	{
		assert _isStateInitialized;
		return _sharedSectionGkey;
	}

	public
	@Nullable
	BayViewSectionModel getSectionModel()
	{
		assert _isStateInitialized;
		return _sectionModel;
	}

	public BayViewSectionModel getSharedSectionModel()
	{
		assert _isStateInitialized;
		return _sharedSectionModel;
	}

	public
	@Nullable
	Long getCraneSectionGkey()
	{
		assert _isStateInitialized;
		return _craneSectionGkey;
	}

	public
	@Nullable
	BayViewVesselProxy getVesselProxy()
	{
		assert _isStateInitialized;
		return _vesselProxy;
	}


	/**
	 * Applies the new vessel to the host, by a listener invocation or a notification.
	 */
	protected abstract void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey);


	/**
	 * Applies the new section to the host, by a listener invocation or a notification.
	 */
	protected abstract void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey);

	/**
	 * Applies the new shared section to the host, by a listener invocation or a notification.
	 */
	protected abstract void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin,
												 @Nullable Long inSharedSectionGkey);

	/**
	 * Applies the new crane section to the host, by a listener invocation or a notification.
	 */
	protected abstract void setCraneSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey);

	/**
	 * Using {@link #getVesselVisitKey()}, {@link #getSectionGkey()}, and {@link #getCraneSectionGkey()},
	 * broadcasts state to controller and app-level.
	 */
	public void initializeAll()
	{
		// Both sync steps read getters that assert initialization, so state must be built first.
		initializeState();
		syncHostState();
		syncAppState();
	}

	/**
	 * Initializes state after constructing, when initialization is split into two phases.
	 * Getters in this class should only be usable after initializing.
	 */
	public void initializeState()
	{
		//Initialize state
		{
			// The vessel must be set first. setVesselState creates the proxy that section lookup
			// and findDefaultSection use, and it clears any section fields set earlier.
			CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
			VesselVisitKey vesselVisitKey;
			String messageId = SetVesselMessage.MESSAGE_ID;
			// A value already in the app tracker takes precedence over the backend working value.
			if (appLocal.getAppTracker().hasMessage(messageId))
			{
				vesselVisitKey = (VesselVisitKey) appLocal.getAppTracker().getMessageValue(messageId);

			}
			else
			{
				try
				{
					vesselVisitKey = appLocal.getAppStore().getWorkingVisitKey();
				}
				catch (Exception ex)
				{
					// A backend failure is logged and treated as no vessel, so initialization
					// still completes.
					vesselVisitKey = null;
					CraneAppErrorUtils.notifyLog(_appOrigin, CraneAppErrorUtils.newStringMessage("Can't find working vessel-visit in backend. Using null vessel model."), ex, LOGGER);
				}
			}
			setVesselState(vesselVisitKey);
			Long sectionGkey;
			messageId = SetSectionMessage.MESSAGE_ID;
			if (appLocal.getAppTracker().hasMessage(messageId))
			{
				sectionGkey = (Long) appLocal.getAppTracker().getMessageValue(messageId);
			}
			else
			{
				try
				{
					sectionGkey = appLocal.getAppStore().getWorkingSectionGkey();
				}
				catch (Exception ex)
				{
					sectionGkey = null;
					CraneAppErrorUtils.notifyLog(_appOrigin, CraneAppErrorUtils.newStringMessage("Can't find vessel working section in backend. Using null section model."), ex, LOGGER);
				}
			}
			if (sectionGkey == null)
			{
				// The proxy may be null here when no vessel was found.
				sectionGkey = BayViewVesselProxy.findDefaultSection(_vesselProxy);
			}
			setSectionState(sectionGkey);
			Long sharedSectionGkey;
			messageId = SetSharedSectionMessage.MESSAGE_ID;
			if (appLocal.getAppTracker().hasMessage(messageId))
			{
				sharedSectionGkey = (Long) appLocal.getAppTracker().getMessageValue(messageId);
			}
			else
			{
				sharedSectionGkey = sectionGkey;
			}
			setSharedSectionState(sectionGkey);

			//handle cranesection
			Long craneSectionGkey;
			messageId = SetCraneSectionMessage.MESSAGE_ID;
			AppEventOrigin craneSectionGkeyOrg;
			if (appLocal.getAppTracker().hasMessage(messageId))
			{
				craneSectionGkey = (Long) appLocal.getAppTracker().getMessageValue(messageId);
				craneSectionGkeyOrg = AppEventOrigin.EXTERNAL;
			}
			else
			{
				craneSectionGkey = appLocal.getAppStore().getWorkingSectionGkey();
				craneSectionGkeyOrg = AppEventOrigin.CONTROLLER;
			}
			setCraneSectionState(craneSectionGkey);
		}
		// This is set last, so incoming messages are ignored for the whole of initialization.
		_isStateInitialized = true;
	}

	/**
	 * Sets host-controller state based on app state without responding to invoked state interface methods.
	 * Requires {@link #initializeState()}.
	 */
	public void syncHostState()
	{
		// This calls the host directly with CONTROLLER origin, bypassing the dedupe checks and
		// publishing nothing.
		setVesselImpl(AppEventOrigin.CONTROLLER, getVesselVisitKey());
		setSectionImpl(AppEventOrigin.CONTROLLER, getSectionGkey());
		setSharedSectionImpl(AppEventOrigin.CONTROLLER, getSharedSectionGkey());
		setCraneSectionImpl(AppEventOrigin.CONTROLLER, getCraneSectionGkey());
	}

	/**
	 * Publishes the helper's state to the app level.
	 * Requires {@link #initializeState()}.
	 */
	public void syncAppState()
	{
		CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
		// All four values are published unconditionally, including nulls.
		appLocal.getAppMessenger().publish(new SetVesselMessage(_sourceToken, getVesselVisitKey()));
		appLocal.getAppMessenger().publish(new SetSectionMessage(_sourceToken, getSectionGkey()));
		appLocal.getAppMessenger().publish(new SetSharedSectionMessage(_sourceToken, getSharedSectionGkey()));
		appLocal.getAppMessenger().publish(new SetCraneSectionMessage(_sourceToken, getCraneSectionGkey()));
	}

	public boolean isInitialized()
	{
		return _isStateInitialized;
	}

	public void dispose()
	{
		// The null check makes repeated dispose calls harmless. The setters publish through the
		// app-local messenger rather than this field, so only incoming messages stop after
		// disposal.
		if (_appMessenger != null)
		{
			_appMessenger.unsubscribe(_appMessageListener);
		}
		_appMessenger = null;
		_appMessageListener = null;
	}


	private void setVesselState(@Nullable VesselVisitKey inVesselVisitKey)
	{
		// Every vessel-dependent field is cleared first, so a null key or a failed lookup leaves
		// nothing from the previous vessel.
		_vesselVisitKey = null;
		_vesselProxy = null;
		_sectionGkey = null;
		_sectionModel = null;
		_craneSectionGkey = null;
		_vesselVisitKey = inVesselVisitKey;
		if (inVesselVisitKey != null)
		{
			// This may yield null, and the section and crane-section setters then return early.
			_vesselProxy = BayViewVesselProxy.findInstance(inVesselVisitKey, _appOrigin, LOGGER);
			if (_vesselProxy != null)
			{
				assert _vesselVisitKey.equals(_vesselProxy.getVesselVisitKey());
			}
		}
	}


	private void setSharedSectionState(@Nullable Long inSelectedSectionGkey)
	{
		// Only the model is cleared here. If the proxy or the input is null, the shared gkey keeps
		// its prior value.
		_sharedSectionModel = null;
		if (_vesselProxy == null || inSelectedSectionGkey == null)
		{
			return;
		}
		try
		{
			// This maps the selected section to its shared section gkey. A null result means there
			// is no shared section, and the model stays null.
			_sharedSectionGkey = (Long) _vesselProxy.findSharedSectionGkey(inSelectedSectionGkey);
			if (_sharedSectionGkey != null)
			{
				BayViewCoordinate.Section sectionC = _vesselProxy.findNavigableSection(_sharedSectionGkey);
				_sharedSectionModel = _vesselProxy.getSection(sectionC);
			}
			else
			{
				_sharedSectionModel = null;
			}
		}
		catch (Throwable ex)
		{
			_sharedSectionModel = null;
			CraneAppErrorUtils.notifyUserAndLog(
					_appOrigin,
					CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_SECTION_NOT_FOUND),
					CraneAppErrorUtils.newStringMessage("Can't find a shared section in vessel. Using null section model."
							+ " vesselVisitGkey=" + _vesselVisitKey + " sectionGkey=" + inSelectedSectionGkey
					),
					ex,
					LOGGER
			);
		}
	}


	private void setSectionState(@Nullable Long inSectionGkey)
	{
		_sectionGkey = null;
		_sectionModel = null;
		// The gkey is kept even when resolving its model fails below, which leaves a gkey with a
		// null model.
		_sectionGkey = inSectionGkey;
		if (_vesselProxy == null || inSectionGkey == null)
		{
			return;
		}
		try
		{
			BayViewCoordinate.Section sectionC = _vesselProxy.findNavigableSection(inSectionGkey);
			_sectionModel = _vesselProxy.getSection(sectionC);
		}
		catch (Throwable ex)
		{
			_sectionModel = null;
			CraneAppErrorUtils.notifyUserAndLog(
					_appOrigin,
					CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_SECTION_NOT_FOUND),
					CraneAppErrorUtils.newStringMessage("Can't find section in vessel. Using null section model."
							+ " vesselVisitGkey=" + _vesselVisitKey + " sectionGkey=" + inSectionGkey
					),
					ex,
					LOGGER
			);
		}
	}


	private void setCraneSectionState(@Nullable Long inSectionGkey)
	{
		_craneSectionGkey = null;
		if (_vesselProxy == null || inSectionGkey == null)
		{
			return;
		}
		// Unlike the section lookups, this one is not wrapped in a catch. A not-found result is
		// detected by null and logged without an exception.
		BayViewCoordinate.Section sectionC = _vesselProxy.findNavigableSection(inSectionGkey);
		if (sectionC != null)
		{
			_craneSectionGkey = inSectionGkey;
		}
		else
		{
			_craneSectionGkey = null;
			CraneAppErrorUtils.notifyUserAndLog(
					_appOrigin,
					CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CRANE_SECTION_NOT_FOUND),
					CraneAppErrorUtils.newStringMessage("Can't find crane's section in vessel. Using null crane section gkey."
							+ " vesselVisitGkey=" + _vesselVisitKey + " sectionGkey=" + inSectionGkey
					),
					null,
					LOGGER
			);
		}
	}

	/**
	 * Use this to get an always-safe invoker of listener actions.
	 */
	public static class Delegate extends BayViewVesselStateHelper
	{
		public Delegate(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin)
		{
			super(inAppOrigin);
		}

		@Override
		public void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey)
		{
		}

		@Override
		public void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey)
		{
		}

		@Override
		protected void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSharedSectionGkey)
		{
		}

		@Override
		public void setCraneSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey)
		{
		}
	}

	/**
	 * Use this to create own helper specific to module and needing management of initialization of state in helper.
	 * Override <b>all</b> the impl methods in order to get access to necessary state-related info.
	 * If you want a real delegate to manage state, see {@link Delegate}:
	 */
	public static class Adapter extends BayViewVesselStateHelper
	{
		public Adapter(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin)
		{
			super(inAppOrigin);
		}

		@Override
		protected void setVesselImpl(@NotNull AppEventOrigin inOrigin, @Nullable VesselVisitKey inVesselVisitKey)
		{

		}

		@Override
		protected void setSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey)
		{

		}

		@Override
		protected void setSharedSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSharedSectionGkey)
		{

		}

		@Override
		protected void setCraneSectionImpl(@NotNull AppEventOrigin inOrigin, @Nullable Long inSectionGkey)
		{

		}
	}
}
