/*
 * Static helpers for the crane presentation layer, all working from the current request's user
 * context. The automation checks combine license features with a disabling config flag, and the
 * quay-crane check then asks the crane facade for the point-of-work dispatch mode. Other helpers
 * look up the current crane activity, join warning texts into a length-capped label, and fetch a
 * unit by container id. The fetch delegates to HideContainerIdUtils and puts a scope-specific
 * error ahead of the fetch's own messages. Facade beans are looked up from the application context
 * on every call.
 */
package com.talbero.crane.presentation.util;

import com.talbero.argo.business.atoms.PowDispatchModeEnum;
import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorUtils;
import com.talbero.inventory.portal.ICraneActivityFacade;
import com.talbero.security.license.feature.FeatureIdFactory;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Crane application Utilities
 *
 */
public class CraneAppHelper {

    /** This class should only have static members,
     * private constructor to make in unsuitable for inheritance.
     */
    private CraneAppHelper() {

    }

    /**
     * True when either the AUTOMATION or the AUTOMATED feature is enabled for the user, but only
     * while the automation-flows-disable config is off.
     */
    public static boolean isAutomatedTerminal() {
        UserContext uc = FrameworkPresentationUtils.getUserContext();
        return (FeatureIdFactory.valueOf("AUTOMATION").isEnabled(uc) || FeatureIdFactory.valueOf("AUTOMATED").isEnabled(uc))
                && !CraneConfig.CRANE_AUTOMATION_FLOWS_DISABLE.isOn(uc);
    }


    /**
     * Is this a fully automated quay-crane yes/no?
     */
    public static boolean isQuayCraneAutomated(String inPowName) {
        // Returning early here avoids the facade round trip at terminals without automation.
        if (!isAutomatedTerminal()) {
            return false;
        }

        UserContext uc = FrameworkPresentationUtils.getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        ICraneBizFacade craneBizFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        // get POW dispatch mode
        PowDispatchModeEnum powDispatchModeEnum = craneBizFacade.getCranePowMode(uc, mc, inPowName);
        // Errors are logged, not thrown or returned, so a failed lookup shows up to callers only
        // as whatever mode the facade handed back.
        if (mc.hasError()) {
            LOGGER.error("Error fetching Pow Dispatch Mode for " + inPowName + ": " + mc.getMessages());
        }
        // The constant is on the left of equals, so a null mode yields false instead of an
        // exception.
        return PowDispatchModeEnum.A4.equals(powDispatchModeEnum);

    }

    /**
     * Get the current activity gkey for the crane and VV
     */
    @Nullable
    public static Long getCurrentActivityGkey(String inCraneName, String inVesselVisitName) {
        UserContext userContext = FrameworkPresentationUtils.getUserContext();

        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        ICraneActivityFacade crnActFacade = (ICraneActivityFacade) PortalApplicationContext.getBean("craneActivityFacade");
        // The facade takes the vessel visit name before the crane name, the reverse of this
        // method's parameter order.
        return crnActFacade.getCurrentActivityGkey(userContext, mc, inVesselVisitName, inCraneName);
    }

    /**
     * Hover texts are joined with no separator. If the result exceeds inMaxLength it is cut to
     * that length and a suffix is added, so the output can be longer than inMaxLength. For
     * example, 50 characters with a max of 20 give the first 20 characters plus " [Click for
     * more]". A null list gives an empty string.
     */
    public static String getShortCraneWarningDescription(List<CraneWarning> inWarnings, int inMaxLength) {
        if (inWarnings != null) {
            StringBuilder builder = new StringBuilder();

            for (CraneWarning warning : inWarnings) {
                builder.append(warning.getHooverText());
            }

            String warning = builder.toString();

            if (warning.length() > inMaxLength) {
                warning = warning.substring(0, inMaxLength) + " [Click for more]";
            }
            return warning;
        } else {
            return "";
        }
    }


    /**
     * Fetch UFV value holder by full-or-partial container id and validate the results.
     *
     * @param inScope               validation rules scope
     * @param inOutMessageCollector messages in the outcome
     * @return value-holder of matching container
     */
     @NotNull
     public static ValueHolder fetchUfvValues(@Nullable String inContainerId, @NotNull MessageCollector inOutMessageCollector
                                             , @NotNull ICraneBizFacade.UnitFetchScope inScope, boolean inIncludeScopeInError) {
         // A null id becomes an empty string and surrounding whitespace is trimmed before the
         // lookup.
         String containerId = inContainerId == null ? "" : inContainerId.trim();
         // The vessel visit key must already be in the request context; if it is absent, the next
         // line fails with a NullPointerException.
         VesselVisitKey vesselVisitKey = (VesselVisitKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());

         // A separate collector lets the code see whether the fetch alone failed, and lets the
         // scope message be added before the fetch's messages.
         MessageCollector fetchMc = MessageCollectorFactory.createMessageCollector();
         ValueHolder vh = HideContainerIdUtils.fetchRawContainer(fetchMc, containerId, vesselVisitKey.getVesselVisitDetailsId(), inScope);

         // The scope message is added only when the fetch reported an error and the caller asked
         // for scope context.
         if (fetchMc.hasError() && inIncludeScopeInError) {
             switch (inScope) {
                 case ALL:
                     inOutMessageCollector.appendMessage(BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_ALL, null));
                     break;
                 case LOAD:
                     inOutMessageCollector.appendMessage(BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_LOAD, null));
                     break;
                 case DISCHARGE:
                     inOutMessageCollector.appendMessage(BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_DISCHARGE, null));
                     break;
                 case SHIFT_ONBOARD:
                     // falls back to the ALL scope message
                     inOutMessageCollector.appendMessage(BizViolation.create(CraneErrorPropertyKeys.MANUAL_OPS_FETCH_SCOPE_ALL, null));
                     break;
                 default:
                     // Any new UnitFetchScope value needs its own case here, or failed fetches in
                     // that scope will throw.
                     throw new IllegalStateException("Unhandled use case " + inScope);
             }
         }
         // The fetch messages are always copied into the caller's collector, whether or not a
         // scope message was added.
         MessageCollectorUtils.appendMessages(inOutMessageCollector, fetchMc);

        return vh;
    }

    @NotNull
    public static ValueHolder fetchUfvValues(@Nullable String inContainerId, @NotNull MessageCollector inOutMessageCollector
                                            , @NotNull ICraneBizFacade.UnitFetchScope inScope) {
        // This shorthand always includes the scope message on error.
        return fetchUfvValues(inContainerId, inOutMessageCollector, inScope, true);
    }


    /**
     * The logger is used only for the dispatch-mode lookup error.
     */
    private static final Logger LOGGER = LogManager.getLogger(CraneAppHelper.class);
}
