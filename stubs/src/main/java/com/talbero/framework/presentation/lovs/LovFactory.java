package com.talbero.framework.presentation.lovs;

/**
 * Stand-in for the host platform's LovFactory: declares only what the crane module calls.
 */
public interface LovFactory {
}
