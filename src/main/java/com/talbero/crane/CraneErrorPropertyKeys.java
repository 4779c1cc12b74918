/*
 * Creates the crane app's message keys as PropertyKey constants through
 * PropertyKeyFactory.valueOf. The section comments group them into titles, origins, message
 * frames, general errors, activity and unit-inspector errors, and the keys of manual operations.
 * The manual-operations button labels, fetch scopes and success messages also live under the error
 * prefix, so they are separate keys from anything in CraneLabelPropertyKeys. All constants are
 * built in declaration order when the class is first initialized. None is a compile-time constant,
 * so callers read them from this class at run time rather than inlining them.
 */
package com.talbero.crane;

import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;

/**
 * Property keys of the crane app's error messages, message titles and message origins.
 * <p>
 * Each key string is "crane.error." followed by the constant's name. The factory interns the keys,
 * so the same string always gives the same instance.
 */
public final class CraneErrorPropertyKeys {

    /**
     * Holds only constants, so instances are never created.
     */
    private CraneErrorPropertyKeys() {
    }

    // Titles of the message boxes that report errors
    public static final PropertyKey TITLE_SYSTEM_ERROR_MAJOR = PropertyKeyFactory.valueOf("crane.error.TITLE_SYSTEM_ERROR_MAJOR");
    /**
     * Major and minor system-error titles are separate keys, so a caller picks the severity by
     * choosing the constant. Nothing in this class maps one to the other.
     */
    public static final PropertyKey TITLE_SYSTEM_ERROR_MINOR = PropertyKeyFactory.valueOf("crane.error.TITLE_SYSTEM_ERROR_MINOR");
    /**
     * This is the only title key for errors the user caused, as distinct from the two system-error
     * titles. BAD_USER_INPUT further down is a message key, not a title.
     */
    public static final PropertyKey TITLE_USER_ERROR = PropertyKeyFactory.valueOf("crane.error.TITLE_USER_ERROR");

    // Origins: name the tab, window or daemon where a reported problem came from
    public static final PropertyKey ORIGIN_APP_WINDOW = PropertyKeyFactory.valueOf("crane.error.ORIGIN_APP_WINDOW");
    /**
     * Each origin is a key of its own. A new tab or window that reports problems needs a new
     * constant with its own ORIGIN_ string; reusing an existing one would show that other source's
     * text.
     */
    public static final PropertyKey ORIGIN_BAY_VIEW_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_BAY_VIEW_TAB");
    public static final PropertyKey ORIGIN_CHE_LIST_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_CHE_LIST_TAB");
    public static final PropertyKey ORIGIN_CRANE_ACTIVITY_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_CRANE_ACTIVITY_TAB");
    public static final PropertyKey ORIGIN_CRANE_VIEW_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_CRANE_VIEW_TAB");
    /**
     * This is the fallback among the twelve ORIGIN_ keys and the only one that names no tab,
     * window or daemon. It is a different key from ERROR_DEFAULT: one defaults where a problem
     * came from, the other defaults the message itself.
     */
    public static final PropertyKey ORIGIN_DEFAULT = PropertyKeyFactory.valueOf("crane.error.ORIGIN_DEFAULT");
    /**
     * This is the only origin named after a daemon rather than a tab or window.
     */
    public static final PropertyKey ORIGIN_HIGHLIGHT_NEXT_CONTAINER_DAEMON = PropertyKeyFactory.valueOf("crane.error.ORIGIN_HIGHLIGHT_NEXT_CONTAINER_DAEMON");
    public static final PropertyKey ORIGIN_MANUAL_OPS_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_MANUAL_OPS_TAB");
    /**
     * This key is separate from ORIGIN_BAY_VIEW_TAB. The shared bay view therefore reports under
     * its own string, and the two origins can carry different texts.
     */
    public static final PropertyKey ORIGIN_SHARED_BAY_VIEW_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_SHARED_BAY_VIEW_TAB");
    public static final PropertyKey ORIGIN_TOP_VIEW_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_TOP_VIEW_TAB");
    public static final PropertyKey ORIGIN_UNIT_INSPECTOR_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_UNIT_INSPECTOR_TAB");
    public static final PropertyKey ORIGIN_WORK_LIST_TAB = PropertyKeyFactory.valueOf("crane.error.ORIGIN_WORK_LIST_TAB");

