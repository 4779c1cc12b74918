/*
 * Builds lists of values for the crane screens by matching the incoming LovKey against fixed keys.
 * Some lists come straight from enum lists, some from backend queries through the crane business
 * facade, and one from the bay view vessel model of the current working visit. Several branches
 * read context such as the crane shift key and the vessel visit key from request attributes, so
 * the caller must have stored these first. Backend errors are reported to the user and the log
 * under the shared `_appOrigin` message. The method then falls back to an empty list or to null,
 * depending on the branch.
 */
package com.talbero.crane.presentation;

import com.talbero.argo.ArgoField;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.business.atoms.CraneOperationTypeEnum;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.bayview.model.BayViewBlockModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.lovs.Lov;
import com.talbero.framework.presentation.lovs.LovFactory;
import com.talbero.framework.presentation.lovs.Style;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.lovs.key.LovKeyFactory;
import com.talbero.framework.presentation.lovs.list.AtomizedEnumLov;
import com.talbero.framework.presentation.lovs.list.AtomizedEnumSubsetLov;
import com.talbero.framework.presentation.lovs.list.BasicLov;
import com.talbero.framework.presentation.lovs.list.DynamicLov;
import com.talbero.framework.presentation.lovs.value.AtomLovValue;
import com.talbero.framework.presentation.lovs.value.LocalizedLovValue;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.AtomizedEnumUtils;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.api.MovesCompoundField;
import com.talbero.inventory.business.atoms.ContainerColorByEnum;
import com.talbero.inventory.business.atoms.CraneActivityViewEnum;
import com.talbero.inventory.business.atoms.IconFormatEnum;
import com.talbero.inventory.business.atoms.TimeFrameEnum;
import com.talbero.vessel.api.VesselVisitField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Generate a Lov
 */
public class CraneLovFactory implements LovFactory {

