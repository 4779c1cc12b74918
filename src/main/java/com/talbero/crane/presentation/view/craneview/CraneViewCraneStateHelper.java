package com.talbero.crane.presentation.view.craneview;

import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.events.RefreshCranesMessage;
import com.talbero.crane.presentation.events.SelectContainersMessage;
import com.talbero.crane.presentation.events.SetCraneMessage;
import com.talbero.crane.presentation.events.SetCraneZoomMessage;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewCraneProxy;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneModel;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.util.app.IAppStateHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * State model for the crane view: holds the selected crane-shift, the crane zoom and the selected containers.
 *
 * State changes made locally are passed to the implementation and published to other clients as app messages;
 * state changes received as app messages (origin EXTERNAL) are passed to the implementation only.
 */

public abstract class CraneViewCraneStateHelper implements IAppStateHelper
{
    /**  Constructor.  @param inAppOrigin origin used for all errors/notifications  */
    public CraneViewCraneStateHelper( @NotNull final CraneAppErrorUtils.LocalizableMessage inAppOrigin )
    {
        //-- set attributes
        _appOrigin = inAppOrigin; //-- used for all errors/notifications

        //-- listen to app messages via messenger
        _appMessageListener = new AppMessageListener()
        {
            @Override
            public void handle( @NotNull AppMessage inMessage )
            {
                // Messages that arrive before initializeState() completes are dropped. The
                // listener is subscribed in the constructor, before subclass fields are set, and
                // the state setters assert initialization.
                if ( _isStateInitialized == false )
                {
                    return;
                }

                //-- identifiy event by message-Id
                final String messageId = inMessage.getMessageId();

                // The case labels must match the strings in MESSAGE_IDS. Any id the filter lets
                // through without a case here throws in default.
                switch ( messageId )
                {
                    /**
                     * @see CraneViewCraneStateHelper#setCrane(AppEventOrigin, CraneShiftKey)
                     */
                    case SetCraneMessage.MESSAGE_ID:
                        // EXTERNAL origin stops setCrane from publishing again, so a received
                        // message is not re-broadcast.
                        setCrane( AppEventOrigin.EXTERNAL, ( (SetCraneMessage) inMessage ).getValue() );
                        break;

                    /**
                     * @see CraneViewCraneStateHelper#setCraneZoom(AppEventOrigin, ZoomFactor)
                     */
                    case SetCraneZoomMessage.MESSAGE_ID:
                        setCraneZoom( AppEventOrigin.EXTERNAL, ( (SetCraneZoomMessage) inMessage ).getValue() );
                        break;

                    /**
                     * @see CraneViewCraneStateHelper#selectContainers(AppEventOrigin, List)
                     */
                    case SelectContainersMessage.MESSAGE_ID:
                        selectContainers( AppEventOrigin.EXTERNAL, ( (SelectContainersMessage) inMessage ).getValue() );
                        break;

                    /**
                     * @see CraneViewCraneStateHelper#refreshCranes
                     */
                    case RefreshCranesMessage.MESSAGE_ID:
                        refreshCranes( AppEventOrigin.EXTERNAL, ( (RefreshCranesMessage) inMessage ).getValue() );
                        break;

                    default:
                        throw new IllegalStateException( "Unhandled message. id= " + messageId );
                }
            }
        };

        //--- SUBSCRIBE to Messenger for the supported messages.
        _appMessenger = CraneAppLocalLifecycle.getAppLocal().getAppMessenger();
        // _sourceToken is a field initializer, and those run before this constructor body, so the
        // token is already set here. The filter limits delivery to the ids in MESSAGE_IDS.
        _appMessenger.subscribe( _appMessageListener, new AppMessageFilterImpl( _sourceToken, MESSAGE_IDS ) );
    }



    //====================================================================================
    public void setCrane( AppEventOrigin inOrigin,
                            @Nullable final CraneShiftKey inCraneShiftKey )
    {
        // Assertions only run with -ea. Without them, calls before initialization go ahead on
        // default state.
        assert ( _isStateInitialized );

        //--- SUPPRESS redundant events
        if ( _craneShiftKey == null )
        {
            // Skip when null is set over null. Null set over a key falls through and clears the
            // crane.
            if ( inCraneShiftKey == null )
            {
                return;
            }
            else
            { ; }
        }
        else if ( _craneShiftKey.equals( inCraneShiftKey ) == true )
        {
            return;
        }

        //--- UPDATE view/model state
        setCraneState( inCraneShiftKey );
        // The stored value is read back so the implementation and the message get exactly what was
        // installed.
        final CraneShiftKey cranekey = getCraneShiftKey();

        //--- NOTIFY client impl
        setCraneImpl( inOrigin, cranekey );

        //--- NOTIFY all clients of new state via message
        if ( inOrigin != AppEventOrigin.EXTERNAL )
        {
            // Locally made changes are published. EXTERNAL ones already came from another client.
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish( new SetCraneMessage( _sourceToken, cranekey ) );
        }
    }

