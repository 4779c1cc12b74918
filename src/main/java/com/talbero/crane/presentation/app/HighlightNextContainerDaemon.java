package com.talbero.crane.presentation.app;

import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.AppDaemon;
import com.talbero.crane.presentation.app.prototype.AppRefresher;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.HighlightContainersMessage;
import com.talbero.crane.presentation.util.HighlightNextContainerUtils;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.ui.IExposedAttributable;
import com.talbero.framework.util.ValueHolder;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.TwinWithEnum;
import com.talbero.inventory.business.atoms.WqTypeEnum;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Periodically publishes the keys of the next container group in the working list. Start and stop
 * are synchronized, and _state makes repeated calls do nothing.
 */
public class HighlightNextContainerDaemon implements AppDaemon, IExposedAttributable {

    public HighlightNextContainerDaemon() {
        _state = DaemonState.INACTIVE;
        _refresher = null;
    }

    @Override
    public synchronized void startAppDaemon() {
        // Prevent starting twice.
        if (_state == DaemonState.ACTIVE) {
            // Don't even re-register if it's already registered
            // because we don't want to lose the refresher.
            return;
        }

        // When the feature is off, _state stays INACTIVE, so a later start call checks the feature
        // again.
        boolean isEnabled = HighlightNextContainerUtils.isFeatureEnabled();
        if (!isEnabled) {
            // Feature disabled: no refresher is created.
            return;
        }

        // Run highlight container updates periodically in the background
        // based on server property configuration.
        _refresher = new AppRefresher(isEnabled, HighlightNextContainerUtils.getRefreshPeriodSecs()) {
            @Override
            public void doWork() {
                // Any Throwable, including the IllegalStateException from findNextContainerGroup,
                // is caught here and reported to the user and the log rather than propagated out
                // of doWork.
                try {
                    CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
                    CraneShiftVisitKey craneShiftVisitKey = CraneShiftVisitKey.newFromAppLocal();

                    final Set<ContainerKey> containerKeys;
                    // A null key set is published when there is no crane shift visit or no work
                    // list. This is distinct from the empty set returned when no group is found.
                    if (craneShiftVisitKey == null) {
                        containerKeys = null;
                    } else {
                        WorkListProxy workList = appLocal.getAppStore().loadWorkList(craneShiftVisitKey);
                        if (workList == null) {
                            containerKeys = null;
                        } else {
                            List<ValueHolder> rawWorkItems = workList.getRawModel();
                            containerKeys = findNextContainerGroup(rawWorkItems);
                        }
                    }
                    // _sourceToken lets receivers tell this daemon's messages apart from other
                    // HighlightContainersMessage sources.
                    HighlightContainersMessage message =
                            new HighlightContainersMessage(_sourceToken, containerKeys);
                    appLocal.getAppMessenger().publish(message);

                } catch (Throwable th) {
                    CraneAppErrorUtils.notifyUserAndLog(APP_ORIGIN,
                            CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VIEW_NOT_REFRESHED),
                            CraneAppErrorUtils.newStringMessage("Failed to refresh 'highlight next container' in views."),
                            th, LOGGER);
                }
            }
        };
        // ACTIVE is set only after the refresher has been created.
        _state = DaemonState.ACTIVE;
    }

    @Override
    public synchronized void stopAppDaemon() {
        // Prevent stopping twice.
        if (_state == DaemonState.INACTIVE) {
            // Don't even unregister if it's already unregistered.
            return;
        }

        // Close the retained AppRefresher reference.
        if(_refresher != null) {
            _refresher.dispose();
        }
        _refresher = null;

        _state = DaemonState.INACTIVE;
    }

    @NotNull
    public Map<String, Object> getExposedAttributes() {
        return Collections.emptyMap();
    }

    /**
     * Not synchronized. It leaves _state null, which neither start nor stop treats as its
     * early-return state, so both run fully afterwards.
     */
    public void dispose() {
        // Close the retained AppRefresher reference.
        if(_refresher != null) {
            _refresher.dispose();
        }
        _refresher = null;
        _state = null;
    }

    private enum DaemonState {
        INACTIVE, ACTIVE;
    }

    @NotNull
    private static final CraneAppErrorUtils.LocalizableMessage APP_ORIGIN =
            CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_HIGHLIGHT_NEXT_CONTAINER_DAEMON);

    @NotNull
    private static final Logger LOGGER = Logger.getLogger(HighlightNextContainerDaemon.class);

    /**
     * High level algorithm for finding the correct container group:
     *
     * 1) We use the provided ordered list of work items.
     * 2) Incomplete load moves, and incomplete discharge moves whose
     *    container is still on the vessel, are added to the group.
     * 3) Once the group has started, stop at a completed move, at a
     *    discharge move whose container is no longer on the vessel, or
     *    after a work item which is neither twinned nor tandemed with
     *    the next one.
     * 4) Stop as well when a work item lacks a required value.
     *
     * @param inRawWorkItems proxy work items which comprised the work list model.
     * @return a non-null (possibly empty) set of containers.
     */
    @NotNull
    private static Set<ContainerKey> findNextContainerGroup(@NotNull List<ValueHolder> inRawWorkItems) {
        // A HashSet, so a container listed twice appears once. Example: A is a completed load, B
        // an incomplete load twinned with the next item, C an incomplete load neither twinned nor
        // tandemed, and D an incomplete load. A is skipped, B and C form the group, and the loop
        // ends after C without looking at D.
        Set<ContainerKey> groupKeys = new HashSet<ContainerKey>();

        boolean isGroupFound = false;
        for (ValueHolder rawWi : inRawWorkItems) {
            // A missing required value ends the search and returns whatever was collected so far,
            // possibly a partial group.
            WqTypeEnum moveType = (WqTypeEnum) getMetafieldValueElseReport(rawWi, MovesField.WQ_TYPE);
            if (moveType == null) {
                break;
            }

            WiMoveStageEnum moveStage = (WiMoveStageEnum) getMetafieldValueElseReport(rawWi, MovesField.WI_MOVE_STAGE);
            if (moveStage == null) {
                break;
            }

            LocTypeEnum locType = (LocTypeEnum) getMetafieldValueElseReport(rawWi, UnitField.UFV_POS_LOC_TYPE);
            if (locType == null) {
                break;
            }

            Long containerGkey = WorkListProxy.getUfvGkey(rawWi);
            if (containerGkey == null) {
                CraneAppErrorUtils.notifyLog(APP_ORIGIN,
                        CraneAppErrorUtils.newStringMessage(
                                "Work item container gkey is missing. Skipping work item [" + rawWi + "]."),
                        null, LOGGER);
                break;
            }

            // Completed moves are skipped until the group starts; after that, the first completed
            // move ends it.
            if (!moveStage.equals(WiMoveStageEnum.COMPLETE)) {
                if (moveType.equals(WqTypeEnum.LOAD)) {
                    isGroupFound = true;
                    ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);
                    groupKeys.add(containerKey);
                } else if (moveType.equals(WqTypeEnum.DISCH)) {
                    // A discharge container already off the vessel is skipped before the group
                    // starts and ends the group once it has started.
                    if (locType.equals(LocTypeEnum.VESSEL)) {
                        // Discharge move still on the vessel: part of the group.
                        isGroupFound = true;
                        ContainerKey containerKey = ContainerKey.newIdentified(containerGkey);
                        groupKeys.add(containerKey);
                    } else if (isGroupFound) {
                        // Container already off the vessel ends the started group.
                        break;
                    }
                } else {
                    // Only LOAD and DISCH moves are handled. Any other type fails the whole
                    // refresh through the catch in doWork.
                    throw new IllegalStateException("Unhandled case " + moveType);
                }

            } else if (isGroupFound) {
                break;
            }

            // Items before the group starts need only the four fields above; twin and tandem
            // fields are read only for group members.
            if (!isGroupFound) {
                continue;
            }

            // The group continues only while this move is twinned or tandemed with the next one.
            TwinWithEnum twinWith = (TwinWithEnum) getMetafieldValueElseReport(rawWi, MovesField.WI_TWIN_WITH);
            if (twinWith == null) {
                break;
            }
            Boolean isTandemNext = (Boolean) getMetafieldValueElseReport(rawWi, MovesField.WI_IS_TANDEM_WITH_NEXT);
            if (isTandemNext == null) {
                break;
            }

            // Unboxing isTandemNext cannot throw here because null was checked above. The group
            // continues if either link to the next item holds.
            if(!twinWith.equals(TwinWithEnum.NEXT) && !isTandemNext) {
                break;
            }
        }
        return groupKeys;
    }

    /**
     * Helper method to do convenient value extraction.
     *
     * @param inRawWi work item data model
     * @param inFieldId field to extract
     * @return null if the field is not found, otherwise the value.
     */
    @Nullable
    private static Object getMetafieldValueElseReport(@NotNull ValueHolder inRawWi, @NotNull MetafieldId inFieldId) {
        // A null value is logged here, and callers treat it as the end of the group.
        Object value = inRawWi.getFieldValue(inFieldId);
        if(value == null) {
            CraneAppErrorUtils.notifyLog(APP_ORIGIN,
                    CraneAppErrorUtils.newStringMessage("Work item value for field [" + inFieldId
                            + "] is missing. Skipping work item [" + inRawWi
                            + "], and assuming the container group is missing or done."),
                    null, LOGGER);
        }
        return value;
    }

    // Allows external classes to uniquely identify the HighlightContainersMessage coming from this daemon.
    private Object _sourceToken = new Object();
    private DaemonState _state;
    private AppRefresher _refresher = null;
}
