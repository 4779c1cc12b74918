/*
 * Models one section of a block as properties plus an ordered, read-only list of stack models. The
 * enums give the allowed property keys and the values stored under some of them. Null-tolerant
 * static helpers read the section id as a long and the navigation flags from the ROLE property.
 * The map conversion mirrors the block model, and each stack is rebuilt through
 * BayViewStackModel.fromObjectMap.
 */
package com.talbero.crane.presentation.view.bayview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BayViewSectionModel extends WidgetModel<BayViewSectionModel.Property> {
    public enum Property {
        SECTION_ID,
        NAME,
        TIER_MIN,
        TIER_MAX,
        STACK_MIN,
        STACK_MAX,
        STACK_OFFSET,
        TIER_NAMES,
        TIER_SLOTS,
        ROLE,
        FORE_GAP,
        AFT_GAP,
        ALLOWED_LENGTH,
        SECTION_NAME
    }

    public enum StackOffset {
        NONE,
        HALF_PORT,
        HALF_STARBOARD
    }

    /**
     * Each role carries two flags. SHORT and MIXED_HANG are navigable only. MIXED_HOME and
     * LONG_HOME are both navigable and long home. LONG_HANG is neither.
     */
    public enum SectionRole {
        SHORT(true, false),
        MIXED_HOME(true, true),
        MIXED_HANG(true, false),
        LONG_HOME(true, true),
        LONG_HANG(false, false);

        private boolean _isNavigable;
        private boolean _isLongHome;

        SectionRole(boolean inIsNavigable, boolean inIsLongHome) {
            _isNavigable = inIsNavigable;
            _isLongHome = inIsLongHome;
        }

        public boolean isNavigable() {
            return _isNavigable;
        }

        public boolean isLongHome() {
            return _isLongHome;
        }
    }

    public enum SectionGap {
        BREAK, // Wide break, containers cannot pass between sections
        BRIDGE, // Container lift, rail, or walkway
        CONTINUE // No gap
    }

    private List<BayViewStackModel> _stacks;

    public BayViewSectionModel(
            @NotNull Map<Property, Object> inProperties,
            @NotNull List<BayViewStackModel> inStacks) {
        super(Property.class, inProperties);
        // This is a copy wrapped read-only, so changes to the caller's list do not reach the
        // model.
        _stacks = Collections.unmodifiableList(new ArrayList<BayViewStackModel>(inStacks));
    }

    @NotNull
    public List<BayViewStackModel> getStacks() {
        return _stacks;
    }

    public enum ObjectMapKey {
        PROPERTIES,
        STACKS
    }

    @Nullable
    public static Long getGkey(@Nullable BayViewSectionModel inSection) {
        if (inSection == null) {
            return null;
        }
        // SECTION_ID must hold a decimal String, for example "42" gives 42L. A missing value
        // throws NumberFormatException from parseLong, and a non-String value throws
        // ClassCastException.
        return Long.parseLong((String) inSection.getProperties().get(Property.SECTION_ID));
    }

    public static boolean isNavigable(@Nullable BayViewSectionModel inSection) {
        if (inSection == null) {
            return false;
        }
        // A null section gives false. A section with no ROLE value throws NullPointerException
        // here.
        SectionRole role = (SectionRole) inSection.getProperties().get(Property.ROLE);
        return role.isNavigable();
    }

    public static boolean isLongHome(@Nullable BayViewSectionModel inSection) {
        if (inSection == null) {
            return false;
        }
        // The null rules are the same as isNavigable, but the result is the role's long-home flag.
        SectionRole role = (SectionRole) inSection.getProperties().get(Property.ROLE);
        return role.isLongHome();
    }

    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        // Stores the stack list as getStacks returns it.
        map.put(ObjectMapKey.STACKS, getStacks());
        return map;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public static BayViewSectionModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        Map<BayViewSectionModel.Property, Object> properties =
                       (Map<BayViewSectionModel.Property, Object>) inObjectMap.get(ObjectMapKey.PROPERTIES);
        List<BayViewStackModel> stacks = new ArrayList<BayViewStackModel>();
        // STACKS must hold a list of per-stack maps. If the key is missing, the loop throws
        // NullPointerException.
        List<Object> rawStacks = (List<Object>) inObjectMap.get(ObjectMapKey.STACKS);
        for (Object aStack : rawStacks) {
            stacks.add(BayViewStackModel.fromObjectMap((Map<Object, Object>) aStack));
        }
        return new BayViewSectionModel(properties, stacks);
    }
}
