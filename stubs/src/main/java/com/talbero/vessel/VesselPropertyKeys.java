package com.talbero.vessel;

/**
 * Stand-in for the host platform's VesselPropertyKeys: declares only what the crane module calls.
 */
public class VesselPropertyKeys {
    public static final com.talbero.framework.util.internationalization.PropertyKey INVALID_STOW_POSITION = com.talbero.framework.util.internationalization.PropertyKeyFactory.valueOf("VesselPropertyKeys.INVALID_STOW_POSITION");
}