    /**
     * Tests the keys in turn, and the first key that equals the incoming one picks the branch. The
     * error paths of the unit-position and activity-description branches fall through the chain
     * and reach the final null return, just like a key this factory does not know.
     */
    @SuppressWarnings({"unchecked"})
    public Lov fetchLov(LovKey inLovKey, RequestContext inRequestContext) {
        if (CRANE_FOR_ACTIVE_VESSEL_VISITS.equals(inLovKey)) {
            Map<Object, Object> parameterMap = inLovKey.getParameterMap();
            // A null or empty parameter map, or one without a CVD gkey, cannot identify a visit,
            // so the result is the empty BasicLov returned below.
            if (parameterMap != null && !parameterMap.isEmpty()) {
                //Let's make sure we get the CVD GKey. If not, can't find work shift links, so return empty lov.
                Serializable vvdGkey = (Serializable) parameterMap.get(ArgoField.CVD_GKEY);
                if (vvdGkey != null) {
                    // The facade query takes the visit's id, not its gkey, so the id is first read
                    // from the VesselVisitDetails entity for that gkey.
                    String visitId = (String) FrameworkPresentationUtils.getEntityFieldValue("VesselVisitDetails", vvdGkey, VesselVisitField.VVD_ID);
                    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
                    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
                    QueryResult qr = craneFacade.findCurrentWorkShiftsForCarrierVisit(inRequestContext.getUserContext(), mc, visitId);
                    if (!mc.hasError()) {
                        LinkedHashMap<String, String> lovMap = new LinkedHashMap<String, String>();

                        // The key to the lov must be the crane short name. (What we show to the user)
                        // The value we pass back should be the workShift Gkey
                        for (int i = 0; i < qr.getTotalResultCount(); i++) {
                            String powName = (String) qr.getValue(i, MovesCompoundField.WORKSHIFT_POW_NAME);
                            Serializable workShiftGkey = (Serializable) qr.getValue(i, ArgoField.WORKSHIFT_GKEY);
                            // Rows with a null crane name or gkey are dropped. For a crane name
                            // seen again, the first row's gkey is kept. Example: rows (QC1,101),
                            // (QC1,102), (QC2,null) give {QC1:"101"}. The LinkedHashMap keeps the
                            // rows' order in the list.
                            if (powName != null && workShiftGkey != null && !lovMap.containsKey(powName)) {
                                lovMap.put(powName, workShiftGkey.toString());
                            }
                        }
                        return DynamicLov.create(lovMap);
                    } else {
                        // After reporting, control falls out of the if blocks to the empty
                        // BasicLov below, so the chooser shows no cranes rather than failing.
                        CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                                CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_ACTIVE_VESSELS_NOT_FOUND),
                                CraneAppErrorUtils.newStringMessage("Can't find work shifts for vessel-visit in backend. visitId= " + visitId),
                                new MessageCollectorWrapperException(mc), LOGGER);
                    }
                }
            }
            // Reached when there is no parameter map, no CVD gkey, or a backend error occurred.
            return new BasicLov();
        } else if (BAY_VIEW_TIME_FRAMES.equals(inLovKey)) {
            BasicLov lov = new BasicLov();
            // Every TimeFrameEnum value is added in the enum list's order, showing the label only.
            // The icon-format and color-by branches below follow the same pattern with their own
            // enums.
            List<TimeFrameEnum> fullList = TimeFrameEnum.getEnumList();

            //Adding all items to lov
            for (Iterator<TimeFrameEnum> iterator = fullList.iterator(); iterator.hasNext();) {
                TimeFrameEnum timeFrame = iterator.next();
                lov.addLovEntry(new AtomLovValue(timeFrame, Style.LABEL_ONLY));
            }
            return lov;
        } else if (BAY_VIEW_BAYS.equals(inLovKey)) {//TODO: From the portal layer (instead of APP layer)?
            BasicLov lov = new BasicLov();
            final CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            VesselVisitKey vesselVisitKey;
            try {
                // The working visit key comes from the app-local store. Any Throwable is caught
                // and the key set to null, so this branch still returns a list.
                vesselVisitKey = appLocal.getAppStore().getWorkingVisitKey();
                assert (vesselVisitKey != null);
            } catch (Throwable ex) {
                //Factory function can't fail, so let's do the best we can: use null model.
                vesselVisitKey = null;
                CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VESSEL_NOT_FOUND),
                        CraneAppErrorUtils.newStringMessage("Can't find working vessel-visit in backend. Using null vessel model."),
                        ex, null);
            }
            // The proxy is looked up even with a null visit key. If none is found, the list holds
            // a single localized missing-vessel message with a null value, so the user sees why no
            // bays are listed.
            final BayViewVesselProxy vesselProxy = BayViewVesselProxy.findInstance(vesselVisitKey, _appOrigin, LOGGER);
            if( vesselProxy == null) {
                String message = PresentationContextUtils.getRequestContext().getMessageTranslator().getMessage(CraneLabelPropertyKeys.MISSING_VESSEL_MESSAGE);
                lov.addLovEntry(new LocalizedLovValue(message, null));
            } else {
                //#performance: Can make this faster, by moving iteration to server.
                for (final BayViewBlockModel block : vesselProxy.getWidgetModel().getBlocks()) {
                    if (block == null) continue;

                    for(final BayViewSectionModel section : block.getSections()) {
                        if (section == null) continue;

                        //Add lov entry only if section is "navigable".  Allows us to hide sections.
                        if (BayViewSectionModel.isNavigable(section)) {
                            String sectionId = (String) section.getProperties().get(BayViewSectionModel.Property.SECTION_ID);
                            String sectionName = (String) section.getProperties().get(BayViewSectionModel.Property.NAME);
                            lov.addLovEntry(new LocalizedLovValue(sectionName, sectionId));
                        }
                    }
                }
            }
            return lov;
        } else if (BAY_VIEW_ICON_FORMAT.equals(inLovKey)) {
            BasicLov lov = new BasicLov();
            List<IconFormatEnum> fullList = IconFormatEnum.getEnumList();

            //Adding all items to lov
            for (Iterator<IconFormatEnum> iterator = fullList.iterator(); iterator.hasNext();) {
                IconFormatEnum format = iterator.next();
                lov.addLovEntry(new AtomLovValue(format, Style.LABEL_ONLY));
            }
            return lov;
        } else if (BAY_VIEW_COLOR_BY.equals(inLovKey)) {
            BasicLov lov = new BasicLov();
            List<ContainerColorByEnum> fullList = ContainerColorByEnum.getEnumList();

            //Adding all items to lov
            for (Iterator<ContainerColorByEnum> iterator = fullList.iterator(); iterator.hasNext();) {
                ContainerColorByEnum colorBy = iterator.next();
                lov.addLovEntry(new AtomLovValue(colorBy, Style.LABEL_ONLY));
            }
            return lov;
        } else if (UNIT_CURRENT_POSITION_ON_CRANE_LOV.equals(inLovKey)) {
            // Both keys are read from the request context's attributes. The crane's short name and
            // the visit's details id select the positions the facade returns.
            CraneShiftKey craneShiftKey = (CraneShiftKey) inRequestContext.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
            assert craneShiftKey != null;
            VesselVisitKey vesselVisitKey = (VesselVisitKey) inRequestContext.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
            String vesselVisitId = vesselVisitKey.getVesselVisitDetailsId();
            MessageCollector mc = MessageCollectorFactory.createMessageCollector();
            ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
            Map<String, String> craneCurrentPositionUnitReferenceMap = craneFacade.getCraneCurrentPositionUnitReferenceMap(inRequestContext.getUserContext(), mc, craneShiftKey.getCraneShortName(), vesselVisitId);
            // On error nothing is returned here. Execution leaves the chain and the method returns
            // null.
            if (mc.hasError()) {
                CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_MANUAL_POSITIONS_NOT_FOUND),
                        null,
                        new MessageCollectorWrapperException(mc), LOGGER);
            } else {
                //Get the list of manual position unit refIds already used for currently pending CraneRequests, so that they are not displayed on the Lov.
                List<String> usedPositionsList = (List<String>) inRequestContext.getAttribute("unitRefsAlreadyUsedForCurrentRequest");
                // Removal happens in place on the map the facade returned. Example: map keys
                // {A,B,C} with used positions [B,D] leave {A,C}. D is ignored because it is not a
                // key.
                if (usedPositionsList != null) {
                    for (String usedPosition : usedPositionsList) {
                        if (craneCurrentPositionUnitReferenceMap.containsKey(usedPosition)) {
                            craneCurrentPositionUnitReferenceMap.remove(usedPosition);
                        }
                    }
                }
                // The cast only succeeds if the facade returned a LinkedHashMap. That map's order
                // becomes the list's order.
                return DynamicLov.create((LinkedHashMap) craneCurrentPositionUnitReferenceMap);
            }
        } else if (CRANE_ACTIVITY_DESCRIPTION_LOV.equals(inLovKey)) {
            MessageCollector mc = MessageCollectorFactory.createMessageCollector();
            ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");

            //Get size limit from Lov Key.
            Integer sizeLimit = null;
            // The key's "width" parameter, if present, sets the size limit passed to the facade.
            // Without a parameter map or a width entry, SIZE_LIMIT is used. Example: width 30
            // gives 30, no width gives 50.
            if (inLovKey.getParameterMap() != null) {
                sizeLimit = (Integer) inLovKey.getParameterMap().get("width");
            }
            if (sizeLimit == null) {
                sizeLimit = SIZE_LIMIT;
            }

            Map<String, String> lovMap = craneFacade.getCraneActivityLovMap(inRequestContext.getUserContext(), mc, sizeLimit);
            // On error the user is notified and the method falls through to return null.
            if (mc.hasError()) {
                CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_ACTIVITY_LIST_NOT_FOUND),
                        null,
                        new MessageCollectorWrapperException(mc), LOGGER);
            } else {
                return DynamicLov.create((LinkedHashMap) lovMap);
            }
        } else if (CRANE_ACTIVITY_CURR_PAST_LOV.equals(inLovKey)) {
            // Lists every CraneActivityViewEnum value through the framework's enum list.
            return new AtomizedEnumLov(CraneActivityViewEnum.class);
        } else if (CRANE_OPERATION_TYPE_CHOOSER_LOV.equals(inLovKey)) {
            //Based on the type of qc, different options must be visible on the lov.
            //For automated qc, the plain load and discharge options should not be shown.
            //For semi-automated qc, the two 'identify' options should not be shown.
            BasicLov lov = new BasicLov();
            List<CraneOperationTypeEnum> fullList = CraneOperationTypeEnum.getEnumList();

            //Get the qc name and check if it is automated or not.
            CraneShiftKey craneShiftKey = (CraneShiftKey)PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString() );
            String qcName =  craneShiftKey.getCraneShortName();
            // Both loops keep the enum's order and drop exactly two operation types. Which two
            // depends on whether the crane is automated.
            if (CraneAppHelper.isQuayCraneAutomated(qcName)) {
                for (Iterator<CraneOperationTypeEnum> iterator = fullList.iterator(); iterator.hasNext();) {
                    CraneOperationTypeEnum operationType = iterator.next();
                    if (!operationType.equals(CraneOperationTypeEnum.DISCHARGE) && !operationType.equals(CraneOperationTypeEnum.LOAD)) {
                        lov.addLovEntry(new AtomLovValue(operationType, Style.LABEL_ONLY));
                    }
                }
            } else {
                for (Iterator<CraneOperationTypeEnum> iterator = fullList.iterator(); iterator.hasNext();) {
                    CraneOperationTypeEnum operationType = iterator.next();
                    if (!operationType.equals(CraneOperationTypeEnum.IDENTIFY_DISCHARGE) && !operationType.equals(CraneOperationTypeEnum.IDENTIFY_LOAD)) {
                        lov.addLovEntry(new AtomLovValue(operationType, Style.LABEL_ONLY));
                    }
                }
            }

            return lov;
        } else if (CRANE_UNIT_POSITION_UPDATE_TYPES_LOV.equals(inLovKey)) {
            return new AtomizedEnumLov(UnitPositionTypeEnum.class);
        } else if (CRANE_UNIT_POSITION_UPDATE_TYPES_FOR_DSCH_LOV.equals(inLovKey)) {
            // The enum list is copied into a new ArrayList before VESSEL is removed, so only the
            // copy changes. The remaining position types go into a subset list with the default
            // style.
            List<AtomizedEnum> supportedTypes = new ArrayList<AtomizedEnum>(AtomizedEnumUtils.safeGetEnumList(UnitPositionTypeEnum.class));
            supportedTypes.remove(UnitPositionTypeEnum.VESSEL);
            return new AtomizedEnumSubsetLov(Style.STYLE_DEFAULT, supportedTypes);
        }

        // Returned for keys this factory does not handle, and for the backend-error paths of the
        // unit-position and activity-description branches.
        return null;
    }

    /**
     * Passed to the error-reporting helper and to the vessel proxy lookup, so both log under this
     * class.
     */
    private static final Logger LOGGER = Logger.getLogger(CraneLovFactory.class);

    /**
     * Default size limit for the activity description list when the key carries no "width"
     * parameter.
     */
    private static final int SIZE_LIMIT = 50;
    /**
     * Each key is built from its string id, and fetchLov picks a branch by equality with these
     * keys. A key not listed here yields null.
     */
    private static final LovKey CRANE_FOR_ACTIVE_VESSEL_VISITS = LovKeyFactory.valueOf("craneLov.cranesForActiveVesselVisits");
    private static final LovKey BAY_VIEW_TIME_FRAMES = LovKeyFactory.valueOf("craneLov.bayViewTimeFrameLov");
    private static final LovKey BAY_VIEW_BAYS = LovKeyFactory.valueOf("craneLov.bayViewBayLov");
    private static final LovKey BAY_VIEW_ICON_FORMAT = LovKeyFactory.valueOf("craneLov.bayViewIconFormat");
    private static final LovKey BAY_VIEW_COLOR_BY = LovKeyFactory.valueOf("craneLov.bayViewColorBy");
    private static final LovKey UNIT_CURRENT_POSITION_ON_CRANE_LOV = LovKeyFactory.valueOf("craneLov.unitCurrentPositionOnCraneLov");
    private static final LovKey CRANE_ACTIVITY_DESCRIPTION_LOV = LovKeyFactory.valueOf("craneLov.activityDescriptionLov");
    private static final LovKey CRANE_ACTIVITY_CURR_PAST_LOV = LovKeyFactory.valueOf("craneLov.activityCurrentPastLov");
    private static final LovKey CRANE_OPERATION_TYPE_CHOOSER_LOV = LovKeyFactory.valueOf("craneLov.craneOperationTypeChooserLov");
    private static final LovKey CRANE_UNIT_POSITION_UPDATE_TYPES_LOV = LovKeyFactory.valueOf("craneLov.craneUnitPositionUpdateTypes");
    /**
     * Public, unlike the other keys, so code outside this class can refer to the discharge variant
     * directly.
     */
    public static final LovKey CRANE_UNIT_POSITION_UPDATE_TYPES_FOR_DSCH_LOV = LovKeyFactory.valueOf("craneLov.craneUnitPositionUpdateTypesForDsch");

    /**
     * Origin used when reporting errors to the user.
     */
    private CraneAppErrorUtils.LocalizableMessage _appOrigin =
            CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_APP_WINDOW,
                    "vessel/crane chooser");
}
