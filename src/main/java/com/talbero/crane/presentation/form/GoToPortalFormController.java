/*
 * Sends a container to the apron from the crane app. If the parent widget's container key is
 * already identified, the unit's next work instruction becomes an apron move at once. Otherwise an
 * identify-container form opens, and its submit callback looks up the typed id. A found unit is
 * checked according to the move kind of its first work instruction, then its unit reference is
 * written and bound to the container for the current crane before the apron move is set. An
 * unknown id can, after a YES, become an orphan container with a new work instruction.
 * Vessel-visit and crane-shift keys come from the request context, and failures are reported to
 * the user with ORIGIN.
 */
package com.talbero.crane.presentation.form;

import com.talbero.argo.ArgoRefField;
import com.talbero.argo.business.atoms.CarrierModeEnum;
import com.talbero.argo.business.atoms.FreightKindEnum;
import com.talbero.argo.business.atoms.UnitCategoryEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.control.portal.IControlBizFacade;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.CranePresentationUtils;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.internationalization.MessageTranslatorUtils;
import com.talbero.framework.presentation.ui.IAdapterWidget;
import com.talbero.framework.presentation.ui.IDialogCallback;
import com.talbero.framework.presentation.ui.ValueHolderFormController;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.presentation.ui.message.ButtonTypes;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.presentation.ui.message.OptionDialog;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.UserMessageImp;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorImpl;
import com.talbero.framework.util.message.MessageCollectorUtils;
import com.talbero.framework.util.message.MessageLevel;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.portal.IInventoryBizFacade;
import com.talbero.vessel.portal.IVesselBizFacade;
import com.talbero.vessel.web.HatchclerkMobileUtil;
import com.talbero.yard.business.atoms.YardBlockPurposeEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoToPortalFormController extends ValueHolderFormController {
    /**
     * Entry point of the form. It returns false on every path: after a direct apron move, after
     * opening the identify form, and after reporting an error. Any exception raised here,
     * including the wrapped BizViolation and the null-key failure below, is caught at the end and
     * reported and logged with ERROR_GO_TO_APRON.
     */
    public boolean initForm() {
        try {
            ContainerKey containerKey;
            try {
                IAdapterWidget parentWidget = (IAdapterWidget) getAttribute("parentWidget");
                // getConvertedValue can throw the checked BizViolation. It is wrapped as a
                // BizFailure so the outer catch reports it like any other failure.
                containerKey = (ContainerKey) parentWidget.getConvertedValue();
            } catch (BizViolation bv) {
                throw BizFailure.wrap(bv);
            }

            if (containerKey == null) {
                throw BizFailure.createProgrammingFailure("Null Container key passed to 'Got To Apron' Form ");
            }

            // An identified key already carries the facility-visit gkey. No container id is
            // passed, so addApronMoveToUnit looks the id up itself for the confirmation message.
            if (containerKey.isIdentified()) {
                addApronMoveToUnit(containerKey.getUfvGkey(), null);
            } else {
                VariformUiCommand command = new VariformUiCommand("FORM_IDENTIFY_CONTAINER");
                // Callback run with the identify form's data. containerKey, rc and craneFacade are
                // captured by the nested callbacks, so the orphan path still has the original
                // key's unit reference.
                command.setAttribute("actionCommand", new IDialogCallback<Map<String, Object>>() {
                    public void process(Map<String, Object> inOutData) {
                        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
                        RequestContext rc = PresentationContextUtils.getRequestContext();
                        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
                        final FieldChanges fieldChanges = (FieldChanges) inOutData.get("formMetafieldList");
                        // The container id typed on the identify form, read from the submitted
                        // field changes under CRANE_UNIT_QUERY.
                        String containerId = (String) fieldChanges.getFieldChange(CraneGuiMetafield.CRANE_UNIT_QUERY).getNewValue();

                        ValueHolder ufvVO = CraneAppHelper.fetchUfvValues(containerId, mc, ICraneBizFacade.UnitFetchScope.ALL);
                        // A value holder without a primary key means no unit was found for the
                        // typed id. The user is asked to confirm the id before an orphan container
                        // is created.
                        if (ufvVO.getEntityPrimaryKey() == null) {

                            OptionDialog.showWarning(
                                    CraneLabelPropertyKeys.CRANE_CONFIRM_CONTAINER_ID,
                                    CraneLabelPropertyKeys.CRANE_GO_TO_APRON,
                                    ButtonTypes.YES_NO,
                                    new AbstractCarinaOptionCommand() {
                                        @Override
                                        protected void safeExecute(ButtonType inOption) {
                                            // YES creates an orphan unit and plans it to the
                                            // apron. NO stores closeOnSubmit=FALSE in the shared
                                            // form data.
                                            if (ButtonType.YES.equals(inOption)) {
                                                createOrphanUnitAndPlanToApron(rc, craneFacade, fieldChanges, containerKey);
                                            } else if (ButtonType.NO.equals(inOption)) {
                                                inOutData.put("closeOnSubmit", Boolean.FALSE);
                                                return;
                                            }

                                        }
                                    }
                            );

                        } else {
                            Long ufvGkey = (Long) ufvVO.getEntityPrimaryKey();
                            // The kind of the unit's first work instruction selects the checks.
                            // Only VeslLoad gets the load checks; every other kind, including a
                            // null result, goes through the discharge/shift checks.
                            WiMoveKindEnum wiMoveKind = craneFacade.getFirstWiMoveKindForUfv(rc.getUserContext(), mc, ufvGkey);
                            if (mc.hasError()) {
                                CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON_INVALID_CONTAINER), mc);
                                return;
                            }
                            if (WiMoveKindEnum.VeslLoad == wiMoveKind) {
                                validateLoadOperation(ufvVO, mc);
                                if (mc.hasError()) {
                                    CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON_INVALID_CONTAINER), mc);
                                    return;
                                }
                            } else {
                                // Both discharge checks run in this order. Each stops the flow
                                // with the same invalid-container message as soon as the collector
                                // holds an error.
                                validateDischargeOrShiftOperation(ufvVO, mc);
                                if (mc.hasError()) {
                                    CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON_INVALID_CONTAINER), mc);
                                    return;
                                }
                                validateContainerReadyForDischarge(ufvVO, mc);
                                if (mc.hasError()) {
                                    CraneAppErrorUtils.notifyUser(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON_INVALID_CONTAINER), mc);
                                    return;
                                }
                            }
                            // Reached only when every check left mc free of errors. The unit
                            // reference from the original container key is bound to the typed
                            // container id.
                            identifyUnitAndPlanToApron(mc, rc, containerKey.getUnitRefId(), containerId, ufvGkey);
                        }
                    }
                });
                command.execute();
            }

        } catch (Exception th) {
            // Reports and logs the exception under ORIGIN, so initForm never lets an exception out
            // to its caller.
            CraneAppErrorUtils.notifyUserAndLog(ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON), null, th, LOGGER);
        }
        return false;
    }

    /**
     * Builds an orphan container from the identify form's fields and then follows the same
     * identify-and-plan path as a found unit. Each step stops at its first error and shows
     * ERROR_GO_TO_APRON.
     */
    private void createOrphanUnitAndPlanToApron(RequestContext inRc, ICraneBizFacade inCraneFacade,
                                                FieldChanges inFieldChanges, ContainerKey inContainerKey) {
        String containerId = (String) inFieldChanges.getFieldChange(CraneGuiMetafield.CRANE_UNIT_QUERY).getNewValue();
        // The equipment type arrives as an entity key. It is resolved to its id string below,
        // because createOrphanContainer takes the ISO type as text.
        Serializable isoTypeKey = (Serializable) inFieldChanges.getFieldChange(ArgoRefField.EQ_EQUIP_TYPE).getNewValue();
        FreightKindEnum freightCode = null;
        // Freight kind is optional on the form. It is passed as null when the field was not
        // changed.
        if (inFieldChanges.hasFieldChange(InventoryField.UNIT_FREIGHT_KIND)) {
            freightCode = (FreightKindEnum) inFieldChanges.getFieldChange(InventoryField.UNIT_FREIGHT_KIND).getNewValue();
        }
        String isoTypeString = (String) FrameworkPresentationUtils.getEntityFieldValue("EquipType", isoTypeKey, ArgoRefField.EQTYP_ID);
        VesselVisitKey vesselVisitKey = (VesselVisitKey) inRc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());

        // With assertions disabled, a missing vessel-visit key instead fails with a
        // NullPointerException at the next dereference.
        assert vesselVisitKey != null;

        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        inCraneFacade.createOrphanContainer(inRc.getUserContext(), mc, vesselVisitKey.getVesselVisitDetailsGkey(), containerId,
                isoTypeString, freightCode);
        if (mc.hasError()) {
            CraneAppErrorUtils.notifyUser(ORIGIN,
                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON), mc);
            return;
        }

        // The new unit is fetched again by container id to obtain the facility-visit gkey that
        // work-instruction creation needs.
        ValueHolder ufvVo = CraneAppHelper.fetchUfvValues(containerId, mc, ICraneBizFacade.UnitFetchScope.ALL);
        if (mc.hasError()) {
            CraneAppErrorUtils.notifyUser(ORIGIN,
                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON), mc);
            return;
        }

        Serializable ufvGkey = ufvVo.getEntityPrimaryKey();
        // A fresh collector, so the check below reflects only work-instruction creation and not
        // messages left by the earlier steps.
        mc = MessageCollectorFactory.createMessageCollector();
        // Creates a work instruction for the quay crane in its current work queue, with the yard
        // block purpose APRN and the original key's unit reference.
        Long wiGkey = inCraneFacade.createWiForQcInCurrentWq(inRc.getUserContext(), mc, ufvGkey, inContainerKey.getUnitRefId(), YardBlockPurposeEnum.APRN);
        // Both an error and a null work-instruction gkey count as failure and lead to the error
        // notice.
        if (!mc.hasError() && wiGkey != null) {
            ContainerKey.newIdentified((Long) ufvGkey);
            identifyUnitAndPlanToApron(mc, inRc, inContainerKey.getUnitRefId(), containerId, (Long) ufvGkey);
        } else {
            CraneAppErrorUtils.notifyUser(ORIGIN,
                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON), mc);
        }
    }

    /**
     * Writes the unit reference onto the facility visit, binds that reference to the container for
     * the current crane, and then sets the apron move. A failure at either write stops the chain
     * before the move.
     */
    private void identifyUnitAndPlanToApron(MessageCollector inOutMc, RequestContext inRc, String inUnitReference, String inContainerId, Long inUfvGkey) {
        CraneShiftKey craneShiftKey = (CraneShiftKey) inRc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());

        // The crane shift key supplies the crane short name for the binding. Without assertions, a
        // missing key fails at getCraneShortName.
        assert craneShiftKey != null;

        FieldChanges fc = new FieldChanges();
        // Only the CAS unit reference field is changed. addOrUpdateEntity applies this single
        // change to the existing UnitFacilityVisit row.
        fc.setFieldChange(InventoryField.UFV_CAS_UNIT_REFERENCE, inUnitReference);
        BizResponse bizResponse = FrameworkPresentationUtils.addOrUpdateEntity("UnitFacilityVisit", inUfvGkey, fc);
        // Errors from the entity update come back in the BizResponse, not in inOutMc, so they are
        // checked separately.
        if (bizResponse.hasError()) {
            CraneAppErrorUtils.notifyUser(ORIGIN,
                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON), bizResponse);
            return;
        }
        CranePresentationUtils.bindReferenceIdToContainer(inOutMc, inUnitReference, inContainerId, craneShiftKey.getCraneShortName());
        if (inOutMc.hasError()) {
            CraneAppErrorUtils.notifyUser(ORIGIN,
                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON), inOutMc);
            return;
        }
        addApronMoveToUnit(inUfvGkey, inContainerId);
    }

    /**
     * Asks inventory for the unit's next work instruction and has control switch it to an apron
     * move. On success it shows an info dialog naming the container; otherwise it shows
     * ERROR_GO_TO_APRON.
     */
    private void addApronMoveToUnit(@NotNull Long inUfvGkey, @Nullable String inContainerId) {
        IInventoryBizFacade invFacade = (IInventoryBizFacade) PortalApplicationContext.getBean("inventoryBizFacade");
        IControlBizFacade facade = (IControlBizFacade) PortalApplicationContext.getBean("controlBizFacade");
        RequestContext rc = PresentationContextUtils.getRequestContext();
        MessageCollector mc = new MessageCollectorImpl();
        Long wiGkey = invFacade.getNextWorkInstruction(rc.getUserContext(), mc, inUfvGkey);
        // A missing work instruction (null gkey) is treated like a lookup error and goes to the
        // else branch.
        if (!mc.hasError() && wiGkey != null) {
            facade.updateMoveToApron(rc.getUserContext(), mc, wiGkey);
            if (mc.hasError()) {
                CraneAppErrorUtils.notifyUser(ORIGIN,
                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON), mc);
            } else {
                // Callers that start from an identified key pass no id, so the unit id is read
                // from the facility visit for the message text.
                if (inContainerId == null) {
                    inContainerId = (String) FrameworkPresentationUtils.getEntityFieldValue("UnitFacilityVisit",
                            inUfvGkey, UnitField.UFV_UNIT_ID);
                }
                UserMessage userMessage = new UserMessageImp(CraneLabelPropertyKeys.CONTAINER_PLANNED_TO_PORTAL, new Object[]{inContainerId});
                userMessage.setSeverity(MessageLevel.INFO);
                MessageDialog.showMessageDialog(userMessage, null, CraneLabelPropertyKeys.DEFAULT_MESSAGE_TITLE);
            }
        } else {
            CraneAppErrorUtils.notifyUser(ORIGIN,
                    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_GO_TO_APRON), mc);
        }
    }


    /**
     * Validate if a unit is ready for discharge.
     * Registers violations in the message collector.
     *
     * @param inUnitValues        The unit involved. (UNIT_ID)
     * @param inOutMessageColletor Error message collector.
     */
    public static void validateContainerReadyForDischarge(ValueHolder inUnitValues, MessageCollector inOutMessageColletor) {

        // The vessel-visit key must be in the request context. The assert documents this, but only
        // the dereferences below enforce it when assertions are off.
        RequestContext rc = PresentationContextUtils.getRequestContext();
        VesselVisitKey vesselVisitKey = (VesselVisitKey) rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        assert vesselVisitKey != null;

        String unitId = (String) inUnitValues.getFieldValue(InventoryField.UNIT_ID);
        List unitList = findOnBoardOrOnApron(rc, vesselVisitKey, unitId);
        int nFound = unitList == null ? 0 : unitList.size();
        // Exactly one match is accepted unless its category is EXPORT. For example, one on-board
        // IMPORT unit registers nothing, while a single EXPORT unit registers
        // ERROR_EXPORT_UNITS_NOT_FOR_DISCHARGE.
        if (nFound == 1) {
            ValueHolder vh = (ValueHolder) unitList.get(0);
            UnitCategoryEnum category = (UnitCategoryEnum) vh.getFieldValue(UnitField.UFV_UNIT_CATEGORY);
            if (UnitCategoryEnum.EXPORT.equals(category)) {
                inOutMessageColletor.registerExceptions(
                        BizViolation.create(CraneErrorPropertyKeys.ERROR_EXPORT_UNITS_NOT_FOR_DISCHARGE, null, unitId, category));
            }
        } else if (nFound > 0) {
            // This branch means more than one match, since one is handled above. Three matches,
            // for example, register FOUND_MANY with the count 3.
            inOutMessageColletor.registerExceptions(
                    BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_MANY, null, nFound));
        } else {
            // Reached when neither the on-board nor the apron search found the id, including when
            // both returned null.
            inOutMessageColletor.registerExceptions(
                    BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_NONE, null, unitId));
        }
    }

    /**
     * Validate if a unit can be discharged or shifted.
     * Returns the found ValueHolder or null with message collection.
     *
     * @param inUnitValues         The unit involved. (UNIT_ID)
     * @param inOutMessageCollector Error message collector.
     * @return Found ValueHolder or null when in error.
     */
    @Nullable
    public static ValueHolder validateDischargeOrShiftOperation(ValueHolder inUnitValues, MessageCollector inOutMessageCollector) {

        // Unlike validateContainerReadyForDischarge, this method returns null without adding a
        // message when the collector already has an error or no vessel visit is selected.
        RequestContext rc = PresentationContextUtils.getRequestContext();
        VesselVisitKey vesselVisitKey = (VesselVisitKey) rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        if (inOutMessageCollector.hasError() || vesselVisitKey == null) {
            return null;
        }

        String unitId = (String) inUnitValues.getFieldValue(InventoryField.UNIT_ID);
        List unitList = findOnBoardOrOnApron(rc, vesselVisitKey, unitId);
        // A null list counts as zero matches and takes the mismatch-carrier branch.
        int nFound = unitList == null ? 0 : unitList.size();

        if (nFound == 1) {
            return (ValueHolder) unitList.get(0);

        } else if (nFound > 1) {
            inOutMessageCollector.registerExceptions(
                    BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_MANY, null, nFound));
            return null;

        } else {
            // No unit with this id is on board or on the apron for the selected inbound visit. The
            // message names the unit id and the visit details id.
            inOutMessageCollector.registerExceptions(
                    BizViolation.create(InventoryPropertyKeys.UNIT_CANNOT_DISCH_FROM_MISMATCH_CARRIER, null, unitId, vesselVisitKey.getVesselVisitDetailsId()));
            return null;
        }

    }

    /**
     * The units of the id on board for the inbound visit. A unit not on board may already be on the
     * apron for the same inbound visit; only then is the apron searched. Either list may be null.
     */
    @Nullable
    private static List findOnBoardOrOnApron(RequestContext inRc, VesselVisitKey inVesselVisitKey, String inUnitId) {
        // The on-board search comes first. The apron is queried only when it finds nothing, so a
        // unit on board takes priority over one already on the apron.
        List unitList = HatchclerkMobileUtil.getOnBoardListByIbCarrierVisit(inRc, inVesselVisitKey.getVesselVisitDetailsId(), inUnitId);
        if (unitList == null || unitList.isEmpty()) {
            IInventoryBizFacade invBizFacade = (IInventoryBizFacade) PortalApplicationContext.getBean("inventoryBizFacade");
            unitList = invBizFacade.getUnitsOnApronByIbCarrierVisit(inRc.getUserContext(), inUnitId, inVesselVisitKey.getVesselVisitDetailsId());
        }
        return unitList;
    }

    /**
     * Validates a load by searching the visit's load list first and the yard second. Messages from
     * both searches are appended to the caller's collector. It returns without checking when the
     * collector already has an error or no vessel visit is selected.
     */
    public static void validateLoadOperation(ValueHolder inUnitValues, MessageCollector inOutMessageColletor) {

        RequestContext rc = PresentationContextUtils.getRequestContext();
        VesselVisitKey vesselVisitKey = (VesselVisitKey) rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        if (inOutMessageColletor.hasError() || vesselVisitKey == null) {
            return;
        }

        String unitId = (String) inUnitValues.getFieldValue(InventoryField.UNIT_ID);
        IInventoryBizFacade invBizFacade = (IInventoryBizFacade) PortalApplicationContext.getBean("inventoryBizFacade");

        QueryResult qr = HatchclerkMobileUtil.findCtrsOnLoadList(rc, vesselVisitKey.getVesselVisitDetailsId(), unitId);
        // The load-list result is validated, and its messages are merged into the caller's
        // collector before deciding whether the yard must be searched.
        MessageCollector msgCollector = handleSearchResultsForLoad(rc, qr, inUnitValues, vesselVisitKey.getVesselVisitDetailsId());
        MessageCollectorUtils.appendMessages(inOutMessageColletor, msgCollector);
        // The yard search runs only when the load-list pass left no error and the load list did
        // not return exactly one unit.
        if (!inOutMessageColletor.hasError() && qr.getTotalResultCount() != 1) {
            try {
                qr = invBizFacade.findActiveUfvsInYard(rc.getUserContext(), unitId);
                msgCollector = handleSearchResultsForLoad(rc, qr, inUnitValues, vesselVisitKey.getVesselVisitDetailsId());
                MessageCollectorUtils.appendMessages(inOutMessageColletor, msgCollector);
            } catch (BizViolation bv) {
                // A failed yard query is recorded as the method's result, and no further check
                // runs.
                inOutMessageColletor.registerExceptions(bv);
                return;
            }
            // Not found in the yard either. The unit is accepted only if it was already loaded on
            // this vessel visit; otherwise UNIT_NOT_ON_LOAD_LIST is registered.
            if (qr.getTotalResultCount() < 1) {
                Long ufvGkey = (Long) inUnitValues.getFieldValue(InventoryField.UFV_GKEY);
                IVesselBizFacade vesselBizFacade = (IVesselBizFacade) PortalApplicationContext.getBean("vesselBizFacade");
                if (vesselBizFacade.hasExportUnitBeenLoadedOnVessel(rc.getUserContext(), inOutMessageColletor, ufvGkey, vesselVisitKey.getVesselVisitGkey())) {
                    return;
                }
                // The carrier mode's description is translated with the request's message
                // translator, so the violation shows the local word for a vessel.
                String carrierDescKey = MessageTranslatorUtils.getMessage(rc.getMessageTranslator(), CarrierModeEnum.VESSEL.getDescriptionPropertyKey(), null);
                inOutMessageColletor.registerExceptions(
                        BizViolation.create(InventoryPropertyKeys.UNIT_NOT_ON_LOAD_LIST, null, carrierDescKey, vesselVisitKey.getVesselVisitDetailsId(), unitId));
            }
        }
    }

    /**
     * Analyze query results for a LOAD operation.
     *
     * @param inQueryResult        Units found by the search.
     * @param inUFVvo              The unit being validated.
     * @param inVesselVisitId      VV in exception messages.
     * @return Collector holding the validation messages.
     */
    private static MessageCollector handleSearchResultsForLoad(RequestContext inRc,
                                                               QueryResult inQueryResult,
                                                               ValueHolder inUFVvo,
                                                               String inVesselVisitId) {
        // Checks one search result for a load. With one match, it validates either the planned
        // position or, for a unit without a plan, the TBD rules. More than one match registers
        // FOUND_MANY. Zero matches return an empty collector.
        IInventoryBizFacade invBizFacade = (IInventoryBizFacade) PortalApplicationContext.getBean("inventoryBizFacade");
        UserContext userContext = inRc.getUserContext();
        // A BizResponse is used as the collector. It is replaced below by the collector returned
        // from whichever validation runs.
        MessageCollector msgCollector = new BizResponse();
        Boolean doesUnitHavePlan = true;

        int nFound = inQueryResult.getTotalResultCount();
        if (nFound == 1) {
            // Keys of the single match. unitGkey feeds the null check below, and unitId the error
            // text.
            Long unitGkey = (Long) inQueryResult.getValue(0, UnitField.UFV_UNIT_GKEY);
            String unitId = (String) inQueryResult.getValue(0, UnitField.UFV_UNIT_ID);
            Long ufvGkey = (Long) inQueryResult.getValue(0, UnitField.UFV_GKEY);
            // A unit without a plan is validated as a TBD unit.
            doesUnitHavePlan = invBizFacade.doesUnitHavePlan(userContext, ufvGkey);

            if (!doesUnitHavePlan) {
                // Validate the Unit.
                MetafieldIdList qualifiedFields = new MetafieldIdList();
                qualifiedFields.add(UnitField.UFV_UNIT_ID);
                qualifiedFields.add(UnitField.UFV_UNIT_GKEY);
                // For an unplanned unit, the id and unit gkey are taken from the unit being
                // validated rather than from the search row. The null check below therefore tests
                // the caller's unit.
                unitId = (String) inUFVvo.getFieldValue(UnitField.UFV_UNIT_ID);
                unitGkey = (Long) inUFVvo.getFieldValue(UnitField.UFV_UNIT_GKEY);
                // TBD validation uses the search row's facility-visit gkey and the visit id.
                msgCollector = invBizFacade.validateTbdUnitForLoad(userContext, ufvGkey, inVesselVisitId);

                if (msgCollector.hasError()) {
                    return msgCollector;
                }
            } else {
                // A planned unit is checked for its planned position against the visit's load
                // list.
                msgCollector = invBizFacade.validatePlannedPositionforUnitOnLoadList(userContext, ufvGkey, inVesselVisitId);
                if (msgCollector.hasError()) {
                    return msgCollector;
                }
            }

            // Reached only when the chosen validation had no errors. A missing unit gkey is
            // reported as UNEXPECTED_MOBILE_ERROR with the unit id.
            if (unitGkey == null) {
                msgCollector.registerExceptions(BizViolation.create(
                        InventoryPropertyKeys.UNEXPECTED_MOBILE_ERROR, null, unitId));
                return msgCollector;
            }
        } else if (nFound > 1) {
            // Several matches are ambiguous. For example, two results register FOUND_MANY with the
            // count 2.
            msgCollector.registerExceptions(BizViolation.create(InventoryPropertyKeys.UNIT_INSPECTOR_FOUND_MANY, null, nFound));
            return msgCollector;
        }

        return msgCollector;
    }


    /**
     * Origin label passed to every user notification in this class, identifying the crane view tab
     * and its Redirect To Apron button.
     */
    private static final CraneAppErrorUtils.LocalizableMessage ORIGIN = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CRANE_VIEW_TAB, "Redirect To Apron button");

    /**
     * Used only where initForm logs the exceptions it catches.
     */
    private static final Logger LOGGER = Logger.getLogger(GoToPortalFormController.class);

}
