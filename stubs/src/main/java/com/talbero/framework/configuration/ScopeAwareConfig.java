package com.talbero.framework.configuration;

/**
 * Stand-in for the host platform's ScopeAwareConfig: a setting's value together with the scope it
 * was set at. Nothing here sets settings per scope.
 */
public class ScopeAwareConfig {
}
