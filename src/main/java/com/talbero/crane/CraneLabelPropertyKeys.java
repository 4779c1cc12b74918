/*
 * Creates the crane app's label, button and informational keys as PropertyKey constants through
 * PropertyKeyFactory.valueOf. Their prefix keeps them apart from every key in
 * CraneErrorPropertyKeys. Several keys here are the action labels whose failures have counterpart
 * keys there, such as starting, stopping and recording an activity. All constants are built in
 * declaration order when the class is first initialized, and none is inlined into callers.
 */
package com.talbero.crane;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

/**
 * Property keys of the crane app's labels, button texts and informational messages.
 * <p>
 * Each key string is "crane.label." followed by the constant's name. The factory interns the keys,
 * so callers may compare these constants by identity, as the CHE list's button converter does.
 */
public final class CraneLabelPropertyKeys {

    /**
     * Holds only constants, so instances are never created.
     */
    private CraneLabelPropertyKeys() {
    }

    // Crane activities
    public static final PropertyKey CRANE_ACTIVITY_AFTER = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_AFTER");
    /**
     * CRANE_ACTIVITY_BEFORE, CRANE_ACTIVITY_DURING and CRANE_ACTIVITY_AFTER are three separate
     * keys, one for each relation in time to an activity.
     */
    public static final PropertyKey CRANE_ACTIVITY_BEFORE = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_BEFORE");
    /**
     * The four CANNOT_FETCH keys cover all, current, duration and selected separately. Although
     * they describe failures, they sit under the label prefix, so they are different keys from the
     * crane.error. activity keys.
     */
    public static final PropertyKey CRANE_ACTIVITY_CANNOT_FETCH_ALL = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_CANNOT_FETCH_ALL");
    public static final PropertyKey CRANE_ACTIVITY_CANNOT_FETCH_CURRENT = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_CANNOT_FETCH_CURRENT");
    public static final PropertyKey CRANE_ACTIVITY_CANNOT_FETCH_DURATION = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_CANNOT_FETCH_DURATION");
    public static final PropertyKey CRANE_ACTIVITY_CANNOT_FETCH_SELECTED = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_CANNOT_FETCH_SELECTED");
    /**
     * CRANE_ACTIVITY_DURATION_EMPTY and CRANE_ACTIVITY_DURATION_TOO_BIG are separate keys for an
     * empty duration and one that is too large.
     */
    public static final PropertyKey CRANE_ACTIVITY_DURATION_EMPTY = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_DURATION_EMPTY");
    public static final PropertyKey CRANE_ACTIVITY_DURATION_TOO_BIG = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_DURATION_TOO_BIG");
    public static final PropertyKey CRANE_ACTIVITY_DURING = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_DURING");
    public static final PropertyKey CRANE_ACTIVITY_NO_SHIFTS = PropertyKeyFactory.valueOf("crane.label.CRANE_ACTIVITY_NO_SHIFTS");
    /**
     * These are the action labels for activities. RECORD, START, STOP and UPDATE_DURATION have
     * failure counterparts in CraneErrorPropertyKeys: ERROR_CANNOT_RECORD_ACTIVITY,
     * ERROR_CANNOT_START_ACTIVITY, ERROR_CANNOT_STOP_ACTIVITY and
     * CRANE_ACTIVITY_CANNOT_UPDATE_DURATION.
     */
    public static final PropertyKey LABEL_CRANE_ACTIVITY_STATUS_CHANGE = PropertyKeyFactory.valueOf("crane.label.LABEL_CRANE_ACTIVITY_STATUS_CHANGE");
    public static final PropertyKey LABEL_RECORD_CRANE_ACTIVITY = PropertyKeyFactory.valueOf("crane.label.LABEL_RECORD_CRANE_ACTIVITY");
    public static final PropertyKey LABEL_START_CRANE_ACTIVITY = PropertyKeyFactory.valueOf("crane.label.LABEL_START_CRANE_ACTIVITY");
    public static final PropertyKey LABEL_START_PLANNED_CRANE_ACTIVITY = PropertyKeyFactory.valueOf("crane.label.LABEL_START_PLANNED_CRANE_ACTIVITY");
    public static final PropertyKey LABEL_STOP_CRANE_ACTIVITY = PropertyKeyFactory.valueOf("crane.label.LABEL_STOP_CRANE_ACTIVITY");
    public static final PropertyKey LABEL_UPDATE_DURATION_CRANE_ACTIVITY = PropertyKeyFactory.valueOf("crane.label.LABEL_UPDATE_DURATION_CRANE_ACTIVITY");

