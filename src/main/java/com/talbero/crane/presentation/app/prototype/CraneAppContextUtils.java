package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.IRequestContextManager;
import com.talbero.framework.presentation.context.IRichUiRequestContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;
import org.zkoss.zk.ui.sys.SessionsCtrl;

/**
 * Static helpers that read and replace the per-thread Carina request context, ZK session and ZK
 * execution. This class cannot be instantiated.
 */
public class CraneAppContextUtils {

    private CraneAppContextUtils() {
    }

    /**
     * Returns true if the current thread is one of the Carina session threads, false otherwise.
     *
     * @return True if the current thread is a Carina session thread, false otherwise.
     */
    public static boolean isCarinaSessionThread() {
        RequestContext requestContext = PresentationContextUtils.getRequestContext();

        // Only a rich UI request context counts. A null context or any other context type returns
        // false.
        if (!(requestContext instanceof IRichUiRequestContext)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the current Carina session associated with the current thread.
     * Throws exception if the current thread is not a Carina session thread.
     * @return The current Carina session.
     */
    @NotNull
    public static IRichUiRequestContext getThreadCarinaSession() {
        RequestContext requestContext = PresentationContextUtils.getRequestContext();
        // This is the same test as isCarinaSessionThread, so callers can check first and avoid the
        // exception.
        if (!(requestContext instanceof IRichUiRequestContext)) {
            throw new IllegalStateException("Not a Carina user session thread.");
        }
        return (IRichUiRequestContext) requestContext;
    }

    /**
     * Sets the current Carina session associated with the current thread.
     * @param inContext The Carina session to set.
     */
    public static void setThreadCarinaSession(@Nullable IRichUiRequestContext inContext) {
        IRequestContextManager contextManager = (IRequestContextManager)PortalApplicationContext.getBean("requestContextManager");
        assert contextManager != null;
        // A null argument clears the thread's context instead of storing null.
        if(inContext == null) {
            contextManager.clearContext();
        } else {
            contextManager.setContext(inContext);
        }
    }

    /**
     * Returns true if the current thread is the associated with a ZK session, false otherwise.
     * @return True if the current thread is associated with a ZK session thread, false otherwise.
     */
    public static boolean isZkSessionThread() {
        Session zkSession = Sessions.getCurrent();
        if (zkSession == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns the current ZK session associated with the current thread.
     * Throws exception if the current thread is not a ZK session thread.
     * @return The current ZK session.
     */
    @NotNull
    public static Session getThreadZkSession() {
        Session zkSession = Sessions.getCurrent();
        if (zkSession == null) {
            throw new IllegalStateException("Not a ZK user session thread.");
        }
        return zkSession;
    }

    /**
     * Sets the ZK session associated with the current thread.
     * @param inContext The ZK session to set.
     */
    public static void setThreadZkSession(@Nullable Session inContext) {
        // The value stays on the thread. Code that borrows a session on another thread should save
        // the prior value and restore it afterwards. Passing null detaches the thread.
        SessionsCtrl.setCurrent(inContext);
    }

    /**
     * Returns true if the current thread is associated with a ZK Execution (within the GUI/UI dispatching action), false otherwise.
     * @return True if the current thread is associated with a ZK Execution, false otherwise.
     */
    public static boolean isZkExecutionThread() {
        // An execution exists only while ZK is processing a request or event, so this is narrower
        // than having a session.
        Execution execution = Executions.getCurrent();
        if (execution == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns the current ZK execution associated with the current thread (within the GUI/UI dispatching action).
     * Throws exception if the current thread is not in a ZK execution thread.
     * @return The current ZK execution.
     */
    @NotNull
    public static Execution getThreadZkExecution() {
        Execution zkExecution = Executions.getCurrent();
        if (zkExecution == null) {
            throw new IllegalStateException("Not a ZK GUI execution thread.");
        }
        return zkExecution;
    }

    /**
     * Sets the ZK execution associated with the current thread.
     * @param inContext The ZK execution to set.
     */
    public static void setThreadZkExecution(@Nullable Execution inContext) {
        // The same rule applies as for setThreadZkSession: the value stays on the thread and null
        // detaches it.
        ExecutionsCtrl.setCurrent(inContext);
    }


}
