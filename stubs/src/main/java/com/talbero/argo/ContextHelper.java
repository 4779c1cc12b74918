package com.talbero.argo;

import com.talbero.argo.business.model.Facility;
import com.talbero.argo.business.model.Yard;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.presentation.context.IRequestContextManager;
import com.talbero.framework.presentation.context.RequestContext;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the host platform's ContextHelper: the user, yard, facility and complex the current
 * thread works in. The user is the one of the thread's request context, else the system user; the
 * terminal is the one yard (and its facility) of the stand-in's store. There is no thread message
 * collector.
 */
public class ContextHelper {
    public static Object getThreadComplex() {
        Facility facility = getThreadFacility();
        return facility == null ? null : facility.getFcyComplex();
    }

    public static Facility getThreadFacility() {
        Yard yard = getThreadYard();
        return yard == null ? null : yard.getYrdFacility();
    }

    public static Object getThreadFacilityKey() {
        Facility facility = getThreadFacility();
        return facility == null ? null : facility.getGkey();
    }

    public static Object getThreadMessageCollector() {
        return null;
    }

    public static UserContext getThreadUserContext() {
        RequestContext context = ((IRequestContextManager) Roastery.getBean("requestContextManager")).getContext();
        UserContext userContext = context == null ? null : context.getUserContext();
        return userContext == null ? UserContextUtils.getSystemUserContext() : userContext;
    }

    public static Yard getThreadYard() {
        List<com.talbero.framework.persistence.Entity> yards = HostStore.get().all(Yard.class.getSimpleName());
        return yards.isEmpty() ? null : (Yard) yards.get(0);
    }

    public static Serializable getYardKey(UserContext inUserContext) {
        Yard yard = getThreadYard();
        return yard == null ? null : yard.getYrdGkey();
    }
}
