package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.presentation.IDisposable;

import org.jetbrains.annotations.NotNull;
import org.zkoss.zk.ui.Desktop;

/**
 * Base class for pushing UI changes done by server side work to a ZK
 * {@link Desktop}. Subclasses either push synchronously ({@link ZkSyncPusher})
 * or asynchronously ({@link ZkAsyncPusher}). See subclasses for specifics.
 * <p/>
 * Clients of ZkPusher must call the {@link #dispose()} when completed, which
 * releases the reference to the desktop.
 * <p/>
 */
public abstract class ZkPusher implements IDisposable
{
    private Desktop _desktop;


    /**
     * Constructor.  Stores a reference to the desktop and enables server push
     * on it.
     *
     * @param inDesktop the {@link Desktop} to be used for pulling/pushing.
     */
    ZkPusher( @NotNull Desktop inDesktop )
    {
        // Server push is enabled once here because Executions.activate and Executions.schedule,
        // used by the subclasses, need it on the desktop.
        _desktop = inDesktop;

        // enable server push on the desktop
        _desktop.enableServerPush( true );
    }

    /**
     * Returns cached desktop reference.
     *
     * @return desktop reference.
     */
    @NotNull
    public Desktop getDesktop()
    {
        return _desktop;
    }


    /**
     * Dispose this object. Releases the desktop reference.
     */
    public void dispose()
    {
        // After dispose, getDesktop returns null and both subclasses' push throws
        // NullPointerException. Server push is left enabled on the desktop.
        _desktop = null;
    }
}
