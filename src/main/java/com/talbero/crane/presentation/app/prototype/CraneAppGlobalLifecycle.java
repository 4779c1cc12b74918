package com.talbero.crane.presentation.app.prototype;

import com.talbero.crane.presentation.app.prototype.impl.AbstractAppGlobalLifecycle;
import com.talbero.framework.presentation.context.RequestContext;

import org.jetbrains.annotations.NotNull;

/**
 * Global application lifecycle for Crane.
 */
public class CraneAppGlobalLifecycle
        extends AbstractAppGlobalLifecycle<CraneAppLocalLifecycle> {

    /**
     * Bean ID for this class.
     */
    public final static String BEAN_ID = "CraneAppGlobalLifecycle.BEAN_ID";

    /**
     * Standard no-args constructor.
     * <p>
     * Declares {@code CraneAppLocalLifecycle} as the subordinate lifecycle collaborator.
     */
    public CraneAppGlobalLifecycle() {
        super(CraneAppLocalLifecycle.BEAN_ID);
    }

    /**
     * Gets an instance of this lifecycle based on context.
     *
     * @return a {@code CraneAppGlobalLifecycle} instance
     */
    @NotNull
    public static CraneAppGlobalLifecycle getAppGlobal() {
        // Depends on a session bound to the current thread, so call this only on a thread that has
        // one.
        final RequestContext rc = AppContextUtils.getThreadCarinaSession();
        // The cast throws ClassCastException if the bean under BEAN_ID is of another type.
        final CraneAppGlobalLifecycle appGlobal
                = (CraneAppGlobalLifecycle) rc.getBean(BEAN_ID);
        // The assertion runs only when assertions are enabled (-ea).
        assert appGlobal != null;
        return appGlobal;
    }
}
