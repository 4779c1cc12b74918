/*
 * Answers every Spring bean-factory query with a fixed value that ignores all arguments, null ones
 * included. The class has no fields, so no call changes a later answer and methods may be called
 * in any order. The zero counts, empty name arrays and empty maps agree with one another, so a
 * caller sees the same empty registry through each of them.
 */
package com.talbero.crane.mock;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.core.ResolvableType;

/**
 * Bean factory stub that holds no beans: lookups return null, name queries return empty arrays, map
 * queries return empty maps, and boolean queries return false. Tests register their beans through
 * MockRichUiRequestContext.setBeanMap instead.
 */
public class MockListableBeanFactory implements ListableBeanFactory
{
	/**
	 * Nothing to set up, since the factory keeps no state.
	 */
	public MockListableBeanFactory()
	{
	}

	// BeanFactory

	public Object getBean(String name)
	{
		// A missing bean comes back as null rather than as an exception, so callers must check the
		// result themselves.
		return null;
	}

	public <T> T getBean(String name, Class<T> requiredType)
	{
		return null;
	}

	public Object getBean(String name, Object... args)
	{
		return null;
	}

	public <T> T getBean(Class<T> requiredType)
	{
		return null;
	}

	public <T> T getBean(Class<T> requiredType, Object... args)
	{
		return null;
	}

	/**
	 * Since the provider itself is null, calling getObject or getIfAvailable on the result throws
	 * NullPointerException.
	 */
	public <T> ObjectProvider<T> getBeanProvider(Class<T> requiredType)
	{
		return null;
	}

	public <T> ObjectProvider<T> getBeanProvider(ResolvableType requiredType)
	{
		return null;
	}

	/**
	 * False for every name, which agrees with getBean returning null for that name.
	 */
	public boolean containsBean(String name)
	{
		return false;
	}

	public boolean isSingleton(String name)
	{
		return false;
	}

	public boolean isPrototype(String name)
	{
		return false;
	}

	public boolean isTypeMatch(String name, ResolvableType typeToMatch)
	{
		return false;
	}

	public boolean isTypeMatch(String name, Class<?> typeToMatch)
	{
		return false;
	}

	public Class<?> getType(String name)
	{
		return null;
	}

	public Class<?> getType(String name, boolean allowFactoryBeanInit)
	{
		return null;
	}

	public String[] getAliases(String name)
	{
		// A new zero-length array, never null, so callers can loop over it without a null check.
		return new String[0];
	}

	// ListableBeanFactory

	public boolean containsBeanDefinition(String beanName)
	{
		return false;
	}

	public int getBeanDefinitionCount()
	{
		// Zero matches the length of the array from getBeanDefinitionNames.
		return 0;
	}

	public String[] getBeanDefinitionNames()
	{
		return new String[0];
	}

	public <T> ObjectProvider<T> getBeanProvider(Class<T> requiredType, boolean allowEagerInit)
	{
		return null;
	}

	public <T> ObjectProvider<T> getBeanProvider(ResolvableType requiredType, boolean allowEagerInit)
	{
		return null;
	}

	public String[] getBeanNamesForType(ResolvableType type)
	{
		return new String[0];
	}

	public String[] getBeanNamesForType(ResolvableType type, boolean includeNonSingletons, boolean allowEagerInit)
	{
		return new String[0];
	}

	public String[] getBeanNamesForType(Class<?> type)
	{
		return new String[0];
	}

	public String[] getBeanNamesForType(Class<?> type, boolean includeNonSingletons, boolean allowEagerInit)
	{
		return new String[0];
	}

	public <T> Map<String, T> getBeansOfType(Class<T> type)
	{
		// Collections.emptyMap is immutable, so a caller that calls put on the result gets
		// UnsupportedOperationException.
		return Collections.emptyMap();
	}

	public <T> Map<String, T> getBeansOfType(Class<T> type, boolean includeNonSingletons, boolean allowEagerInit)
	{
		return Collections.emptyMap();
	}

	public String[] getBeanNamesForAnnotation(Class<? extends Annotation> annotationType)
	{
		return new String[0];
	}

	public Map<String, Object> getBeansWithAnnotation(Class<? extends Annotation> annotationType)
	{
		return Collections.emptyMap();
	}

	public <A extends Annotation> A findAnnotationOnBean(String beanName, Class<A> annotationType)
	{
		// With no bean definitions there is no bean to read an annotation from, whatever name is
		// passed.
		return null;
	}

	public <A extends Annotation> A findAnnotationOnBean(String beanName, Class<A> annotationType, boolean allowFactoryBeanInit)
	{
		return null;
	}
}