    // Message frames: a literal text, a timestamped text, an empty message and the default error
    public static final PropertyKey ERROR_DEFAULT = PropertyKeyFactory.valueOf("crane.error.ERROR_DEFAULT");
    public static final PropertyKey LITERAL_MESSAGE = PropertyKeyFactory.valueOf("crane.error.LITERAL_MESSAGE");
    public static final PropertyKey NO_MESSAGE = PropertyKeyFactory.valueOf("crane.error.NO_MESSAGE");
    public static final PropertyKey TIMESTAMPED_MESSAGE = PropertyKeyFactory.valueOf("crane.error.TIMESTAMPED_MESSAGE");

    // General errors of the crane app
    public static final PropertyKey BAD_USER_INPUT = PropertyKeyFactory.valueOf("crane.error.BAD_USER_INPUT");
    /**
     * The general errors come as sets for the same object, which must not be mixed up. Crane,
     * section and vessel each have a NOT_FOUND key and a FAIL_TO_ACCESS key. Cranes and vessels
     * each also have their own STOWAGE_NOT_FOUND key.
     */
    public static final PropertyKey ERROR_ACTIVE_VESSELS_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_ACTIVE_VESSELS_NOT_FOUND");
    public static final PropertyKey ERROR_ACTIVITY_LIST_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_ACTIVITY_LIST_NOT_FOUND");
    /**
     * This key and ERROR_ACTIVITY_MUST_HAVE_STARTDATE are two separate checks on an activity, one
     * for a missing description and one for a missing start date. Each needs its own key so a
     * caller can report which input is absent.
     */
    public static final PropertyKey ERROR_ACTIVITY_MUST_HAVE_DESCRIPTION = PropertyKeyFactory.valueOf("crane.error.ERROR_ACTIVITY_MUST_HAVE_DESCRIPTION");
    public static final PropertyKey ERROR_ACTIVITY_MUST_HAVE_STARTDATE = PropertyKeyFactory.valueOf("crane.error.ERROR_ACTIVITY_MUST_HAVE_STARTDATE");
    /**
     * Restart and start failures are distinct keys, so a failed restart is not reported with the
     * text for a failed first start.
     */
    public static final PropertyKey ERROR_APP_FAILED_TO_RESTART = PropertyKeyFactory.valueOf("crane.error.ERROR_APP_FAILED_TO_RESTART");
    public static final PropertyKey ERROR_APP_FAILED_TO_START = PropertyKeyFactory.valueOf("crane.error.ERROR_APP_FAILED_TO_START");
    public static final PropertyKey ERROR_APRON_TRANSIT_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_APRON_TRANSIT_NOT_FOUND");
    public static final PropertyKey ERROR_ATTEMPT_TO_ATTACH_TO_CARRIAGE_ATTACHED_TO_CHE = PropertyKeyFactory.valueOf("crane.error.ERROR_ATTEMPT_TO_ATTACH_TO_CARRIAGE_ATTACHED_TO_CHE");
    public static final PropertyKey ERROR_CANNOT_CHANGE_OCR_MODE = PropertyKeyFactory.valueOf("crane.error.ERROR_CANNOT_CHANGE_OCR_MODE");
    public static final PropertyKey ERROR_CANNOT_EXPEDITE_CHE = PropertyKeyFactory.valueOf("crane.error.ERROR_CANNOT_EXPEDITE_CHE");
    public static final PropertyKey ERROR_CANNOT_RECORD_ACTIVITY = PropertyKeyFactory.valueOf("crane.error.ERROR_CANNOT_RECORD_ACTIVITY");
    public static final PropertyKey ERROR_CANNOT_SEND_AWAY_CHE = PropertyKeyFactory.valueOf("crane.error.ERROR_CANNOT_SEND_AWAY_CHE");
    /**
     * This key is separate from ERROR_CANNOT_START_NEW_ACTIVITY, and both are separate from the
     * stop, record and planned-start failures that follow. Each activity action has its own
     * failure key.
     */
    public static final PropertyKey ERROR_CANNOT_START_ACTIVITY = PropertyKeyFactory.valueOf("crane.error.ERROR_CANNOT_START_ACTIVITY");
    public static final PropertyKey ERROR_CANNOT_START_NEW_ACTIVITY = PropertyKeyFactory.valueOf("crane.error.ERROR_CANNOT_START_NEW_ACTIVITY");
    public static final PropertyKey ERROR_CANNOT_START_PALANNED_ACTIVITY = PropertyKeyFactory.valueOf("crane.error.ERROR_CANNOT_START_PALANNED_ACTIVITY");
    public static final PropertyKey ERROR_CANNOT_STOP_ACTIVITY = PropertyKeyFactory.valueOf("crane.error.ERROR_CANNOT_STOP_ACTIVITY");
    public static final PropertyKey ERROR_CONTAINER_NOT_IDENTIFIED = PropertyKeyFactory.valueOf("crane.error.ERROR_CONTAINER_NOT_IDENTIFIED");
    public static final PropertyKey ERROR_COULD_NOT_UPDATE_CURRENT_UNIT_POSITION = PropertyKeyFactory.valueOf("crane.error.ERROR_COULD_NOT_UPDATE_CURRENT_UNIT_POSITION");
    public static final PropertyKey ERROR_CRANE_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_CRANE_NOT_FOUND");
    /**
     * This key is not the same as ERROR_SECTION_NOT_FOUND further down. The two strings differ by
     * the CRANE_ step, so they resolve independently.
     */
    public static final PropertyKey ERROR_CRANE_SECTION_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_CRANE_SECTION_NOT_FOUND");
    public static final PropertyKey ERROR_CRANE_STOWAGE_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_CRANE_STOWAGE_NOT_FOUND");
    public static final PropertyKey ERROR_ENQUEING_REQUEST_FOR_UNIT_IDENTIFICATION = PropertyKeyFactory.valueOf("crane.error.ERROR_ENQUEING_REQUEST_FOR_UNIT_IDENTIFICATION");
    public static final PropertyKey ERROR_EXPORT_UNITS_NOT_FOR_DISCHARGE = PropertyKeyFactory.valueOf("crane.error.ERROR_EXPORT_UNITS_NOT_FOR_DISCHARGE");
    /**
     * ERROR_FAIL_TO_ACCESS_CRANE, ERROR_FAIL_TO_ACCESS_SECTION and ERROR_FAIL_TO_ACCESS_VESSEL
     * form a set of three. They mirror the NOT_FOUND keys for the same three objects.
     */
    public static final PropertyKey ERROR_FAIL_TO_ACCESS_CRANE = PropertyKeyFactory.valueOf("crane.error.ERROR_FAIL_TO_ACCESS_CRANE");
    public static final PropertyKey ERROR_FAIL_TO_ACCESS_SECTION = PropertyKeyFactory.valueOf("crane.error.ERROR_FAIL_TO_ACCESS_SECTION");
    public static final PropertyKey ERROR_FAIL_TO_ACCESS_VESSEL = PropertyKeyFactory.valueOf("crane.error.ERROR_FAIL_TO_ACCESS_VESSEL");
    /**
     * The three FAIL_TO_PARSE keys cover colour-by, icon-format and time-frame settings
     * separately. A parse failure can therefore say which setting was bad.
     */
    public static final PropertyKey ERROR_FAIL_TO_PARSE_COLOR_BY = PropertyKeyFactory.valueOf("crane.error.ERROR_FAIL_TO_PARSE_COLOR_BY");
    public static final PropertyKey ERROR_FAIL_TO_PARSE_ICON_FORMAT = PropertyKeyFactory.valueOf("crane.error.ERROR_FAIL_TO_PARSE_ICON_FORMAT");
    public static final PropertyKey ERROR_FAIL_TO_PARSE_TIME_FRAME = PropertyKeyFactory.valueOf("crane.error.ERROR_FAIL_TO_PARSE_TIME_FRAME");
    /**
     * ERROR_GO_TO_APRON is the general failure. ERROR_GO_TO_APRON_INVALID_CONTAINER, on the next
     * line, is its narrower case for a container that is not valid.
     */
    public static final PropertyKey ERROR_GO_TO_APRON = PropertyKeyFactory.valueOf("crane.error.ERROR_GO_TO_APRON");
    public static final PropertyKey ERROR_GO_TO_APRON_INVALID_CONTAINER = PropertyKeyFactory.valueOf("crane.error.ERROR_GO_TO_APRON_INVALID_CONTAINER");
    /**
     * Two separate checks on entered inputs: this key covers inputs that are literally the same,
     * and ERROR_INPUTS_RESOLVE_TO_SAME_CONTAINER covers different inputs that lead to one
     * container.
     */
    public static final PropertyKey ERROR_INPUTS_ARE_DUPLICATED = PropertyKeyFactory.valueOf("crane.error.ERROR_INPUTS_ARE_DUPLICATED");
    public static final PropertyKey ERROR_INPUTS_RESOLVE_TO_SAME_CONTAINER = PropertyKeyFactory.valueOf("crane.error.ERROR_INPUTS_RESOLVE_TO_SAME_CONTAINER");
    public static final PropertyKey ERROR_MANUAL_POSITIONS_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_MANUAL_POSITIONS_NOT_FOUND");
    public static final PropertyKey ERROR_NO_ACTIVITY_TYPE = PropertyKeyFactory.valueOf("crane.error.ERROR_NO_ACTIVITY_TYPE");
    /**
     * This single key covers a position update where either part is missing. The same text serves
     * whether the type or the value was left out.
     */
    public static final PropertyKey ERROR_POSITION_UPDATE_REQUIRE_BOTH_TYPE_AND_VALUE = PropertyKeyFactory.valueOf("crane.error.ERROR_POSITION_UPDATE_REQUIRE_BOTH_TYPE_AND_VALUE");
    /**
     * ERROR_READY_TO_TRANSFER and ERROR_READY_TO_TRANSFER_FAILED are two distinct keys for the
     * same action. Choosing between them picks a different text.
     */
    public static final PropertyKey ERROR_READY_TO_TRANSFER = PropertyKeyFactory.valueOf("crane.error.ERROR_READY_TO_TRANSFER");
    public static final PropertyKey ERROR_READY_TO_TRANSFER_FAILED = PropertyKeyFactory.valueOf("crane.error.ERROR_READY_TO_TRANSFER_FAILED");
    public static final PropertyKey ERROR_SECTION_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_SECTION_NOT_FOUND");
    public static final PropertyKey ERROR_SENDING_CONTAINER_UPDATE_INFO_TO_QUEUE = PropertyKeyFactory.valueOf("crane.error.ERROR_SENDING_CONTAINER_UPDATE_INFO_TO_QUEUE");
    public static final PropertyKey ERROR_VESSEL_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_VESSEL_NOT_FOUND");
    public static final PropertyKey ERROR_VESSEL_STOWAGE_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_VESSEL_STOWAGE_NOT_FOUND");
    /**
     * A view that was never built and a view that failed to refresh are reported under separate
     * keys.
     */
    public static final PropertyKey ERROR_VIEW_NOT_BUILT = PropertyKeyFactory.valueOf("crane.error.ERROR_VIEW_NOT_BUILT");
    public static final PropertyKey ERROR_VIEW_NOT_REFRESHED = PropertyKeyFactory.valueOf("crane.error.ERROR_VIEW_NOT_REFRESHED");
    public static final PropertyKey ERROR_WI_TO_POSITION_NOT_A_YARD_POSITION = PropertyKeyFactory.valueOf("crane.error.ERROR_WI_TO_POSITION_NOT_A_YARD_POSITION");
    public static final PropertyKey ERROR_WORK_LIST_NOT_FOUND = PropertyKeyFactory.valueOf("crane.error.ERROR_WORK_LIST_NOT_FOUND");

