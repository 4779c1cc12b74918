/*
 * Publishes messages to a state tracker and to subscribed listeners, each of which may have its
 * own filter. The tracker sees every message first, unfiltered. Subscribers are held as weak keys,
 * so a listener with no other strong reference can drop out without being unsubscribed. Every
 * method except dispose synchronizes on the instance.
 */
package com.talbero.crane.presentation.app.prototype.impl;

import com.talbero.crane.presentation.app.prototype.AppMessageFilter;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.framework.util.app.AppMessage;

import java.util.Map;
import java.util.WeakHashMap;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppMessengerImpl implements AppMessenger
{
  public AppMessengerImpl()
  {
  }

  public synchronized void setStateTracker( AppMessageListener inListener )
  {
    _trackerListener = inListener;
  }

  public synchronized void unsubscribeAll()
  {
    // Note: The trackerListener stays.
    _listeners.clear();
  }

  @Override
  public synchronized void publish( @NotNull AppMessage inMessage )
  {
    if( _trackerListener != null )
    {
      // The tracker call is outside any try, so an exception from it ends publish before any
      // subscriber is called.
      _trackerListener.handle( inMessage );
    }

    for( Map.Entry<AppMessageListener, AppMessageFilter> listenerEntry : _listeners.entrySet() )
    {
      AppMessageFilter filter = listenerEntry.getValue();
      AppMessage message;
      // A null filter passes every message, while a filter that returns null skips this listener.
      if( filter == null )
      {
        message = inMessage;
      }
      else
      {
        message = listenerEntry.getValue().filter( inMessage );
      }

      if( message != null )
      {
        // A failing listener is logged and the loop carries on with the rest.
        try
        {
          listenerEntry.getKey().handle( inMessage );
        }
        catch( Throwable e )
        {
          CraneAppErrorUtils.notifyLog(
                  null,
                  CraneAppErrorUtils.newStringMessage( "Uncaught Exception in the handle method for subscriber[" + listenerEntry.getKey() + "]" ),
                  e, LOGGER );
        }
      }
    }
  }

  @Override
  public synchronized void subscribe( @NotNull AppMessageListener inListener, @Nullable AppMessageFilter inFilter )
  {
    // Subscribing the same listener again replaces its filter, since the map holds one entry per
    // listener.
    _listeners.put( inListener, inFilter );
  }

  @Override
  public synchronized void unsubscribe( @Nullable AppMessageListener inListener )
  {
    _listeners.remove( inListener );
  }

  public void dispose()
  {
    if( _listeners != null )
    {
      _listeners.clear();
    }
    _listeners = null;
  }

  private Map<AppMessageListener, AppMessageFilter> _listeners = new WeakHashMap<>();
  private AppMessageListener _trackerListener = null;

  private static final Logger LOGGER = Logger.getLogger( AppMessengerImpl.class );
}
