/*
 * Registers the crane application's configuration settings as static constants, and the class
 * holds no other state. Each entry is a BooleanConfig, StringConfig, LongConfig or CodedConfig in
 * the CRANE group. Each has a subgroup (AUTOMATION for the first entry, CraneApplication for the
 * rest), a setting id equal to the constant's name, and a three-digit code numbered 001 to 013 in
 * declaration order, followed by its default value. The string constants at the top supply the
 * codes for the two coded settings.
 */
package com.talbero.crane;

import com.talbero.framework.configuration.BooleanConfig;
import com.talbero.framework.configuration.CodedConfig;
import com.talbero.framework.configuration.LongConfig;
import com.talbero.framework.configuration.StringConfig;

/**
 * The suppressions cover the private-constructor constant holder and the literal numbers passed to
 * every config constructor.
 */
@SuppressWarnings({"UtilityClass", "MagicNumber"})
public class CraneConfig {

    // These two values make up the value array of MANUAL_OPS_CONTAINER_ID_FIELD, and AUTO_POPULATE
    // also serves as its default.
    public static final String MANUAL_OPS_CONTAINER_ID_FIELD_AUTO_POPULATE = "AUTO_POPULATE";
    public static final String MANUAL_OPS_CONTAINER_ID_FIELD_MANUAL_ENTRY = "MANUAL_ENTRY";
    // These form the same pairing for CONTAINER_SEARCH_PATTERN, where ANY_SEQ_OF_CHAR is the
    // default.
    public static final String CONTAINER_SEARCH_PATTERN_ANY_SEQ_OF_CHAR = "ANY_SEQ_OF_CHAR";
    public static final String CONTAINER_SEARCH_PATTERN_SEQ_OF_CONCLUDING_CHAR = "SEQ_OF_CONCLUDING_CHAR";

    // The constructor is private and empty, so the class is never instantiated and all access goes
    // through the static fields.
    private CraneConfig() {

    }

    // Defaults to false and is the only setting in the AUTOMATION subgroup.
    public static final BooleanConfig CRANE_AUTOMATION_FLOWS_DISABLE =
            new BooleanConfig(
                    "CRANE",
                    "AUTOMATION",
                    "CRANE_AUTOMATION_FLOWS_DISABLE",
                    "001",
                    false,
                    5,
                    1,
                    null,
                    "3.0",
                    null, null, null);

    public static final StringConfig CRANE_APP_TITLE =
            new StringConfig(
                    "CRANE",
                    "CraneApplication",
                    "CRANE_APP_TITLE",
                    "002",
                    "Crane Operations",
                    9999,
                    false,
                    5,
                    1,
                    null,
                    "3.0",
                    null, null, null);

    // In every LongConfig here the first long lies between the next two; for this entry, 52 lies
    // within 25 to 200. This default of 52 also stays below the 80 of the MAX entry that follows.
    public static final LongConfig CRANE_SECTION_ZOOM_SLOT_SIZE_MIN_ID =
            new LongConfig(
                    "CRANE",
                    "CraneApplication",
                    "CRANE_SECTION_ZOOM_SLOT_SIZE_MIN_ID",
                    "003",
                    52L,
                    25L,
                    200L,
                    5,
                    1,
                    null,
                    "3.0",
                    null, null, null);

    public static final LongConfig CRANE_SECTION_ZOOM_SLOT_SIZE_MAX_ID =
            new LongConfig(
                    "CRANE",
                    "CraneApplication",
                    "CRANE_SECTION_ZOOM_SLOT_SIZE_MAX_ID",
                    "004",
                    80L,
                    25L,
                    200L,
                    5,
                    1,
                    null,
                    "3.0",
                    null, null, null);

    // The default of 0 equals the lower of the other two long values, 0 and 25, so it sits at the
    // bottom of that span.
    public static final LongConfig CONTAINER_ID_HIDE_RIGHT_COUNT =
            new LongConfig(
                    "CRANE",
                    "CraneApplication",
                    "CONTAINER_ID_HIDE_RIGHT_COUNT",
                    "005",
                    0L,
                    0L,
                    25L,
                    5,
                    1,
                    null,
                    "3.1",
                    null, null, null);