    // Crane activities
    public static final PropertyKey CRANE_ACTIVITY_CANNOT_UPDATE_DURATION = PropertyKeyFactory.valueOf("crane.error.CRANE_ACTIVITY_CANNOT_UPDATE_DURATION");
    /**
     * Both activity keys here concern duration: one for a duration that cannot be updated, one for
     * an activity that is not the current one.
     */
    public static final PropertyKey CRANE_ACTIVITY_NOT_CURRENT_DURATION = PropertyKeyFactory.valueOf("crane.error.CRANE_ACTIVITY_NOT_CURRENT_DURATION");

    // Unit inspector and unit identification
    public static final PropertyKey CTUI_INCOMPLETE_UNIT_ID = PropertyKeyFactory.valueOf("crane.error.CTUI_INCOMPLETE_UNIT_ID");
    /**
     * CTUI_UNIT_INSPECTOR_FAIL has its own title key, CTUI_UNIT_INSPECTOR_FAIL_TITLE. The
     * incomplete-id and Groovy failures have no title key in this class.
     */
    public static final PropertyKey CTUI_MANUAL_OPS_GROOVY_FAIL = PropertyKeyFactory.valueOf("crane.error.CTUI_MANUAL_OPS_GROOVY_FAIL");
    public static final PropertyKey CTUI_UNIT_INSPECTOR_FAIL = PropertyKeyFactory.valueOf("crane.error.CTUI_UNIT_INSPECTOR_FAIL");
    public static final PropertyKey CTUI_UNIT_INSPECTOR_FAIL_TITLE = PropertyKeyFactory.valueOf("crane.error.CTUI_UNIT_INSPECTOR_FAIL_TITLE");