    /**
     * Called after the state is updated, with the value read back from getCraneShiftKey(). It can
     * receive null.
     */
    protected abstract void setCraneImpl( @NotNull AppEventOrigin inOrigin, @Nullable final CraneShiftKey inCraneShiftKey );



    //====================================================================================
    public void setCraneZoom( AppEventOrigin inOrigin, @NotNull final ZoomFactor inZoom )
    {
        assert ( _isStateInitialized );

        //--- SUPPRESS redundant events
        if ( Objects.equals( _craneZoom, inZoom ) == true )
        {
            return;
        }

        //--- UPDATE view/model state
        setCraneZoomState( inZoom );
        final ZoomFactor craneZoom = getCraneZoom();

        //--- NOTIFY client impl
        setCraneZoomImpl( inOrigin, craneZoom );

        //--- NOTIFY all clients of new state via message
        if ( inOrigin != AppEventOrigin.EXTERNAL )
        {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish( new SetCraneZoomMessage( _sourceToken, craneZoom ) );
        }
    }

    protected abstract void setCraneZoomImpl( @NotNull AppEventOrigin inOrigin, @NotNull final ZoomFactor inCraneZoom );



    //====================================================================================
    public void selectContainers( final AppEventOrigin inOrigin, @Nullable final List< ? extends ContainerKey > inContainerIds )
    {
        assert ( _isStateInitialized );

        //--- SUPPRESS redundant events
        if ( Objects.equals( _containerKeys, inContainerIds ) == true )
        {
            return;
        }

        //--- UPDATE view/model state
        selectContainersState( inContainerIds );

        // This is the unmodifiable copy held in _containerKeys, not the caller's list.
        final List< ContainerKey > state = getSelectedContainers();

        //--- NOTIFY client impl
        selectContainersImpl( inOrigin, state );

        //--- NOTIFY all clients of new state via message
        if ( inOrigin != AppEventOrigin.EXTERNAL )
        {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish( new SelectContainersMessage( _sourceToken, state ) );
        }
    }


    /**
     * Receives the stored unmodifiable list, or null when nothing is selected.
     */
    protected abstract void selectContainersImpl( @NotNull final AppEventOrigin inOrigin, @Nullable final List< ? extends ContainerKey > inContainers );


    /**
     * There is no redundancy check and no stored state. Every call reaches refreshCranesImpl, and
     * non-EXTERNAL calls always publish.
     */
    public void refreshCranes( final @NotNull AppEventOrigin inOrigin, @Nullable final Collection< ? extends CraneShiftKey > inCraneShiftKeys )
    {
        assert ( _isStateInitialized );

        //--- NOTIFY client impl
        refreshCranesImpl( inOrigin, inCraneShiftKeys );

        //--- NOTIFY all clients of new state via message
        if ( inOrigin != AppEventOrigin.EXTERNAL )
        {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish( new RefreshCranesMessage( _sourceToken, inCraneShiftKeys ) );
        }
    }

    protected abstract void refreshCranesImpl( @NotNull final AppEventOrigin inOrigin, @Nullable final Collection< ? extends CraneShiftKey > inCraneShiftKeys );


    //====================================================================================
    //------------------------------------------------------------------------------------------------------
    //======================================================================================================
    @Nullable
    public CraneShiftKey getCraneShiftKey()
    {
        assert ( _isStateInitialized );

        return ( _craneShiftKey );
    }



    //=======================================================================================================
    @Nullable
    public CraneViewCraneModel getCraneModel()
    {
        assert ( _isStateInitialized );

        return ( ( _craneProxy == null ? null : _craneProxy.getWidgetModel() ) );
    }



    //=======================================================================================================
    @NotNull
    public ZoomFactor getCraneZoom()
    {
        assert ( _isStateInitialized );

        return ( _craneZoom );
    }



    //=======================================================================================================
    @Nullable
    public List< ContainerKey > getSelectedContainers()
    {
        assert ( _isStateInitialized );

        return ( _containerKeys );
    }


    //=======================================================================================================
    //=======================================================================================================
    public void initializeAll()
    {
        //--- INITIALIZE from app tracker or backend state
        initializeState();

        //--- SYNC host state
        syncHostState();

        //--- SYNC all clients.
        syncAppState();
    }


