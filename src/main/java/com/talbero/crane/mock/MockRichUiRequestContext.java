/*
 * Supplies a rich UI request context built around a given user context, with a stub translator,
 * bean factory and form provider created once in the constructor. Beans come from a map the caller
 * installs through setBeanMap, and attributes live in a private hash map, so setAttribute and
 * getAttribute round-trip within one instance. Most other services, the locale, request, session
 * values and URL, come back null or false, and the automatic refresh setter ignores its argument.
 */
package com.talbero.crane.mock;

import com.talbero.framework.metafields.IFieldConverter;
import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.context.IRequestUiContextFactory;
import com.talbero.framework.presentation.context.IRichUiRequestContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.presentation.lovs.LovFactory;
import com.talbero.framework.presentation.util.UserInfoBase;
import com.talbero.framework.presentation.variforms.providers.FormProvider;
import com.talbero.framework.ulc.server.application.event.IUiEventManager;
import com.talbero.framework.ulc.server.application.menu.IMenuTreeProvider;
import com.talbero.framework.ulc.server.application.navigation.INavigationTreeProvider;
import com.talbero.framework.util.diagnostic.event.IDiagnosticRequestManager;
import com.talbero.framework.util.internationalization.IDateConverter;
import com.talbero.security.presentation.UserCache;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.ListableBeanFactory;

public class MockRichUiRequestContext implements IRichUiRequestContext
{
	/**
	 * The user context may be null; it is stored as is and handed back by getUserContext.
	 */
	public MockRichUiRequestContext(@Nullable UserContext inUserContext)
	{
		_uc = inUserContext;
		_translator = new MockMessageTranslator();
		_beanFactory = new MockListableBeanFactory();
		_formProvider = new MockFormProvider();
	}

	/**
	 * The map is kept by reference, so later changes to it show through getBean.
	 */
	public void setBeanMap( Map<String, Object> inBeanMap )
	{
		_beanMap = inBeanMap;
	}

	public	Map<String, Object>	getBeanMap()
	{
		return _beanMap;
	}

	public INavigationTreeProvider getNavigationTreeProvider()
	{
		return null;
	}

	public IMenuTreeProvider getMenuTreeProvider()
	{
		return null;
	}

	public IUiEventManager getUiEventManager()
	{
		return null;
	}

	public IRequestUiContextFactory getUiRequestContextFactory()
	{
		return null;
	}

	public Object getSessionLocalBean( String inBeanName )
	{
		return null;
	}

	public boolean allowAutomaticEventBasedListViewRefresh()
	{
		return false;
	}

	/**
	 * Ignores the flag; allowAutomaticEventBasedListViewRefresh still answers false afterwards.
	 */
	public void setAllowAutomaticEventBasedListViewRefresh( boolean inAllowAutomaticRefresh )
	{
	}

	public LovFactory getLovFactory()
	{
		return null;
	}

	public FormProvider getFormProvider()
	{
		return _formProvider;
	}

	@Nullable
	public Object getSessionAttribute( String inName )
	{
		return null;
	}

		@Nullable
	public java.lang.String getParameter( String inKey )
	{
		return null;
	}

	@Nullable
	public UserCache getUserCache()
	{
		return null;
	}

	@Nullable
	public UserInfoBase getUserInfoBase()
	{
		return null;
	}

	@Override
	public void setAttribute( String inKey, Object inValue )
	{
		// Backed by a HashMap, so a null key is accepted and a repeat key replaces the earlier
		// value.
		_attributeMap.put( inKey, inValue );
	}

	@Override
	public Object getAttribute( String inKey )
	{
		// Null here means either that the key was never set or that null was stored under it.
		return _attributeMap.get( inKey );
	}

	public ListableBeanFactory getListableBeanFactory()
	{
		return _beanFactory;
	}

	@Override
	public <T> T getBean( String inBeanName )
	{
		// setBeanMap must run first: with assertions on, a missing map fails this assert;
		// otherwise the lookup below throws NullPointerException.
		assert( _beanMap != null );
		// Unchecked cast: a bean of the wrong type surfaces as a ClassCastException where the
		// caller assigns the result, and an unknown name gives null.
		return (T)_beanMap.get( inBeanName );
	}

		@Nullable
	public URL getApplicationUrl()
	{
		return null;
	}

		@Nullable
	public HttpServletRequest getHttpServletRequest()
	{
		return null;
	}

	public IDiagnosticRequestManager getDiagnosticRequestManager()
	{
		return null;
	}

	@Override
	public UserContext getUserContext()
	{
		return _uc;
	}

	public Locale getLocale()
	{
		return null;
	}

	@Override
	public MessageTranslator getMessageTranslator()
	{
		return _translator;
	}

	public boolean isMessageTranslatorAvailable()
	{
		return false;
	}

	public IMetafieldDictionary getIMetafieldDictionary()
	{
		// Builds a fresh dictionary on each call, so two calls never return the same instance.
		return new MockMetafieldDictionary();
	}

	public IFieldConverter getFieldConverter()
	{
		return null;
	}

	public IDateConverter getDateConverter()
	{
		return null;
	}

	private UserContext 			    _uc = null;
	private Map<String, Object>     	_beanMap = null;
	private Map<String, Object>         _attributeMap = new HashMap<String, Object>();
	private MessageTranslator           _translator;
	private ListableBeanFactory         _beanFactory;
	private FormProvider                _formProvider;
}
