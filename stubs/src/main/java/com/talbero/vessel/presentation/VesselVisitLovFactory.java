package com.talbero.vessel.presentation;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.ArgoCompoundField;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.lovs.Lov;
import com.talbero.framework.presentation.lovs.LovFactory;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.lovs.list.BasicLov;
import com.talbero.framework.presentation.lovs.value.LocalizedLovValue;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

/**
 * Part of the host stand-in: the list of values of the vessel chooser ("vesselLov.visitsToChoose"),
 * the vessel visits of the user's facility that the crane facade offers (getVesselIdsToChoose),
 * labelled by visit id, valued by visit gkey.
 */
public class VesselVisitLovFactory implements LovFactory {
    @Override
    public Lov fetchLov(LovKey inKey, RequestContext inRequestContext) {
        ICraneBizFacade facade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        QueryResult visits = facade.getVesselIdsToChoose(inRequestContext.getUserContext(), mc, (Long) ContextHelper.getThreadFacilityKey());
        BasicLov lov = new BasicLov();
        for (int i = 0; visits != null && i < visits.getTotalResultCount(); i++) {
            lov.addLovEntry(new LocalizedLovValue((String) visits.getValue(i, ArgoCompoundField.CVD_CV_ID), visits.getValueHolder(i).getEntityPrimaryKey()));
        }
        return lov;
    }
}
