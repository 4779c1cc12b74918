/*
 * Declares the privileges of the crane application as shared constants, each resolved once by
 * PrivilegeFactory.valueOf from a string that matches the constant's own identifier. The constants
 * are grouped by comments into app-level, feature, deny-access, list, CHE, OCR, system-extension,
 * legacy deny and hatch privileges. The class only holds these constants and cannot be
 * instantiated.
 */
package com.talbero.crane.security;

import com.talbero.security.authorization.IPrivilege;
import com.talbero.security.authorization.PrivilegeFactory;

/**
 * Privileges used by the crane application.
 *
 */
public class CranePrivs {
    /**
     * The private constructor keeps the class a pure holder of constants, so callers always refer
     * to the static fields.
     */
    private CranePrivs () {}

    //application level privileges
    public static final IPrivilege CRANE_TEAM_UI_BASIC_CONTROL = PrivilegeFactory.valueOf ("CRANE_TEAM_UI_BASIC_CONTROL");
    /**
     * Each string passed to valueOf is the privilege's lookup name, so renaming a constant's
     * string changes which privilege it resolves to, even if the Java identifier stays the same.
     */
    public static final IPrivilege CRANE_CUSTOM_NODES = PrivilegeFactory.valueOf ("CRANE_CUSTOM_NODES");


    // Additional privileges for specific app level features
    public static final IPrivilege CRANE_BAY_VIEW = PrivilegeFactory.valueOf ("CRANE_BAY_VIEW");
    /**
     * The feature privileges below are separate constants, so each view or operation can be
     * granted on its own.
     */
    public static final IPrivilege CRANE_SHARED_BAY_VIEW = PrivilegeFactory.valueOf ("CRANE_SHARED_BAY_VIEW");
    public static final IPrivilege CRANE_TOP_VIEW = PrivilegeFactory.valueOf ("CRANE_TOP_VIEW");
    public static final IPrivilege CRANE_CRANE_VIEW = PrivilegeFactory.valueOf ("CRANE_CRANE_VIEW");
    public static final IPrivilege CRANE_MANUAL_OPS = PrivilegeFactory.valueOf ("CRANE_MANUAL_OPS");
    public static final IPrivilege CRANE_UNIT_INSPECTOR = PrivilegeFactory.valueOf ("CRANE_UNIT_INSPECTOR"); 


    //Deny access privileges
    public static final IPrivilege CRANE_DENY_ACCESS_USER_DEBUG_INFO = PrivilegeFactory.valueOf ("CRANE_DENY_ACCESS_USER_DEBUG_INFO");
    /**
     * The deny-access constants are named as denials, so holding one of them turns a feature off
     * rather than on.
     */
    public static final IPrivilege CRANE_DENY_ACCESS_USER_PREFERENCES = PrivilegeFactory.valueOf ("CRANE_DENY_ACCESS_USER_PREFERENCES");

    

    //List and activity privileges
    public static final IPrivilege CRANE_WORK_LIST = PrivilegeFactory.valueOf ("CRANE_WORK_LIST");
    public static final IPrivilege CRANE_POW_LIST = PrivilegeFactory.valueOf ("CRANE_POW_LIST");
    /**
     * List and activity privileges are resolved by name just like the others; only the grouping
     * comment sets them apart.
     */
    public static final IPrivilege CRANE_ACTIVITY = PrivilegeFactory.valueOf ("CRANE_ACTIVITY");
    
    // CHE privileges
    public static final IPrivilege CRANE_CHE_WORK_LIST = PrivilegeFactory.valueOf ("CRANE_CHE_WORK_LIST");   
    /**
     * CRANE_CHE_COME_NOW and CRANE_CHE_GO_AWAY are two distinct privileges, so each CHE action can
     * be granted on its own.
     */
    public static final IPrivilege CRANE_CHE_COME_NOW = PrivilegeFactory.valueOf ("CRANE_CHE_COME_NOW");
    public static final IPrivilege CRANE_CHE_GO_AWAY = PrivilegeFactory.valueOf ("CRANE_CHE_GO_AWAY");
    
    // OCR privileges
    public static final IPrivilege CRANE_OCR = PrivilegeFactory.valueOf ("CRANE_OCR");

    //System extension privilege for the crane team UI
    public static final IPrivilege SYSEXT_CRANE_TEAM_UI = PrivilegeFactory.valueOf("SYSEXT_CRANE_TEAM_UI");
    
    
    //Legacy deny access privileges
    public static final IPrivilege CRANE_DENY_HELP = PrivilegeFactory.valueOf ("CRANE_DENY_HELP");
    /**
     * CRANE_DENY_UNIT_INSPECTOR sits beside CRANE_UNIT_INSPECTOR as its own privilege; each is
     * resolved independently by its string.
     */
    public static final IPrivilege CRANE_DENY_UNIT_INSPECTOR = PrivilegeFactory.valueOf ("CRANE_DENY_UNIT_INSPECTOR");
    
    //Hatch Privilege  
    public static final IPrivilege SYSEXT_HATCH_PRIV = PrivilegeFactory.valueOf("SYSEXT_HATCH_PRIV");
    
}
