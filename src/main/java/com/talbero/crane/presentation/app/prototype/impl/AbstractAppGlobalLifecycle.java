/*
 * Starts, restarts and stops the app local bean for the current request context. startAppLocal
 * reuses an app local already in the context if it is active, and otherwise fetches a new bean by
 * id and starts it. Restart and stop both clear the messenger's subscribers before handing off to
 * the app local itself.
 */
package com.talbero.crane.presentation.app.prototype.impl;

import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.app.IAppGlobalLifecycle;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AbstractAppGlobalLifecycle<L extends AbstractAppLocalLifecycle<?>> implements IAppGlobalLifecycle<L>
{

  /**
   * The id is used to look up a fresh app local bean each time no active one exists.
   */
  protected AbstractAppGlobalLifecycle(
          @NotNull String inAppLocalBeanId
  )
  {
    _appLocalBeanId = inAppLocalBeanId;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NotNull
  public L startAppLocal(
          @NotNull Map<String, Object> inInitAttributes
  )
  {
    // An app local that is present but inactive falls through, so a new bean replaces it rather
    // than being restarted.
    if(AppContextUtils.hasAppLocal() )
    {
      L appLocal = (L)AppContextUtils.getAppLocal();
      if( appLocal.isAppLocalActive())
      {
        return restartAppLocal( appLocal, inInitAttributes );
      }
    }

    RequestContext rc = AppContextUtils.getThreadCarinaSession();
    // The assert runs only when assertions are enabled.
    L appLocal = (L) rc.getBean( _appLocalBeanId );
    assert appLocal != null;
    appLocal.startAppLocal( inInitAttributes );

    return appLocal;
  }

  @NotNull
  @Override
  public L restartAppLocal(
          @NotNull L inAppLocal,
          @Nullable Map<String, Object> inNewAttributes
  )
  {
    // The context's app local must be the same instance as the one passed in; this is checked by
    // identity and only under assertions.
    L appLocal = (L) AbstractAppLocalLifecycle.getAppLocal();
    assert inAppLocal == appLocal;
    if( !appLocal.isAppLocalActive() )
    {
      throw new IllegalStateException( "The app local cannot be restarted." );
    }

    AppMessenger appMessenger = inAppLocal.getAppMessenger();
    if( !(appMessenger instanceof AppMessengerImpl) )
    {
      throw new IllegalStateException( "Can't clear the messenger." );
    }

    ((AppMessengerImpl)appMessenger).unsubscribeAll();

    // Subscribers are cleared before the app local merges attributes and restarts its daemons.
    inAppLocal.restartAppLocal( inNewAttributes );
    return inAppLocal;
  }

  @Override
  public void stopAppLocal(
          @Nullable L inAppLocal
  )
  {

    // A null app local is ignored, so callers may stop without checking first.
    if( inAppLocal == null )
    {
      return;
    }

    L appLocal = (L) AbstractAppLocalLifecycle.getAppLocal();
    assert inAppLocal == appLocal;

    // getAppMessenger throws once the app local is stopped, so a second stop through here fails,
    // while calling stopAppLocal on the app local directly just returns.
    AppMessenger appMessenger = inAppLocal.getAppMessenger();
    if( !(appMessenger instanceof AppMessengerImpl) )
    {
      throw new IllegalStateException( "Can't clear the messenger." );
    }

    ((AppMessengerImpl)appMessenger).unsubscribeAll();

    inAppLocal.stopAppLocal();
  }

  private String _appLocalBeanId;
}