    // Work list
    public static final PropertyKey LABEL_WORK_LIST_ACTION_GETEX = PropertyKeyFactory.valueOf("crane.label.LABEL_WORK_LIST_ACTION_GETEX");
    /**
     * The singular and plural warning texts are separate keys, and the warnings title is a third.
     * A caller must choose between WARNING and WARNINGS itself; nothing here derives one from the
     * other.
     */
    public static final PropertyKey LABEL_WORK_LIST_ITEM_WARNING = PropertyKeyFactory.valueOf("crane.label.LABEL_WORK_LIST_ITEM_WARNING");
    public static final PropertyKey LABEL_WORK_LIST_ITEM_WARNINGS = PropertyKeyFactory.valueOf("crane.label.LABEL_WORK_LIST_ITEM_WARNINGS");
    public static final PropertyKey LABEL_WORK_LIST_ITEM_WARNINGS_TITLE = PropertyKeyFactory.valueOf("crane.label.LABEL_WORK_LIST_ITEM_WARNINGS_TITLE");
    public static final PropertyKey LABEL_WORK_LIST_UNEVALUATED = PropertyKeyFactory.valueOf("crane.label.LABEL_WORK_LIST_UNEVALUATED");

    // Crane actions and their results
    public static final PropertyKey CANCEL_WORKASSIGNMENT_REQUEST_SUCCESS = PropertyKeyFactory.valueOf("crane.label.CANCEL_WORKASSIGNMENT_REQUEST_SUCCESS");
    /**
     * COME_NOW and GO_AWAY are separate label keys. They are not the same as
     * ERROR_CANNOT_EXPEDITE_CHE and ERROR_CANNOT_SEND_AWAY_CHE under the error prefix.
     */
    public static final PropertyKey COME_NOW = PropertyKeyFactory.valueOf("crane.label.COME_NOW");
    public static final PropertyKey CONTAINER_PLANNED_TO_PORTAL = PropertyKeyFactory.valueOf("crane.label.CONTAINER_PLANNED_TO_PORTAL");
    public static final PropertyKey CRANE_CONFIRM_CONTAINER_ID = PropertyKeyFactory.valueOf("crane.label.CRANE_CONFIRM_CONTAINER_ID");
    public static final PropertyKey CRANE_GO_TO_APRON = PropertyKeyFactory.valueOf("crane.label.CRANE_GO_TO_APRON");
    /**
     * There are three ready-to-transfer labels: the action, its override of validation and its
     * success message. The error side has its own ERROR_READY_TO_TRANSFER and
     * ERROR_READY_TO_TRANSFER_FAILED.
     */
    public static final PropertyKey CRANE_READY_TO_TRANSFER = PropertyKeyFactory.valueOf("crane.label.CRANE_READY_TO_TRANSFER");
    public static final PropertyKey CRANE_READY_TO_TRANSFER_OVERRIDE_VALIDATION = PropertyKeyFactory.valueOf("crane.label.CRANE_READY_TO_TRANSFER_OVERRIDE_VALIDATION");
    public static final PropertyKey CRANE_READY_TO_TRANSFER_SUCCESS = PropertyKeyFactory.valueOf("crane.label.CRANE_READY_TO_TRANSFER_SUCCESS");
    public static final PropertyKey CRANE_UNIT_QUERY_SUCCESS_MESSAGE = PropertyKeyFactory.valueOf("crane.label.CRANE_UNIT_QUERY_SUCCESS_MESSAGE");
    /**
     * The expedite and cancel work-assignment requests each have only a SUCCESS label here.
     */
    public static final PropertyKey EXPEDITE_WORKASSIGNMENT_REQUEST_SUCCESS = PropertyKeyFactory.valueOf("crane.label.EXPEDITE_WORKASSIGNMENT_REQUEST_SUCCESS");
    public static final PropertyKey GO_AWAY = PropertyKeyFactory.valueOf("crane.label.GO_AWAY");
    public static final PropertyKey LABEL_GO_TO_UNIT_INSPECTOR_VIEW_TO_UPDATE_POSITION = PropertyKeyFactory.valueOf("crane.label.LABEL_GO_TO_UNIT_INSPECTOR_VIEW_TO_UPDATE_POSITION");

