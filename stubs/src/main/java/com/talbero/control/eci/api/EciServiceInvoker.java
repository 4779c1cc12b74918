package com.talbero.control.eci.api;

import com.talbero.framework.portal.UserContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Part of the host stand-in: the "eciServiceInvoker" bean. The host would send these requests to
 * the equipment control system; here each is logged and kept (getRequests).
 */
public class EciServiceInvoker implements IEciServiceInvoker {
    private final List<List<Object>> _requests = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void enqueueQcasServiceRequest(String inServiceType, UserContext inUserContext, String inP2, String inUnitReference, String inCraneShortName,
                                          String inUnitId, Integer inUnitLength, Double inP7) {
        List<Object> request = Arrays.asList(inServiceType, inP2, inUnitReference, inCraneShortName, inUnitId, inUnitLength, inP7);
        LOGGER.info("ECI request " + request);
        _requests.add(request);
    }

    /**
     * The requests asked for so far: service type, p2, unit reference, crane, unit id, length, p7.
     */
    public List<List<Object>> getRequests() {
        return new ArrayList<>(_requests);
    }

    private static final Logger LOGGER = Logger.getLogger(EciServiceInvoker.class);
}
