/*
 * Reads the crane app's working vessel visit and crane shift keys from request context attributes
 * named after CraneAppLocalContext.SessionKey constants. It combines them with the user's yard
 * scope coordinate to ask the crane business facade for the current crane section. All three
 * methods synchronize on this fetcher, and the section lookup calls the other two while holding
 * that monitor, which is allowed because Java monitors are reentrant.
 */
package com.talbero.crane.presentation.app.facade.impl;

import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.facade.AppLocalFetcher;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.scope.ScopeCoordinates;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class DefaultAppLocalFetcher implements AppLocalFetcher {

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized VesselVisitKey fetchWorkingVesselKey() {
        // SessionKey does not override toString, so the attribute name is the constant's name,
        // VESSEL_VISIT_KEY; a value of another type stored there makes the cast throw
        // ClassCastException.
        RequestContext rc = PresentationContextUtils.getRequestContext();
        return (VesselVisitKey) rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized CraneShiftKey fetchWorkingCraneKey() {
        // Same lookup as the vessel key, under the name CRANE_SHIFT_KEY.
        RequestContext rc = PresentationContextUtils.getRequestContext();
        return (CraneShiftKey) rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized Long fetchWorkingSectionGkey() {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        UserContext uc = rc.getUserContext();
        // Each missing input returns null instead of throwing. The checks run in order: user
        // context, crane shift key, yard gkey from scope level 4, then vessel visit key. The
        // facade is reached only once all four are present.
        if(uc == null) {
            return null;
        }

        CraneShiftKey craneShiftKey = fetchWorkingCraneKey();
        if (craneShiftKey == null) {
            return null;
        }
        Long yardGkey = (Long) rc.getUserContext().getScopeCoordinate()
                .getScopeLevelCoord(ScopeCoordinates.SCOPE_LEVEL_4);
        if (yardGkey == null) {
            return null;
        }

        VesselVisitKey vesselVisitKey = fetchWorkingVesselKey();
        if (vesselVisitKey == null) {
            return null;
        }
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        // A fresh collector per call gathers the facade's errors. If any error is recorded, the
        // collector is wrapped and thrown, so the caller never receives a section gkey together
        // with errors.
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        Long sectionGkey = craneFacade.getCurrentCraneSection(uc, mc, craneShiftKey.getCraneGkey(),
                yardGkey, vesselVisitKey.getVesselVisitDetailsId());

        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        return sectionGkey;
    }

    @NotNull
    @SuppressWarnings("UnusedDeclaration")
    private static final Logger LOGGER = Logger.getLogger(DefaultAppLocalFetcher.class);
}