    /** Loads the initial state from the app tracker's messages, or from the backend for the crane-shift; missing values start as nulls  */
    public void initializeState()
    {
        //--- INSTALL state into pojo

        // set crane-shift key/proxy
        final CraneAppLocalLifecycle lifecycle = CraneAppLocalLifecycle.getAppLocal();


        CraneShiftKey shiftkey;
        // The same id strings are used as the listener's case labels and in MESSAGE_IDS.
        String messageId = SetCraneMessage.MESSAGE_ID;

        //-- FILTER App-local message:
        if ( lifecycle.getAppTracker().hasMessage( messageId ) == true )
        {
            // The tracker's value for this id is expected to be a CraneShiftKey.
            shiftkey = (CraneShiftKey) lifecycle.getAppTracker().getMessageValue( messageId );
        }

        //-- otherwise get the working crane from the backend
        else
        {
            try
            {
                shiftkey = lifecycle.getAppStore().getWorkingCraneKey();
            }

            catch ( Exception ex )
            {
                // notify original error
                shiftkey = null;
                // If the backend lookup fails, the view starts with no crane and no proxy. The
                // error is logged rather than thrown.
                CraneAppErrorUtils.notifyLog( _appOrigin, CraneAppErrorUtils.newStringMessage( "Can't find working crane-shift in backend. Using null crane model." ), ex, LOGGER );
            }
        }

        setCraneState( shiftkey );

        // set crane zoom
        ZoomFactor zoom;
        messageId = SetCraneZoomMessage.MESSAGE_ID;

        //-- FILTER App-local message:
        if ( lifecycle.getAppTracker().hasMessage( messageId ) == true )
        {
            // A tracked zoom message must carry a value, since _craneZoom is never null.
            zoom = (ZoomFactor) lifecycle.getAppTracker().getMessageValue( messageId );
            assert ( zoom != null );
        }
        else
        {
            // With no tracked zoom, the view starts at FIT.
            zoom = ZoomFactor.FIT;
        }

        setCraneZoomState( zoom );


        // set container-keys
        List< ContainerKey > containers;
        messageId = SelectContainersMessage.MESSAGE_ID;

        //-- FILTER App-local message:
        if ( lifecycle.getAppTracker().hasMessage( messageId ) == true )
        {
            // Unchecked cast. The tracked value is expected to be a list of ContainerKey.
            containers = (List< ContainerKey >) lifecycle.getAppTracker().getMessageValue( messageId );
        }
        else
        {
            // No tracked selection means nothing is selected.
            containers = null;
        }

        selectContainersState( containers );


        // Set only after all three values are installed, so the listener never sees half-loaded
        // state.
        _isStateInitialized = true;
    }


    /** Passes the current state to the implementation */
    public void syncHostState()
    {
        //--- UPDATE host-controller state
        final AppEventOrigin controllerType = AppEventOrigin.CONTROLLER;

        //-- crane
        setCraneImpl( controllerType, getCraneShiftKey() );

        //-- crane zoom
        setCraneZoomImpl( controllerType, getCraneZoom() );

        //-- selectd containers
        selectContainersImpl( controllerType, getSelectedContainers() );
    }



    /** Publishes the current state to all clients */
    public void syncAppState()
    {
        // Publishes even null crane and null selection, so every client is reset to this helper's
        // state.
        final CraneAppLocalLifecycle lifecycle = CraneAppLocalLifecycle.getAppLocal();

        //--- PUBLISH the state
        // set crane-shift key messages via this helper
        lifecycle.getAppMessenger().publish( new SetCraneMessage( _sourceToken, getCraneShiftKey() ) );

        lifecycle.getAppMessenger().publish( new SetCraneZoomMessage( _sourceToken, getCraneZoom() ) );

        // selectContainer message must be sync'd to all clients via this helper
        lifecycle.getAppMessenger().publish( new SelectContainersMessage( _sourceToken, getSelectedContainers() ) );
    }



    /**
     * Whether initializeState() has completed.
     */
    public boolean isInitialized()
    {
        return ( _isStateInitialized );
    }


    //======================================================================================================
    public void dispose()
    {
        // The null check lets dispose() be called more than once. After the first call the
        // listener is gone and nothing is unsubscribed again.
        if ( _appMessenger != null )
        {
            _appMessenger.unsubscribe( _appMessageListener );
        }

        _appMessenger = null;
        _appMessageListener = null;
    }


    // ------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------
    // state helper
    //
    //  POJO model state implementation
    // ------------------------------------------------------------------------------------------------------

    /** The selected crane shift */
    private CraneShiftKey _craneShiftKey;


