/*
 * Value types that locate a bay-view element by integer indices, nesting block, section, stack and
 * slot. Each deeper type adds one index. Each type builds a dot-joined string id, converts to and
 * from a map of Integer values, and bases equals and hashCode on all of its indices, so instances
 * work as hash keys. The base class's static fromObjectMap always throws, so callers must call it
 * through a concrete subclass.
 */
package com.talbero.crane.presentation.view.bayview.model;

import com.talbero.framework.util.IObjectMappable;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class BayViewCoordinate implements IObjectMappable {
    /**
     * Identifies a section by block index and section index. Neither index is range-checked, so
     * negative values are kept as given.
     */
    public static class Section extends BayViewCoordinate {
        private int _blockI;
        private int _sectionI;

        public Section(int inBlockIndex, int inSectionIndex) {
            _blockI = inBlockIndex;
            _sectionI = inSectionIndex;
        }

        public int getBlockIndex() {
            return _blockI;
        }

        public int getSectionIndex() {
            return _sectionI;
        }

        @Override
        @NotNull
        public String toStringId() {
            // For example, block 2 and section 5 give "2.5".
            return _blockI + "." + _sectionI;
        }

        public enum ObjectMapKey {
            BLOCK_INDEX,
            SECTION_INDEX
        }

        @NotNull
        public Map<Object, Object> toObjectMap() {
            Map<Object, Object> map = new HashMap<Object, Object>();
            // The int values are autoboxed to Integer here. fromObjectMap relies on that when it
            // casts them back.
            map.put(ObjectMapKey.BLOCK_INDEX, _blockI);
            map.put(ObjectMapKey.SECTION_INDEX, _sectionI);
            return map;
        }

        @NotNull
        public static Section fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
            // A missing key unboxes null and throws NullPointerException. A value that is not an
            // Integer throws ClassCastException.
            int blockI = (Integer) inObjectMap.get(ObjectMapKey.BLOCK_INDEX);
            int sectionI = (Integer) inObjectMap.get(ObjectMapKey.SECTION_INDEX);
            return new Section(blockI, sectionI);
        }

        @Override
        public boolean equals(Object inObject) {
            if (this == inObject) {
                return true;
            }
            // Comparing classes rather than using instanceof means an instance of a subclass of
            // Section is never equal to a plain Section.
            if (inObject == null || getClass() != inObject.getClass()) {
                return false;
            }

            Section that = (Section) inObject;

            if (_blockI != that._blockI) {
                return false;
            }
            if (_sectionI != that._sectionI) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals. For example, block 2 and section 5 give 31 * 2 + 5 =
            // 67.
            int result = _blockI;
            result = 31 * result + _sectionI;
            return result;
        }

        @Override
        public String toString() {
            return "blockI=" + _blockI + " sectionI=" + _sectionI;
        }
    }

    /**
     * Identifies a stack by block, section and stack index. The fields and rules are the same as
     * Section, plus the stack index.
     */
    public static class Stack extends BayViewCoordinate {
        private int _blockI;
        private int _sectionI;
        private int _stackI;

        public Stack(int inBlockIndex, int inSectionIndex, int inStackIndex) {
            _blockI = inBlockIndex;
            _sectionI = inSectionIndex;
            _stackI = inStackIndex;
        }

        public int getBlockIndex() {
            return _blockI;
        }

        public int getSectionIndex() {
            return _sectionI;
        }

        public int getStackIndex() {
            return _stackI;
        }

        @Override
        @NotNull
        public String toStringId() {
            // For example, block 1, section 0 and stack 3 give "1.0.3".
            return _blockI + "." + _sectionI + "." + _stackI;
        }

        public enum ObjectMapKey {
            BLOCK_INDEX,
            SECTION_INDEX,
            STACK_INDEX
        }

        @NotNull
        public Map<Object, Object> toObjectMap() {
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put(ObjectMapKey.BLOCK_INDEX, _blockI);
            map.put(ObjectMapKey.SECTION_INDEX, _sectionI);
            map.put(ObjectMapKey.STACK_INDEX, _stackI);
            return map;
        }

        @NotNull
        public static Stack fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
            int blockI = (Integer) inObjectMap.get(ObjectMapKey.BLOCK_INDEX);
            int sectionI = (Integer) inObjectMap.get(ObjectMapKey.SECTION_INDEX);
            // If any of the three keys is missing or not an Integer, this throws, just as in
            // Section.
            int stackI = (Integer) inObjectMap.get(ObjectMapKey.STACK_INDEX);
            return new Stack(blockI, sectionI, stackI);
        }

        @Override
        public boolean equals(Object inObject) {
            if (this == inObject) {
                return true;
            }
            if (inObject == null || getClass() != inObject.getClass()) {
                return false;
            }

            Stack that = (Stack) inObject;

            if (_blockI != that._blockI) {
                return false;
            }
            if (_sectionI != that._sectionI) {
                return false;
            }
            if (_stackI != that._stackI) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // For example, indices 1, 0, 3 give (31 * 1 + 0) * 31 + 3 = 964. Large indices wrap
            // around in int arithmetic, which changes only the spread of hash values.
            int result = _blockI;
            result = 31 * result + _sectionI;
            result = 31 * result + _stackI;
            return result;
        }

        @Override
        public String toString() {
            return "blockI=" + _blockI + " sectionI=" + _sectionI + " stackI=" + _stackI;
        }
    }

    /**
     * Identifies a single slot by block, section, stack and slot index. It is the deepest of the
     * three coordinate types.
     */
    public static class Slot extends BayViewCoordinate {
        private int _blockI;
        private int _sectionI;
        private int _stackI;
        private int _slotI;

        public Slot(int inBlockIndex, int inSectionIndex, int inStackIndex, int inSlotIndex) {
            _blockI = inBlockIndex;
            _sectionI = inSectionIndex;
            _stackI = inStackIndex;
            _slotI = inSlotIndex;
        }

        public int getBlockIndex() {
            return _blockI;
        }

        public int getSectionIndex() {
            return _sectionI;
        }

        public int getStackIndex() {
            return _stackI;
        }

        public int getSlotIndex() {
            return _slotI;
        }

        @Override
        @NotNull
        public String toStringId() {
            return _blockI + "." + _sectionI + "." + _stackI + "." + _slotI;
        }

        public enum ObjectMapKey {
            BLOCK_INDEX,
            SECTION_INDEX,
            STACK_INDEX,
            SLOT_INDEX
        }

        @NotNull
        public Map<Object, Object> toObjectMap() {
            Map<Object, Object> map = new HashMap<Object, Object>();
            map.put(ObjectMapKey.BLOCK_INDEX, _blockI);
            map.put(ObjectMapKey.SECTION_INDEX, _sectionI);
            map.put(ObjectMapKey.STACK_INDEX, _stackI);
            map.put(ObjectMapKey.SLOT_INDEX, _slotI);
            return map;
        }

        @NotNull
        public static Slot fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
            int blockI = (Integer) inObjectMap.get(ObjectMapKey.BLOCK_INDEX);
            int sectionI = (Integer) inObjectMap.get(ObjectMapKey.SECTION_INDEX);
            int stackI = (Integer) inObjectMap.get(ObjectMapKey.STACK_INDEX);
            int slotI = (Integer) inObjectMap.get(ObjectMapKey.SLOT_INDEX);
            return new Slot(blockI, sectionI, stackI, slotI);
        }

        @Override
        public boolean equals(Object inObject) {
            if (this == inObject) {
                return true;
            }
            if (inObject == null || getClass() != inObject.getClass()) {
                return false;
            }

            Slot that = (Slot) inObject;

            if (_blockI != that._blockI) {
                return false;
            }
            if (_sectionI != that._sectionI) {
                return false;
            }
            if (_stackI != that._stackI) {
                return false;
            }
            if (_slotI != that._slotI) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Continuing the Stack example, indices 1, 0, 3, 2 give 964 * 31 + 2 = 29886.
            int result = _blockI;
            result = 31 * result + _sectionI;
            result = 31 * result + _stackI;
            result = 31 * result + _slotI;
            return result;
        }

        @Override
        public String toString() {
            return "blockI=" + _blockI + " sectionI=" + _sectionI + " stackI=" + _stackI + " slotI=" + _slotI;
        }
    }

    /**
     * Each subclass joins its own indices with dots, outermost first.
     */
    @NotNull
    public abstract String toStringId();

    /**
     * Static methods are hidden, not overridden, so this only throws when called as
     * BayViewCoordinate.fromObjectMap. Calls through a subclass name reach that subclass's own
     * static method.
     */
    @NotNull
    public static BayViewCoordinate fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        throw new UnsupportedOperationException("Must implement this method in concrete subclasses.");
    }
}
