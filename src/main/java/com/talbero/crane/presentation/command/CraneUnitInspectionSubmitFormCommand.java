/*
 * Saves the Unit Inspection edit form in two independent updates and then notifies the crane
 * system. submit pulls the position type, current position and chassis position changes out of the
 * incoming changes into the shared _positionUpdateFieldChanges field. Any remaining changes go to
 * the Unit through a CRUD update, with a user prompt and retry when an overridable failure comes
 * back. The position changes then go to the crane biz facade, and its messages are merged into the
 * same response. doAfterSubmit then finds the crane of the unit's newest open QCFL or QCPL event
 * and, for an automated quay crane, queues a container-updated request before the source form
 * shows its success message.
 */
package com.talbero.crane.presentation.command;

import com.talbero.argo.ArgoField;
import com.talbero.argo.ArgoPropertyKeys;
import com.talbero.argo.business.atoms.EquipNominalLengthEnum;
import com.talbero.argo.business.atoms.WaStatusEnum;
import com.talbero.argo.business.atoms.WiMoveKindEnum;
import com.talbero.control.eci.api.IEciServiceInvoker;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.form.CraneUnitQueryFormController;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.view.manops.ManualOpsUtils;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.CrudOperation;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.OuterQueryMetafieldId;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateFactoryBase;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.command.SubmitFormCommand;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.IErrorOverrides;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorUtils;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.web.InventoryMobileUtil;

import java.io.Serializable;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/* This command handles submit related logic for the edit form of the Unit Inspection screen.
 * It
 *   1. updates unit's yard position if current position, position type and/or chassis yard position has changed by calling a biz facade method.
 *   2. other unit fields are updated with the CRUD methodology
 *   3. for an automated quay crane, publishes a container update message for the crane of the unit's latest active event.
 */
public class CraneUnitInspectionSubmitFormCommand extends SubmitFormCommand {
	// Holds the changes related to the current position update
	private FieldChanges _positionUpdateFieldChanges = new FieldChanges();

