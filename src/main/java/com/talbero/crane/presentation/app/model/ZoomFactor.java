package com.talbero.crane.presentation.app.model;

/**
 * Zoom level of a view: fitted to the available space, or the smallest or largest size.
 */
public enum ZoomFactor {
    FIT,
    MIN,
    MAX
}
