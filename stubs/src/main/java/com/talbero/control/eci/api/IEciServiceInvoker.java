package com.talbero.control.eci.api;

/**
 * Stand-in for the host platform's IEciServiceInvoker: declares only what the crane module calls.
 */
public interface IEciServiceInvoker {
    void enqueueQcasServiceRequest(java.lang.String inServiceType, com.talbero.framework.portal.UserContext inUserContext, java.lang.String p2, java.lang.String inUnitReference, java.lang.String inCraneShortName, java.lang.String inUnitId, java.lang.Integer inUnitLength, java.lang.Double p7);
}
