package com.talbero.crane.mock;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.ext.ScopeListener;

/**
 * Session stub whose only state is its attributes, held in a per-instance HashMap. The session has no
 * parent scope, so the recurse flag changes nothing. Setters and listener calls do nothing, getters
 * return null, and boolean queries return false.
 */
public class MockZkSession implements Session
{
	public MockZkSession()
	{
	}

	public String getDeviceType()
	{
		return null;
	}

	/**
	 * Returns the backing map itself, so changes made through it are seen by getAttribute.
	 */
	public Map<String, Object> getAttributes()
	{
		return _attributes;
	}

	public Object getAttribute(String name)
	{
		return _attributes.get(name);
	}

	public Object getAttribute(String name, boolean recurse)
	{
		return getAttribute(name);
	}

	public boolean hasAttribute(String name)
	{
		return _attributes.containsKey(name);
	}

	public boolean hasAttribute(String name, boolean recurse)
	{
		return hasAttribute(name);
	}

	/**
	 * @return the previous value under the name, or null
	 */
	public Object setAttribute(String name, Object value)
	{
		return _attributes.put(name, value);
	}

	public Object setAttribute(String name, Object value, boolean recurse)
	{
		return setAttribute(name, value);
	}

	/**
	 * @return the removed value, or null
	 */
	public Object removeAttribute(String name)
	{
		return _attributes.remove(name);
	}

	public Object removeAttribute(String name, boolean recurse)
	{
		return removeAttribute(name);
	}

	/**
	 * Listeners are dropped, so removeScopeListener always reports false.
	 */
	public boolean addScopeListener(ScopeListener listener)
	{
		return false;
	}

	public boolean removeScopeListener(ScopeListener listener)
	{
		return false;
	}

	public WebApp getWebApp()
	{
		return null;
	}

	public String getRemoteHost()
	{
		return null;
	}

	public String getRemoteAddr()
	{
		return null;
	}

	public String getServerName()
	{
		return null;
	}

	public String getLocalName()
	{
		return null;
	}

	public String getLocalAddr()
	{
		return null;
	}

	/**
	 * The attributes are kept, so the session stays usable after this call.
	 */
	public void invalidate()
	{
	}

	/**
	 * The interval is dropped, and getMaxInactiveInterval stays 0.
	 */
	public void setMaxInactiveInterval(int interval)
	{
	}

	public int getMaxInactiveInterval()
	{
		return 0;
	}

	public Object getNativeSession()
	{
		return null;
	}

	private final Map<String, Object> _attributes = new HashMap<String, Object>();
}
