package com.talbero.crane.presentation.app.prototype;

import com.talbero.framework.presentation.IDisposable;

import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Executions;

/**
 * Base class used to refresh a resource or a group of resources.
 * Can be used in many different situations.<br/>
 *
 * Create an instance based on a ZUL attribute, as demonstrated below:
 *
 * <pre><code>
 *      public class xxx {
 *      &nbsp;
 *          private MultiRefresher _refresher;
 *          private Map<String, Object> _hostAttribs;
 *      &nbsp;
 *          public Xxx(Component inHostComponent) {
 *              _refresher = new LovRefresher(_hostAttribs) {
 *      &nbsp;
 *                  &#64;Override
 *                  public void doWork() {...}
 *             };
 *         }
 *      &nbsp;
 *         public boolean isDone() { return _refresher == null || _refresher.isDone(); }
 *      &nbsp;
 *         public void dispose() {
 *             if (_refresher != null) {
 *                 _refresher.dispose();
 *             }
 *             _refresher = null;
 *         }
 *      }
 * </code></pre>
 */
public abstract class AppRefresher implements IDisposable {

    /**
     * Constructor from Map of host component attributes.<br/>
     * The following ZUL attributes will be read to instantiate the refresh job if needed:
     * <ul>
     *     <li>autoRefresh: Boolean</li>
     *     <li>autoRefreshIntervalInSecs: Double (0 unless set)</li>
     * </ul>
     *
     * @param inHostAttributes lif-cycle attributes defined in the .zul IoC system
     */
    public AppRefresher(@NotNull Map<String, Object> inHostAttributes) {
        String valueString = null;

        // refresh only if true
        valueString= (String) inHostAttributes.get("autoRefresh");
        // Boolean.valueOf gives false for null and for any text other than "true" in any case. The
        // cast throws ClassCastException if the attribute is not a String.
        boolean autoRefresh = Boolean.valueOf(valueString);
        if (!autoRefresh) {
            return;
        }

        // set the interval in seconds; 0 unless set
        valueString = (String) inHostAttributes.get("autoRefreshIntervalInSecs");
        // Text that is not a number throws NumberFormatException out of the constructor.
        double periodSecs = (valueString == null) ?
                0.0 : Double.parseDouble(valueString);

        // do nothing for 0 or less
        if (periodSecs <= 0.0) {
            // _refreshJob stays null, so isDone reports true.
            return;
        }

        _refreshJob = newRefresher(periodSecs);
    }

    /**
     * Constructor from scratch.
     *
     * @param inAutoRefresh the flag to refresh
     * @param inPeriodSecs interval in seconds
     */
    public AppRefresher(
            @Nullable Boolean inAutoRefresh,
            @Nullable Double inPeriodSecs)
    {

        // refresh only if true
        if (inAutoRefresh == null || !inAutoRefresh) {
            return;
        }

        // do nothing for 0 or less
        if (inPeriodSecs == null || inPeriodSecs <= 0.0) {
            return;
        }

        _refreshJob = newRefresher(inPeriodSecs);
    }

    /**
     * Is the work-job completed (or deleted)?.
     *
     * @see #doWork()
     * @return true if the job has completed
     */
    public boolean isDone() {
        // No job, whether never started or disposed, counts as done.
        return _refreshJob == null || _refreshJob.isDone();
    }

    /**
     * The work-job to be run on the worker thread.
     *
     * @see com.talbero.crane.presentation.app.prototype.AppJobber#doWork()
     */
    public abstract void doWork();


    /**
     * Dispose the AppRefresher instance.
     */
    public void dispose() {

        // Stop the refresh job
        if (_refreshJob != null) {
            _refreshJob.dispose();
        }
        _refreshJob = null;
    }

    private static final Logger LOGGER = Logger.getLogger(AppRefresher.class);

    private AppJobber _refreshJob;

    // Worker creator
    private AppJobber newRefresher(final double inPeriodSecs) {
        // No timeout: the job ends only when doWork finds no live execution, or when dispose is
        // called.
        long noTimeoutMsecs = 0;
        // Fractions of a millisecond are truncated. For example, 2.5 s gives 2500 ms, but 0.0004 s
        // gives 0 ms, which makes a single run instead of a repeating one.
        long periodMsecs = (long) (1000.0 * inPeriodSecs);

        // The delay equals the period, so the first refresh comes one period after construction.
        AppJobber refreshJob = new AppJobber(noTimeoutMsecs, periodMsecs, periodMsecs) {

            // work method
            @Override
            public boolean doWork() {

                // verify session
                if (Executions.getCurrent() == null ||
                        Executions.getCurrent().getDesktop() == null ||
                        Executions.getCurrent().getDesktop().getWebApp() == null) {
                    // A current execution exists here only when the run is pushed through a live
                    // ZK desktop.
                    LOGGER.warn("No longer a live ZK session, so quit the AppJobber.");
                    return true;    // We are done
                }

                AppRefresher.this.doWork();
                // false keeps the fixed-rate job repeating.
                return false;
            }
        };

        // return new refresh job run instance
        return refreshJob;
    }

}
