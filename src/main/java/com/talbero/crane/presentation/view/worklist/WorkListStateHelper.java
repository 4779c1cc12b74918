/*
 * Holds the state the work-list view shares with other crane views and keeps it in step with them
 * through the app messenger. That state is the crane shift with its vessel visit, the selected
 * containers, the selected work-queue gkeys and three bay-section color lists. initializeAll runs
 * three steps in order: it seeds the state from tracked messages or backend fallbacks, pushes it
 * to the subclass hooks, then publishes it. Each public setter skips a value equal to the current
 * one, stores the new value, calls its subclass hook and republishes only when the change did not
 * come from a message. The subscribed listener ignores every message until initializeState has
 * finished.
 */
package com.talbero.crane.presentation.view.worklist;

import com.talbero.argo.external.IColorProvider;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.events.RefreshWorkListsMessage;
import com.talbero.crane.presentation.events.SelectContainersMessage;
import com.talbero.crane.presentation.events.SetCraneMessage;
import com.talbero.crane.presentation.events.SetNextBayColorMessage;
import com.talbero.crane.presentation.events.SetRemainingBayColorMessage;
import com.talbero.crane.presentation.events.SetVesselMessage;
import com.talbero.crane.presentation.events.SetWorkingBayColorMessage;
import com.talbero.crane.presentation.events.SetWqItemMessage;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.util.app.IAppStateHelper;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.MovesField;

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
 * Subclasses supply the *Impl hooks that render each state change; the base class owns the stored
 * values, the equality checks and the publishing.
 */
public abstract class WorkListStateHelper implements IAppStateHelper {

    /**
     * Subscribes as soon as the object is built, but the state stays uninitialized until
     * initializeState or initializeAll runs. The field initializers, _sourceToken included, run
     * before this body, so the token is already set when it is passed to the filter.
     */
    public WorkListStateHelper(@NotNull CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
        _appOrigin = inAppOrigin;
        // Every change that arrives through this listener is applied with origin EXTERNAL, so the
        // setters do not publish it back out.
        _appMessageListener = new AppMessageListener() {

            public void handle(@NotNull final AppMessage inMessage) {
                // Messages that arrive before initializeState has finished are dropped rather than
                // applied to half-built state; the setters' asserts depend on this.
                if (!_isStateInitialized) {
                    return;
                }

                CraneAppLocalLifecycle.getAppLocal();
                final String messageId = inMessage.getMessageId();
                switch (messageId) {
                    case SetCraneMessage.MESSAGE_ID:
                        final CraneShiftKey craneShiftKey = ((SetCraneMessage) inMessage).getValue();
                        // Only the crane half changes: the incoming crane shift is paired with the
                        // vessel visit currently held.
                        final VesselVisitKey vesselVisitKey = _craneShiftVisitKey.getVesselVisitKey();
                        setCrane(AppEventOrigin.EXTERNAL, new CraneShiftVisitKey(craneShiftKey, vesselVisitKey));
                        break;
                    case SetVesselMessage.MESSAGE_ID:
                        // This is the mirror of the crane case: the current crane shift is kept
                        // and only the vessel visit is replaced.
                        final CraneShiftKey currentCraneShiftKey = _craneShiftVisitKey.getCraneShiftKey();
                        final VesselVisitKey newVesselVisitKey = ((SetVesselMessage) inMessage).getValue();
                        setCrane(AppEventOrigin.EXTERNAL, new CraneShiftVisitKey(currentCraneShiftKey, newVesselVisitKey));
                        break;
                    case SelectContainersMessage.MESSAGE_ID:
                        selectContainers(AppEventOrigin.EXTERNAL, ((SelectContainersMessage) inMessage).getValue());
                        break;
                    case SetWqItemMessage.MESSAGE_ID:
                        // The raw cast takes the message payload as a list of work-queue gkeys
                        // without checking the element type.
                        final List<Long> wqGkey = (List) ((SetWqItemMessage) inMessage).getValue();
                        setWqItems(AppEventOrigin.EXTERNAL, wqGkey);
                        break;
                    case RefreshWorkListsMessage.MESSAGE_ID:
                        // A refresh carries no stored state, so it goes straight to
                        // refreshWorkLists, which has no equality check.
                        refreshWorkLists(AppEventOrigin.EXTERNAL, ((RefreshWorkListsMessage) inMessage).getValue());
                        break;
                    case SetWorkingBayColorMessage.MESSAGE_ID:
                        // The three color messages each carry a list of section ids followed by a
                        // color as its last entry.
                        setWorkingBayColor(AppEventOrigin.EXTERNAL, (List) inMessage.getValue());
                        break;
                    case SetNextBayColorMessage.MESSAGE_ID:
                        setNextBayColor(AppEventOrigin.EXTERNAL, (List) inMessage.getValue());
                        break;
                    case SetRemainingBayColorMessage.MESSAGE_ID:
                        setRemainingBayColor(AppEventOrigin.EXTERNAL, (List) inMessage.getValue());
                        break;
                    default:
                        // The switch covers all eight ids in MESSAGE_IDS, which is the set the
                        // subscription filter is built from, so any other id that reaches here is
                        // treated as a programming error.
                        throw new IllegalStateException("Unhandled message. id= " + messageId);
                }
            }
        };

        // The messenger is kept in a field so that dispose can unsubscribe the same listener
        // later.
        _appMessenger = CraneAppLocalLifecycle.getAppLocal().getAppMessenger();
        _appMessenger.subscribe(_appMessageListener, new AppMessageFilterImpl(_sourceToken, MESSAGE_IDS));
    }

