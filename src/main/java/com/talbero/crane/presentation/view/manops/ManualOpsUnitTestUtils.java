/*
 * Supplies shared fixtures for manual-ops unit tests: static EasyMock/PowerMock setups for
 * MessageCollectorFactory, CraneAppErrorUtils and ManualOpsUtils; builders for raw unit ids, unit
 * value holders, message collectors and field changes; and fixed crane shift keys. Each mock
 * helper calls PowerMock.mockStatic, records its expectations and then calls PowerMock.replayAll,
 * so it must run before the code under test exercises the mocked class. createFetchGroup chains
 * the builders. Raw ids sized by the lift mode become value holders and an equal number of message
 * collectors, and those collectors come from MessageCollectorFactory, so they are fakes once that
 * factory is mocked.
 */
package com.talbero.crane.presentation.view.manops;

import com.talbero.crane.CraneUnitTestUtils;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorFake;
import com.talbero.inventory.InventoryField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.easymock.EasyMock;
import org.easymock.IAnswer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;
import org.powermock.api.easymock.PowerMock;

public class ManualOpsUnitTestUtils {

    /**
     * Holds only static helpers and constants; the private constructor prevents instances.
     */
    private ManualOpsUnitTestUtils() {
    }

    /**
     * Every call to createMessageCollector, any number of times, gets a new instance of inMcClass
     * made through its no-argument constructor, so collectors are never shared between units; a
     * failure of newInstance surfaces from the mocked call itself.
     */
    public static void mockMessageCollectorFactory(@NotNull final Class<? extends MessageCollector> inMcClass) {
        PowerMock.mockStatic(MessageCollectorFactory.class);
        EasyMock.expect(MessageCollectorFactory.createMessageCollector()).andAnswer(new IAnswer<MessageCollector>() {
            @Override
            public MessageCollector answer() throws Throwable {
                return inMcClass.newInstance();
            }
        }).anyTimes();
        // replayAll switches every mock recorded so far into replay mode, after which calls on the
        // mocked factory return the answer instead of recording expectations.
        PowerMock.replayAll();
    }

    public static void mockMessageCollectorFactory() {
        mockMessageCollectorFactory(MessageCollectorFake.class);
    }

