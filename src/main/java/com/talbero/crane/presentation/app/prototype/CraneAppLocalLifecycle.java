/*
 * Sets up and maintains the crane app's per-session attributes in the request context, and keeps
 * listeners in step with the backend's working state. On initialization it nulls every SessionKey
 * attribute, stores the current thread's ZK desktop, and turns the initial map (vessel visit
 * details gkey, crane-features flag, crane shift gkey) into key objects stored under their session
 * keys. Merging rebuilds that initial map from the objects already in the session, overlays the
 * new entries, and reruns initialization. Syncing refreshes the app view and then publishes
 * vessel, section and crane messages from the app store, all carrying this instance's source
 * token.
 */
package com.talbero.crane.presentation.app.prototype;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext.InitKey;
import com.talbero.crane.presentation.app.CraneAppLocalContext.SessionKey;
import com.talbero.crane.presentation.app.HighlightNextContainerDaemon;
import com.talbero.crane.presentation.app.facade.CraneAppStore;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.impl.AbstractAppLocalLifecycle;
import com.talbero.crane.presentation.events.SetCraneMessage;
import com.talbero.crane.presentation.events.SetCraneSectionMessage;
import com.talbero.crane.presentation.events.SetSectionMessage;
import com.talbero.crane.presentation.events.SetVesselMessage;
import com.talbero.crane.presentation.view.appview.AppViewUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Desktop;

/**
 * This is the application local lifecycle singleton.
 * <p>
 * It must not create standalone threads (use app daemons instead)
 * <p>
 * It performs the initialization of app session attributes
 * required by the app when a new carina HTTP session
 * is begun.
 * <p>
 * The initial attributes required by the application
 * are defined in the CraneAppLocalContext.InitKey enum.
 * <p>
 * Similarly when the app local is called upon to merge
 * changes into session attributes, it will merge only
 * the initial attributes previously defined.
 *
 * @see com.talbero.crane.presentation.app.CraneAppLocalContext.InitKey
 *
 */
