/*
 * Drives the unit inspection form of the crane app. configure() wires two value listeners: one
 * shows the chassis-position widget only while the position type is CHASSIS, the other looks up a
 * typed chassis id's last known location through the crane facade. fetchCurrentValues() swaps
 * observed-placard keys for their placard values when the form updates. validate() gathers the
 * superclass's violations and its own position checks into one chain and throws it once. The
 * work-list helper is created in configure() and used by beforeRender() and dispose(), so
 * configure() must run first.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.IdentifiedContainerUtils;
import com.talbero.crane.presentation.view.worklist.WorkListStateHelper;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.PresentationViewHelper;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.business.api.InventoryCompoundField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.vessel.api.VesselCompoundField;
import com.talbero.vessel.business.atoms.StowageSchemeEnum;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Form controller for crane unit inspector.
 */
public class CraneUnitInspectionFormController extends CraneHelpLessFormController {

	@Override
	protected void configure() {
		super.configure();

		// _appOrigin is set by its field initializer during construction, so it is ready here;
		// beforeRender() and dispose() dereference _workHelper and depend on this line having run.
		_workHelper = new WorkListStateHelper.Adapter(this._appOrigin);

		final ICarinaWidget unitPositionTypeWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE);
		final ICarinaWidget unitCurrentPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION);
		final ICarinaWidget unitChassisPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION);
		// The chassis position starts hidden; only the position-type listener below makes it
		// visible again.
		if (unitChassisPositionWidget != null) {
			unitChassisPositionWidget.setVisible(false);
		}
		// The listener reads the type widget and toggles the chassis widget, so both must be on
		// the form.
		if (unitPositionTypeWidget != null && unitChassisPositionWidget != null) {
			unitPositionTypeWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
				@Override
				protected void safeValueChanged(final CarinaFormValueEvent inEvent) {

					// A null value (no type chosen) fails the CHASSIS comparison and hides the
					// chassis widget.
					final UnitPositionTypeEnum positionTypeValue = (UnitPositionTypeEnum)unitPositionTypeWidget.getValue();
					if (UnitPositionTypeEnum.CHASSIS == positionTypeValue) {
						unitChassisPositionWidget.setVisible(true);
					} else {
						unitChassisPositionWidget.setVisible(false);
					}
				}
			});
		}

		// This listener reads the type and current-position widgets and writes the chassis widget,
		// so all three are required.
		if (unitPositionTypeWidget != null && unitCurrentPositionWidget != null && unitChassisPositionWidget != null) {
			unitCurrentPositionWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
				@Override
				protected void safeValueChanged(final CarinaFormValueEvent inEvent) {

					final UnitPositionTypeEnum positionTypeValue = (UnitPositionTypeEnum)unitPositionTypeWidget.getValue();
					if (UnitPositionTypeEnum.CHASSIS == positionTypeValue) {
						final String chassisId = (String)unitCurrentPositionWidget.getValue();
						// Blank input skips the facade call, so clearing the field leaves the
						// chassis widget's previous value in place.
						if (StringUtils.isNotBlank(chassisId)) {
							final MessageCollector mc = MessageCollectorFactory.createMessageCollector();
							ICraneBizFacade craneBizFacade;
							craneBizFacade = (ICraneBizFacade)PortalApplicationContext.getBean("craneBizFacade");
							final String chassisPosition = craneBizFacade.getChassisCurrentLocation(
									FrameworkPresentationUtils.getUserContext(), mc, chassisId);
							// A facade error is only logged and a blank location is ignored; in
							// both cases the chassis widget keeps its old value.
							if (mc.hasError()) {
								LOGGER.error("safeActionPerformed: Error while getting the last known location off Chassis: " + mc);
							} else if (StringUtils.isNotBlank(chassisPosition)) {
								unitChassisPositionWidget.setValue(chassisPosition);
							}
						}
					}
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public ValueHolder fetchCurrentValues(final Serializable inEntityGkey) throws BizViolation {
		final ValueObject valueObject = (ValueObject)super.fetchCurrentValues(inEntityGkey);
		// The substitution only applies when the form updates an existing unit; other actions
		// return the superclass values untouched.
		if (FormAction.UPDATE.equals(getFormAction())) {
			Serializable[] obsPlacards = (Serializable[])valueObject.getFieldValue(InventoryField.UNIT_OBSERVED_PLACARDS);
			if (obsPlacards != null && obsPlacards.length != 0) {
				// One slot per observed-placard key; the slots are filled from the query rows in
				// row order.
				Serializable[] placardGkeys = new Serializable[obsPlacards.length];
				DomainQuery dq = QueryUtils.createDomainQuery("ObservedPlacard").
						addDqField(InventoryField.OBSPLACARD_PLACARD).
						addDqPredicate(PredicateFactory.in(InventoryField.OBSPLACARD_GKEY, obsPlacards));
				QueryResult qr = FrameworkPresentationUtils.processQuery(dq);
				// With zero rows the loop is skipped and an array of nulls of the original length
				// is still stored.
				if (qr.getTotalResultCount() > 0) {
					for (int i = 0; i < qr.getTotalResultCount(); i++) {
						placardGkeys[i] = (Serializable)qr.getValue(i, InventoryField.OBSPLACARD_PLACARD);
					}
				}
				// The field now holds placard values rather than observed-placard keys, e.g. two
				// observed placards yield a two-element array of their placards.
				valueObject.setFieldValue(InventoryField.UNIT_OBSERVED_PLACARDS, placardGkeys);
			}
		}
		return valueObject;
	}

	@Override
	public void validate() throws BizViolation {
		// Each check prepends its violation to this chain through appendToChain, and the whole
		// chain is thrown once at the end so every problem is reported together.
		BizViolation bizViolation = null;
		try {
			// A superclass failure is caught so the position checks below still run and add to the
			// same chain.
			super.validate();
		} catch (BizViolation bViol) {
			bizViolation = bViol.appendToChain(bizViolation);
		}

		final ICarinaWidget unitCurrentPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION);
		final ICarinaWidget unitPositionTypeWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE);
		if (unitPositionTypeWidget != null && unitCurrentPositionWidget != null) {

			final UnitPositionTypeEnum positionType = (UnitPositionTypeEnum)unitPositionTypeWidget.getValue();
			final String position = (String)unitCurrentPositionWidget.getValue();

			// The test is against null, not blank, so an empty position string counts as given
			// here.
			if (positionType == null && position != null) {
				BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.ERROR_POSITION_UPDATE_REQUIRE_BOTH_TYPE_AND_VALUE, null);
				bizViolation = bv.appendToChain(bizViolation);
			}
			// A type without a position is an error for every type except VESSEL; for VESSEL it is
			// an error only when the visited vessel uses the ISO stowage scheme.
			if (positionType != null && position == null) {
				if (UnitPositionTypeEnum.VESSEL == positionType) {
					// The vessel visit key comes from the request context attribute stored under
					// the session key name.
					final VesselVisitKey vesselVisitKey = (VesselVisitKey)PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
					assert vesselVisitKey != null;
					final StowageSchemeEnum stowageScheme = (StowageSchemeEnum)FrameworkPresentationUtils.getEntityFieldValue("VesselVisitDetails", vesselVisitKey.getVesselVisitDetailsGkey(), VesselCompoundField.VVD_VESSEL_VES_STOWAGE_SCHEME);
					if (StowageSchemeEnum.ISO == stowageScheme) {
						BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.ERROR_POSITION_UPDATE_REQUIRE_BOTH_TYPE_AND_VALUE, null);
						bizViolation = bv.appendToChain(bizViolation);
					}
				} else {
					BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.ERROR_POSITION_UPDATE_REQUIRE_BOTH_TYPE_AND_VALUE, null);
					bizViolation = bv.appendToChain(bizViolation);
				}
			}
			// The truck readiness check needs entity lookups and a facade call, so it only runs
			// when no earlier violation was recorded.
			if (bizViolation == null && UnitPositionTypeEnum.TRUCK == positionType) {
				try {
					final Long ufvGkey = (Long)FrameworkPresentationUtils.getEntityFieldValue("Unit", getEntityGkey(), InventoryCompoundField.UNIT_ACTIVE_UFV_GKEY);
					assert ufvGkey != null;
					final CraneShiftVisitKey craneVesselKey = _workHelper.getCraneShiftVisitKey();
					assert craneVesselKey != null;
					// An identified unit passes; an unidentified one must still be confirmed as
					// discharged and currently in the apron.
					final boolean isIdentified = IdentifiedContainerUtils.isUnitIdentified(craneVesselKey, ufvGkey);

					if (!isIdentified) {
						final ICraneBizFacade craneFacade = (ICraneBizFacade)PortalApplicationContext.getBean("craneBizFacade");
						final UserContext uc = FrameworkPresentationUtils.getUserContext();
						final MessageCollector mc = MessageCollectorFactory.createMessageCollector();
						final boolean isUnitReady = craneFacade.isUnitDischargedAndCurrentlyInApron(uc, mc, ufvGkey);
						if (!isUnitReady) {
							// The unit id from the form values is passed as the message parameter
							// of the not-identified error.
							final String unitId = (String)getValues().getFieldValue(UnitField.UNIT_ID);
							BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.ERROR_CONTAINER_NOT_IDENTIFIED, null, unitId);
							bizViolation = bv.appendToChain(bizViolation);
						}
					}
				} catch (Exception th) {
					BizViolation bv = new BizViolation(CraneErrorPropertyKeys.ERROR_DEFAULT, th, null, null, null);
					bizViolation = bv.appendToChain(bizViolation);
				}
			}
		}

		if (bizViolation != null) {
			throw bizViolation;
		}
	}

	/**
	 * Sets up the listener and performs the initialization of the form fields.
	 */
	@Override
	public void beforeRender() {
		super.beforeRender();
		// Runs after the superclass has rendered its setup, relying on _workHelper from
		// configure().
		_workHelper.initializeAll();
	}

	/**
	 * Releases all listeners.
	 */
	@Override
	public void dispose() {
		super.dispose();
		// Releases the helper's listeners once the superclass has disposed the form.
		_workHelper.dispose();
	}

	@Override
	protected void configureButtonPane() {
		super.configureButtonPane();

		// The help button is added after the superclass's buttons, registered under the HELP
		// action.
		final CarinaButton helpButton = PresentationViewHelper.createHelpButton();
		getFormButtonView().addButton(FrameworkUserActions.HELP, helpButton);
	}

	/**
	 * Origin message handed to the work-list helper; it is built at construction so configure()
	 * can use it.
	 */
	private CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_UNIT_INSPECTOR_TAB, "form");
	private WorkListStateHelper _workHelper;

	/**
	 * Used by the chassis-position listener to log facade errors.
	 */
	private static final Logger LOGGER = Logger.getLogger(CraneUnitInspectionFormController.class);
}
