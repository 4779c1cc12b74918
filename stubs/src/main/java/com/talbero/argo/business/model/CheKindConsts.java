package com.talbero.argo.business.model;

/**
 * Stand-in for the host platform's CheKindConsts: declares only what the crane module calls.
 */
public class CheKindConsts {
    public static final java.lang.Long CRANE = 1L;
}
