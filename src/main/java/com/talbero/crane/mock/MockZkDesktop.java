/*
 * Stands in for a ZK desktop with no pages, components, attributes, session or device: every
 * getter returns null or false and every setter, listener and lifecycle call does nothing. It
 * keeps no state, so nothing written through it can be read back.
 */
package com.talbero.crane.mock;

import java.util.Collection;
import java.util.Map;

import org.zkoss.util.media.Media;
import org.zkoss.zk.device.Device;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.ComponentNotFoundException;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.ext.ScopeListener;
import org.zkoss.zk.ui.sys.Storage;

public class MockZkDesktop implements Desktop
{
	public String getDeviceType()
	{
		return null;
	}

	public void setDeviceType(String deviceType)
	{
	}

	public Device getDevice()
	{
		return null;
	}

	@Override
	public boolean isAlive()
	{
		// Reports the desktop as not alive, so code that checks liveness before touching pages
		// will stop here.
		return false;
	}

	public String getId()
	{
		return null;
	}

	public Execution getExecution()
	{
		return null;
	}

	public Session getSession()
	{
		return null;
	}

	@Override
	public WebApp getWebApp()
	{
		return null;
	}

	@Override
	public Page getPage(String pageId) throws ComponentNotFoundException
	{
		// Returns null for any id instead of throwing ComponentNotFoundException, so callers
		// relying on the exception see a null page.
		return null;
	}

	public Page getPageIfAny(String pageId)
	{
		return null;
	}

	public Collection<Page> getPages()
	{
		// Null rather than an empty collection; iterating the pages or components of this desktop
		// needs a null check.
		return null;
	}

	public Page getFirstPage()
	{
		return null;
	}

	@Override
	public boolean hasPage(String pageId)
	{
		return false;
	}

	public Map<String, Object> getAttributes()
	{
		return null;
	}

	public Object getAttribute(String name)
	{
		return null;
	}

	public Object setAttribute(String name, Object value)
	{
		// Stores nothing and returns null as the previous value, so a following getAttribute or
		// hasAttribute still reports the name absent.
		return null;
	}

	public Object removeAttribute(String name)
	{
		return null;
	}

	public Collection<Component> getComponents()
	{
		return null;
	}

	public Component getComponentByUuid(String uuid)
	{
		return null;
	}

	public Component getComponentByUuidIfAny(String uuid)
	{
		return null;
	}

	public String getUpdateURI(String pathInfo)
	{
		return null;
	}

	public String getRequestPath()
	{
		return null;
	}

	public String getQueryString()
	{
		return null;
	}

	public String getCurrentDirectory()
	{
		return null;
	}

	public void setCurrentDirectory(String dir)
	{
	}

	public String getBookmark()
	{
		return null;
	}

	public void setBookmark(String name)
	{
	}

	public void setBookmark(String name, boolean replace)
	{
	}

	public String getDynamicMediaURI(Component comp, String pathInfo)
	{
		return null;
	}

	public String getDownloadMediaURI(Media media, String pathInfo)
	{
		return null;
	}

	@Override
	public boolean enableServerPush(boolean enable)
	{
		// Server push can never be enabled; both this call and isServerPushEnabled answer false.
		return false;
	}

	@Override
	public boolean isServerPushEnabled()
	{
		return false;
	}

	public void addListener(Object listener)
	{
	}

	public boolean removeListener(Object listener)
	{
		return false;
	}

	/**
	 * Invalidation has no effect, and isAlive already reports false.
	 */
	public void invalidate()
	{
	}

	public Storage getStorage()
	{
		return null;
	}

	public boolean hasAttribute(String name)
	{
		return false;
	}

	public Object getAttribute(String name, boolean recurse)
	{
		return null;
	}

	public boolean hasAttribute(String name, boolean recurse)
	{
		return false;
	}

	public Object setAttribute(String name, Object value, boolean recurse)
	{
		return null;
	}

	public Object removeAttribute(String name, boolean recurse)
	{
		return null;
	}

	public boolean addScopeListener(ScopeListener listener)
	{
		// Listeners are not recorded, so adding and removing both report false and no listener is
		// ever called.
		return false;
	}

	public boolean removeScopeListener(ScopeListener listener)
	{
		return false;
	}
}
