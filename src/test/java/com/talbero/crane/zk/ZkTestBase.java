package com.talbero.crane.zk;

import com.talbero.crane.mock.MockZkDesktop;
import com.talbero.crane.mock.MockZkExecution;
import com.talbero.crane.mock.MockZkSession;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.presentation.zk.ZkRequestContext;
import com.talbero.framework.zk.server.context.ZkRequestContextFactory;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-out user's ZK session on the first commit's ZK mocks, its request context on the thread,
 * the Spring context and the facade tests' data file. A test that needs a ZK execution (one that
 * records redirects) asks for it; ZK components can only be made without it.
 */
public abstract class ZkTestBase {
    protected final List<String> _redirects = new ArrayList<>();
    protected ZkRequestContext _rc;

    @Before
    public void setUpZk() {
        HostStore.load("crane-facade-test-data.txt");
        AppContextUtils.setThreadZkSession(new MockZkSession());
        _rc = ZkRequestContextFactory.currentZkRequestContext();
        AppContextUtils.setThreadCarinaSession(_rc);
    }

    protected void startExecution() {
        AppContextUtils.setThreadZkExecution(new MockZkExecution(AppContextUtils.getThreadZkSession(), new MockZkDesktop()) {
            @Override
            public void sendRedirect(String inUri) {
                _redirects.add(inUri);
            }
        });
    }

    @After
    public void tearDownZk() {
        AppContextUtils.setThreadCarinaSession(null);
        AppContextUtils.setThreadZkExecution(null);
        AppContextUtils.setThreadZkSession(null);
        HostStore.reset();
    }
}
