package com.talbero.framework.presentation.variforms.api;

/**
 * Stand-in for the host platform's Variform: declares only what the crane module calls.
 */
public class Variform {
    public java.lang.String getVariformId() {
        return null;
    }
}
