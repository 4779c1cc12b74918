package com.talbero.crane.business;

import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import org.junit.After;
import org.junit.Before;

/**
 * The crane facade from the Spring context, on a fresh store seeded with the tests' data file (the
 * store is dropped afterwards, so later tests get the default data).
 */
public abstract class FacadeTestBase {
    protected ICraneBizFacade _facade;
    protected UserContext _uc = UserContextUtils.getSystemUserContext();
    protected MessageCollector _mc = MessageCollectorFactory.createMessageCollector();

    @Before
    public void loadData() {
        HostStore.load("crane-facade-test-data.txt");
        _facade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    }

    @After
    public void dropData() {
        HostStore.reset();
    }

    protected static Long gkeyOf(Object inEntity) {
        return ((com.talbero.framework.persistence.Entity) inEntity).getGkey();
    }
}