    // OCR mode
    public static final PropertyKey OCR_MODE_OFF = PropertyKeyFactory.valueOf("crane.label.OCR_MODE_OFF");
    /**
     * OCR_MODE_ON and OCR_MODE_OFF are separate keys for the two states. OCR_MODE_SWITCH and
     * OCR_MODE_SWITCH_QUESTION are the action and its question. A failed change uses
     * ERROR_CANNOT_CHANGE_OCR_MODE.
     */
    public static final PropertyKey OCR_MODE_ON = PropertyKeyFactory.valueOf("crane.label.OCR_MODE_ON");
    public static final PropertyKey OCR_MODE_SWITCH = PropertyKeyFactory.valueOf("crane.label.OCR_MODE_SWITCH");
    public static final PropertyKey OCR_MODE_SWITCH_QUESTION = PropertyKeyFactory.valueOf("crane.label.OCR_MODE_SWITCH_QUESTION");

    // Missing or unavailable data shown in the views
    public static final PropertyKey INFO_UNAVAILABLE = PropertyKeyFactory.valueOf("crane.label.INFO_UNAVAILABLE");
    /**
     * The MISSING_..._MESSAGE keys cover apron, crane, section and vessel. MISSING_VESSEL_NAME and
     * MISSING_CONTAINER_FORM_NAME are different keys that stand in for a name, not a message.
     */
    public static final PropertyKey MISSING_APRON_MESSAGE = PropertyKeyFactory.valueOf("crane.label.MISSING_APRON_MESSAGE");
    public static final PropertyKey MISSING_CONTAINER_FORM_NAME = PropertyKeyFactory.valueOf("crane.label.MISSING_CONTAINER_FORM_NAME");
    public static final PropertyKey MISSING_CRANE_MESSAGE = PropertyKeyFactory.valueOf("crane.label.MISSING_CRANE_MESSAGE");
    public static final PropertyKey MISSING_SECTION_MESSAGE = PropertyKeyFactory.valueOf("crane.label.MISSING_SECTION_MESSAGE");
    public static final PropertyKey MISSING_VESSEL_MESSAGE = PropertyKeyFactory.valueOf("crane.label.MISSING_VESSEL_MESSAGE");
    public static final PropertyKey MISSING_VESSEL_NAME = PropertyKeyFactory.valueOf("crane.label.MISSING_VESSEL_NAME");
    /**
     * NO_CRANE_SELECTED is separate from NO_CURRENT_CRANES, so an empty selection and an empty
     * crane list can show different texts.
     */
    public static final PropertyKey NO_CRANE_SELECTED = PropertyKeyFactory.valueOf("crane.label.NO_CRANE_SELECTED");
    public static final PropertyKey NO_CURRENT_CRANES = PropertyKeyFactory.valueOf("crane.label.NO_CURRENT_CRANES");
    public static final PropertyKey NO_CURRENT_VESSELS = PropertyKeyFactory.valueOf("crane.label.NO_CURRENT_VESSELS");
    /**
     * An unidentified container has one key for its form name and another for its icon name.
     */
    public static final PropertyKey UNIDENTIFIED_CONTAINER_FORM_NAME = PropertyKeyFactory.valueOf("crane.label.UNIDENTIFIED_CONTAINER_FORM_NAME");
    public static final PropertyKey UNIDENTIFIED_CONTAINER_ICON_NAME = PropertyKeyFactory.valueOf("crane.label.UNIDENTIFIED_CONTAINER_ICON_NAME");

    // Others
    public static final PropertyKey DEFAULT_MESSAGE_TITLE = PropertyKeyFactory.valueOf("crane.label.DEFAULT_MESSAGE_TITLE");
}