    private static void mockCraneAppErrorUtils(@NotNull final Class<? extends CraneAppErrorUtils.LocalizableMessage> inLmClass,
                                               @NotNull final PropertyKey inPropertyKey,
                                               final boolean inHasMessageParams,
                                               final boolean inHasMessageCollector) {
        PowerMock.mockStatic(CraneAppErrorUtils.class);

        final CraneAppErrorUtils.LocalizableMessage localizableMessage;
        try {
            // A single message instance is made up front and returned by the expected
            // newLocalizableMessage call; the reflective checked exceptions are rethrown unchecked
            // so callers need no throws clause.
            localizableMessage = inLmClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // With parameters, the expected call is the varargs form with any non-null argument array;
        // without them, it is the key-only form. Either way it must happen exactly once, and a
        // call to the other form is unexpected on this strict static mock.
        if (inHasMessageParams) {
            EasyMock.expect(CraneAppErrorUtils.newLocalizableMessage(EasyMock.eq(inPropertyKey),
                                                                     (Object[]) EasyMock.notNull()))
                    .andReturn(localizableMessage).times(1);
        } else {
            EasyMock.expect(CraneAppErrorUtils.newLocalizableMessage(EasyMock.eq(inPropertyKey)))
                    .andReturn(localizableMessage).times(1);
        }
        // matchers must be created in argument order
        CraneAppErrorUtils.notifyUser(EasyMock.anyObject(CraneAppErrorUtils.LocalizableMessage.class),
                                      EasyMock.anyObject(CraneAppErrorUtils.LocalizableMessage.class),
                                      inHasMessageCollector ? EasyMock.anyObject(MessageCollector.class)
                                                            : EasyMock.isNull(MessageCollector.class));
        PowerMock.expectLastCall().times(1);
        PowerMock.replayAll();
    }

    public static void mockCraneAppErrorUtils(@NotNull final PropertyKey inPropertyKey,
                                              final boolean inHasMessageParams,
                                              final boolean inHasMessageCollector) {
        mockCraneAppErrorUtils(LocalizableMessageDummy.class, inPropertyKey, inHasMessageParams, inHasMessageCollector);
    }

    /**
     * Dummy {@link CraneAppErrorUtils.LocalizableMessage} returned by the mocked
     * {@link CraneAppErrorUtils#newLocalizableMessage}.
     */
    public static final class LocalizableMessageDummy implements CraneAppErrorUtils.LocalizableMessage {

        /**
         * Every method returns null, so tests can pass this object through the mocks and compare
         * it by reference, but cannot read any message content from it.
         */
        @NotNull
        @Override
        public PropertyKey getMessageKey() {
            return null;
        }

        @NotNull
        @Override
        public String generateLocalMessage() {
            return null;
        }

        @Nullable
        @Override
        public List<Object> getMessageArgs() {
            return null;
        }

        @NotNull
        @Override
        public String generateMessage() {
            return null;
        }
    }

    /**
     * Creates a list of {@link ValueHolder} with {@link InventoryField#UNIT_ID} set to the corresponding {@link
     * java.lang.String} from within inRawUnitIds.
     *
     * @param inRawUnitIds cannot be null.
     * @return {@link List<ValueHolder>}
     */
    public static List<ValueHolder> createUnitVhs(final List<String> inRawUnitIds) {
        // Order and size follow inRawUnitIds; a null id yields a holder with an EMPTY unit id and
        // no primary key, as createValueHolder does.
        final List<ValueHolder> unitVhs = new ArrayList<>();
        for (final String rawUnitId : inRawUnitIds) {
            unitVhs.add(createValueHolder(rawUnitId));
        }
        return unitVhs;
    }

    /**
     * Iterates over the given {@link List} of {@link ValueHolder}, adding the {@link InventoryField#UNIT_ID} value
     * to a new list in the same order.
     *
     * @param inUnitVhs cannot be null.
     * @return {@link List<String>}
     */
    public static List<String> createFullUnitIds(final List<ValueHolder> inUnitVhs) {
        final List<String> fullUnitIds = new ArrayList<>();
        for (final ValueHolder unitVh : inUnitVhs) {
            // Reads back exactly what createValueHolder stored, so a null raw id comes back as
            // EMPTY rather than null; a non-String UNIT_ID value would throw ClassCastException.
            fullUnitIds.add((String) unitVh.getFieldValue(InventoryField.UNIT_ID));
        }
        return fullUnitIds;
    }

    public static List<MessageCollector> createMessageCollectors(final int inSize) {
        final List<MessageCollector> unitMcs = new ArrayList<>();
        for (int i = 0; i < inSize; i++) {
            // Each collector comes from the factory, so whether these are fakes depends on
            // mockMessageCollectorFactory having been called first.
            unitMcs.add(MessageCollectorFactory.createMessageCollector());
        }
        return unitMcs;
    }

    /**
     * @param inUnitId numeric unit id, or null.
     * @return {@link ValueHolder} with {@link ValueObject#getEntityPrimaryKey()} and {@link InventoryField#UNIT_ID}
     * both set to inUnitId.
     */
    public static ValueObject createValueHolder(final String inUnitId) {
        // Long.valueOf throws NumberFormatException for non-numeric ids, so ids such as
        // RAW_UNIT_ID_1 cannot be passed here, while the numeric strings from createRawUnitIds
        // can.
        final ValueObject vh = new ValueObject("UnitFacilityVisit");
        vh.setFieldValue(InventoryField.UNIT_ID, inUnitId == null ? EMPTY : inUnitId);
        vh.setEntityPrimaryKey(inUnitId == null ? null : Long.valueOf(inUnitId));
        return vh;
    }

    /**
     * @param inSize specifies the size {@link List} of {@link String} to create.
     * @return {@link List<String>}, each entry consisting of its one-based position.
     */
    public static List<String> createRawUnitIds(final int inSize) {
        return createRawUnitIds(inSize, false);
    }

    /**
     * Like {@link #createRawUnitIds(int)}, but with inIncludeNoOps every even position is null.
     */
    public static List<String> createRawUnitIds(final int inSize, final boolean inIncludeNoOps) {
        final List<String> rawUnitIds = new ArrayList<>();
        for (int i = 1; i <= inSize; i++) {
            // Positions count from one, so inSize 4 with no-ops gives ["1", null, "3", null] and
            // without them gives ["1", "2", "3", "4"]; a size of zero or less gives an empty list.
            final String rawUnitId = inIncludeNoOps && i % 2 == 0 ? null : String.valueOf(i);
            rawUnitIds.add(rawUnitId);
        }
        return rawUnitIds;
    }

    /**
     * @param inSize size of list to create.
     * @return ignore, but never null.
     */
    public static List<FieldChanges> createFieldChangesList(final int inSize) {
        final List<FieldChanges> fieldChangesList = new ArrayList<>();
        for (int i = 0; i < inSize; i++) {
            // Each entry is a separate empty FieldChanges; a size of zero or less yields an empty
            // list.
            fieldChangesList.add(new FieldChanges());
        }
        return fieldChangesList;
    }

    public static ManualOpsGroupFetch createFetchGroup(final ManualOpsGroupFetch.LiftMode inLiftMode,
                                                       final ManualOpsGroupFetch.OpMode inOpMode) {
        return createFetchGroup(inLiftMode, inOpMode, false);
    }

    public static ManualOpsGroupFetch createFetchGroup(final ManualOpsGroupFetch.LiftMode inLiftMode,
                                                       final ManualOpsGroupFetch.OpMode inOpMode,
                                                       final boolean inIncludeNoOps) {
        // The lift mode's unit count sets the list size, and the value holders and message
        // collectors are built to the same size, so the three lists line up by index.
        final List<String> rawUnitIds = ManualOpsUnitTestUtils.createRawUnitIds(inLiftMode.getUnitCount(),
                                                                                inIncludeNoOps);
        final List<ValueHolder> unitVhs = ManualOpsUnitTestUtils.createUnitVhs(rawUnitIds);
        final List<MessageCollector> unitMcs = ManualOpsUnitTestUtils.createMessageCollectors(rawUnitIds.size());
        return new ManualOpsGroupFetch(inLiftMode, inOpMode, CRANE_SHIFT_VISIT_KEY_1, rawUnitIds, unitVhs, unitMcs);
    }

    public static void mockManualOpsUtils(@NotNull final PropertyKey inTitleKey,
                                          @NotNull final PropertyKey inErrorKey,
                                          @Nullable final ButtonType inCancelButton,
                                          @NotNull final ButtonType inOverrideButton,
                                          final boolean inGroupOverride) {
        PowerMock.mockStatic(ManualOpsUtils.class);
        // Fails the test if the constants of OpMode differ in any way, including their order, from
        // KNOWN_OPMODES.
        Assert.assertArrayEquals(KNOWN_OPMODES, ManualOpsGroupFetch.OpMode.values());
        // Every argument uses a matcher because EasyMock cannot mix matchers with plain values:
        // both parameter arrays must be null, the collector must be non-null, and eq on a null
        // cancel button matches only null. The prompt answers inGroupOverride exactly once.
        EasyMock.expect(ManualOpsUtils.warnAndPromptUser(EasyMock.eq(inTitleKey), (Object[]) EasyMock.isNull(),
                                                         EasyMock.eq(inErrorKey), (Object[]) EasyMock.isNull(),
                                                         (MessageCollector) EasyMock.notNull(),
                                                         EasyMock.eq(inCancelButton), inOverrideButton == null ?
                                                                                      (ButtonType) EasyMock.isNull() :
                                                                                      EasyMock.eq(inOverrideButton)))
                .andReturn(inGroupOverride).times(1);
        PowerMock.replayAll();
    }

    //Public////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String EMPTY = "";
    public static final String RAW_UNIT_ID_1 = "APHU0000001";
    public static final String RAW_UNIT_ID_2 = "APHU0000002";
    public static final String RAW_UNIT_ID_3 = "APHU0000003";
    public static final String RAW_UNIT_ID_4 = "APHU0000004";
    //Size
    public static final List<String> RAW_UNIT_IDS_SINGLE = Arrays.asList(RAW_UNIT_ID_1);
    /**
     * These lists come from Arrays.asList and are shared by all tests: add or remove throws
     * UnsupportedOperationException, and set would change the list for every later test.
     */
    public static final List<String> RAW_UNIT_IDS_TWIN = Arrays.asList(RAW_UNIT_ID_1, RAW_UNIT_ID_2);
    public static final List<String> RAW_UNIT_IDS_QUAD = Arrays.asList(RAW_UNIT_ID_1, RAW_UNIT_ID_2, RAW_UNIT_ID_3,
                                                                       RAW_UNIT_ID_4);
    //Crane Shift
    public static final long CRANE_SHIFT_GKEY_1 = 123L;
    /**
     * The start time reuses the gkey as epoch milliseconds, giving a Date 123 ms after the epoch;
     * shift 2 likewise uses 456 ms.
     */
    public static final Date CRANE_SHIFT_START_1 = new Date(CRANE_SHIFT_GKEY_1);
    public static final long CRANE_GKEY_1 = 123000L;
    /**
     * Evaluates to "MyCraneShortName-123000", and the second shift's name to
     * "MyCraneShortName-456000".
     */
    public static final String CRANE_SHORT_NAME_1 = "MyCraneShortName-" + CRANE_GKEY_1;
    public static final CraneShiftKey CRANE_SHIFT_KEY_1 = new CraneShiftKey(CRANE_SHIFT_GKEY_1, CRANE_SHIFT_START_1,
                                                                            CRANE_GKEY_1, CRANE_SHORT_NAME_1);
    /**
     * Both visit keys share the same VV_KEY, so they differ only through their crane shift keys.
     */
    public static final CraneShiftVisitKey CRANE_SHIFT_VISIT_KEY_1 = new CraneShiftVisitKey(CRANE_SHIFT_KEY_1,
                                                                                            CraneUnitTestUtils.AppTestHelper.VV_KEY);
    //CraneShift
    public static final long CRANE_SHIFT_GKEY_2 = 456L;
    public static final Date CRANE_SHIFT_START_2 = new Date(CRANE_SHIFT_GKEY_2);
    public static final long CRANE_GKEY_2 = 456000L;
    public static final String CRANE_SHORT_NAME_2 = "MyCraneShortName-" + CRANE_GKEY_2;
    public static final CraneShiftKey CRANE_SHIFT_KEY_2 = new CraneShiftKey(CRANE_SHIFT_GKEY_2, CRANE_SHIFT_START_2,
                                                                            CRANE_GKEY_2, CRANE_SHORT_NAME_2);
    public static final CraneShiftVisitKey CRANE_SHIFT_VISIT_KEY_2 = new CraneShiftVisitKey(CRANE_SHIFT_KEY_2,
                                                                                            CraneUnitTestUtils.AppTestHelper.VV_KEY);
    //Integers
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int FOUR = 4;

    //Private///////////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final ManualOpsGroupFetch.OpMode[] KNOWN_OPMODES = {ManualOpsGroupFetch.OpMode.LOAD,
                                                                       ManualOpsGroupFetch.OpMode.DISCHARGE,
                                                                       ManualOpsGroupFetch.OpMode.SHIFT_ONBOARD};

}
