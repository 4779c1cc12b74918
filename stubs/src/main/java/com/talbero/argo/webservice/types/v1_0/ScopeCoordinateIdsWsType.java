package com.talbero.argo.webservice.types.v1_0;

/**
 * Stand-in for the host platform's ScopeCoordinateIdsWsType: declares only what the crane module calls.
 */
public class ScopeCoordinateIdsWsType {
}
