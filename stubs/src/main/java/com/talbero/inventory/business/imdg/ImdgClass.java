package com.talbero.inventory.business.imdg;

/**
 * Stand-in for the host platform's ImdgClass: declares only what the crane module calls.
 */
public class ImdgClass {
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_1 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_11 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_12 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_13 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_14 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_15 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_16 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_2 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_21 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_22 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_23 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_3 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_31 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_32 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_33 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_41 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_42 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_43 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_51 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_52 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_61 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_62 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_7 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_8 = new ImdgClass();
    public static final com.talbero.inventory.business.imdg.ImdgClass IMDG_9 = new ImdgClass();
}