    /** Install crane-shift key and look up the crane proxy for it */
    private void setCraneState( @Nullable final CraneShiftKey inCraneShiftKey )
    {
        //--- RESET
        _craneShiftKey = null;
        // The proxy is cleared before the lookup, so a null key or a failed lookup leaves no stale
        // proxy from the previous crane.
        _craneProxy = null;

        //--- INIT state model pojos
        //-- shift key
        _craneShiftKey = inCraneShiftKey;

        //--- LOAD crane proxy
        if ( _craneShiftKey != null )
        {
            // May return null. The key stays set and getCraneModel() then returns null.
            _craneProxy = CraneViewCraneProxy.findInstance( inCraneShiftKey, _appOrigin, LOGGER );

            if ( _craneProxy != null )
            {
                // A proxy found for a key must report that same key.
                assert ( _craneShiftKey.equals( _craneProxy.getCraneShiftKey() ) );
            }
            else
            { ; }
        }
        else
        {
            //--- case where no crane is set; the proxy stays null.
            ;
        }
    }


    /** Never null */
    @NotNull private ZoomFactor _craneZoom = ZoomFactor.FIT;


    private void setCraneZoomState( @NotNull final ZoomFactor inCraneZoom )
    {
        //--- INIT state model pojos
        _craneZoom = inCraneZoom; //-- never null.
    }



    /** The selected containers for the crane */
    private List< ContainerKey > _containerKeys;


    private void selectContainersState( @Nullable final List< ? extends ContainerKey > inContainerIds )
    {
        //--- INSTALL state model pojos
        if ( inContainerIds == null )
        {
            _containerKeys = null;
        }

        else
        {
            //-- note client is allowed to mutate container-id list, so copy it.
            _containerKeys = Collections.unmodifiableList( new ArrayList<>( inContainerIds ) );
        }
    }



    /**  Origin used for errors and notifications; never null  */
    private CraneAppErrorUtils.LocalizableMessage _appOrigin;

    /** The crane view proxy for the selected crane; can be null  */
    private CraneViewCraneProxy _craneProxy = null;


    //----------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------
    // messenger
    //------------------------------------------------------------------------------------

    /** messenger the listener is subscribed to */
    private AppMessenger _appMessenger;


    /** handles the supported messages */
    private AppMessageListener _appMessageListener;


    /** identifies messages published by this helper */
    private Object _sourceToken = new Object();


    //------------------------------------------------------------------------------------
    // application messages
    //------------------------------------------------------------------------------------

    /** All supported external messages */
    public final static Set< String > MESSAGE_IDS = Collections.unmodifiableSet( new HashSet< String >()
    {{
            // Each id here must have a matching case in the listener's switch and must match the
            // ids used in initializeState().
            add( SetCraneMessage.MESSAGE_ID );
            add( SetCraneZoomMessage.MESSAGE_ID );
            add( SelectContainersMessage.MESSAGE_ID );
            add( RefreshCranesMessage.MESSAGE_ID );
        }} );


    //------------------------------------------------------------------------------------
    // state
    //------------------------------------------------------------------------------------

    private boolean _isStateInitialized = false;


    /**  Used for error handling  */
    private static final Logger LOGGER = Logger.getLogger( CraneViewCraneStateHelper.class );



    /**
     * Public no-op implementations. Calls still update the state and publish messages; only the
     * implementation hooks do nothing.
     */
    public static class Delegate extends CraneViewCraneStateHelper {

        public Delegate( @NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin ) {
            super(inAppOrigin);
        }


        public void setCraneImpl( @NotNull AppEventOrigin inOrigin, @Nullable CraneShiftKey inCraneShiftKey ) {
        }


        public void setCraneZoomImpl( @NotNull AppEventOrigin inOrigin, @Nullable ZoomFactor inCraneZoom ) {
        }


        public void selectContainersImpl( @NotNull AppEventOrigin inOrigin, @Nullable List< ? extends ContainerKey > inContainerKeys ) {
        }


        public void refreshCranesImpl( @NotNull AppEventOrigin inOrigin, @Nullable Collection< ? extends CraneShiftKey > inCraneShiftKeys ) {
        }
    }

    /**
     * Same no-op hooks as Delegate, but they keep protected access.
     */
    public static class Adapter extends CraneViewCraneStateHelper {

        public Adapter( @NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin ) {
            super(inAppOrigin);
        }


        protected void setCraneImpl( @NotNull AppEventOrigin inOrigin, @Nullable CraneShiftKey inCraneShiftKey ) {
        }


        protected void setCraneZoomImpl( @NotNull AppEventOrigin inOrigin, @Nullable ZoomFactor inCraneZoom ) {
        }


        protected void selectContainersImpl( @NotNull AppEventOrigin inOrigin, @Nullable List< ? extends ContainerKey > inContainerKeys ) {
        }


        protected void refreshCranesImpl( @NotNull AppEventOrigin inOrigin, @Nullable Collection< ? extends CraneShiftKey > inCraneShiftKeys ) {
        }
    }
}
