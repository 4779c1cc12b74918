/*
 * Builds the work list for one crane shift visit. fetchWorkList gets the backend job list from
 * fetchRawWorkList, drops items that carry a TBD unit gkey, and wraps the rest in a WorkListProxy
 * through toWorkListProxyModel. A null key or a null backend list gives null; backend errors come
 * out as an exception instead.
 */
package com.talbero.crane.presentation.view.worklist.facade.impl;

import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.view.worklist.facade.WorkListFetcher;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches work list information for a crane-vessel visit pair.
 */
public class DefaultWorkListFetcher implements WorkListFetcher
{
    /**
     * Asks the backend for a work list matching the specific crane + vessel visit.
     * <p>
     * Errors reported by the backend are thrown as a MessageCollectorWrapperException.
     * </p>
     *
     * @param inCraneShiftVisitKey the crane shift visit
     * @return null if the key is null or the backend returned no work list
     */
    @Override
    @Nullable
    public WorkListProxy fetchWorkList(@Nullable CraneShiftVisitKey inCraneShiftVisitKey)
    {
        if (inCraneShiftVisitKey == null)
        {
            return null;
        }

        List<ValueHolder> rawWorkList = fetchRawWorkList(inCraneShiftVisitKey);

        if (rawWorkList == null)
        {
            return null;
        }
        // Filtering TBD units from the crane worklist.
        List<ValueHolder> tbdUnits = new ArrayList<>();
        // An item counts as a TBD unit only when its TBDU_GKEY reads as a non-empty string. An
        // item whose value is null or "" stays in the list.
        for(ValueHolder vh : rawWorkList){
            // The cast relies on every element being a ValueObject, which holds because
            // fetchRawWorkList copies the facade's List<ValueObject>. Any other ValueHolder would
            // throw ClassCastException.
            ValueObject vao = (ValueObject) vh;
            String tbdGkey = vao.getFieldAsString(InventoryField.TBDU_GKEY);
            if(tbdGkey!= null && !tbdGkey.isEmpty()){
                tbdUnits.add(vh);
            }
        }
        // Removal runs in a second pass because removing from rawWorkList inside the first loop
        // would throw ConcurrentModificationException.
        for(ValueHolder vh : tbdUnits) {
            rawWorkList.remove(vh);
        }

        // The proxy constructor copies this filtered list and asserts that each item has a work
        // item gkey, a unit visit gkey, a work queue pkey and a work queue type.
        return toWorkListProxyModel(inCraneShiftVisitKey, rawWorkList);
    }

    @Nullable
    private static List<ValueHolder> fetchRawWorkList(@NotNull CraneShiftVisitKey inCraneShiftVisitKey)
    {
        RequestContext rc = PresentationContextUtils.getRequestContext();
        assert (rc != null);
        UserContext uc = rc.getUserContext();
        assert (uc != null);
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        String vesselVisitId = inCraneShiftVisitKey.getVesselVisitKey().getVesselVisitDetailsId();
        LOGGER.debug("Using VesselVisitId: " + vesselVisitId +
                     " and crane: " +
                     inCraneShiftVisitKey.getCraneShiftKey().getCraneShortName() +
                     " to get job list");
        // The crane short name and the vessel visit details id select the job list, and problems
        // the backend reports land in mc.
        List<ValueObject> workList = craneFacade.getJoblist(uc,
                                                            mc,
                                                            inCraneShiftVisitKey.getCraneShiftKey().getCraneShortName(),
                                                            vesselVisitId,
                                                            true,
                                                            true);

        // The error check comes before the null check, so a reported error is thrown even when a
        // list also came back.
        if (mc.hasError())
        {
            throw new MessageCollectorWrapperException(mc);
        }
        if (workList == null)
        {
            return null;
        }

        // The copy widens the element type to ValueHolder and gives fetchWorkList a list it can
        // remove TBD items from.
        return new ArrayList<ValueHolder>(workList);
    }

    @NotNull
    static WorkListProxy toWorkListProxyModel(@NotNull CraneShiftVisitKey inCraneShiftVisitKey, @NotNull List<ValueHolder> inRawWorkList)
    {
        return new WorkListProxy(inCraneShiftVisitKey, inRawWorkList);
    }


    private static final Logger LOGGER = Logger.getLogger(DefaultWorkListFetcher.class);
}
