/*
 * Drives a form for entering a manual discharge of one unit, whose field set depends on whether
 * the unit group's quay crane is automated. For a non-automated crane the form keeps lane, tier,
 * chassis and slot fields; for an automated crane it drops those and uses a required position
 * reference, plus current position, position type and chassis position fields that start hidden.
 * Listeners added in configure reveal those fields as the user types, and one fills the chassis
 * position from a facade lookup. On submit, getFieldChanges leaves the crane-only fields out of
 * the changes, and validate adds checks that position type and position are entered together.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.business.atoms.UnitPositionTypeEnum;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.CraneLovFactory;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.ui.ICarinaLovWidget;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;
import com.talbero.vessel.api.VesselCompoundField;
import com.talbero.vessel.business.atoms.StowageSchemeEnum;
import com.talbero.vessel.web.VesselMobileGuiMetafield;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This form is used to enter a manual discharge transaction for one unit
 * 
 */
public class ManualOperationsDischargeFormController extends ManualOpsIdentificationController {
  
  /**
   * Compared with the start of the position reference UI value; a match reveals the current
   * position and position type fields.
   */
  private static final String ECI_APRON_POSITION_PREFIX = "QCSTACK";
  private static final Logger LOGGER = Logger.getLogger(ManualOperationsDischargeFormController.class);
  
  /**
   * Gives the resource key used to label the submit button.
   */
  @Override
  public PropertyKey getSubmitButtonPropKey() {
      return CraneErrorPropertyKeys.MANUAL_OPS_DISCHARGE_UNIT_BUTTON;
  }

  /**
   * Gives the resource key used to label the cancel button.
   */
  @Override
  public PropertyKey getCancelButtonPropKey() {
      return CraneErrorPropertyKeys.MANUAL_OPS_QUIT_GROUP_BUTTON;
  }

  /**
   * Runs after the superclass fills the form, then copies the crane lane attribute into its
   * widget.
   */
  @Override
  public void setValues(ValueHolder inValues) {
      super.setValues(inValues);
      // Nothing is copied when the attribute is null, and nothing happens when the lane widget was
      // left out of the form, as it is for an automated crane.
      if(getAttribute(CraneBizMetafield.CRANE_LANE.getFieldId()) != null){
      String lane = (String) getAttribute(CraneBizMetafield.CRANE_LANE.getFieldId());
      ICarinaWidget craneLaneWidget = getFormWidget(CraneBizMetafield.CRANE_LANE);
      if (craneLaneWidget != null) {
          setWidgetValue(craneLaneWidget, lane);
      }
      }
  }

  /**
   * In UPDATE mode, turns the unit's observed placard keys into the placard values they point to
   * before the form shows them. Other modes, a null value object or an empty placard array return
   * the fetched values unchanged.
   */
  @Override
  public ValueHolder fetchCurrentValues(Serializable inEntityGkey) throws BizViolation {
      ValueObject valueObject = (ValueObject) super.fetchCurrentValues(inEntityGkey);
      if (valueObject != null &&  FormAction.UPDATE.equals(getFormAction())){
          Serializable[] obsPlacards = (Serializable[])valueObject.getFieldValue(InventoryField.UNIT_OBSERVED_PLACARDS);
          if(obsPlacards != null && obsPlacards.length != 0){
              // Has the same length as the input key array, so slots stay null if the query
              // returns fewer rows than keys were given.
              Serializable[] placardGkeys = new Serializable[obsPlacards.length];
              // A single query over ObservedPlacard fetches the placard field for every given key
              // at once, for example two keys giving two rows.
              DomainQuery dq = QueryUtils.createDomainQuery("ObservedPlacard")
                      .addDqField(InventoryField.OBSPLACARD_PLACARD)
                      .addDqPredicate(PredicateFactory.in(InventoryField.OBSPLACARD_GKEY, obsPlacards));
              QueryResult qr = FrameworkPresentationUtils.processQuery(dq);
              // The character zero widens to the int 0, so this only checks that the query
              // returned at least one row.
              if(qr.getTotalResultCount() > '\000'){
              // Rows are written in the order the query result returns them.
              for(int i = 0; i < qr.getTotalResultCount(); i++){
                  placardGkeys[i] = (Serializable)qr.getValue(i, InventoryField.OBSPLACARD_PLACARD);
              }
              }
              // Replaces the key array in the value object, so the form shows placard values and
              // not observed placard keys.
              valueObject.setFieldValue(InventoryField.UNIT_OBSERVED_PLACARDS, placardGkeys);
          }
      }
      return valueObject;
  }
  
  @Override
  public FieldChanges getFieldChanges(boolean inValidate) throws BizViolation {
    // This first call's result is discarded; the changes returned come from the second call, made
    // after the ignore list is set.
    super.getFieldChanges(inValidate);
    // The listed fields are the crane lane, tier, chassis, slot, placarded flag and position
    // helper fields shown on this form.
    setFieldsToIgnore(new MetafieldIdList(new MetafieldId[]{ 
        CraneBizMetafield.CRANE_LANE, 
        CraneBizMetafield.CRANE_TIER, 
        CraneBizMetafield.CRANE_CHASSIS_ID, 
        CraneBizMetafield.CRANE_SLOT_ID,
        VesselMobileGuiMetafield.MNHC_PLACARDED_FLAG, 
        CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION, 
        CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION,
        CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE }));
    return super.getFieldChanges(inValidate);
  }
  
