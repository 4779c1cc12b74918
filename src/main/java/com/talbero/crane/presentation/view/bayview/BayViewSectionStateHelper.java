/*
 * Keeps the bay view's section-wide display settings (time frame, icon format, color criterion,
 * selected containers and section zoom) and keeps them in step with the rest of the app through
 * the app messenger. Each public setter drops a call whose value equals the stored one, stores the
 * new value, passes the stored value to an abstract host hook, and publishes a matching message
 * unless the change came from outside. The constructor's listener routes incoming messages into
 * the same setters with EXTERNAL origin, so received changes are applied to the host but never
 * republished. initializeState must run before any setter or getter, since they assert it;
 * initializeAll runs it, then pushes the state to the host, then announces it to the app.
 */
package com.talbero.crane.presentation.view.bayview;

import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.SectionStowageKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.model.ZoomFactor;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.events.RefreshSectionsMessage;
import com.talbero.crane.presentation.events.SelectContainersMessage;
import com.talbero.crane.presentation.events.SetColorByMessage;
import com.talbero.crane.presentation.events.SetIconFormatMessage;
import com.talbero.crane.presentation.events.SetSectionZoomMessage;
import com.talbero.crane.presentation.events.SetTimeFrameMessage;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.util.app.IAppStateHelper;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.atoms.ContainerColorByEnum;
import com.talbero.inventory.business.atoms.IconFormatEnum;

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
 * Handles state changes that result in re-rendering of an entire section view
 */
public abstract class BayViewSectionStateHelper implements IAppStateHelper {


    /**
     * Constructor.
     *
     * @param inAppOrigin The app origin for error handling.
     */
    public BayViewSectionStateHelper(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
        // Java runs the field initializers before this body, so _sourceToken already holds its
        // object when the subscription filter below is built from it.
        _appOrigin = inAppOrigin;

        // This listener forwards the external messages to the appropriate handler methods.
        _appMessageListener = new AppMessageListener() {
            @Override
            public void handle(@NotNull AppMessage inMessage) {
                // Messages that arrive before initializeState are dropped; initializeState later
                // takes the latest value of each message from the app tracker instead, so nothing
                // is lost by ignoring them here.
                if (!_isStateInitialized) {
                    return;
                }

                String messageId = inMessage.getMessageId();
                // The filter passed to subscribe is built from MESSAGE_IDS, and each of its six
                // IDs has a case here, so the default branch is reached only if that set and this
                // switch drift apart.
                switch (messageId) {
                    case SetTimeFrameMessage.MESSAGE_ID:
                        //noinspection ConstantConditions
                        setTimeFrame(AppEventOrigin.EXTERNAL, ((SetTimeFrameMessage)inMessage).getValue());
                        break;
                    case SetIconFormatMessage.MESSAGE_ID:
                        //noinspection ConstantConditions
                        setIconFormat(AppEventOrigin.EXTERNAL, ((SetIconFormatMessage)inMessage).getValue());
                        break;
                    case SetColorByMessage.MESSAGE_ID:
                        //noinspection ConstantConditions
                        setColorBy(AppEventOrigin.EXTERNAL, ((SetColorByMessage)inMessage).getValue());
                        break;
                    case SetSectionZoomMessage.MESSAGE_ID:
                        //noinspection ConstantConditions
                        setSectionZoom(AppEventOrigin.EXTERNAL, ((SetSectionZoomMessage)inMessage).getValue());
                        break;
                    case SelectContainersMessage.MESSAGE_ID:
                        selectContainers(AppEventOrigin.EXTERNAL, ((SelectContainersMessage)inMessage).getValue());
                        break;
                    case RefreshSectionsMessage.MESSAGE_ID:
                        refreshSections(AppEventOrigin.EXTERNAL, ((RefreshSectionsMessage)inMessage).getValue());
                        break;
                    default:
                        throw new IllegalStateException("Unhandled message. id= " + messageId);
                }
            }
        };

        _appMessenger = CraneAppLocalLifecycle.getAppLocal().getAppMessenger();

        // The subscription lives until dispose removes this listener.
        _appMessenger.subscribe(_appMessageListener, new AppMessageFilterImpl(_sourceToken, MESSAGE_IDS));
    }

