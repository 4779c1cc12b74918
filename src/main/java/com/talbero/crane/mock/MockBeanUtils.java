package com.talbero.crane.mock;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.portal.context.PortalApplicationContext;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Util class to help with business and portal beans.
 * <p/>
 *
 */

@SuppressWarnings("unused")
public class MockBeanUtils {

	/**
	 * Used only to report a mismatch after a singleton is registered.
	 */
	@NotNull
	private static final Logger LOGGER = Logger.getLogger(MockBeanUtils.class);

    private MockBeanUtils() {
        // Can't be instantiated.  Private constructor for static methods.
    }

    /**
     * This method gets the business bean factory and sets the bean
     * with the full replacement bean. </p>
     * <p/>
     * The bean will be available until the next time the bean is set or when
     * the environment is reloaded.
     * <p/>
     *
     * @param inBeanId     The spring bean id.
     * @param inSingleton  The implementation to set into the bean factory.
     * @return the old mocked bean null if there wasnt.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static Object setBusinessSingletonBean(@NotNull String inBeanId, @Nullable Object inSingleton) {
        // A factory that is not a ConfigurableListableBeanFactory fails here with
        // ClassCastException, before the check below.
        ConfigurableListableBeanFactory rawBeanFactory = (ConfigurableListableBeanFactory) Roastery.getBeanFactory();
        // Asserts run only with -ea. Without them a null factory still fails below, because null
        // is never an instance of DefaultListableBeanFactory.
        assert (rawBeanFactory != null);
        // setSingletonBean needs the singleton registry methods of DefaultListableBeanFactory.
        if (!(rawBeanFactory instanceof DefaultListableBeanFactory)) {
            throw new IllegalStateException("Bean factory must be a DefaultListableBeanFactory.");
        }
        DefaultListableBeanFactory beanFactory = (DefaultListableBeanFactory) rawBeanFactory;
        return setSingletonBean(inBeanId, inSingleton, beanFactory);
    }

    /**
     * This method uses the BeanDefinition and changes the beanClass to point
     * at the new bean implementation.
     * "Changing the Bean implementation at runtime"
     * <p/>
     * The bean will be available until the next time the bean is set or when
     * the environment is reloaded.
     * <p/>
     * This method requires that there was already a bean defined with the
     * given id.  The beanClass of the getters used to get this
     * bean afterwards should be of the mocked class.
     * <p/>
     *
     * @param inBeanId    The spring bean id.
     * @param inBeanClass The replacement bean class.
     * @return the old beanClass.
     */
    @NotNull
    public static String setBusinessBeanClass(@NotNull String inBeanId, @NotNull String inBeanClass) {
        ConfigurableListableBeanFactory beanFactory = (ConfigurableListableBeanFactory) Roastery.getBeanFactory();
        assert (beanFactory != null);
        // Spring throws NoSuchBeanDefinitionException for an unknown id, so the bean must already
        // be defined.
        BeanDefinition beanDefinition = beanFactory.getBeanDefinition(inBeanId);
        assert (beanDefinition != null);
        // Returned so a caller can restore the old class by calling this method again with it.
        String oldBeanClass = beanDefinition.getBeanClassName();
        beanDefinition.setBeanClassName(inBeanClass);

        // Need to set the registry to trigger a load of the new implementation class.
        BeanDefinitionRegistry registry = getRegistry(beanFactory);
        registry.registerBeanDefinition(inBeanId, beanDefinition);
        return oldBeanClass;
    }

    /**
     * This method just gets the business bean from the factory.  It asserts that
     * the bean is not null.  This is usually used when changing the beanClass
     * with  it is necessary to force the change then make sure the bean exist.
     * <p/>
     *
     * @param inBeanId The spring bean id.
     * @return The now initialized bean, non-null.
     */
    @NotNull
    public static Object getBusinessBean(@NotNull String inBeanId) {
        ListableBeanFactory beanFactory = Roastery.getBeanFactory();
        assert (beanFactory != null);
        // Fetching the bean creates it if needed, so a class set by setBusinessBeanClass is
        // instantiated here. An unknown id makes Spring throw before the null check.
        Object beanObj = beanFactory.getBean(inBeanId);
        if (beanObj == null) {
            throw new IllegalStateException("Bean creation failed. beanId=" + inBeanId);
        }
        return beanObj;
    }