  /**
   * Chooses the field set by crane type before deferring to the superclass for every other field.
   */
  @Override
  protected boolean includeField(FieldUsage inFieldUsage) {
    // An automated crane drops the lane, chassis, slot and tier fields.
    if(CraneAppHelper.isQuayCraneAutomated(getUnitGroup().getQuayCraneName())){
        if(CraneBizMetafield.CRANE_LANE.equals(inFieldUsage.getMetafieldId()) || CraneBizMetafield.CRANE_CHASSIS_ID.equals(inFieldUsage.getMetafieldId()) || 
               CraneBizMetafield.CRANE_SLOT_ID.equals(inFieldUsage.getMetafieldId()) || CraneBizMetafield.CRANE_TIER.equals(inFieldUsage.getMetafieldId())){
            return false;
        }
    } else{
        // A crane that is not automated drops the position reference and the three position
        // fields.
        if(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE.equals(inFieldUsage.getMetafieldId()) || 
                CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION.equals(inFieldUsage.getMetafieldId()) || CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION.equals(inFieldUsage.getMetafieldId())
                || CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE.equals(inFieldUsage.getMetafieldId())){
            return false;
        }
    }
    // Fields not excluded above are included only if the superclass also includes them.
    return super.includeField(inFieldUsage);
  }