    /**
     * Flow shared by all stored settings: equality guard, store, re-read, host hook, then publish.
     * A change from the view (non-EXTERNAL origin) both updates the host and tells the app; a
     * change from the listener only updates the host.
     */
    public void setTimeFrame(final AppEventOrigin inOrigin, @NotNull TimeFrame inTimeFrame) {
        assert _isStateInitialized;

        if (Objects.equals(_timeFrame, inTimeFrame)) {
            // Nothing to change
            return;
        }

        setTimeFrameState(inTimeFrame);
        // The hook and the outgoing message get the stored value through the getter rather than
        // the caller's argument.
        inTimeFrame = getTimeFrame();
        setTimeFrameImpl(inOrigin, inTimeFrame);

        // Skipping the publish for EXTERNAL origin keeps a received message from being sent
        // straight back onto the messenger.
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish(new SetTimeFrameMessage(_sourceToken, inTimeFrame));
        }
    }

    public void setIconFormat(final AppEventOrigin inOrigin, @NotNull IconFormatEnum inIconFormat) {
        assert _isStateInitialized;

        if (Objects.equals(_iconFormat, inIconFormat)) {
            // Nothing to change
            return;
        }

        setIconFormatState(inIconFormat);
        inIconFormat = getIconFormat();
        setIconFormatImpl(inOrigin, inIconFormat);

        if (inOrigin != AppEventOrigin.EXTERNAL) {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish(new SetIconFormatMessage(_sourceToken, inIconFormat));
        }
    }

    public void setColorBy(final AppEventOrigin inOrigin, @NotNull ContainerColorByEnum inColorBy) {
        assert _isStateInitialized;

        if (Objects.equals(_colorBy, inColorBy)) {
            // Nothing to change
            return;
        }

        setColorByState(inColorBy);
        inColorBy = getColorBy();
        setColorByImpl(inOrigin, inColorBy);

        if (inOrigin != AppEventOrigin.EXTERNAL) {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish(new SetColorByMessage(_sourceToken, inColorBy));
        }
    }

    /**
     * Null means no selection and is a valid value, unlike the other settings, which are all
     * annotated NotNull.
     */
    public void selectContainers(final AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
        assert _isStateInitialized;

        // The stored list is an unmodifiable copy, so this compares contents element by element:
        // the same keys in the same order are a no-op, while the same keys in a different order
        // count as a change, and null equals only null.
        if (Objects.equals(_containerKeys, inContainerKeys)) {
            // Nothing to change
            return;
        }

        selectContainersState(inContainerKeys);
        // Re-reading hands the hook and the message the unmodifiable copy instead of the caller's
        // list.
        inContainerKeys = getSelectedContainers();

        selectContainersImpl(inOrigin, inContainerKeys);

        if (inOrigin != AppEventOrigin.EXTERNAL) {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish(new SelectContainersMessage(_sourceToken, inContainerKeys));
        }
    }

    /**
     * Refresh is an action rather than stored state: there is no equality guard and no field, so
     * every call reaches the hook and, unless EXTERNAL, is published even when repeated with the
     * same keys.
     */
    public void refreshSections(
            @NotNull final AppEventOrigin inOrigin,
            @Nullable final Collection<? extends SectionStowageKey> inStowageKeys) {

        assert _isStateInitialized;

        refreshSectionsImpl(inOrigin, inStowageKeys);

        if (inOrigin != AppEventOrigin.EXTERNAL) {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish(new RefreshSectionsMessage(_sourceToken, inStowageKeys));
        }
    }

    /**
     * Same flow as setTimeFrame, for the section zoom.
     */
    public void setSectionZoom(final AppEventOrigin inOrigin, @NotNull ZoomFactor inSectionZoom) {
        assert _isStateInitialized;

        if (Objects.equals(_sectionZoom, inSectionZoom)) {
            // Nothing to change
            return;
        }

        setSectionZoomState(inSectionZoom);
        inSectionZoom = getSectionZoom();
        setSectionZoomImpl(inOrigin, inSectionZoom);

        if (inOrigin != AppEventOrigin.EXTERNAL) {
            CraneAppLocalLifecycle.getAppLocal().getAppMessenger().publish(new SetSectionZoomMessage(_sourceToken, inSectionZoom));
        }
    }

    /**
     * Like every getter here, this asserts initialization, so a read before initializeState fails
     * when assertions are enabled.
     */
    @NotNull
    public TimeFrame getTimeFrame() {
        assert _isStateInitialized;
        return _timeFrame;
    }

    /**
     * @return The section container format.
     */
    @NotNull
    public IconFormatEnum getIconFormat() {
        assert _isStateInitialized;
        return _iconFormat;
    }

    /**
     * @return The criteria used to determine the color of container blocks in the view.
     */
    @NotNull
    public ContainerColorByEnum getColorBy() {
        assert _isStateInitialized;
        return _colorBy;
    }

    /**
     * Returns the unmodifiable copy made in selectContainersState, or null when nothing is
     * selected.
     */
    @Nullable
    public List<ContainerKey> getSelectedContainers() {
        assert _isStateInitialized;
        return _containerKeys;
    }

    @NotNull
    public ZoomFactor getSectionZoom() {
        assert _isStateInitialized;
        return _sectionZoom;
    }

    // ------------------------------------------------
    // Abstract methods for performing state operations on the hosts.

    protected abstract void setTimeFrameImpl(@NotNull AppEventOrigin inOrigin, @NotNull TimeFrame inTimeFrame);

    /**
     * Each hook receives the value already stored, so an implementation can also read it back
     * through the matching getter.
     */
    protected abstract void setIconFormatImpl(@NotNull AppEventOrigin inOrigin, @NotNull IconFormatEnum inContainerFormat);

    protected abstract void setColorByImpl(@NotNull AppEventOrigin inOrigin, @NotNull ContainerColorByEnum inColorBy);

    /**
     * The list may be null, meaning no selection.
     */
    protected abstract void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys);

    /**
     * A null collection is passed through unchanged from refreshSections; what null means is up to
     * the implementation.
     */
    protected abstract void refreshSectionsImpl(
            @NotNull AppEventOrigin inOrigin,
            @Nullable Collection<? extends SectionStowageKey> inStowageKeys);

    protected abstract void setSectionZoomImpl(@NotNull AppEventOrigin inOrigin, @NotNull ZoomFactor inSectionZoom);

    // ------------------------------------------------

    public void initializeAll() {
        // The order matters: state must be loaded first because syncHostState and syncAppState
        // read it through asserting getters.
        initializeState();
        syncHostState();
        syncAppState();
    }

    public void initializeState() {
        // For each setting, the tracker's latest value for that message ID wins over the default.
        // State is written directly, without calling the hooks or publishing.
        final CraneAppLocalLifecycle local = CraneAppLocalLifecycle.getAppLocal();
        String messageId;

        messageId = SetTimeFrameMessage.MESSAGE_ID;
        final TimeFrame timeFrame;
        if (local.getAppTracker().hasMessage(messageId)) {
            //noinspection ConstantConditions
            timeFrame = local.getAppTracker().getMessageValue(messageId);
            assert timeFrame != null;
        }
        else {
            timeFrame = DEFAULT_TIME_FRAME;
        }
        setTimeFrameState(timeFrame);

        messageId = SetIconFormatMessage.MESSAGE_ID;
        final IconFormatEnum iconFormat;
        if (local.getAppTracker().hasMessage(messageId)) {
            //noinspection ConstantConditions
            iconFormat = local.getAppTracker().getMessageValue(messageId);
            assert iconFormat != null;
        }
        else {
            iconFormat = DEFAULT_ICON_FORMAT;
        }
        setIconFormatState(iconFormat);

        messageId = SetColorByMessage.MESSAGE_ID;
        final ContainerColorByEnum colorBy;
        if (local.getAppTracker().hasMessage(messageId)) {
            //noinspection ConstantConditions
            colorBy = local.getAppTracker().getMessageValue(messageId);
            assert colorBy != null;
        }
        else {
            colorBy = DEFAULT_COLOR_BY;
        }
        setColorByState(colorBy);

        messageId = SelectContainersMessage.MESSAGE_ID;
        // This is the only setting whose tracked value is not asserted non-null, because a null
        // selection is allowed.
        final List<ContainerKey> containerKeys;
        if (local.getAppTracker().hasMessage(messageId)) {
            //noinspection ConstantConditions
            containerKeys = local.getAppTracker().getMessageValue(messageId);
        }
        else {
            containerKeys = DEFAULT_CONTAINER_KEYS;
        }
        // Goes through selectContainersState, so the tracked list is copied rather than shared.
        selectContainersState(containerKeys);

        messageId = SetSectionZoomMessage.MESSAGE_ID;
        final ZoomFactor sectionZoom;
        if (local.getAppTracker().hasMessage(messageId)) {
            //noinspection ConstantConditions
            sectionZoom = local.getAppTracker().getMessageValue(messageId);
            assert sectionZoom != null;
        }
        else {
            sectionZoom = DEFAULT_ZOOM_FACTOR;
        }
        setSectionZoomState(sectionZoom);

        // Set last, so the listener keeps ignoring messages until every field holds its loaded
        // value.
        _isStateInitialized = true;
    }

    /**
     * Pushes all five stored settings to the host with CONTROLLER origin. Refresh is left out
     * because it has no stored state.
     */
    public void syncHostState() {
        setTimeFrameImpl(AppEventOrigin.CONTROLLER, getTimeFrame());
        setIconFormatImpl(AppEventOrigin.CONTROLLER, getIconFormat());
        setColorByImpl(AppEventOrigin.CONTROLLER, getColorBy());
        selectContainersImpl(AppEventOrigin.CONTROLLER, getSelectedContainers());
        setSectionZoomImpl(AppEventOrigin.CONTROLLER, getSectionZoom());
    }

    /**
     * Publishes all five stored settings unconditionally, with no equality check, so other
     * listeners receive this helper's starting state.
     */
    public void syncAppState() {
        final CraneAppLocalLifecycle local = CraneAppLocalLifecycle.getAppLocal();

        local.getAppMessenger().publish(new SetTimeFrameMessage(_sourceToken, getTimeFrame()));
        local.getAppMessenger().publish(new SetIconFormatMessage(_sourceToken, getIconFormat()));
        local.getAppMessenger().publish(new SetColorByMessage(_sourceToken, getColorBy()));
        local.getAppMessenger().publish(new SelectContainersMessage(_sourceToken, getSelectedContainers()));
        local.getAppMessenger().publish(new SetSectionZoomMessage(_sourceToken, getSectionZoom()));
    }

    public boolean isInitialized() {
        return _isStateInitialized;
    }

    /**
     * Nulling the messenger makes a second dispose skip the unsubscribe. The setters publish
     * through the lifecycle lookup rather than this field, so their publishing does not depend on
     * it.
     */
    public void dispose() {
        if (_appMessenger != null) {
            _appMessenger.unsubscribe(_appMessageListener);
        }

        _appMessenger = null;
        _appMessageListener = null;
    }

    // ------------------------------------------------

    private void setTimeFrameState(@NotNull TimeFrame inTimeFrame) {
        _timeFrame = inTimeFrame;
    }

    private void setIconFormatState(@NotNull IconFormatEnum inIconFormat) {
        _iconFormat = inIconFormat;
    }

    private void setColorByState(@NotNull ContainerColorByEnum inColorBy) {
        _colorBy = inColorBy;
    }

    /**
     * Copying into an unmodifiable list means later changes to the caller's list cannot alter the
     * stored selection, and callers of getSelectedContainers cannot modify it.
     */
    private void selectContainersState(@Nullable List<? extends ContainerKey> inContainerKeys) {
        if (inContainerKeys == null) {
            _containerKeys = null;
        } else {
            _containerKeys = Collections.unmodifiableList(new ArrayList<>(inContainerKeys));
        }
    }

    private void setSectionZoomState(@NotNull final ZoomFactor inSectionZoom) {
        _sectionZoom = inSectionZoom;
    }

    /**
     * These initializers give usable values before initializeState, but the getters still assert
     * initialization and will not hand them out until then.
     */
    private TimeFrame _timeFrame = DEFAULT_TIME_FRAME;
    private IconFormatEnum _iconFormat= DEFAULT_ICON_FORMAT;
    private ContainerColorByEnum _colorBy = DEFAULT_COLOR_BY;
    private ZoomFactor _sectionZoom = DEFAULT_ZOOM_FACTOR;
    private List<ContainerKey> _containerKeys = DEFAULT_CONTAINER_KEYS;
    private AppMessenger _appMessenger;
    private AppMessageListener _appMessageListener;
    /**
     * A fresh object per instance; it goes into the subscription filter and into every message
     * this instance publishes.
     */
    private Object _sourceToken = new Object();
    private CraneAppErrorUtils.LocalizableMessage _appOrigin;
    /**
     * Checked by the listener and by the assertions in every setter and getter.
     */
    private boolean _isStateInitialized = false;

    // ------------------------------------------------
    // Static

    public static final TimeFrame DEFAULT_TIME_FRAME = TimeFrame.CURRENT;
    public static final IconFormatEnum DEFAULT_ICON_FORMAT = IconFormatEnum.SEQUENCE;
    public static final ContainerColorByEnum DEFAULT_COLOR_BY = ContainerColorByEnum.CATEGORY;
    public static final ZoomFactor DEFAULT_ZOOM_FACTOR = ZoomFactor.FIT;
    /**
     * Null as the default means no containers start selected.
     */
    public static final List<ContainerKey> DEFAULT_CONTAINER_KEYS = null;

    /**
     * The fixed set of message IDs used in the subscription filter; it matches the cases in the
     * listener's switch.
     */
    public static final Set<String> MESSAGE_IDS;
    static {
        Set<String> ids = new HashSet<>();
        ids.add(SetTimeFrameMessage.MESSAGE_ID);
        ids.add(SetIconFormatMessage.MESSAGE_ID);
        ids.add(SetColorByMessage.MESSAGE_ID);
        ids.add(SelectContainersMessage.MESSAGE_ID);
        ids.add(RefreshSectionsMessage.MESSAGE_ID);
        ids.add(SetSectionZoomMessage.MESSAGE_ID);
        MESSAGE_IDS = Collections.unmodifiableSet(ids);
    }

    // ------------------------------------------------

    public static class Adapter extends BayViewSectionStateHelper {

        /**
         * Every hook is a no-op, so this helper only keeps the settings and exchanges messages,
         * with nothing re-rendered on a host.
         */
        public Adapter(@NotNull final CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
            super(inAppOrigin);
        }

        @Override
        protected void setTimeFrameImpl(@NotNull final AppEventOrigin inOrigin, @NotNull final TimeFrame inTimeFrame) {
            // NOP
        }

        @Override
        protected void setIconFormatImpl(@NotNull final AppEventOrigin inOrigin, @NotNull final IconFormatEnum inContainerFormat) {
            // NOP
        }

        @Override
        protected void setColorByImpl(
                @NotNull final AppEventOrigin inOrigin,
                @NotNull final ContainerColorByEnum inColorBy) {
            // NOP
        }

        @Override
        protected void selectContainersImpl(@NotNull final AppEventOrigin inOrigin, @Nullable final List<? extends ContainerKey> inContainerKeys) {
            // NOP
        }

        @Override
        protected void refreshSectionsImpl(
                @NotNull final AppEventOrigin inOrigin,
                @Nullable final Collection<? extends SectionStowageKey> inStowageKeys) {
            // NOP
        }

        @Override
        protected void setSectionZoomImpl(
                @NotNull final AppEventOrigin inOrigin,
                @NotNull final ZoomFactor inSectionZoom) {
            // NOP
        }
    }

    // ------------------------------------------------

    public static class Delegate extends BayViewSectionStateHelper {

        /**
         * Also has no-op hooks, but five of them are widened to public so outside code can call
         * them directly; setColorByImpl stays protected.
         */
        public Delegate(@NotNull final CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
            super(inAppOrigin);
        }

        @Override
        public void setTimeFrameImpl(@NotNull AppEventOrigin inOrigin, final @NotNull TimeFrame inTimeFrame) {
            // NOP
        }

        @Override
        public void setIconFormatImpl(
                @NotNull AppEventOrigin inOrigin,
                final @NotNull IconFormatEnum inContainerFormat) {
            // NOP
        }

        @Override
        protected void setColorByImpl(@NotNull AppEventOrigin inOrigin, final @NotNull ContainerColorByEnum inColorBy) {
            // NOP
        }

        @Override
        public void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
            // NOP
        }

        @Override
        public void refreshSectionsImpl(
                @NotNull final AppEventOrigin inOrigin,
                @Nullable final Collection<? extends SectionStowageKey> inStowageKeys) {
            // NOP
        }

        @Override
        public void setSectionZoomImpl(@NotNull AppEventOrigin inOrigin, @NotNull ZoomFactor inSectionZoom) {
            // NOP
        }
    }

    // ------------------------------------------------

    @Nullable
    public static SectionStowageKey newStowageKey(
            @NotNull BayViewVesselStateHelper inVesselHelper,
            @NotNull BayViewSectionStateHelper inSectionHelper) {

        // The section helper must be initialized, since the getters used in the key assert it.
        // Zoom and container selection are not part of the key.
        final VesselVisitKey vesselKey = inVesselHelper.getVesselVisitKey();
        if (vesselKey == null) {
            return null;
        }

        // Without a section gkey on the vessel helper there is no section to key, so null is
        // returned.
        final Long sectionGkey = inVesselHelper.getSectionGkey();
        if (sectionGkey == null) {
            return null;
        }

        return new SectionStowageKey(
                vesselKey, 
                sectionGkey,
                inSectionHelper.getTimeFrame(),
                inSectionHelper.getIconFormat(),
                inSectionHelper.getColorBy());
    }

    @Nullable
    public static SectionStowageKey newStowageKey(
            @NotNull BayViewVesselStateHelper inVesselHelper,
            @NotNull BayViewSectionStateHelper inSectionHelper, Long inSectionGkey) {

        // Unlike the other overload, the section gkey comes from the caller and is used without a
        // null check, so a null gkey still yields a key while the vessel key is present.
        final VesselVisitKey vesselKey = inVesselHelper.getVesselVisitKey();
        if (vesselKey == null) {
            return null;
        }

        return new SectionStowageKey(
                vesselKey,
                inSectionGkey,
                inSectionHelper.getTimeFrame(),
                inSectionHelper.getIconFormat(),
                inSectionHelper.getColorBy());
    }

    private static final Logger LOGGER = Logger.getLogger(BayViewSectionStateHelper.class);
}
