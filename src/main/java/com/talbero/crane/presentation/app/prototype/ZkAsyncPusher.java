package com.talbero.crane.presentation.app.prototype;

import org.jetbrains.annotations.NotNull;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

/**
 * Subclass this class to add a ZK asynchronous update to an existing thread
 * that lives inside a ZK desktop.
 * <br/>
 * This is considered a second class solution to ZK client pushing for the
 * following reasons:<br/>
 * 1. It only schedules the work for future execution, which can happen more
 * or less at any time in the future.<br/>
 * 2. Scheduling is synchronized over the desktop, so other threads
 * synchronizing on the desktop wait until the scheduling completes. <br/>
 * However; it does have the advantage of being completely disposable.
 * Subclass ZkPusher
 * <p/>
 */
public abstract class ZkAsyncPusher extends ZkPusher
{
    /**
     * Created on the first push and reused by later pushes; dispose clears it.
     */
    private EventListener<AsyncEvent> _eventListener;

    /**
     * Constructor
     *
     * @param inDesktop the desktop to be used for pushing.
     */
    public ZkAsyncPusher( @NotNull Desktop inDesktop )
    {
        super( inDesktop );
    }

    /**
     * Flush out UI changes in Pusher desktop by scheduling a ZK event whose
     * listener calls doWork(). Errors thrown by doWork() are logged.
     */
    public void push()
    {
        // providing locking by synchronizing on the desktop
        synchronized( getDesktop() )
        {
            // cache the _eventListener since we need only create it once
            if( _eventListener == null )
            {
                // Built under the desktop lock, so concurrent first pushes create only one
                // listener. After dispose, getDesktop() returns null and push throws
                // NullPointerException at the synchronized block.
                _eventListener = new EventListener<AsyncEvent>()
                {
                    @Override
                    public void onEvent( AsyncEvent inEvent ) throws Exception
                    {
                        // doWork runs later, when ZK processes the scheduled event, not in the
                        // thread that called push.
                        try
                        {
                            // subclass action
                            doWork();
                        }
                        catch( Throwable th )
                        {
                            // Any Throwable, Errors included, is logged and swallowed here. A
                            // failing doWork therefore never reaches ZK's event handling.
                            CraneAppErrorUtils.notifyLog( null, null, th, null );
                        }
                    }
                };
            }

            // schedule the event listener to be invoked asynchronously on the desktop
            Executions.schedule( getDesktop(), _eventListener, new AsyncEvent() );
        }
    }

    /**
     * Subclass ZkAsyncPusher to implement this method.
     */
    public abstract void doWork();

    /**
     * Sets the desktop and event listener to null.
     */
    @Override
    public void dispose()
    {
        super.dispose();
        _eventListener = null;
    }


    /**
     * Simple ZK Event subclass
     */
    private static class AsyncEvent extends Event
    {
        /**
         * Constructor. Creates a ZK event with id of "onZkPusherAsyncEvent"
         */
        AsyncEvent()
        {
            // Every push schedules a fresh event with this name.
            super( "onZkPusherAsyncEvent" );
        }
    }
}