  /**
   * Only an automated crane gets this wiring; for other cranes the position fields were already
   * left out by includeField.
   */
  @Override
  protected void configure() {
    super.configure();
    if(CraneAppHelper.isQuayCraneAutomated(getUnitGroup().getQuayCraneName())){
    ICarinaWidget craneCurrenUnitPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_IDENTIFY_POSITION_REFERENCE);
    ICarinaWidget unitCurrentPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION);
    ICarinaWidget unitPositionTypeWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE);
    ICarinaWidget unitChassisPositionWidget = 
        getFormWidget(CraneBizMetafield.CRANE_UNIT_CHASSIS_CURRENT_POSITION);
    // The current position, position type and chassis position start hidden and appear only
    // through the listeners below.
    if(unitCurrentPositionWidget != null){
        unitCurrentPositionWidget.setVisible(false);
    }
    if (unitPositionTypeWidget != null) {
        // Limits the position type choices to the list built for discharge.
        if(unitPositionTypeWidget instanceof ICarinaLovWidget){
        ((ICarinaLovWidget)unitPositionTypeWidget).
            setLovKey(CraneLovFactory.CRANE_UNIT_POSITION_UPDATE_TYPES_FOR_DSCH_LOV);
        }
        unitPositionTypeWidget.setVisible(false);
    }
    if(unitChassisPositionWidget != null){
        unitChassisPositionWidget.setVisible(false);
    }
    if(craneCurrenUnitPositionWidget != null){
        // The position reference is required, and its listener decides whether the position fields
        // are shown.
        craneCurrenUnitPositionWidget.setRequired(true);
        // Fires when the position reference changes.
        craneCurrenUnitPositionWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
            @Override
            protected void safeValueChanged(CarinaFormValueEvent inEvent) {
                String uiValue = craneCurrenUnitPositionWidget.getUiValue();
                // A null value or one without the prefix takes the else branch.
                if (uiValue != null && uiValue.startsWith(ECI_APRON_POSITION_PREFIX)) {
                    // Set only when a field goes from hidden to shown, so the form is redrawn once
                    // per reveal and not on every change.
                    boolean isEnabled = false;
                    if(unitCurrentPositionWidget != null){
                        if(!unitCurrentPositionWidget.isVisible()){
                            isEnabled = true;
                        }
                        unitCurrentPositionWidget.setVisible(true);
                    }
                    if (unitPositionTypeWidget != null) {
                        if(!unitPositionTypeWidget.isVisible()){
                            isEnabled = true;
                        }
                        unitPositionTypeWidget.setVisible(true);
                    }  
                    if(isEnabled){
                        getFormUiProcessor().redrawForm();
                    }
                    
                } else{
                    // Hidden fields are also cleared, so validate later reads null for both and
                    // raises no pair error from old input.
                    if(unitCurrentPositionWidget != null){
                        unitCurrentPositionWidget.setValue(null);
                        unitCurrentPositionWidget.setVisible(false);
                    }
                    if (unitPositionTypeWidget != null) {
                        unitPositionTypeWidget.setValue(null);
                        unitPositionTypeWidget.setVisible(false);
                    }
                }
            }
    
        });
    }
    if (unitPositionTypeWidget != null && unitChassisPositionWidget != null) {
        // Shows the chassis position only when the chosen type is the chassis key. Other types
        // hide it without clearing its value.
        unitPositionTypeWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
            @Override
            protected void safeValueChanged(CarinaFormValueEvent inEvent) {
                String positionTypeValue = (String) unitPositionTypeWidget.getValue();
                if (UnitPositionTypeEnum.CHASSIS.getKey().equals(positionTypeValue)) {
                    unitChassisPositionWidget.setVisible(true);
                    getFormUiProcessor().redrawForm();
                } else {
                    unitChassisPositionWidget.setVisible(false);
                }
            }
        });
    }
    /* Fill chassis position, if chassis is specified 
        * and last known position exists */
    if (unitPositionTypeWidget != null && unitCurrentPositionWidget !=null && unitChassisPositionWidget != null) {
        // When the type is chassis, the current position value is used as the chassis id to look
        // up its last known location.
        unitCurrentPositionWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
            @Override
            protected void safeValueChanged(CarinaFormValueEvent inEvent) {
                String positionTypeValue = (String) unitPositionTypeWidget.getValue();
                if (UnitPositionTypeEnum.CHASSIS.getKey().equals(positionTypeValue)) {
                    String chassisId = (String) unitCurrentPositionWidget.getValue();
                    // A blank id skips the lookup.
                    if(StringUtils.isNotBlank(chassisId)){
                        // The collector gathers any errors raised by the facade call.
                        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
                        ICraneBizFacade craneBizFacade =
                            (ICraneBizFacade) PortalApplicationContext.
                                getBean("craneBizFacade");
                        String chassisPosition =
                                craneBizFacade.getChassisCurrentLocation(FrameworkPresentationUtils.getUserContext(), mc, chassisId);
                        // On error the problem is logged and the chassis position widget is left
                        // as it was; a blank result also leaves it unchanged.
                        if (mc.hasError()){
                            LOGGER.error("safeActionPerformed: Error while getting the last known location off Chassis: " + mc);
                        } else if (StringUtils.isNotBlank(chassisPosition)){
                            unitChassisPositionWidget.setValue(chassisPosition);
                        }
                    }
                }
            }
        });
    }
    }
  }

  /**
   * Gathers the superclass violation and the checks here into one chain and throws once at the
   * end, so all problems are reported together.
   */
  @Override
  public void validate() throws BizViolation {
      BizViolation bizViolation = null;
      try{
           super.validate();
      } catch(BizViolation bViol){
          // The superclass violation is logged and kept instead of thrown at once, so the checks
          // below still run.
          LOGGER.error(bViol);
          bizViolation = bViol.appendToChain(bizViolation);
      }
      // The position checks run only for an automated crane, where these widgets exist.
      if(CraneAppHelper.isQuayCraneAutomated(getUnitGroup().getQuayCraneName())){
      ICarinaWidget unitCurrentPositionWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_CURRENT_POSITION);
      ICarinaWidget unitPositionTypeWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_POSITION_UPDATE_TYPE);
      if (unitPositionTypeWidget != null && unitCurrentPositionWidget != null) {
          String positionType = (String) unitPositionTypeWidget.getValue();
          String position = (String)unitCurrentPositionWidget.getValue();
          // A position without a type is always an error.
          if (positionType == null && position != null) {
              BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.ERROR_POSITION_UPDATE_REQUIRE_BOTH_TYPE_AND_VALUE, null);
              bizViolation = bv.appendToChain(bizViolation);
          }
          // A type without a position is an error for every type except vessel. For vessel it is
          // an error only when the vessel visit's stowage scheme is ISO; for example vessel type,
          // no position and a non-ISO scheme raise nothing here.
          if (positionType != null && position == null) {
              if (UnitPositionTypeEnum.VESSEL.getKey().equals(positionType)) {
                  // The vessel visit key comes from the request context under the session key
                  // name.
                  VesselVisitKey vesselVisitKey = (VesselVisitKey)PresentationContextUtils.getRequestContext().
                          getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
                  // Reads the stowage scheme of the vessel behind the vessel visit details key.
                  StowageSchemeEnum stowageScheme = (StowageSchemeEnum)FrameworkPresentationUtils.
                      getEntityFieldValue("VesselVisitDetails", vesselVisitKey.getVesselVisitDetailsGkey(),
                              VesselCompoundField.VVD_VESSEL_VES_STOWAGE_SCHEME);
                  if(StowageSchemeEnum.ISO == stowageScheme){
                      BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.ERROR_POSITION_UPDATE_REQUIRE_BOTH_TYPE_AND_VALUE, null);  
                      bizViolation = bv.appendToChain(bizViolation);
                  }
              } else {
                  BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.ERROR_POSITION_UPDATE_REQUIRE_BOTH_TYPE_AND_VALUE, null);
                  bizViolation = bv.appendToChain(bizViolation);
              }
          }
      }
      }
      // Throws the head of the chain; when no check failed and the superclass passed, validate
      // returns normally.
      if (bizViolation != null) {
          throw bizViolation;
      }
  }

  /**
   * Adds no cleanup of its own and only delegates to the superclass.
   */
  @Override
  public void dispose() {
    super.dispose();
  }

}