    // Manual operations: fetch scopes
    public static final PropertyKey MANUAL_OPS_FETCH_SCOPE_ALL = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_FETCH_SCOPE_ALL");
    /**
     * The four fetch scopes are ALL, DISCHARGE, LOAD and SHIFT. They use the same three operation
     * names as the unit buttons and prompts that follow, plus ALL.
     */
    public static final PropertyKey MANUAL_OPS_FETCH_SCOPE_DISCHARGE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_FETCH_SCOPE_DISCHARGE");
    public static final PropertyKey MANUAL_OPS_FETCH_SCOPE_LOAD = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_FETCH_SCOPE_LOAD");
    public static final PropertyKey MANUAL_OPS_FETCH_SCOPE_SHIFT = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_FETCH_SCOPE_SHIFT");

    // Manual operations: button labels
    public static final PropertyKey MANUAL_OPS_CANCEL_GROUP_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_CANCEL_GROUP_BUTTON");
    /**
     * The group buttons are START, CONTINUE, CANCEL, OVERRIDE and QUIT. The unit buttons are
     * CREATE, DISCHARGE, LOAD and SHIFT. All nine are keyed under the error prefix.
     */
    public static final PropertyKey MANUAL_OPS_CONTINUE_GROUP_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_CONTINUE_GROUP_BUTTON");
    public static final PropertyKey MANUAL_OPS_CREATE_UNIT_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_CREATE_UNIT_BUTTON");
    public static final PropertyKey MANUAL_OPS_DISCHARGE_UNIT_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_DISCHARGE_UNIT_BUTTON");
    public static final PropertyKey MANUAL_OPS_LOAD_UNIT_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_LOAD_UNIT_BUTTON");
    public static final PropertyKey MANUAL_OPS_OVERRIDE_GROUP_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_OVERRIDE_GROUP_BUTTON");
    public static final PropertyKey MANUAL_OPS_QUIT_GROUP_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_QUIT_GROUP_BUTTON");
    public static final PropertyKey MANUAL_OPS_SHIFT_UNIT_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_SHIFT_UNIT_BUTTON");
    public static final PropertyKey MANUAL_OPS_START_GROUP_BUTTON = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_START_GROUP_BUTTON");

