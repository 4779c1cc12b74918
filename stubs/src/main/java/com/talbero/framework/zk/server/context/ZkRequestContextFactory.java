package com.talbero.framework.zk.server.context;

import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.zk.ZkRequestContext;

import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventThreadCleanup;
import org.zkoss.zk.ui.event.EventThreadInit;
import org.zkoss.zk.ui.util.ExecutionCleanup;
import org.zkoss.zk.ui.util.ExecutionInit;

import java.util.List;

/**
 * Stand-in for the host platform's ZkRequestContextFactory: makes one request context per ZK session
 * and, as a ZK listener (WEB-INF/zk.xml), puts it on the thread of each ZK execution and each event
 * thread, where PresentationContextUtils.getRequestContext finds it.
 */
public class ZkRequestContextFactory implements ExecutionInit, ExecutionCleanup, EventThreadInit, EventThreadCleanup {
    private static final String ATTRIBUTE = "requestContext";

    public static ZkRequestContext currentZkRequestContext() {
        Session session = Sessions.getCurrent();
        synchronized (session) {
            ZkRequestContext context = (ZkRequestContext) session.getAttribute(ATTRIBUTE);
            if (context == null) {
                context = new ZkRequestContext();
                session.setAttribute(ATTRIBUTE, context);
            }
            return context;
        }
    }

    @Override
    public void init(Execution inExecution, Execution inParent) {
        if (inParent == null) {
            PresentationContextUtils.getRequestContextManager().setContext(currentZkRequestContext());
        }
    }

    @Override
    public void cleanup(Execution inExecution, Execution inParent, List<Throwable> inErrors) {
        if (inParent == null) {
            PresentationContextUtils.getRequestContextManager().clearContext();
        }
    }

    @Override
    public void prepare(Component inComponent, Event inEvent) {
    }

    @Override
    public boolean init(Component inComponent, Event inEvent) {
        PresentationContextUtils.getRequestContextManager().setContext(currentZkRequestContext());
        return true;
    }

    @Override
    public void cleanup(Component inComponent, Event inEvent, List<Throwable> inErrors) {
        PresentationContextUtils.getRequestContextManager().clearContext();
    }

    @Override
    public void complete(Component inComponent, Event inEvent) {
    }
}