    public static final BooleanConfig HIGHLIGHT_NEXT_CONTAINER_ENABLE =
            new BooleanConfig(
                    "CRANE",
                    "CraneApplication",
                    "HIGHLIGHT_NEXT_CONTAINER_ENABLE",
                    "006",
                    true,
                    5,
                    1,
                    null,
                    "3.1",
                    null, null, null);

    // The default of 30 lies between 1 and 300, and the setting's name gives the unit as seconds.
    public static final LongConfig HIGHLIGHT_NEXT_CONTAINER_REFRESH_PERIOD_SECS =
            new LongConfig(
                    "CRANE",
                    "CraneApplication",
                    "HIGHLIGHT_NEXT_CONTAINER_REFRESH_PERIOD_SECS",
                    "007",
                    30L,
                    1L,
                    300L,
                    5,
                    1,
                    null,
                    "3.1",
                    null, null, null);

    // Defaults to false, unlike HIGHLIGHT_NEXT_CONTAINER_ENABLE above, which defaults to true.
    public static final BooleanConfig CRANE_SECTION_AUTO_DETAIL_DISPLAY_ENABLE =
            new BooleanConfig(
                    "CRANE",
                    "CraneApplication",
                    "CRANE_SECTION_AUTO_DETAIL_DISPLAY_ENABLE",
                    "008",
                    false,
                    5,
                    1,
                    null,
                    "3.1",
                    null, null, null);


    // The default and the value array refer to the same constants. Renaming a code string
    // therefore changes both together, and the default stays one of the listed codes.
    public static final CodedConfig MANUAL_OPS_CONTAINER_ID_FIELD =
            new CodedConfig(
                    "CRANE",
                    "CraneApplication",
                    "MANUAL_OPS_CONTAINER_ID_FIELD",
                    "009",
                    false,
                    CraneConfig.MANUAL_OPS_CONTAINER_ID_FIELD_AUTO_POPULATE,
                    new String[]{MANUAL_OPS_CONTAINER_ID_FIELD_AUTO_POPULATE, MANUAL_OPS_CONTAINER_ID_FIELD_MANUAL_ENTRY},
                    5,
                    1,
                    null,
                    "3.6",
                    null, null, null);

    // Built the same way as MANUAL_OPS_CONTAINER_ID_FIELD, with its own pair of codes and
    // ANY_SEQ_OF_CHAR as the default.
    public static final CodedConfig CONTAINER_SEARCH_PATTERN =
            new CodedConfig(
                    "CRANE",
                    "CraneApplication",
                    "CONTAINER_SEARCH_PATTERN",
                    "010",
                    false,
                    CraneConfig.CONTAINER_SEARCH_PATTERN_ANY_SEQ_OF_CHAR,
                    new String[]{CONTAINER_SEARCH_PATTERN_ANY_SEQ_OF_CHAR, CONTAINER_SEARCH_PATTERN_SEQ_OF_CONCLUDING_CHAR},
                    5,
                    1,
                    null,
                    "3.6",
                    null, null, null);

    // Defaults to true and carries code 011, continuing the unique three-digit sequence.
    public static final BooleanConfig CREATE_ORPHAN_ON_DISCHARGE =
            new BooleanConfig(
                    "CRANE",
                    "CraneApplication",
                    "CREATE_ORPHAN_ON_DISCHARGE",
                    "011",
                    true,
                    5,
                    1,
                    null,
                    "3.3",
                    null, null, null);

    // Defaults to true, like CREATE_ORPHAN_ON_DISCHARGE above it.
    public static final BooleanConfig AUTO_COMPLETE_CONTAINER_ID =
            new BooleanConfig(
                    "CRANE",
                    "CraneApplication",
                    "AUTO_COMPLETE_CONTAINER_ID",
                    "012",
                    true,
                    5,
                    1,
                    null,
                    "3.8",
                    null, null, null);

    // Defaults to false and carries 013, the highest code in the class.
    public static final BooleanConfig ALLOW_MANUALOPS_FOR_DIFF_POW_UNITS =
            new BooleanConfig(
                    "CRANE",
                    "CraneApplication",
                    "ALLOW_MANUALOPS_FOR_DIFF_POW_UNITS",
                    "013",
                    false,
                    5,
                    1,
                    null,
                    "3.8",
                    null, null, null);
}
