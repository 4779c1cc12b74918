package com.talbero.crane.presentation.app.prototype;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.DesktopUnavailableException;
import org.zkoss.zk.ui.Executions;

/**
 * Subclass this class to add a ZK synchronous update to an existing thread that
 * lives inside a ZK desktop.
 * <p/>
 * A push does the following:
 * <pre><code>
 *   . Lock on the desktop
 *   . Activate the desktop for the current thread
 *   . Do the work (doWork())
 *   . Deactivate the desktop, pushing UI changes to the client
 * </code></pre>
 * If the desktop cannot be activated, stopWork() is called instead.
 * <p/>
 * The ZkSyncPusher blocks the calling thread while doing the work and
 * synchronizes over the entire desktop, so it is best used when the work
 * being performed is quick.
 *
 * @param <T> specifies the type of object returned by doWork() and
 * stopWork().
 */
public abstract class ZkSyncPusher<T> extends ZkPusher
{
    // ////////////////////////////////////////////////////////////////////////
    // PUBLIC //
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param inDesktop the {@link Desktop} to be used for pulling/pushing.
     */
    public ZkSyncPusher( @NotNull Desktop inDesktop )
    {
        super( inDesktop );
    }

    /**
     * Flush out UI changes in Pusher desktop by doing the work here while the
     * desktop is activated.
     * <p/>
     * If Executions.activate(..) fails with {@link DesktopUnavailableException}
     * or is interrupted, stopWork is called and its result returned instead.
     *
     * @return the result of doWork, or of stopWork if activation failed
     * @throws IllegalStateException for wrapping unexpected throwable.
     */
    @Nullable
    public T push()
    {
        // The desktop monitor is held across activate, doWork and deactivate. Other threads
        // synchronizing on the desktop wait for the whole push.
        synchronized( getDesktop() )
        {
            // activate the desktop for this thread
            try
            {
                // Blocks this thread until the desktop can be activated for it.
                Executions.activate( getDesktop() );
            }
            catch( DesktopUnavailableException inE )
            {
                LOGGER.debug( "ZkSyncPusher encounters DesktopUnavailableException." );
                // Activation failed, so doWork is skipped and no deactivate is needed.
                return stopWork();
            }
            catch( InterruptedException inE )
            {
                LOGGER.debug( "ZkSyncPusher is interrupted to quit." );
                Thread.currentThread().interrupt();
                return stopWork();
            }
            catch( Throwable th )
            {
                // Any other activation failure is wrapped and rethrown, and neither doWork nor
                // stopWork runs.
                throw new IllegalStateException( th );
            }

            // always deactivate the desktop, even if doWork fails
            try
            {
                return doWork();
            }
            finally
            {
                // Reached only after a successful activate. An exception from doWork still
                // propagates, but only after the desktop is deactivated.
                Executions.deactivate( getDesktop() );
            }
        }
    }

    /**
     * Subclass ZkSyncPusher to implement this method to make a ZK synchronous
     * push. It is called while the desktop is activated.
     *
     * @return the result of the push.
     *
     */
    @Nullable
    public abstract T doWork();

    /**
     * Subclass ZkSyncPusher to implement this method to handle the case where
     * the desktop could not be activated.
     *
     * @return the result of the push.
     */
    @Nullable
    public abstract T stopWork();

    // ////////////////////////////////////////////////////////////////////////
    // PRIVATE //
    // ////////////////////////////////////////////////////////////////////////

    private static final Logger LOGGER = Logger.getLogger(ZkSyncPusher.class);
}
