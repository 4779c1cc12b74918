package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.presentation.context.IRichUiRequestContext;
import com.talbero.util.concurrent.NamedThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Session;

/**
 * Helper for doing simple async jobs.
 * Work will be repeated at a specified interval until the work-job reports completion.
 * There is a single worker thread, so two concurrent long jobs are Not recommended.
 *
 * <p>Example:</p>
 * <pre>
 *   AppJobber updateJob = new AppJobber(10000, 1000, 1000) {
 *     &#64;Override
 *     public boolean doWork() {
 *       doSquirmyWork();
 *       return isDone();
 *     }
 *   };
 * </pre>
 *
 */
public abstract class AppJobber implements IDisposable {

    /**
     * Constructor.
     *
     * @param inTimeoutMsec the job timeout after which it will abort (no timeout if less than 1)
     * @param inDelayMsec the wait time to delay before getting started (0 if less than 1)
     * @param inRepeatMsec the wait time to delay between successive runs (none if less than 1)
     */
    public AppJobber(long inTimeoutMsec, long inDelayMsec, long inRepeatMsec) {

        // Initialization
        if (inTimeoutMsec < 0) {
            // Zero disables the timeout, since the cleanup job is scheduled only for values above
            // 0.
            inTimeoutMsec = 0;
        }
        if (inDelayMsec < 0) {
            // Zero starts the first run as soon as the worker thread is free.
            inDelayMsec = 0;
        }
        if (inRepeatMsec <= 0) {
            // Zero selects a single run instead of a repeating one.
            inRepeatMsec = 0;
        }

        // Capture existing session state, including Carina session, that should be set on the worker thread
        if (AppContextUtils.isCarinaSessionThread()) {
            // Captured so the worker can run as the same user as the creating thread.
            _carinaSession = AppContextUtils.getThreadCarinaSession();
            _carinaSecurity = SecurityContextHolder.getContext();
        }

        // Capture existing session states, including ZK UI session, that may be void on the worker thread
        if (AppContextUtils.isZkSessionThread()) {
            _zkSession = AppContextUtils.getThreadZkSession();
        }

        // Capture existing execution states, including ZK UI desktop, between which server-push is implemented
        if (AppContextUtils.isZkExecutionThread()) {
            // Checked only when assertions are enabled.
            Desktop desktop = CraneAppZkUtils.getDesktopFromThread();
            assert(desktop != null);

            // Instantiate the ZK desktop pusher for this caller thread
            _zkPusher = new ZkSyncPusher<Boolean>(desktop) {
                @Override
                public Boolean doWork() {
                    // The pusher calls this, and its Boolean result decides whether the job is
                    // done.
                    return AppJobber.this.doWork();
                }

                @Override
                public Boolean stopWork() { return Boolean.TRUE; }
            };
        }

        // create the scheduler
        ThreadFactory threadFactory = new NamedThreadFactory(
                Executors.defaultThreadFactory(),
                "AppJobber"
        );
        // One thread runs both the work and the timeout job, so runs never overlap, and a long
        // doWork holds back the timeout until it returns.
        _scheduler = Executors.newScheduledThreadPool(1, threadFactory);

        // launch the work job
        Runnable workRunner = new Runnable() {
            @Override
            public void run() {

                // Stays false on a normal pass that reports not done, so a repeating job keeps
                // running.
                boolean isDone = false;

                try {
                    // Re-set the thread local objects
                    if (_carinaSession != null) {
                        // The worker thread has no contexts of its own; these are the ones
                        // captured on the constructing thread.
                        AppContextUtils.setThreadCarinaSession(_carinaSession);

                        if (_carinaSecurity != null) {
                            // The security context is restored only together with a Carina
                            // session.
                            SecurityContextHolder.setContext(_carinaSecurity);    // Set Security Context
                        }
                    }
                    if (_zkSession != null) {
                        AppContextUtils.setThreadZkSession(_zkSession);
                    }

                    // Do the work
                    if (_zkPusher == null) {

                        // Do a normal run
                        isDone = doWork();
                    }

                    // Do a server push; verify that desktop is alive first
                    else if (_zkPusher.getDesktop().isAlive()) {

                        // do "sync"
                        isDone = _zkPusher.push();
                    }

                    // Desktop is dead, so quit working
                    else {
                        // A dead desktop ends the job instead of pushing to it.
                        isDone = true;
                    }

                } catch (Throwable err) {

                    // Log the error, and exit
                    isDone = true;
                    // Any Throwable ends the job. Without this, a fixed-rate task that threw would
                    // stop repeating while the scheduler stayed alive.
                    CraneAppErrorUtils.notifyLog(null, null, err, null);

                } finally {
                    // Cleanup when done
                    if (isDone) {
                        // Runs on the worker thread itself. shutdownNow there also cancels the
                        // timeout job.
                        dispose();
                    }
                }
            }
        };

        // Run once after the delay, or repeat at a fixed rate
        if (inRepeatMsec == 0) {
            _scheduler.schedule(
                    workRunner,
                    inDelayMsec,
                    TimeUnit.MILLISECONDS
            );
        } else {
            // If a run takes longer than the period, the next one starts late rather than at the
            // same time.
            _scheduler.scheduleAtFixedRate(
                    workRunner,
                    inDelayMsec,
                    inRepeatMsec,
                    TimeUnit.MILLISECONDS
            );
        }

        // launch the timeout cleanup job
        if (inTimeoutMsec > 0) {

            Runnable deleteRunner = new Runnable() {
                @Override
                public void run() {
                    // Disposes whether or not the work finished; shutdownNow interrupts a run in
                    // progress.
                    dispose();
                }
            };
            _scheduler.schedule(
                    deleteRunner,
                    inTimeoutMsec,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    /**
     * Has the work-job completed yet?.
     *
     * @see #doWork()
     * @return true if the job has completed
     */
    public boolean isDone() {
        // True after any dispose: doWork reporting done, an error, a dead desktop, the timeout, or
        // an outside call.
        return _isDoneAndDisposed;
    }

    /**
     * The work-job to be run on the worker thread.
     *
     * @return true if the job has completed and the AppJobber is ready to be disposed
     */
    public abstract boolean doWork();


    /**
     * Dispose the AppJobber instance.
     */
    public void dispose() {

        // Mark status: done and disposed
        _isDoneAndDisposed = true;

        // Stop all the workers
        if (_scheduler != null) {
            // dispose may run twice, from the timeout and from the worker. The null checks and
            // nulling make a repeated call do nothing further.
            _scheduler.shutdownNow();
        }
        _scheduler = null;

        // Dispose of the ZK helper
        if (_zkPusher != null) {
            _zkPusher.dispose();
        }
        _zkPusher = null;

        // Dispose of the session objects
        _carinaSession = null;
        _carinaSecurity = null;
        _zkSession = null;
    }

    /**
     * volatile so that isDone on other threads sees the write made by the worker thread.
     */
    private volatile boolean _isDoneAndDisposed = false;

    // Background session objects
    private IRichUiRequestContext _carinaSession = null;
    private SecurityContext _carinaSecurity = null;
    private Session _zkSession = null;

    // ZK helper
    private ZkSyncPusher<Boolean> _zkPusher = null;

    // Worker threads
    private ScheduledExecutorService _scheduler;
}