    /**
     * This method gets the portal bean factory and
     * sets the bean with the full replacement bean. </p>
     * The bean will be available until the next time the bean is set or when
     * the environment is reloaded.
     * <p/>
     *
     * @param inBeanId     The spring bean id.
     * @param inSingleton  The implementation to set into the bean factory.
     * @return the old mocked bean or null if there wasnt.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static Object setPortalSingletonBean(@NotNull String inBeanId, @Nullable Object inSingleton) {
        // Same steps as setBusinessSingletonBean, but on the portal factory.
        ConfigurableListableBeanFactory rawBeanFactory = (ConfigurableListableBeanFactory) PortalApplicationContext.getBeanFactory();
        assert (rawBeanFactory != null);
        if (!(rawBeanFactory instanceof DefaultListableBeanFactory)) {
            throw new IllegalStateException("Bean factory must be a DefaultListableBeanFactory.");
        }
        DefaultListableBeanFactory beanFactory = (DefaultListableBeanFactory) rawBeanFactory;
        return setSingletonBean(inBeanId, inSingleton, beanFactory);
    }

    /**
     * This method uses the BeanDefinition and changes the beanClass of the
     * portal bean instance associated with the given id. Use this method to
     * "Change the Bean implementation at runtime".
     * <p/>
     * The bean will be available until the next time the bean is set or when
     * the environment is reloaded.
     * <p/>
     * This method requires that there was already a bean defined with the
     * given id.  The beanClass of the getters used to get this
     * bean afterwards should be of the mocked class.
     * <p/>
     *
     * @param inBeanId    The spring bean id.
     * @param inBeanClass The replacement bean class.
     * @return the old beanClass.
     */
    @NotNull
    public static String setPortalBeanClass(@NotNull String inBeanId, @NotNull String inBeanClass) {
        // Same steps as setBusinessBeanClass, applied to the portal factory.
        ConfigurableListableBeanFactory beanFactory = (ConfigurableListableBeanFactory) PortalApplicationContext.getBeanFactory();
        assert (beanFactory != null);
        BeanDefinition beanDefinition = beanFactory.getBeanDefinition(inBeanId);
        assert (beanDefinition != null);
        String oldBeanClass = beanDefinition.getBeanClassName();
        beanDefinition.setBeanClassName(inBeanClass);

        // Need to set the registry to trigger a load of the new implementation class.
        BeanDefinitionRegistry registry = getRegistry(beanFactory);
        registry.registerBeanDefinition(inBeanId, beanDefinition);
        return oldBeanClass;
    }

    /**
     * This method gets the portal bean instance that was initialized at runtime.
     * It asserts that the bean is not null.  Usually used to ensure that a bean
     * associated to the given ID is in the application.
     * <p/>
     *
     * @param inBeanId The spring bean id.
     * @return The now initialized bean, non-null.
     */
    @NotNull
    public static Object getPortalBean(@NotNull String inBeanId) {
        // Forces creation of the portal bean, so a replaced class is loaded here.
        Object beanObj = PortalApplicationContext.getBean(inBeanId);
        if (beanObj == null) {
            throw new IllegalStateException("Bean creation failed. beanId=" + inBeanId);
        }
        return beanObj;
    }

    /**
     * This method replaces the singleton registered under the given bean ID.
     * A null singleton only removes the existing one.
     *
     * @param inBeanId      The bean ID.
     * @param inSingleton   The singleton to register.
     * @param inFactory     The bean factory for registration.
     * @return the singleton previously registered under the given bean ID, or null if there was none.
     */
    @Nullable
    private static Object setSingletonBean(@NotNull String inBeanId,
                                           @Nullable Object inSingleton,
                                           @NotNull DefaultListableBeanFactory inFactory) {
        // Both branches remove any existing singleton first. The old instance is returned, or null
        // when none was registered.
        Object oldSingleton;
        if (inSingleton == null) {
            if (inFactory.containsSingleton(inBeanId)) {
                oldSingleton = inFactory.getSingleton(inBeanId);
                // destroySingleton also runs any destruction callback registered for the old
                // instance, so the returned object may already be shut down.
                inFactory.destroySingleton(inBeanId);
                assert (!inFactory.containsSingleton(inBeanId));
            } else {
                oldSingleton = null;
            }
        } else {
            if (inFactory.containsSingleton(inBeanId)) {
                oldSingleton = inFactory.getSingleton(inBeanId);
                inFactory.destroySingleton(inBeanId);
                assert (!inFactory.containsSingleton(inBeanId));
            } else {
                oldSingleton = null;
            }
            // Must come after the removal above, because Spring's registerSingleton rejects a name
            // that is already bound.
            inFactory.registerSingleton(inBeanId, inSingleton);
            // A mismatch is only logged, not thrown. This can happen, for example, when the object
            // is a FactoryBean and getBean returns its product.
            Object actual = inFactory.getBean(inBeanId);
            if (inSingleton != actual) {
                LOGGER.error("Expected bean=" + inSingleton + " Actual bean=" + actual);
            }
        }
        return oldSingleton;
    }


    /**
     * Gets the BeanDefinitionRegistry from the given bean factory.
     * @param inFactory the bean factory to get the registry from.
     * @return  the non-null BeanDefinitionRegistry, otherwise throw IllegalStateException.
     */
    private static BeanDefinitionRegistry getRegistry(@NotNull BeanFactory inFactory) {
        // An application context is unwrapped to its internal factory. Anything that is not a
        // BeanDefinitionRegistry after that raises IllegalStateException.
        if (inFactory instanceof ConfigurableApplicationContext) {
            inFactory = ((ConfigurableApplicationContext) inFactory).getBeanFactory();
        }
        if (!(inFactory instanceof BeanDefinitionRegistry)) {
            throw new IllegalStateException("Bean factory not a BeanDefinitionRegistry -- cannot override the bean. factory=" + inFactory.getClass().getSimpleName());
        }
        return (BeanDefinitionRegistry) inFactory;
    }


}