    //----------------------------------------------------------------------
    // Current crane accessors/mutators
    //----------------------------------------------------------------------

    /**
     * Sets the crane state for this state holder
     *
     * @param inOrigin whether the originator of this incoming state change was external (e.g. the state was requested
     *                 by a subview), or a controller (e.g. a subview programmatically requested by subview)
     * @param inCraneShiftVisitKey The new crane state or {@code null} if no state exists
     */
    public void setCrane(@NotNull final AppEventOrigin inOrigin, @Nullable final CraneShiftVisitKey inCraneShiftVisitKey) {
        // A precondition: initializeState must have run first. The check is only enforced when the
        // JVM runs with assertions enabled.
        assert _isStateInitialized;

        // Two null keys count as no change, and so does an equal key; a change from null to a key,
        // or from a key to null, goes through.
        if (_craneShiftVisitKey == null) {
            if (inCraneShiftVisitKey == null) {
                return;
            }
        }
        else {
            if (_craneShiftVisitKey.equals(inCraneShiftVisitKey)) {
                return;
            }
        }


        // The new key is stored before the hook runs, so the hook and anything it calls already
        // see it through getCraneShiftVisitKey.
        setCraneState(inCraneShiftVisitKey);
        CraneShiftVisitKey state = getCraneShiftVisitKey(); // use of boxed version below
        setCraneImpl(inOrigin, state); //use of boxed state below
        // Only changes that start locally are broadcast, which stops a received message from
        // echoing back out. The vessel visit is published first and then the crane shift, as two
        // separate messages.
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();
            craneAppLocal.getAppMessenger().publish(new SetVesselMessage(_sourceToken, state.getVesselVisitKey()));
            craneAppLocal.getAppMessenger().publish(new SetCraneMessage(_sourceToken, state.getCraneShiftKey()));
        }
    }

    /**
     * Implementation of setCrane by subclasses
     *
     * @param inOrigin whether the originator of this incoming state change was external (e.g. the state was requested
     *                 by a subview), or a controller (e.g. a subview programmatically requested by subview)
     * @param inCraneShiftVisitKey New crane shift visit state
     */
    protected abstract void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftVisitKey inCraneShiftVisitKey);





    //----------------------------------------------------------------------
    // Current selected container accessor/mutators
    //----------------------------------------------------------------------

    /**
     * Sets the selected containers for this state holder
     *
     * @param inOrigin             whether the originator of this incoming state change was external (e.g. the state was requested
     *                             by a subview), or a controller (e.g. a subview programmatically requested by subview)
     * @param inContainerKeys The new container selection or {@code null} if no selection exist
     */
    public void selectContainers(@NotNull final AppEventOrigin inOrigin, @Nullable final List<? extends ContainerKey> inContainerKeys) {
        assert _isStateInitialized;

        // The comparison is element by element through List.equals, so an equal list in a new
        // instance is treated as no change.
        if (Objects.equals(_containerKeys, inContainerKeys)) {
            return;
        }

        // The stored selection is an unmodifiable copy, so the hook and later getters never see
        // changes the caller makes to its own list afterwards.
        selectContainersState(inContainerKeys);
        List<ContainerKey> state = getSelectedContainers(); // use of boxed version below
        selectContainersImpl(inOrigin, state); //use of boxed state below
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();
            craneAppLocal.getAppMessenger().publish(new SelectContainersMessage(_sourceToken, state));
        }
    }

    /**
     * Implementation of selectContainers by subclasses
     *
     * @param inOrigin             whether the originator of this incoming state change was external (e.g. the state was requested
     *                             by a subview), or a controller (e.g. a subview programmatically requested by subview)
     * @param inContainerKeys The new container selection
     */
    protected abstract void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys);




    //----------------------------------------------------------------------
    // set wqItems accessor/mutators
    //----------------------------------------------------------------------

    /**
     * Sets the selected wqItem for this state holder
     *
     * @param inOrigin             whether the originator of this incoming state change was external (e.g. the state was requested
     *                             by a subview), or a controller (e.g. a subview programmatically requested by subview)
     * @param inWqGkey Work Item to set
     */
    public void setWqItems(@NotNull final AppEventOrigin inOrigin, @Nullable final List<Long> inWqGkey) {
        assert _isStateInitialized;

        // Element-wise list equality: the same gkeys in the same order count as no change, while
        // the same gkeys in a different order count as a change.
        if (Objects.equals(_wqGkey, inWqGkey)) {
            return;
        }

        // Unlike the container selection, the work-queue list is stored as the caller's own
        // instance, with no copy.
        setWqState(inWqGkey);
        List<Long> state = getSelectedWqGkey(); // use of boxed version below
        setWqItemsImpl(inOrigin, state); //use of boxed state below
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();
            craneAppLocal.getAppMessenger().publish(new SetWqItemMessage(_sourceToken, state));
        }
    }


    /**
     * Implementation of setWqItem by subclasses
     *
     * @param inOrigin             whether the originator of this incoming state change was external (e.g. the state was requested
     *                             by a subview), or a controller (e.g. a subview programmatically requested by subview)
     * @param inWqGkeys Work Item to set
     */
    protected abstract void setWqItemsImpl(@NotNull AppEventOrigin inOrigin, @Nullable final List<Long> inWqGkeys);







    /**
     * Refreshes the work list for this state holder
     *
     * @param inOrigin             whether the originator of this incoming state change was external (e.g. the state was requested
     *                             by a subview), or a controller (e.g. a subview programmatically requested by subview)
     * @param inCraneShiftVisitKeys Crane visit keys to refresh
     */
    public void refreshWorkLists(@NotNull final AppEventOrigin inOrigin, @Nullable final Collection<? extends CraneShiftVisitKey> inCraneShiftVisitKeys) {
        assert _isStateInitialized;
        // There is no equality check and no stored value here, so every call reaches the hook,
        // even when the same keys are passed twice.
        refreshWorkListsImpl(inOrigin, inCraneShiftVisitKeys);
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();
            craneAppLocal.getAppMessenger().publish(new RefreshWorkListsMessage(_sourceToken, inCraneShiftVisitKeys));
        }
    }

    /**
     * Implementation of refreshWorkLists by subclasses
     *
     * @param inOrigin             whether the originator of this incoming state change was external (e.g. the state was requested
     *                             by a subview), or a controller (e.g. a subview programmatically requested by subview)
     * @param inCraneShiftVisitKeys Crane visit keys to refresh
     */
    protected abstract void refreshWorkListsImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends CraneShiftVisitKey> inCraneShiftVisitKeys);



    /**
     * Unlike the other setters, these three color setters carry no nullness annotations on their
     * parameters.
     */
    public void setWorkingBayColor(AppEventOrigin inOrigin, List<String> inSectionIdsAndColor) {
        assert _isStateInitialized;
        // The call does nothing only when the incoming list equals the current one, section ids
        // and color alike.
        if (Objects.equals(_workingBayColor, inSectionIdsAndColor)) {
            return;
        }


        // Stores the caller's list instance as it is; the hook then receives that same instance
        // back from the getter.
        setWorkingBayColorState(inSectionIdsAndColor);
        List<String> state = getWorkingBayColor(); // use of boxed version below
        setWorkingBayColorImpl(inOrigin, state); //use of boxed state below
        // As with the other setters, only a change that started locally is published, carrying the
        // stored list.
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();
            craneAppLocal.getAppMessenger().publish(new SetWorkingBayColorMessage(_sourceToken, state));
        }

    }

    /**
     * inSectionIdsAndColor is laid out as section ids followed by the color as the last entry.
     */
    protected abstract void setWorkingBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull final List<String> inSectionIdsAndColor);


    public void setNextBayColor(AppEventOrigin inOrigin, List<String> inSectionIdsAndColor) {
        assert _isStateInitialized;

        // The same equality check as setWorkingBayColor applies here.
        if (Objects.equals(_nextBayColor, inSectionIdsAndColor)) {
            return;
        }

        // This follows the same store, hook, then publish order as setWorkingBayColor.
        setNextBayColorState(inSectionIdsAndColor);
        List<String> state = getNextBayColor(); // use of boxed version below
        setNextBayColorImpl(inOrigin, state); //use of boxed state below
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();
            craneAppLocal.getAppMessenger().publish(new SetNextBayColorMessage(_sourceToken, state));
        }
    }

    /**
     * This is the hook for the next-bay colors; the list is laid out the same way as for the
     * working bay, section ids and then the color.
     */
    protected abstract void setNextBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull final List<String> inSectionIdsAndColor);


    public void setRemainingBayColor(AppEventOrigin inOrigin, List<String> inSectionIdsAndColor) {
        assert _isStateInitialized;

        // The same equality check as setWorkingBayColor applies here.
        if (Objects.equals(_remainingBayColor, inSectionIdsAndColor)) {
            return;
        }

        // This follows the same store, hook, then publish order as setWorkingBayColor.
        setRemainingBayColorState(inSectionIdsAndColor);
        List<String> state = getRemainingBayColor(); // use of boxed version below
        setRemainingBayColorImpl(inOrigin, state); //use of boxed state below
        if (inOrigin != AppEventOrigin.EXTERNAL) {
            final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();
            craneAppLocal.getAppMessenger().publish(new SetRemainingBayColorMessage(_sourceToken, state));
        }
    }

    /**
     * This is the hook for the remaining-bay colors; the list has the same layout, section ids
     * followed by the color.
     */
    protected abstract void setRemainingBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull final List<String> inSectionIdsAndColor);


    /**
     * Each getter asserts initialization and returns the stored reference directly. For containers
     * that is the unmodifiable copy; for the other lists it is whatever instance the setter
     * stored.
     */
    public List<String> getWorkingBayColor() {
        assert _isStateInitialized;
        return _workingBayColor;
    }

    public List<String> getNextBayColor() {
        assert _isStateInitialized;
        return _nextBayColor;
    }

    public List<String> getRemainingBayColor() {
        assert _isStateInitialized;
        return _remainingBayColor;
    }

    @Nullable
    public CraneShiftVisitKey getCraneShiftVisitKey() {
        assert _isStateInitialized;
        return _craneShiftVisitKey;
    }

    @Nullable
    public List<ContainerKey> getSelectedContainers() {
        assert _isStateInitialized;
        return _containerKeys;
    }

    @Nullable
    public List<Long> getSelectedWqGkey() {
        assert _isStateInitialized;
        return _wqGkey;
    }



    /**
     * State initialization algorithm:
     *
     * 1) Initialize state
     * 2) Push state to controllers
     * 3) Push state to messages
     */
    public void initializeAll() {
        // The order matters: the hooks and the published messages both read the values that
        // initializeState stores.
        initializeState();
        syncHostState();
        syncAppState();
    }




    /**
     * For each piece of state, a value already tracked by the app is preferred; otherwise a
     * backend or color-provider default is used. The flag is set only at the very end.
     */
    public void initializeState() {

        final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();

        // The tracker holds the latest value of each message id, which lets a view opened later
        // pick up the crane that other views already chose.
        String messageId = SetCraneMessage.MESSAGE_ID;
        if (craneAppLocal.getAppTracker().hasMessage(messageId)) {
            _craneShiftKey = ((CraneShiftKey) craneAppLocal.getAppTracker().getMessageValue(messageId));
        }
        else {
            try {
                _craneShiftKey = craneAppLocal.getAppStore().getWorkingCraneKey();
            }
            catch (final Exception ex) {
                // A backend failure is logged and the crane shift falls back to null, so
                // initialization still completes.
                _craneShiftKey = null;
                CraneAppErrorUtils.notifyLog(_appOrigin, CraneAppErrorUtils.newStringMessage("Can't find working crane shift in backend. Using null crane shift."), ex, LOGGER);
            }
        }


        messageId = SetVesselMessage.MESSAGE_ID;
        if (craneAppLocal.getAppTracker().hasMessage(messageId)) {
            _vesselVisitKey = ((VesselVisitKey) craneAppLocal.getAppTracker().getMessageValue(messageId));
        }
        else {
            try {
                _vesselVisitKey = craneAppLocal.getAppStore().getWorkingVisitKey();
            }
            catch (final Exception ex) {
                // The same fallback applies to the vessel visit: on failure it is logged and left
                // null.
                _vesselVisitKey = null;
                CraneAppErrorUtils.notifyLog(_appOrigin, CraneAppErrorUtils.newStringMessage("Can't find working vessel visit in backend. Using null vessel visit."), ex, LOGGER);
            }



        }


        // The combined key is built even when both parts are null, so after initialization
        // getCraneShiftVisitKey is never null until setCrane changes it. It must be stored before
        // the color defaults below, because getWqRowIds looks up the work list by this key.
        final CraneShiftVisitKey craneShiftVisitKey = new CraneShiftVisitKey(_craneShiftKey, _vesselVisitKey);
        setCraneState(craneShiftVisitKey);

        messageId = SelectContainersMessage.MESSAGE_ID;
        List<ContainerKey> containerKeys;
        if (craneAppLocal.getAppTracker().hasMessage(messageId)) {
            containerKeys = ((List<ContainerKey>) craneAppLocal.getAppTracker().getMessageValue(messageId));
        }
        else {
            // With no tracked selection, the view starts with no containers selected rather than
            // an empty list.
            containerKeys = null;
        }
        selectContainersState(containerKeys);

        messageId = SetWqItemMessage.MESSAGE_ID;
        List<Long> wqGkey = null;
        if (craneAppLocal.getAppTracker().hasMessage(messageId)) {
            // The gkeys are read from the tracked message.
            wqGkey = (List<Long>) craneAppLocal.getAppTracker().getMessageValue(messageId);
        }

        // With no tracked message, the work-queue selection starts as null.
        setWqState(wqGkey);

        // The user context and message collector are created once and shared by all three color
        // lookups below.
        final UserContext uc = FrameworkPresentationUtils.getUserContext();
        final MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        // The color provider is fetched by bean name from the portal application context and cast
        // to IColorProvider.
        final IColorProvider colorProvider = (IColorProvider) PortalApplicationContext.getBean("colorProvider");

        messageId = SetWorkingBayColorMessage.MESSAGE_ID;
        if (craneAppLocal.getAppTracker().hasMessage(messageId)) {
            _workingBayList = ((List<String>) craneAppLocal.getAppTracker().getMessageValue(messageId));
        }
        else {
            // Without a tracked value, the list is built from the profile color and the working
            // bay's sections. For example, sections 11 and 12 with color c give [11, 12, c].
            String workingBayColor = colorProvider.getVesselProfileColor(uc, mc, "currentBayColor");
            _workingBayList = getWorkingBayColorMessage(workingBayColor);
        }
        setWorkingBayColorState(_workingBayList);

        // Next Section Color
        messageId = SetNextBayColorMessage.MESSAGE_ID;
        // The next-bay color is seeded the same way, from the tracked message or from the
        // "nextBayColor" profile setting and the next sections.
        if (craneAppLocal.getAppTracker().hasMessage(messageId)) {
            _nextBayList = ((List<String>) craneAppLocal.getAppTracker().getMessageValue(messageId));
        }
        else {
            String nextBayColor = colorProvider.getVesselProfileColor(uc, mc, "nextBayColor");
            _nextBayList = getNextBayColorMessage(nextBayColor);
        }
        setNextBayColorState(_nextBayList);

        // Remaining Section Color
        messageId = SetRemainingBayColorMessage.MESSAGE_ID;
        // The remaining-bay color is seeded the same way, using the "remainingBaysColor" profile
        // setting and every later section.
        if (craneAppLocal.getAppTracker().hasMessage(messageId)) {
            _remainingBayList = ((List<String>) craneAppLocal.getAppTracker().getMessageValue(messageId));
        }
        else {
            String remainingBayColor = colorProvider.getVesselProfileColor(uc, mc, "remainingBaysColor");
            _remainingBayList = getRemainingBayColorMessage(remainingBayColor);
        }
        setRemainingBayColorState(_remainingBayList);
        // The flag is set only here, so the listener starts applying messages only once every
        // piece of state has a value.
        _isStateInitialized = true;

    }

    /**
     * Position 0 selects the first pair of distinct section ids, which belongs to the working bay.
     */
    public List<String> getWorkingBayColorMessage(String inWorkingBayColor) {
        List<String> workingBayList = new ArrayList<>();
        List<String> sectionGkeys = getBaySectionList(0);
        return appendSectionsAndColor(inWorkingBayColor, workingBayList, sectionGkeys);
    }

    /**
     * Position 2 selects the third and fourth distinct section ids.
     */
    public List<String> getNextBayColorMessage(String inNextBayColor) {
        List<String> nextBayList = new ArrayList<>();
        List<String> sectionGkeys = getBaySectionList(2);
        return appendSectionsAndColor(inNextBayColor, nextBayList, sectionGkeys);
    }

    /**
     * Position 4 selects every distinct section id from the fifth one onward.
     */
    public List<String> getRemainingBayColorMessage(String inRemainingBayColor) {
        List<String> remainingBayList = new ArrayList<>();
        List<String> sectionGkeys = getBaySectionList(4);
        return appendSectionsAndColor(inRemainingBayColor, remainingBayList, sectionGkeys);
    }

    /**
     * This appends into the list passed in and returns that same list. With no sections the result
     * is just [color], so the color is always the last entry.
     */
    private List<String> appendSectionsAndColor(String inBayColor, List<String> inBayList, List<String> inSectionList) {
        if (inSectionList != null && !inSectionList.isEmpty()) {
            for (String sectionId : inSectionList) {
                inBayList.add(sectionId);
            }
        }
        inBayList.add(inBayColor);
        return inBayList;
    }


    /**
     * The work list's row ids are mapped to vessel sections, and the result is trimmed to the part
     * chosen by inIndex.
     */
    public List<String> getBaySectionList(int inIndex) {
        List<String> wqRowIds = getWqRowIds();
        List<String> sectionList = new ArrayList<>();
        // A null or empty row list gives an empty section list, which getSectionIdList turns into
        // an empty result.
        if (wqRowIds != null && !wqRowIds.isEmpty()) {
            for (String rowId : wqRowIds) {
                Long sectionId = getSectionId(rowId);
                if (sectionId != null) {
                    sectionList.add(String.valueOf(sectionId));
                    // Each found section is followed by its shared section id. String.valueOf
                    // turns a null Long into the text "null", and that text is added as an entry.
                    Long sharedSectionId = getSharedSectionId(sectionId);
                    sectionList.add(String.valueOf(sharedSectionId));
                }
            }
        }
        return getSectionIdList(sectionList, inIndex);
    }

    /**
     * Duplicates are dropped first, keeping the order in which each id was first seen. With
     * distinct ids [a, b, c, d, e, f], index 0 gives [a, b], index 2 gives [c, d] and index 4
     * gives [e, f].
     */
    public List<String> getSectionIdList(List<String> inSectionIdList, int inIndex) {
        List<String> sectionIds = new ArrayList<>();
        List<String> distinctSectionIds = new ArrayList<>();
        int rowCount = 0;
        if (inSectionIdList != null && !inSectionIdList.isEmpty()) {
            for (String element : inSectionIdList) {
                if (!distinctSectionIds.contains(element)) {
                    distinctSectionIds.add(element);
                }
            }
            // The index-4 branch starts j at 3 and adds one element per loop pass, beginning with
            // j = 4. It stops when i reaches size - 4; with six distinct ids that happens at i =
            // 2, after ids 4 and 5 have been added.
            int j = 3;
            for (int i = 0; i <= distinctSectionIds.size(); i++) {
                if (inIndex == 0) {
                    sectionIds.add(distinctSectionIds.get(i));
                    sectionIds.add(distinctSectionIds.get(i + 1));
                    return sectionIds;
                } else if (inIndex == 2 && distinctSectionIds.size() > 3) {
                    sectionIds.add(distinctSectionIds.get(i + 2));
                    sectionIds.add(distinctSectionIds.get(i + 3));
                    return sectionIds;
                } else if (inIndex > 3 && distinctSectionIds.size() > 4) {
                    if (i == distinctSectionIds.size() - 4) {
                        return sectionIds;
                    }
                    j++;
                    sectionIds.add(distinctSectionIds.get(j));
                }
            }
        }
        // Reached for null or empty input, or when the list is too short for the requested index;
        // the list returned is immutable.
        return Collections.emptyList();
    }

    
    /**
     * The vessel proxy is looked up again on every call, using the vessel visit read during
     * initializeState. The result is null when no proxy is found or the row has no named section.
     */
    public Long getSectionId(String inWqRowId) {
        Long sectionGkey = null;
        _vesselProxy = BayViewVesselProxy.findInstance(_vesselVisitKey, _appOrigin, LOGGER);
        if (_vesselProxy != null) {
            sectionGkey = _vesselProxy.findNamedSection(inWqRowId);
        }
        return sectionGkey;
    }

    /**
     * This looks up the proxy the same way as getSectionId and returns null when no proxy exists.
     */
    public Long getSharedSectionId(Long inSectionGkey) {
        Long sharedSectionGkey = null;
        _vesselProxy = BayViewVesselProxy.findInstance(_vesselVisitKey, _appOrigin, LOGGER);
        if (_vesselProxy != null) {
            sharedSectionGkey = (Long) _vesselProxy.findSharedSectionGkey(inSectionGkey);
        }
        return sharedSectionGkey;
    }

    /**
     * Updates the host widget to reflect the state held in this state object
     */
    public void syncHostState() {
        // The hooks are called directly with origin CONTROLLER, which skips both the setters'
        // equality checks and any publishing. refreshWorkListsImpl is not called here, because
        // there is no stored refresh state.
        setCraneImpl(AppEventOrigin.CONTROLLER, getCraneShiftVisitKey());
        selectContainersImpl(AppEventOrigin.CONTROLLER, getSelectedContainers());
        setWqItemsImpl(AppEventOrigin.CONTROLLER, getSelectedWqGkey());
        setWorkingBayColorImpl(AppEventOrigin.CONTROLLER, getWorkingBayColor());
        setNextBayColorImpl(AppEventOrigin.CONTROLLER, getNextBayColor());
        setRemainingBayColorImpl(AppEventOrigin.CONTROLLER, getRemainingBayColor());
    }

    /**
     * Updates the application state to reflect the state held in this state object
     */
    public void syncAppState() {
        final CraneAppLocalLifecycle craneAppLocal = CraneAppLocalLifecycle.getAppLocal();
        // This needs a non-null crane key, which initializeState guarantees. Only the crane shift
        // is published here; the vessel visit is not sent as a separate message.
        craneAppLocal.getAppMessenger().publish(new SetCraneMessage(_sourceToken, getCraneShiftVisitKey().getCraneShiftKey()));
        craneAppLocal.getAppMessenger().publish(new SelectContainersMessage(_sourceToken, getSelectedContainers()));
        craneAppLocal.getAppMessenger().publish(new SetWqItemMessage(_sourceToken, getSelectedWqGkey()));
        craneAppLocal.getAppMessenger().publish(new SetWorkingBayColorMessage(_sourceToken, getWorkingBayColor()));
        craneAppLocal.getAppMessenger().publish(new SetNextBayColorMessage(_sourceToken, getNextBayColor()));
        craneAppLocal.getAppMessenger().publish(new SetRemainingBayColorMessage(_sourceToken, getRemainingBayColor()));
    }

    public boolean isInitialized() {
        return _isStateInitialized;
    }

    /**
     * After this the listener is gone, and a repeated call skips the unsubscribe because the
     * messenger field is already null.
     */
    public void dispose() {
        if (_appMessenger != null) {
            _appMessenger.unsubscribe(_appMessageListener);
        }

        _appMessenger = null;
        _appMessageListener = null;
    }

    /**
     * This assigns the field only, with no equality check, hook or message; setCrane and
     * initializeState add those around it.
     */
    private void setCraneState(@Nullable final CraneShiftVisitKey inCraneShiftVisitKey) {

        _craneShiftVisitKey = inCraneShiftVisitKey;
    }




    private void selectContainersState(@Nullable final List<? extends ContainerKey> inContainerIds) {
        if (inContainerIds == null) {
            _containerKeys = null;
        }
        else {
            // A defensive, read-only snapshot, so neither the caller nor the readers can change
            // the stored selection.
            _containerKeys = Collections.unmodifiableList(new ArrayList<>(inContainerIds));
        }
    }
    //----------------------------------------------------------------------
    // set work item and work queue mutators
    //----------------------------------------------------------------------

    private void setWqState(@Nullable final List<Long> inWqGkey) {
        // Both branches simply assign the argument, so a null stays null and a list is kept as the
        // same instance.
        if (inWqGkey == null) {
            _wqGkey = null;
        }
        else {
            _wqGkey = inWqGkey;
        }
    }


    /**
     * Collects the work items for each gkey from the work list of the current crane shift visit. A
     * null argument gives an empty list, and a gkey with no match (a null result) is skipped.
     */
    public List<ValueHolder> getWqItems(@Nullable final List<Long> inWqGkey) {
        List<ValueHolder> workItemByWqGkey = new ArrayList<>();
        List<ValueHolder> workItemsByWqGkey = new ArrayList<>();

        // The work list proxy is looked up again on every call; the assert only guards it when
        // assertions are enabled.
        CraneShiftVisitKey shiftKey = getCraneShiftVisitKey();
        _workList = WorkListProxy.findInstance(shiftKey, _appOrigin, LOGGER);
        assert (_workList != null);

        if (inWqGkey != null) {
            for (Long gkey : inWqGkey) {
                workItemByWqGkey = _workList.findWorkItemByWqGkey(gkey);

                if (workItemByWqGkey != null){
                    workItemsByWqGkey.addAll(workItemByWqGkey);
                }
            }
        }

        return workItemsByWqGkey;
    }

    /**
     * Returns null, rather than an empty list, when there is no work list for the current key.
     */
    public List<String> getWqRowIds() {
        _workList = WorkListProxy.findInstance(_craneShiftVisitKey, _appOrigin, LOGGER);
        return _workList != null ? _workList.getWqRowIds() : null;
    }

    /**
     * These gkeys come from the work list itself, not from the selection held in _wqGkey. The
     * result is null when there is no work list or its raw model is empty.
     */
    public List<Long> getWqGkey() {
        _workList = WorkListProxy.findInstance(_craneShiftVisitKey, _appOrigin, LOGGER);
        List<Long> wqGkey = null;
        if (_workList != null) {
            if (_workList.getRawModel().isEmpty()) {
                return null;
            } else {
                wqGkey = _workList.getWqGkey();
            }
        }
        return wqGkey;
    }

    /**
     * This writes the selection directly, with no equality check, hook call or message, so other
     * views are not told of the change.
     */
    public void setWqGkey(List<Long> inWqGkey) {
        _wqGkey = inWqGkey;
    }

     /**
      * Only the first work item is used: its queue row and deck are passed to the work list. A
      * type is returned only when exactly one matches; zero matches or several give null.
      */
     public String getWqType(@NotNull List<Long> inWqGkey){
        String currentWqRow = null;
        String currentWqDeck = null;
        List<String> wqTypes = new ArrayList<>();
        List<ValueHolder> wqItems = getWqItems(inWqGkey);

        CraneShiftVisitKey shiftKey = getCraneShiftVisitKey();
        _workList = WorkListProxy.findInstance(shiftKey, _appOrigin, LOGGER);
        assert (_workList != null);

        if (wqItems != null){
            currentWqRow =  (String) wqItems.get(0).getFieldValue(MovesField.WQ_ROW);
            currentWqDeck = (String) wqItems.get(0).getFieldValue(MovesField.WQ_DECK);
        }
        wqTypes = _workList.findWqType(currentWqRow, currentWqDeck);
        if(wqTypes.size() == 1){
            return wqTypes.get(0);
        }
        return null;
    }


    /**
     * These plain assignments follow the same rule as setCraneState, storing the value with no
     * check, hook or message.
     */
    private void setWorkingBayColorState(List<String> inSectionIdsAndColor) {
        _workingBayColor = inSectionIdsAndColor;
    }

    private void setNextBayColorState(List<String> inSectionIdsAndColor) {
        _nextBayColor = inSectionIdsAndColor;
    }

    private void setRemainingBayColorState(List<String> inSectionIdsAndColor) {
        _remainingBayColor = inSectionIdsAndColor;
    }

    /**
     * Every hook is empty, so an Adapter just holds the state and relays messages without
     * rendering anything.
     */
    public static class Adapter extends WorkListStateHelper {
        /**
         * Creates a new, uninitialized instance of this class
         */
        public Adapter(@NotNull final CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
            super(inAppOrigin);
        }

        @Override
        protected void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftVisitKey inCraneShiftVisitKey) {
        }

        @Override
        protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
        }

        @Override
        protected void setWqItemsImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<Long> inWqGkey) {
        }

        @Override
        protected void refreshWorkListsImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends CraneShiftVisitKey> inCraneShiftVisitKeys) {
        }

        @Override
        protected void setWorkingBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {

        }

        @Override
        protected void setNextBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {

        }

        @Override
        protected void setRemainingBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {

        }

    }


    /**
     * This also has empty hooks; the difference is that setCraneImpl, selectContainersImpl and
     * refreshWorkListsImpl are widened to public.
     */
    public static class Delegate extends WorkListStateHelper {

        /**
         * Creates a new, uninitialized instance of this class
         */
        public Delegate(@NotNull final CraneAppErrorUtils.LocalizableMessage inAppOrigin) {
            super(inAppOrigin);
        }

        @Override
        public void setCraneImpl(@NotNull AppEventOrigin inOrigin, @Nullable CraneShiftVisitKey inCraneShiftVisitKey) {

        }

        @Override
        public void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {

        }

        @Override
        protected void setWqItemsImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<Long> inWqGkeys) {

        }

        @Override
        public void refreshWorkListsImpl(@NotNull AppEventOrigin inOrigin, @Nullable Collection<? extends CraneShiftVisitKey> inCraneShiftVisitKeys) {

        }

        @Override
        protected void setWorkingBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {

        }

        @Override
        protected void setNextBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {

        }

        @Override
        protected void setRemainingBayColorImpl(@NotNull AppEventOrigin inOrigin, @NotNull List<String> inSectionIdsAndColor) {

        }

    }
    /**
     * The current crane shift visit; it is also the key used to look up the work list proxy.
     */
    private CraneShiftVisitKey _craneShiftVisitKey = null;
    /**
     * Null means no selection. When it is not null, it is an unmodifiable copy.
     */
    private List<ContainerKey> _containerKeys = null;
    private List<Long> _wqGkey = null;
    /**
     * This is null after dispose; it is kept so dispose can unsubscribe the listener.
     */
    private AppMessenger _appMessenger;
    private AppMessageListener _appMessageListener;
    /**
     * This identity object marks the messages this instance publishes and is also passed to the
     * subscription filter.
     */
    private Object _sourceToken = new Object();
    private final CraneAppErrorUtils.LocalizableMessage _appOrigin;
    /**
     * False until the very end of initializeState. The listener checks it, and the getters and
     * setters assert it.
     */
    private boolean _isStateInitialized = false;
    /**
     * Overwritten on every section lookup with the latest proxy found, or with null.
     */
    private BayViewVesselProxy _vesselProxy = null;
    /**
     * This and _craneShiftKey below are set only by initializeState. The section lookups keep
     * using this vessel visit.
     */
    private VesselVisitKey _vesselVisitKey;
    private CraneShiftKey _craneShiftKey;
    /**
     * These three lists are the current section-ids-plus-color lists, the ones the getters return
     * and the equality checks compare against.
     */
    private List<String> _workingBayColor;
    private List<String> _nextBayColor;
    private List<String> _remainingBayColor;

    /**
     * These hold the initial color lists built in initializeState, before they are copied by
     * reference into the fields above.
     */
    private List<String> _workingBayList = new ArrayList<>();
    private List<String> _nextBayList = new ArrayList<>();
    private List<String> _remainingBayList = new ArrayList<>();


    static {
        // These are the eight message ids the listener accepts; the switch in the constructor has
        // a case for each of them.
        Set<String> ids = new HashSet<String>();
        ids.add(SetCraneMessage.MESSAGE_ID);
        ids.add(SetVesselMessage.MESSAGE_ID);
        ids.add(SelectContainersMessage.MESSAGE_ID);
        ids.add(RefreshWorkListsMessage.MESSAGE_ID);
        ids.add(SetWqItemMessage.MESSAGE_ID);
        ids.add(SetWorkingBayColorMessage.MESSAGE_ID);
        ids.add(SetNextBayColorMessage.MESSAGE_ID);
        ids.add(SetRemainingBayColorMessage.MESSAGE_ID);
        // Frozen so that no caller can change the filter set; it is assigned here, before the
        // static field's declaration later in the file.
        MESSAGE_IDS = Collections.unmodifiableSet(ids);
    }
    /**
     * Overwritten with a freshly looked-up proxy each time one of the work-list methods runs.
     */
    private WorkListProxy _workList = null;


    public static final Set<String> MESSAGE_IDS;
    private static final Logger LOGGER = Logger.getLogger(WorkListStateHelper.class);
}
