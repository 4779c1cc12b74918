package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.IRequestContextManager;
import com.talbero.framework.presentation.context.IRichUiRequestContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.app.IAppLocalLifecycle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;
import org.zkoss.zk.ui.sys.SessionsCtrl;

/**
 * This is an app-scope low-level utility for getting and setting assorted application contexts, including
 * Carina context, ZK session and ZK execution. Requires <code>PortalApplicationContext</code>.
 *
 * @see org.zkoss.zk.ui.Execution
 * @see org.zkoss.zk.ui.Session
 */
public class AppContextUtils {

    /**
     * Instances are never created; every member is static.
     */
    private AppContextUtils() {
        // All methods in this class are static
    }

    /**
     * App context keys.
     */
    public static enum CarinaSessionKey {

        /**
         * App-local lifecycle object per ZK thread.
         */
        APP_LOCAL_LIFECYCLE
    }


    /**
     * Obtain the app-local proxy object for the current request context.
     *
     * @return app-local proxy; never null
     * @throws java.lang.IllegalStateException if the proxy is not set
     */
    @NotNull
    public static IAppLocalLifecycle getAppLocal() {

        // obtain the Carina request context
        IRichUiRequestContext rc = getThreadCarinaSession();
        // Key is the enum constant's name. getThreadCarinaSession throws IllegalStateException
        // first if this thread has no rich UI request context.
        IAppLocalLifecycle appLocal = (IAppLocalLifecycle) rc.getAttribute(CarinaSessionKey.APP_LOCAL_LIFECYCLE.toString());
        // A missing attribute throws instead of returning null, which keeps the @NotNull contract.
        if (appLocal == null) {
            throw new IllegalStateException(
                    "App local proxy is not set."
            );
        }

        return appLocal;
    }


    /**
     * Check whether the app-local proxy object has been set on the current session thread.
     *
     * @return true if App Local is non-null
     */
    public static boolean hasAppLocal() {

        // check whether thread-local session has been set
        if (!isCarinaSessionThread()) {
            // Checked first so that getThreadCarinaSession below cannot throw; this method only
            // ever answers true or false.
            return false;
        }

        // obtain the Carina request context
        RequestContext rc = getThreadCarinaSession();
        // Same key as getAppLocal. Only presence is tested, not the type of the stored object.
        Object appLocal = rc.getAttribute(CarinaSessionKey.APP_LOCAL_LIFECYCLE.toString());
        if (appLocal == null) {
            return false;
        }

        // return success
        return true;
    }


    /**
     * Check whether this thread has a Carina request context set.
     *
     * @return true if this thread has a Carina request context set
     */
    public static boolean isCarinaSessionThread() {

        // obtain the Carina request context
        RequestContext session = PresentationContextUtils.getRequestContext();
        // instanceof is false for null, so both "no context" and "a context of another type" count
        // as not a Carina thread.
        if (!(session instanceof IRichUiRequestContext)) {
            return false;
        }

        return true;
    }


    /**
     * Get the current Carina request context.
     *
     * @return request context; never null
     */
    @NotNull
    public static IRichUiRequestContext getThreadCarinaSession() {

        // obtain the Carina request context
        RequestContext session = PresentationContextUtils.getRequestContext();
        // Same test as isCarinaSessionThread; a null context also fails it.
        if (!(session instanceof IRichUiRequestContext)) {
            throw new IllegalStateException(
                    "Not a Carina user session thread."
            );
        }

        // The cast cannot fail after the instanceof test above.
        return (IRichUiRequestContext) session;
    }


    /**
     * Set the current Carina request context.
     *
     * Note: The IRequestContextManager is used to put the new session on the thread local; any existing
     * context is cleared first.
     *
     * @param inContext
     */
    public static void setThreadCarinaSession(@Nullable IRichUiRequestContext inContext) {

        // initialization
        IRequestContextManager contextManager = (IRequestContextManager) PortalApplicationContext.getBean("requestContextManager");
        // Checked only when the JVM runs with assertions enabled.
        assert(contextManager != null);

        // set the thread local
        contextManager.clearContext();
        // Clearing first means a null argument leaves the thread with no context, while a non-null
        // one replaces whatever was set before.
        if (inContext != null) {
            contextManager.setContext(inContext);
        }
    }


    /**
     * Check whether this thread has a ZK session set.
     *
     * @return true if this thread has a ZK session set
     */
    public static boolean isZkSessionThread() {

        // obtain the ZK session
        Session zkSession = Sessions.getCurrent();
        // A null current session means no ZK session is bound to this thread.
        if (zkSession == null) {
            return false;
        }

        return true;
    }


    /**
     * Get the ZK session.
     *
     * @return ZK session; never null
     */
    @NotNull
    public static Session getThreadZkSession() {

        // obtain the ZK session
        Session zkSession = Sessions.getCurrent();
        // Throws instead of returning null, keeping the @NotNull contract; use isZkSessionThread
        // to test first.
        if (zkSession == null) {
            throw new IllegalStateException(
                    "Not a ZK user session thread."
            );
        }
        return zkSession;
    }


    /**
     * Set the ZK (UI) session.
     *
     * @param inContext
     */
    public static void setThreadZkSession(@Nullable Session inContext) {

        // set the thread local
        SessionsCtrl.setCurrent(inContext);
    }


    /**
     * Check whether this thread has a ZK execution set.
     *
     * @return true if this thread has a ZK execution set
     */
    public static boolean isZkExecutionThread() {

        // obtain the ZK execution
        Execution execution = Executions.getCurrent();
        // A null current execution means this thread is not serving a ZK request.
        if (execution == null) {
            return false;
        }

        return true;
    }


    /**
     * Obtain the ZK execution.
     *
     * @return ZK execution; never null
     */
    @NotNull
    public static Execution getThreadZkExecution() {

        // obtain the ZK execution
        Execution zkExecution = Executions.getCurrent();
        // Throws instead of returning null; use isZkExecutionThread to test first.
        if (zkExecution == null) {
            throw new IllegalStateException(
                    "Not a ZK GUI execution thread."
            );
        }

        return zkExecution;
    }


    /**
     * Set the ZK execution.
     *
     * @param inContext
     */
    public static void setThreadZkExecution(@Nullable Execution inContext) {

        // set the thread local
        ExecutionsCtrl.setCurrent(inContext);
    }

}