public class CraneAppLocalLifecycle
    extends AbstractAppLocalLifecycle<CraneAppStore>
{
    @NotNull
    @SuppressWarnings({"UnusedDeclaration"})
    public static CraneAppLocalLifecycle getAppLocal()
    {
        // Narrows the base class lookup to this type; a null result also fails the instanceof test
        // and so throws here too.
        AbstractAppLocalLifecycle<?> appLocal = AbstractAppLocalLifecycle.getAppLocal();
        if (!(appLocal instanceof CraneAppLocalLifecycle)) {
            throw new IllegalStateException("The app local is not type CraneAppLocalLifecycle.");
        }
        return (CraneAppLocalLifecycle) appLocal;
    }

    /**
     * Origin tag passed to every error notification raised in syncAppLocalContext.
     */
    private static final CraneAppErrorUtils.LocalizableMessage APP_ORIGIN = CraneAppErrorUtils.newLocalizableMessage(
            CraneErrorPropertyKeys.ORIGIN_APP_WINDOW, "local lifecycle");

    /**
     * {@inheritDoc}
     */
    @NotNull
    @Override
    protected CraneAppStore getAppStoreImpl()
    {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert rc != null;
        // The asserts here are checked only when the JVM runs with assertions enabled.
        CraneAppStore appStore = (CraneAppStore) rc.getBean("CraneAppStore.BEAN_ID");
        assert appStore != null;
        return appStore;
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    @Override
    protected Collection<AppDaemon> getAppDaemonsImpl() {
        AppDaemon appDaemon = new HighlightNextContainerDaemon();
        // A new daemon is built on each call and returned as an immutable one-element collection.
        return Collections.singleton(appDaemon);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initSessionAttributes( @NotNull RequestContext inOutRc, @NotNull Map<String, Object> inInitAttributes )
    {
        MessageCollectorFactory.createMessageCollector();
        // Each handled key is recorded in these sets so the asserts at the end can confirm every
        // enum constant was dealt with; adding a constant without handling it below trips them.
        Set<InitKey> initKeys = new HashSet<InitKey>();
        Set<SessionKey> sessionKeys = new HashSet<SessionKey>();

        // initialize all application local session attributes to null
        for (SessionKey key : SessionKey.values()) {
            // Keys not set further down start as null, and a failure partway through leaves the
            // remaining keys null.
            inOutRc.setAttribute(key.toString(), null);
        }

        // @ZK Desktop
        SessionKey sessionKey;
        // Must run inside a ZK execution, since the desktop is taken from the current thread's
        // execution.
        Desktop desktop = CraneAppZkUtils.getDesktopFromThread();
        if (desktop == null) {
            throw new IllegalStateException("Missing ZK desktop.");
        }
        sessionKey = SessionKey.ZK_DESKTOP;
        sessionKeys.add(sessionKey);
        inOutRc.setAttribute(sessionKey.toString(), desktop);

        // VesselVisitKey
        InitKey initKey;
        initKey = InitKey.VESSEL_VISIT_DETAILS_GKEY;
        initKeys.add(initKey);
        // A missing entry throws IllegalStateException, while a value that is not a Long fails the
        // cast with ClassCastException instead.
        Long vvdGkey = (Long) inInitAttributes.get(initKey.toString());
        if (vvdGkey == null) {
            throw new IllegalStateException("Missing app local initial attribute. initKey=" + initKey);
        }
        VesselVisitKey vesselVisitKey;
        // Only the gkey crosses the init map; the session holds the VesselVisitKey built from it.
        vesselVisitKey = VesselVisitKey.fetchInstance(vvdGkey);
        sessionKey = SessionKey.VESSEL_VISIT_KEY;
        sessionKeys.add(sessionKey);
        inOutRc.setAttribute(sessionKey.toString(), vesselVisitKey);

        // Crane Specific Features Enabled
        initKey = InitKey.CRANE_FEATURES_ENABLED;
        initKeys.add(initKey);
        // The flag is required even when false, because it decides whether a shift gkey is needed.
        Boolean isCraneFeaturesEnabled = (Boolean) inInitAttributes.get(initKey.toString());
        if (isCraneFeaturesEnabled == null) {
            throw new IllegalStateException("Missing app local initial attribute. initKey=" + initKey);
        }
        sessionKey = SessionKey.CRANE_FEATURES_ENABLED;
        sessionKeys.add(sessionKey);
        inOutRc.setAttribute(sessionKey.toString(), isCraneFeaturesEnabled);

        // CraneShiftKey
        initKey = InitKey.CRANE_SHIFT_GKEY;
        // Recorded even when features are off, so the key-count assert still holds.
        initKeys.add(initKey);
        CraneShiftKey craneShiftKey;
        // The Boolean is unboxed here. With the flag false, any shift gkey in the map is ignored
        // and CRANE_SHIFT_KEY is stored as null; with it true, a missing gkey throws.
        if ( isCraneFeaturesEnabled ) {
            Long craneShiftGkey = (Long) inInitAttributes.get(initKey.toString());
            if (craneShiftGkey == null) {
                throw new IllegalStateException("Missing app local initial attribute. initKey=" + initKey);
            }
            craneShiftKey = CraneShiftKey.fetchInstance(craneShiftGkey);
        }
        else {
            // Otherwise set shift key to null
            craneShiftKey = null;
        }
        sessionKey = SessionKey.CRANE_SHIFT_KEY;
        sessionKeys.add( sessionKey );
        inOutRc.setAttribute(sessionKey.toString(), craneShiftKey);

        //-------------------------------------------------------------------------
        // Crane Activity - force start with no crane activity

        sessionKey = SessionKey.CRANE_ACTIVITY_GKEY;
        sessionKeys.add( sessionKey );
        // Already nulled by the first loop, but set again so the key is counted in sessionKeys for
        // the assert.
        inOutRc.setAttribute(sessionKey.toString(), null );

        //-------------------------------------------------------------------------
        // check that all initialization keys enumerated and defined correctly
        assert InitKey.values().length == initKeys.size();
        // Together with the size check, this confirms that the handled keys match the InitKey
        // constants.
        assert (Arrays.asList(InitKey.values())).containsAll(initKeys);

        // check that all session keys enumerated and defined correctly
        assert SessionKey.values().length == sessionKeys.size();
        assert (Arrays.asList(SessionKey.values())).containsAll(sessionKeys);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void mergeSessionAttributes( @NotNull RequestContext inOutRc,
                                           @Nullable Map<String, Object> inNewAttributes )
    {
        // Rebuilds the initial map from the current session by turning each stored key object back
        // into its gkey or flag, looking each up through the session key its init key maps to.
        Map<String, Object> initAttributes = new HashMap<String, Object>();

        // Vessel Visit Key.
        InitKey initKey;
        initKey = InitKey.VESSEL_VISIT_DETAILS_GKEY;
        // A null session value is skipped rather than put as null, so initSessionAttributes later
        // reports it as missing unless inNewAttributes supplies it.
        VesselVisitKey vvKey = (VesselVisitKey) inOutRc.getAttribute(initKey.getSessionKey().toString());
        if (vvKey != null) {
            initAttributes.put(initKey.toString(), vvKey.getVesselVisitDetailsGkey());
        }

        // CraneFeaturesEnabled
        initKey = InitKey.CRANE_FEATURES_ENABLED;
        Boolean cfEnabled = (Boolean) inOutRc.getAttribute(initKey.getSessionKey().toString());
        if (cfEnabled != null) {
          initAttributes.put(initKey.toString(), cfEnabled);
        }

        // Crane Shift Key
        initKey = InitKey.CRANE_SHIFT_GKEY;
        CraneShiftKey csKey = (CraneShiftKey) inOutRc.getAttribute(initKey.getSessionKey().toString());
        if (csKey != null) {
            initAttributes.put(initKey.toString(), csKey.getCraneShiftGkey());
        }

        // Add new client specific attributes
        if (inNewAttributes != null) {
            // Applied after the current values, so any new entry overrides the same key. For
            // example, a session on vessel gkey 10 merged with a map holding gkey 20 is
            // reinitialized with 20. Enabling crane features without supplying a shift gkey makes
            // the following init throw when the session had none.
            initAttributes.putAll(inNewAttributes);
        }

        // Call init attributes with both present and new
        initSessionAttributes(inOutRc, initAttributes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void clearSessionAttributes( @NotNull RequestContext inRc )
    {
        // clear all application local session attributes
        for (SessionKey sessionKey : SessionKey.values()) {
            // Only sets the values to null; it does not touch the desktop or any other state.
            inRc.setAttribute(sessionKey.toString(), null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void syncAppState()
    {
        // The view is refreshed before the context messages are published.
        AppViewUtils.refreshAppView();
        syncAppLocalContext();
    }

    protected void syncAppLocalContext()
    {
        VesselVisitKey workingVesselKey;
        try
        {
            // Each backend lookup has its own try block, so one failure does not stop the later
            // messages; a failed lookup is logged and null is published in its place.
            workingVesselKey = getAppStore().getWorkingVisitKey();
        }
        catch( Exception ex )
        {
            workingVesselKey = null;
            CraneAppErrorUtils.notifyLog( APP_ORIGIN, CraneAppErrorUtils.newStringMessage(
                    "Can't find working vessel-visit in backend. Assume no vessel model." ), ex, LOGGER );
        }
        // The shared _sourceToken lets receivers tell which messages came from this lifecycle
        // instance.
        getAppMessenger().publish( new SetVesselMessage( _sourceToken, workingVesselKey ) );

        Long workingSectionGkey;
        try
        {
            workingSectionGkey = getAppStore().getWorkingSectionGkey();
        }
        catch( Exception ex )
        {
            workingSectionGkey = null;
            CraneAppErrorUtils.notifyLog( APP_ORIGIN, CraneAppErrorUtils.newStringMessage(
                    "Can't find vessel working section in backend. Assume no section model." ), ex, LOGGER );
        }
        getAppMessenger().publish( new SetSectionMessage( _sourceToken, workingSectionGkey ) );
        // The same section gkey, possibly null, goes out in both the section and crane-section
        // messages.
        getAppMessenger().publish( new SetCraneSectionMessage( _sourceToken,workingSectionGkey ) );

        // Find working crane
        CraneShiftKey workingCraneKey;
        try
        {
            workingCraneKey = getAppStore().getWorkingCraneKey();
        }
        catch( Exception ex )
        {
            workingCraneKey = null;
            CraneAppErrorUtils.notifyLog( APP_ORIGIN, CraneAppErrorUtils.newStringMessage(
                    "Can't find vessel working crane in backend. Assume no crane model." ), ex, LOGGER );
        }
        // Published last, after the vessel and section messages, each of which is sent as soon as
        // its own lookup finishes.
        getAppMessenger().publish( new SetCraneMessage( _sourceToken, workingCraneKey ) );
    }

    // ////////////////////////////////////////////////////////////////////////
    // PRIVATE //
    // ////////////////////////////////////////////////////////////////////////

    private Object _sourceToken = new Object();

    // ////////////////////////////////////////////////////////////////////////
    // STATIC //
    // ////////////////////////////////////////////////////////////////////////

    public static final String BEAN_ID = "CraneAppLocalLifecycle.BEAN_ID";
    /**
     * Passed to notifyLog for the backend lookup failures in syncAppLocalContext.
     */
    @NotNull
    private static final Logger LOGGER = Logger.getLogger(CraneAppLocalLifecycle.class);

}