    // Manual operations: prompts, each with its title
    public static final PropertyKey MANUAL_OPS_PROMPT_BAD_GROUP_LENGTHS = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_BAD_GROUP_LENGTHS");
    /**
     * The DONE and MORE variants of the create-failed prompt share one title key,
     * MISSING_CREATE_FAILED_TITLE, rather than having one each.
     */
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_DONE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_DONE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_MORE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_MORE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_CREATE_FAILED_TITLE");
    /**
     * The MISSING_ prompts for DISCHARGE, LOAD and SHIFT each pair with a key of the same name
     * plus _TITLE.
     */
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_DISCHARGE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_DISCHARGE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_DISCHARGE_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_DISCHARGE_TITLE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_LOAD = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_LOAD");
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_LOAD_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_LOAD_TITLE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_SHIFT = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_SHIFT");
    public static final PropertyKey MANUAL_OPS_PROMPT_MISSING_SHIFT_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MISSING_SHIFT_TITLE");
    /**
     * The MIS_IDENTIFIED prompts for DISCHARGE and LOAD each have a _TITLE partner; there is no
     * SHIFT variant. The flag-failed prompt has DONE and MORE variants that share
     * MIS_IDENTIFIED_FLAG_FAILED_TITLE.
     */
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_IDENTIFIED_DISCHARGE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_DISCHARGE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_IDENTIFIED_DISCHARGE_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_DISCHARGE_TITLE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_DONE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_DONE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_MORE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_MORE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_FLAG_FAILED_TITLE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_IDENTIFIED_LOAD = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_LOAD");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_IDENTIFIED_LOAD_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_IDENTIFIED_LOAD_TITLE");
    /**
     * The MIS_PLANNED prompts for DISCHARGE, LOAD and SHIFT each pair with a _TITLE key, in the
     * same way as the MISSING_ prompts.
     */
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_PLANNED_DISCHARGE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_PLANNED_DISCHARGE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_PLANNED_DISCHARGE_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_PLANNED_DISCHARGE_TITLE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_PLANNED_LOAD = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_PLANNED_LOAD");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_PLANNED_LOAD_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_PLANNED_LOAD_TITLE");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_PLANNED_SHIFT = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_PLANNED_SHIFT");
    public static final PropertyKey MANUAL_OPS_PROMPT_MIS_PLANNED_SHIFT_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_MIS_PLANNED_SHIFT_TITLE");
    /**
     * This title has no body key of the same stem in this class. The body text for such a prompt
     * has to come from another key.
     */
    public static final PropertyKey MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_OPERATION_PROBLEM_TITLE");
    /**
     * Unlike most prompts in this section, this one has no _TITLE partner.
     * MANUAL_OPS_PROMPT_BAD_GROUP_LENGTHS has none either.
     */
    public static final PropertyKey MANUAL_OPS_PROMPT_WRONG_CRANE_ID_POSITION = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_PROMPT_WRONG_CRANE_ID_POSITION");

    // Manual operations: results and checks of single units
    public static final PropertyKey MANUAL_OPS_UNIT_ALREADY_IDENTIFIED = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_ALREADY_IDENTIFIED");
    /**
     * These two keys report units that need no further action: one already identified, one already
     * in the yard.
     */
    public static final PropertyKey MANUAL_OPS_UNIT_ALREADY_IN_YARD = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_ALREADY_IN_YARD");
    /**
     * CANNOT_DISCHARGE, CANNOT_LOAD and CANNOT_SHIFT each have a key, but there is no
     * CANNOT_CREATE key.
     */
    public static final PropertyKey MANUAL_OPS_UNIT_CANNOT_DISCHARGE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_CANNOT_DISCHARGE");
    public static final PropertyKey MANUAL_OPS_UNIT_CANNOT_LOAD = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_CANNOT_LOAD");
    public static final PropertyKey MANUAL_OPS_UNIT_CANNOT_SHIFT = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_CANNOT_SHIFT");
    /**
     * CREATE, DISCHARGE, FLAG, LOAD and SHIFT each have both a _FAILURE and a _SUCCESS key. A
     * caller reporting an outcome picks the pair for its operation and then the side for the
     * result.
     */
    public static final PropertyKey MANUAL_OPS_UNIT_CREATE_FAILURE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_CREATE_FAILURE");
    public static final PropertyKey MANUAL_OPS_UNIT_CREATE_SUCCESS = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_CREATE_SUCCESS");
    public static final PropertyKey MANUAL_OPS_UNIT_DISCHARGE_FAILURE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_DISCHARGE_FAILURE");
    public static final PropertyKey MANUAL_OPS_UNIT_DISCHARGE_SUCCESS = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_DISCHARGE_SUCCESS");
    public static final PropertyKey MANUAL_OPS_UNIT_FLAG_FAILURE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_FLAG_FAILURE");
    public static final PropertyKey MANUAL_OPS_UNIT_FLAG_SUCCESS = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_FLAG_SUCCESS");
    /**
     * This key covers a unit whose yard position is protected, as distinct from
     * MANUAL_OPS_UNIT_ALREADY_IN_YARD.
     */
    public static final PropertyKey MANUAL_OPS_UNIT_IN_PROTECTED_YARD_POSITION = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_IN_PROTECTED_YARD_POSITION");
    public static final PropertyKey MANUAL_OPS_UNIT_LOAD_FAILURE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_LOAD_FAILURE");
    public static final PropertyKey MANUAL_OPS_UNIT_LOAD_SUCCESS = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_LOAD_SUCCESS");
    public static final PropertyKey MANUAL_OPS_UNIT_MISSING = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_MISSING");
    public static final PropertyKey MANUAL_OPS_UNIT_SHIFT_FAILURE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_SHIFT_FAILURE");
    public static final PropertyKey MANUAL_OPS_UNIT_SHIFT_SUCCESS = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_UNIT_SHIFT_SUCCESS");

    // Manual operations: other messages
    public static final PropertyKey MANUAL_OPS_AVAILABLE_CRANE_POSITIONS_FAILED = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_AVAILABLE_CRANE_POSITIONS_FAILED");
    /**
     * QUAD, TANDEM and TWIN each have their own bad-length key. The group-level prompt
     * MANUAL_OPS_PROMPT_BAD_GROUP_LENGTHS is yet another separate key.
     */
    public static final PropertyKey MANUAL_OPS_BAD_LENGTH_FOR_QUAD = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_BAD_LENGTH_FOR_QUAD");
    public static final PropertyKey MANUAL_OPS_BAD_LENGTH_FOR_TANDEM = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_BAD_LENGTH_FOR_TANDEM");
    public static final PropertyKey MANUAL_OPS_BAD_LENGTH_FOR_TWIN = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_BAD_LENGTH_FOR_TWIN");
    /**
     * Mismatched-changes keys exist only for DISCHARGE and LOAD; there is no SHIFT variant.
     */
    public static final PropertyKey MANUAL_OPS_DISCHARGE_MISMATCHED_CHANGES = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_DISCHARGE_MISMATCHED_CHANGES");
    /**
     * MANUAL_OPS_LOAD_FAIL_DISCHARGE is paired with its own _TITLE key on the next line.
     */
    public static final PropertyKey MANUAL_OPS_LOAD_FAIL_DISCHARGE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_LOAD_FAIL_DISCHARGE");
    public static final PropertyKey MANUAL_OPS_LOAD_FAIL_DISCHARGE_TITLE = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_LOAD_FAIL_DISCHARGE_TITLE");
    public static final PropertyKey MANUAL_OPS_LOAD_MISMATCHED_CHANGES = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_LOAD_MISMATCHED_CHANGES");
    /**
     * This is the generic manual-operations failure. It is separate from the per-unit _FAILURE
     * keys and from MANUAL_OPS_AVAILABLE_CRANE_POSITIONS_FAILED.
     */
    public static final PropertyKey MANUAL_OPS_OPERATION_FAILED = PropertyKeyFactory.valueOf("crane.error.MANUAL_OPS_OPERATION_FAILED");
}
