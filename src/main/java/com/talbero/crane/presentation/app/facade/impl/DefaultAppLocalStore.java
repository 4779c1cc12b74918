/*
 * Answers working vessel, crane and section queries by forwarding each one to an AppLocalFetcher
 * bean that the constructor takes from the current request context. Every method is synchronized,
 * so calls on one store instance run one at a time.
 */
package com.talbero.crane.presentation.app.facade.impl;

import com.talbero.crane.presentation.app.facade.AppLocalFetcher;
import com.talbero.crane.presentation.app.facade.AppLocalStore;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;

public class DefaultAppLocalStore implements AppLocalStore {

    public DefaultAppLocalStore() {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert (rc != null);

        // The asserts act only when the JVM runs with assertions enabled. Without them, a null
        // context fails here with a NullPointerException, and a null bean fails at the first
        // query.
        _fetcher = (AppLocalFetcher) rc.getBean("AppLocalFetcher.BEAN_ID");
        assert (_fetcher != null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized VesselVisitKey getWorkingVisitKey() {
        return _fetcher.fetchWorkingVesselKey();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized CraneShiftKey getWorkingCraneKey() {
        return _fetcher.fetchWorkingCraneKey();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized Long getWorkingSectionGkey() {
        return _fetcher.fetchWorkingSectionGkey();
    }

    private final AppLocalFetcher _fetcher;
}
