package com.talbero.crane.presentation.app.prototype;

import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaPollingTimerEventListener;
import com.talbero.framework.zk.view.ZkPollingTimer;

import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;

/**
 * This class has useful methods for retrieving ZK related information from the
 * active thread, including the current active {@link Desktop}. Also supplied
 * is a refresh timer that starts a client polling timer.
 * <p>
 * This class should be used exclusively by the app daemon and the view
 * composers.  If using this class in ZK view code, your code is probably too
 * sophisticated.
 * <p/>
 */
public class CraneAppZkUtils
{
    /**
     * Static utilities only.
     */
    private CraneAppZkUtils()
    {
    }

    // ////////////////////////////////////////////////////////////////////////
    // UTILITIES //
    // ////////////////////////////////////////////////////////////////////////

    // ////////////////////////////////////////////////////////////////////////
    // - ZK state --

    /**
     * Get the {@link Desktop} from the ZK execution of the current thread.
     *
     * @return the ZK desktop of the current execution, may be <code>null</code>.
     */
    @Nullable
    public static Desktop getDesktopFromThread()
    {
        // This matches the session desktop only on a thread that is running a ZK execution.
        Execution execution = AppContextUtils.getThreadZkExecution();
        return execution.getDesktop();
    }

    /**
     * Get the @ZK Desktop from the carina session.
     *
     * @param inSessionContext in carina request context
     * @return @ZK desktop taken from the session
     */
    @NotNull
    public static Desktop getDesktopFromSession( @NotNull RequestContext inSessionContext )
    {
        // Returns the desktop stored by initSessionAttributes. After clearSessionAttributes the
        // value is null, and the assert fails when assertions are enabled.
        Desktop desktop = (Desktop) inSessionContext.getAttribute( CraneAppLocalContext.SessionKey.ZK_DESKTOP.toString() );
        assert (desktop != null);
        return desktop;
    }

    // ////////////////////////////////////////////////////////////////////////
    // - polling timers def --

    /**
     * Base class for view refresh timers.
     */
    public static abstract class RefreshTimer
    {
        /**
         * Constructor.  Create a refresh timer in the view according to the
         * attributes supplied. The refresh timer repeatedly fires after the
         * specified interval. When the refresh timer fires, the {@link
         * #refreshTimerFired(CarinaUIEvent)} method is called.
         *
         * @param inHostAttributes attributes of host view
         * @param inHostView host view
         * @param inHostLogger logger of host view
         */
        public RefreshTimer( @NotNull Map<String, Object> inHostAttributes,
                             @NotNull Component inHostView, @NotNull Logger inHostLogger )
        {
            // if auto refresh is enabled
            String autoRefresh = (String) inHostAttributes.get( "autoRefresh" );
            // the refresh interval in seconds
            String periodSecs = (String) inHostAttributes.get( "autoRefreshIntervalInSecs" );
            // Boolean.valueOf is true only for "true", ignoring case. A missing or any other value
            // creates no timer.
            if (Boolean.valueOf( autoRefresh ))
            {
                long periodMsec;

                try
                {
                    // Converts seconds to milliseconds, e.g. "15" gives 15000. A missing or
                    // non-numeric value throws NumberFormatException and falls back to 20000.
                    periodMsec = Long.valueOf( periodSecs ) * 1000;
                }
                catch( NumberFormatException e )
                {
                    inHostLogger.error( e.getMessage() );
                    // timer period could not be parsed,
                    // so let's set it to 20 seconds as default.
                    periodMsec = 20000;
                }
                // The listener forwards each timer tick to refreshTimerFired, and the same period
                // is used as the delay.
                ZkPollingTimer timer = new ZkPollingTimer( ((int) periodMsec),
                                                           new AbstractCarinaPollingTimerEventListener()
                                                           {
                                                               public void safePollingTimerActionPerformed( CarinaUIEvent inCarinaUIEvent )
                                                               {
                                                                   refreshTimerFired( inCarinaUIEvent );
                                                               }
                                                           }
                                                           );
                timer.setDelay( ((int) periodMsec) );
                timer.setRepeats( true );
                // The timer is added as a child of the host view before it is started.
                inHostView.appendChild( timer );
                timer.start();
            }
        }

        /**
         * Override this method to get notified of refresh timer event.
         *
         * @param inCarinaUIEvent the polling timer event.
         */
        protected abstract void refreshTimerFired( @NotNull CarinaUIEvent inCarinaUIEvent );
    }
}