	/**
	 * Splits the changes, applies the non-position ones by CRUD and the position ones by facade
	 * call, and returns one response carrying both sets of messages; the caller's FieldChanges
	 * object is changed in place and keeps only the non-position changes.
	 */
	@NotNull
	public BizResponse submit(String inEntityName,
							  Serializable inEntityGkey,
							  FieldChanges inOutFieldChanges) {
		// make sure the current position field changes have been removed
		_positionUpdateFieldChanges.removeFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE);
		// The field belongs to the command instance and outlives a single submit, so entries left
		// from an earlier submit must be cleared or they would be applied again.
		_positionUpdateFieldChanges.removeFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION);
		_positionUpdateFieldChanges.removeFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION);
		// if inOutFieldChanges contains the current position field changes move them into _positionUpdateFieldChanges
		if (inOutFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE)) {
			// Moving each position change out of inOutFieldChanges keeps it from reaching the
			// generic Unit update; it is applied only by the facade call further down.
			FieldChange fieldChange = inOutFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE);
			_positionUpdateFieldChanges.setFieldChange(fieldChange);
			inOutFieldChanges.removeFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE);
		}

		if (inOutFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION)) {
			FieldChange fieldChange = inOutFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION);
			_positionUpdateFieldChanges.setFieldChange(fieldChange);
			inOutFieldChanges.removeFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION);
		}

		if (inOutFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION)) {
			FieldChange fieldChange = inOutFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION);
			_positionUpdateFieldChanges.setFieldChange(fieldChange);
			inOutFieldChanges.removeFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION);
		}

		// if field changes remain include them in an UPDATE command
		BizResponse bizResponse = null;
		// When every change was position-related, no CRUD request is sent and bizResponse stays
		// null until the position block creates one.
		if (inOutFieldChanges.getFieldChangeCount() > 0) {
			// Create a BizRequest to update unit inspection data
			RequestContext rc = PresentationContextUtils.getRequestContext();
			CrudOperation crud = new CrudOperation(null,
					2,                                                         // update operation
					"Unit",                                                    // Entity name to act upon
					inOutFieldChanges,                                         // Remaining field changes to apply
					new Serializable[]{inEntityGkey});                         // Entity gkey to act upon
			BizRequest request = new BizRequest(rc.getUserContext());
			request.addCrudOperation(crud);

			PropertyKey overridablePropKey = ArgoPropertyKeys.GROOVY_OVERRIDABLE_FAILURE;
			// The first attempt runs without overrides, so a failure that could be overridden is
			// reported back instead of being ignored.
			IErrorOverrides overrides = MessageCollectorFactory.createErrorOverrides(false);
			request.setErrorOverrides(overrides);

			bizResponse = CrudDelegate.executeBizRequest(request, "invUpdateInspectionData");
			// Check for overridable failures

			CraneUnitQueryFormController source = (CraneUnitQueryFormController) getFormController().getAttribute("sourceFormController");
			String unitId = null;
			if (source != null) {
				unitId = source.getUnitId();
			}
			MessageCollector msgCollector = bizResponse.getMessageCollector();
			if (msgCollector != null) {
				IErrorOverrides errorOverrides = msgCollector.getErrorOverrides();
				// The prompt appears only when the response lists the overridable failure key
				// among its error overrides.
				if (InventoryMobileUtil.nullSafeKeyContainsCheck(overridablePropKey, errorOverrides)) {
					// A true answer means the user chose to override: the same request is sent
					// again with overrides enabled. Otherwise the first response, with its failure
					// messages, is what gets returned.
					boolean isGroupOverride = ManualOpsUtils.warnAndPromptUser(CraneErrorPropertyKeys.CTUI_UNIT_INSPECTOR_FAIL_TITLE, new Object[]{unitId},
							CraneErrorPropertyKeys.CTUI_UNIT_INSPECTOR_FAIL, new Object[]{unitId}, msgCollector,
							ManualOpsUtils.MANUAL_OPS_CANCEL_GROUP_BUTTON, ManualOpsUtils.MANUAL_OPS_OVERRIDE_UNIT_BUTTON);
					// Reexecute biz request work with override turned on
					if (isGroupOverride) {
						overrides = MessageCollectorFactory.createErrorOverrides(true);
						request.setErrorOverrides(overrides);
						bizResponse = CrudDelegate.executeBizRequest(request, "invUpdateInspectionData");
					}
				}
			}
		}

		// if there was a field change related to unit position update
		if (_positionUpdateFieldChanges.getFieldChangeCount() >= 1) {
			// The current position and chassis position stay null when they were not edited and
			// are passed to the facade as null; the position type is read unconditionally.
			String currentPosition = null;
			if (_positionUpdateFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION)) {
				currentPosition = (String) _positionUpdateFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION).getNewValue();
			}
			UnitPositionTypeEnum positionType = (UnitPositionTypeEnum) _positionUpdateFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE).getNewValue();
			String chassisYardPosition = null;
			if (_positionUpdateFieldChanges.hasFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION)) {
				chassisYardPosition = (String) _positionUpdateFieldChanges.getFieldChange(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION).getNewValue();
			}

			MessageCollector messageCollector = MessageCollectorFactory.createMessageCollector();
			// The vessel visit key must already be in the request context under the session key's
			// name; its details id is passed along with the position update.
			final VesselVisitKey vesselVisitKey = (VesselVisitKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
			assert (vesselVisitKey != null);

			ICraneBizFacade craneBizFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
			craneBizFacade.updateUnitCurrentPosition(FrameworkPresentationUtils.getUserContext(),
					messageCollector, (Long) inEntityGkey, positionType,
					currentPosition, chassisYardPosition, vesselVisitKey.getVesselVisitDetailsId());

			// The position update's messages are added to the CRUD response, or to a new one when
			// only position fields changed.
			if (bizResponse == null) {
				bizResponse = new BizResponse();
			}
			// When the CRUD update also ran, the facade's messages are added to that response, so
			// the caller sees both outcomes together.
			MessageCollectorUtils.appendMessages(bizResponse, messageCollector);
		}

		// return the BizResponse
		return (bizResponse != null ? bizResponse : new BizResponse());
	}

	/**
	 * Runs after submit with that call's response and the remaining field changes; it sends the
	 * crane notification and then shows the success message.
	 */
	@Override
	public void doAfterSubmit(BizResponse inOutBizResponse,
							  String inEntityName,
							  Serializable inEntityGkey,
							  FieldChanges inOutFieldChanges) {

		// The base behaviour runs first, so a failure in the crane notification below cannot skip
		// it.
		super.doAfterSubmit(inOutBizResponse,
				inEntityName,
				inEntityGkey,
				inOutFieldChanges);

		// A crane shift key must be in the request context; the crane short name it holds decides
		// whether any notification is sent.
		final CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
		final String qcName = craneShiftKey.getCraneShortName();

		if (CraneAppHelper.isQuayCraneAutomated(qcName)) {

			MetafieldIdList mfidList = new MetafieldIdList();
			// The compound ids read the crane-side references through the unit's active facility
			// visit rather than from the Unit itself.
			MetafieldId unitReferenceField = MetafieldIdFactory.getCompoundMetafieldId(UnitField.UNIT_ACTIVE_UFV, UnitField.UFV_CAS_UNIT_REFERENCE);
			MetafieldId tranReferenceField = MetafieldIdFactory.getCompoundMetafieldId(UnitField.UNIT_ACTIVE_UFV, UnitField.UFV_CAS_TRANSACTION_REFERENCE);

			mfidList.add(UnitField.UNIT_ID);
			mfidList.add(unitReferenceField);
			mfidList.add(tranReferenceField);
			mfidList.add(UnitField.UNIT_PRIMARY_EQ_NOMINAL_LENGTH);
			mfidList.add(UnitField.UNIT_GOODS_AND_CTR_WT_KG);

			// A single fetch loads every value the message needs: id, both references, nominal
			// length and gross weight.
			ValueObject valueObject = FrameworkPresentationUtils.getEntityFieldValues("Unit", inEntityGkey, mfidList, false);
			final String unitReference = (String) valueObject.getFieldValue(unitReferenceField);

			// A unit without a unit reference has no crane-side record to match events against, so
			// nothing is queued.
			if (unitReference != null) {

				final String unitId = (String) valueObject.getFieldValue(UnitField.UNIT_ID);
				final String tranReference = (String) valueObject.getFieldValue(tranReferenceField);
				final EquipNominalLengthEnum nominalLegthEnum = (EquipNominalLengthEnum) valueObject.getFieldValue(UnitField.UNIT_PRIMARY_EQ_NOMINAL_LENGTH);
				Integer nominalLength = null;

				if (nominalLegthEnum != null) {
					// Drops the first three characters of the enum key and parses the rest as an
					// integer, so a key whose remaining characters are 40 yields 40. Those
					// characters must be decimal digits.
					final String lengthElement = nominalLegthEnum.getKey().substring(3);
					nominalLength = Integer.parseInt(lengthElement);
				}

				final Double grossWeight = (Double) valueObject.getFieldValue(UnitField.UNIT_GOODS_AND_CTR_WT_KG);

				String craneName = null;

				// Events are limited to the two crane event types, to discharge or load move kinds
				// (or no move kind), and to work assignments whose status is outside the three in
				// waStatuses.
				final String[] eventTypes = new String[]{"QCFL", "QCPL"};
				final String[] moveKinds = new String[]{WiMoveKindEnum.VeslDisch.getKey(), WiMoveKindEnum.VeslLoad.getKey()};
				final WaStatusEnum[] waStatuses = new WaStatusEnum[] {WaStatusEnum.COMPLETED,WaStatusEnum.REJECTED,WaStatusEnum.ABORTED};

				// Subquery restricting events to work assignments that are not completed, rejected or aborted
				final DomainQuery existsNotCompleteWaSubQuery = QueryUtils.createDomainQuery("WorkAssignment")
						.addDqPredicate(PredicateFactory.eq(ArgoField.WORKASSIGNMENT_GKEY, OuterQueryMetafieldId.valueOf(ArgoField.ECEVENT_WORK_ASSIGNMENT_GKEY)))
						.addDqPredicate(PredicateFactoryBase.not(PredicateFactory.in(ArgoField.WORKASSIGNMENT_STATUS_ENUM, waStatuses)));

				// Matches the unit's events that name a crane and passes them through those
				// filters. The subquery ties each event to its work assignment through the outer
				// query's assignment gkey, and the results are sorted newest first.
				final DomainQuery domainQuery = QueryUtils.createDomainQuery("EcEvent")
						.addDqField(ArgoField.ECEVENT_CHE_NAME)
						.addDqPredicate(PredicateFactory.eq(ArgoField.ECEVENT_UNIT_REFERENCE, unitReference))
						.addDqPredicate(PredicateFactory.isNotNull(ArgoField.ECEVENT_CHE_NAME))
						.addDqPredicate(PredicateFactory.in(ArgoField.ECEVENT_TYPE_DESCRIPTION, eventTypes))
						.addDqPredicate(PredicateFactoryBase.disjunction()
								.add(PredicateFactory.in(ArgoField.ECEVENT_MOVE_KIND, moveKinds))
								.add(PredicateFactory.isNull(ArgoField.ECEVENT_MOVE_KIND)))
						.addDqPredicate(PredicateFactoryBase.subQueryExists(existsNotCompleteWaSubQuery))
						.addDqOrdering(Ordering.desc(ArgoField.ECEVENT_TIMESTAMP));

				final QueryResult queryResult = FrameworkPresentationUtils.processQuery(domainQuery);
				if (queryResult.getTotalResultCount() == 0) {
					if (LOGGER.isInfoEnabled()) {
						LOGGER.info("doAfterSubmit: No active work instruction found for unit [id="
								+ unitId + ", unitRefeence=" + unitReference + "]");
					}
				} else {
					// Row 0 is the newest matching event because of the descending timestamp
					// ordering, so its crane name is the one used.
					craneName = (String) queryResult.getValue(0, ArgoField.ECEVENT_CHE_NAME);
				}
				// With no matching event, craneName stays null and the info log entry is the only
				// trace.
				if (craneName != null) {
					try {
						final IEciServiceInvoker eciServiceInvoker = (IEciServiceInvoker) PortalApplicationContext.getBean("eciServiceInvoker");
						final RequestContext requestContext = PresentationContextUtils.getRequestContext();
						// Queues the request rather than sending it at once; nominalLength and
						// grossWeight may be null.
						eciServiceInvoker.enqueueQcasServiceRequest("ECISERVICE_TYPE_QCAS_CONTAINER_UPDATED",
								requestContext.getUserContext(),
								tranReference,
								unitReference,
								craneName,
								unitId,
								nominalLength,
								grossWeight);
					} catch (Exception e) {
						// An enqueue failure is caught here, reported to the user and logged, so
						// it does not interrupt the success message shown below.
						final BizViolation bizViolation = BizViolation.create(CraneErrorPropertyKeys.ERROR_SENDING_CONTAINER_UPDATE_INFO_TO_QUEUE, null, unitId);
						final String systemError = "doAfterSubmit: Exception while enqueuing update message for unit[" + unitId + "]";
						CraneAppErrorUtils.notifyUserAndLog(bizViolation, systemError, e, LOGGER);
					}
				}
			}
		}

		// Runs on every path, whether or not the crane was automated or a message was queued.
		CraneUnitQueryFormController source = (CraneUnitQueryFormController) getFormController().getAttribute("sourceFormController");
		if (source != null) {
			source.showSuccessMessage();
		}
	}

	private static final Logger LOGGER = Logger.getLogger(CraneUnitInspectionSubmitFormCommand.class);
}
