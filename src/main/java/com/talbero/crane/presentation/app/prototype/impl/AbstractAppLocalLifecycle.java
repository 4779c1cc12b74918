package com.talbero.crane.presentation.app.prototype.impl;

import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.AppDaemon;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.AppStateTracker;
import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.app.IAppLocalLifecycle;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Per-session app state: store, messenger, state tracker and daemons. An instance is single use:
 * after stop it can't be started or restarted again, so a new instance is needed.
 */
public abstract class AbstractAppLocalLifecycle<S> implements IAppLocalLifecycle, IDisposable
{
  protected AbstractAppLocalLifecycle()
  {
  }

  @NotNull
  public AppMessenger getAppMessenger()
  {
    // All three getters throw unless the app local is started and not stopped.
    if( !isAppLocalActive() )
    {
      throw new IllegalStateException( "This app local is not active." );
    }

    return _appMessenger;
  }

  @NotNull
  public AppStateTracker getAppTracker()
  {
    if( !isAppLocalActive() )
    {
      throw new IllegalStateException( "This app local is not active." );
    }

    return _stateTracker;
  }

  @NotNull
  public S getAppStore()
  {
    if( !isAppLocalActive() )
    {
      throw new IllegalStateException( "This app local is not active." );
    }

    return _appStore;
  }

  /**
   * Creates the app store.
   * @return  the created app store. Should NOT be NULL
   */
  @NotNull
  protected abstract S getAppStoreImpl();

  /**
   * Creates a collection of AppDaemons for this AppLocal
   * @return a collection of AppDaemons. Should NOT be NULL
   */
  @NotNull
  protected abstract Collection<AppDaemon> getAppDaemonsImpl();

  /**
   * Syncs the app state with the underlying server. The method should be called after the AppDaemons have started.
   */
  protected abstract void syncAppState();


  /**
   * Handles the initial SessionAttributes loading when the AppLocalLifecycle starts.
   * @param rc  the carina session
   * @param inAttributes  the initial SessionAttributes
   */
  protected abstract void initSessionAttributes( @NotNull RequestContext rc, @NotNull Map<String, Object> inAttributes );

  /**
   * Handles the merging of attributes when the AppLocalLifecycle restarts.
   * @param rc  the carina session
   * @param inAttributes  the new SessionAttributes
   */
  protected abstract void mergeSessionAttributes( @NotNull RequestContext rc, @NotNull Map<String, Object> inAttributes );

  /**
   * Handles the clearing of the session attributes when this AppLocalLifecycle stops.
   * @param rc  the carina session
   */
  protected abstract void clearSessionAttributes( @NotNull RequestContext rc );

  public synchronized void startAppLocal( @NotNull Map<String, Object> inInitAttributes )
  {
    if( _isStarted )
    {
      throw new IllegalStateException( "This app local has already been started." );
    }

    // The store is created first, before the messenger and tracker.
    _appStore = getAppStoreImpl();

    _appMessenger = new AppMessengerImpl();
    _stateTracker = new AppStateTracker();
    _appMessenger.setStateTracker( _stateTracker );

    RequestContext rc = AppContextUtils.getThreadCarinaSession();
    // Registers this instance in the session so it can be found again as the current app local.
    rc.setAttribute( AppContextUtils.CarinaSessionKey.APP_LOCAL_LIFECYCLE.toString(), this );

    // This runs before _isStarted is set, so the getters still throw inside initSessionAttributes.
    initSessionAttributes( rc, inInitAttributes );

    // The flag is set before the daemons start so that the daemons and syncAppState can use the
    // getters.
    _isStarted = true;

    // Copied into a HashSet, so a daemon returned twice is started only once.
    _appDaemons = new HashSet<>(getAppDaemonsImpl());
    for( AppDaemon appDaemon : _appDaemons )
    {
      appDaemon.startAppDaemon();
    }

    syncAppState();
  }

  public synchronized void restartAppLocal( @Nullable Map<String, Object> inNewAttributes)
  {
    if( !isAppLocalActive() )
    {
      throw new IllegalStateException( "This app local cannot be restarted." );
    }

    RequestContext rc = AppContextUtils.getThreadCarinaSession();
    // A null map is treated as "no new attributes".
    if( inNewAttributes == null )
    {
      inNewAttributes = Collections.emptyMap();
    }
    // Attributes are merged before the daemons are rebuilt, so the new daemons see the merged
    // state.
    mergeSessionAttributes( rc, inNewAttributes );

    for( AppDaemon appDaemon : _appDaemons )
    {
      appDaemon.stopAppDaemon();
    }
    _appDaemons = new HashSet<>(getAppDaemonsImpl());
    for( AppDaemon appDaemon : _appDaemons )
    {
      appDaemon.startAppDaemon();
    }
    syncAppState();
  }

  public synchronized void stopAppLocal()
  {
    // Repeated calls, including through dispose, and calls before a start return here.
    if( _isStopped || !_isStarted )
    {
      return;
    }

    RequestContext rc = AppContextUtils.getThreadCarinaSession();
    try
    {
      for( AppDaemon appDaemon : _appDaemons )
      {
        appDaemon.stopAppDaemon();
      }
      _appDaemons = null;

      _appStore = null;

      _stateTracker.dispose();
      _stateTracker = null;

      _appMessenger.dispose();
      _appMessenger = null;

      clearSessionAttributes( rc );
      rc.setAttribute( AppContextUtils.CarinaSessionKey.APP_LOCAL_LIFECYCLE.toString(), null );
    }
    finally
    {
      // The stopped state is marked even if a daemon or dispose call throws. After a failure some
      // fields may stay set, and later calls still return early.
      _isStopped = true;
    }
  }

  public boolean isAppLocalActive()
  {
    return _isStarted && !_isStopped;
  }

  public void dispose()
  {
    stopAppLocal();
  }

  private S _appStore;
  private AppMessengerImpl _appMessenger;
  private AppStateTracker _stateTracker;
  private Collection<AppDaemon> _appDaemons;

  private boolean _isStarted;
  private boolean _isStopped;

  /****************************************************************
   * Statics
   ****************************************************************/
  @NotNull
  public static AbstractAppLocalLifecycle<?> getAppLocal()
  {
    Object appLocal = AppContextUtils.getAppLocal();
    if( appLocal instanceof AbstractAppLocalLifecycle )
    {
      return (AbstractAppLocalLifecycle<?>)appLocal;
    }

    throw new IllegalStateException( "The app local is not type AbstractAppLocalLifecycle." );
  }
}
