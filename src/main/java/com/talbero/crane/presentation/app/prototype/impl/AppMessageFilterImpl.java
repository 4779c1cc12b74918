/*
 * Decides whether a message passes. It returns null for a null message, for a message whose source
 * equals the excluded object, or for one whose id is not in the included set. Otherwise it returns
 * the message unchanged.
 */
package com.talbero.crane.presentation.app.prototype.impl;

import com.talbero.crane.presentation.app.prototype.AppMessageFilter;
import com.talbero.framework.util.app.AppMessage;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class AppMessageFilterImpl implements AppMessageFilter
{
  public AppMessageFilterImpl(
          @Nullable Object inExcludedSourceObject,
          @Nullable Collection<String> inIncludedMessageIds
  )

  {
    _sourceObject = inExcludedSourceObject;
    _messageIds = inIncludedMessageIds;
  }

  @Override
  @Nullable
  public AppMessage filter( @Nullable AppMessage inMessage )
  {
    if( inMessage == null )
    {
      return null;
    }

    if( _sourceObject != null && _sourceObject.equals( inMessage.getSource() ) )
    {
      return null;
    }

    // A null id collection admits every id, while an empty one rejects all of them.
    if( _messageIds != null && !_messageIds.contains( inMessage.getMessageId() ) )
    {
      return null;
    }

    return inMessage;
  }

  @Nullable
  public Object getExcludedSourceObject()
  {
    return _sourceObject;
  }

  @Nullable
  public Collection<String> getIncludedMessageIds()
  {
    return _messageIds;
  }

  private Object _sourceObject = null;
  private Collection<String> _messageIds = null;
}
