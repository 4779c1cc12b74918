package com.talbero.control.eci.api;

/**
 * Stand-in for the host platform's IEciServiceInvoker: declares only what the crane module calls.
 */
public interface IEciServiceInvoker {
    void enqueueQcasServiceRequest(java.lang.String p0, com.talbero.framework.portal.UserContext p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5, java.lang.Integer p6, java.lang.Double p7);
}
