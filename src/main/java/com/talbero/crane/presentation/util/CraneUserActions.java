/*
 * Holds the crane application's UserAction constants. Each is obtained through UserAction.valueOf
 * with a name identical to its field name. The abstract class and private constructor together
 * keep it from being instantiated or subclassed.
 */
package com.talbero.crane.presentation.util;

import com.talbero.framework.presentation.util.UserAction;

/**
 * crane user actions
 *
 */
public abstract class CraneUserActions {

    /**
     * private constructor to make in unsuitable for inheritance.
     */
    private CraneUserActions() {

    }

    /**
     * Renaming a field does not change the action it refers to; only the string passed to valueOf
     * does.
     */
    public static final UserAction CHE_COME_NOW = UserAction.valueOf("CHE_COME_NOW");
    public static final UserAction CHE_GO_AWAY = UserAction.valueOf("CHE_GO_AWAY");
    public static final UserAction RECORD_CRANE_ACTIVITY = UserAction.valueOf("RECORD_CRANE_ACTIVITY");
    public static final UserAction STOP_CRANE_ACTIVITY = UserAction.valueOf("STOP_CRANE_ACTIVITY");
    public static final UserAction UPDATE_CRANE_ACTIVITY = UserAction.valueOf("UPDATE_CRANE_ACTIVITY");
    public static final UserAction START_NEW_CRANE_ACTIVITY = UserAction.valueOf("START_NEW_CRANE_ACTIVITY");
    public static final UserAction START_PLANNED_CRANE_ACTIVITY = UserAction.valueOf("START_PLANNED_CRANE_ACTIVITY");
    public static final UserAction CRANE_MANUAL_OPS = UserAction.valueOf("CRANE_MANUAL_OPS");
    public static final UserAction CRANE_UNIT_INSPECTOR = UserAction.valueOf("CRANE_UNIT_INSPECTOR");

}
