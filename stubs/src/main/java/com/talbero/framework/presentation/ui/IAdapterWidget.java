package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's IAdapterWidget: declares only what the crane module calls.
 */
public interface IAdapterWidget {
    java.lang.Object getConvertedValue() throws com.talbero.framework.util.BizViolation;
}
