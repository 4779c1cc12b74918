/*
 * Renders the cells of a CHE list table. For the button column it builds a button whose label key
 * decides what a click does: the come-now key expedites the CHE's work assignment and the go-away
 * key cancels it, both through the control facade. The two unit id columns are masked when the
 * hide-container-id feature is on, and all other columns go to the inherited converter. Each
 * listener keeps the work assignment gkey and the row's value holder, checks at click time whether
 * the action is allowed, and then performs it. Failures are reported through a rebuilt message
 * collector and successes through an information dialog.
 */
package com.talbero.crane.presentation.table;

import com.talbero.control.portal.IControlBizFacade;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.HideContainerIdUtils;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.table.DefaultValueConverter;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.event.listener.ICarinaEventListener;
import com.talbero.framework.presentation.ui.message.OptionDialog;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.LogUtils;
import com.talbero.framework.util.MetafieldUserMessageImp;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorImpl;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.MovesCompoundField;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Value converter for Che list for Mounted Che tab.
 * Table value converters are enabled by using the valueConverter attribute in the UIDescription xml file.
 * Converter is responsible to convert a given value object into a displayable string that belongs to a specific mf id
 * of the current table.
 */
public class CheListForQcValueConverter extends DefaultValueConverter {

  /**
   * {@inheritDoc}
   */
  @Override
  @Nullable
  public Object convert(Object inValue, MetafieldId inColumn, @Nullable final ValueHolder inValueHolder) {


    // In the button column inValue is expected to hold the button label as a PropertyKey. Anything
    // else, null included, leaves the cell empty with no button.
    if (CraneBizMetafield.CRANE_CHE_TABLE_CELL_BUTTON.equals(inColumn)) {
      if (inValue == null || !(inValue instanceof PropertyKey)){
        LOGGER.info("convert: Either the user does not have the required privilege or the move kind is neither Load or Discharge or it not an AGV, so the button is not being created");
          return null;
      }

      // The work assignment gkey comes from the row rather than from inValue, and it is the target
      // of both listener actions. Without it no button is built.
      Serializable waGkey = (Serializable) inValueHolder.getFieldValue(MovesField.WI_ITV_WORK_ASSIGNMENT);
      if (waGkey == null) {
        LOGGER.warn("convert: No associated work assignment found, so the button is not being created");
        return null;
      }
      final PropertyKey buttonLabelPropertyKey = (PropertyKey)inValue;

      final CarinaButton carinaButton = new CarinaButton(buttonLabelPropertyKey, null);
      // Labels are matched by reference against the two known keys. A label key that matches
      // neither still gets a button, but it has no listener, so a click on it does nothing here.
      if (CraneLabelPropertyKeys.COME_NOW == buttonLabelPropertyKey) {
        carinaButton.addListener(createComeNowButtonListener(waGkey, inValueHolder));
      } else if (CraneLabelPropertyKeys.GO_AWAY == buttonLabelPropertyKey) {
        carinaButton.addListener(createGoAwayButtonListener(waGkey, inValueHolder));
      }
      return carinaButton;
    }
    // Both unit id columns read the id from the row holder, not from inValue. A null id is
    // returned as null without masking.
    if (CraneBizMetafield.WI_UYV__UYV_UFV__UFV_UNIT__UNIT_ID.equals(inColumn)) {
        String value = (String) inValueHolder.getFieldValue(CraneBizMetafield.WI_UYV__UYV_UFV__UFV_UNIT__UNIT_ID);
        if(value!=null && HideContainerIdUtils.isFeatureEnabled())
        {
            value=HideContainerIdUtils.maskContainerId(value);
        }
        return value;
    }
    if (CraneBizMetafield.CRANE_CHE_UNIT_ID2.equals(inColumn)) {
        String value = (String) inValueHolder.getFieldValue(CraneBizMetafield.CRANE_CHE_UNIT_ID2);
        if(value!=null && HideContainerIdUtils.isFeatureEnabled())
        {
            value=HideContainerIdUtils.maskContainerId(value);
        }
        return value;
    }
    // If we don't have any special handling, let the framework do it's magic.
    return super.convert(inValue, inColumn, inValueHolder);
  }

  /**
   * On click, the cancel is sent only when the facade answers TRUE and the collector holds no
   * error. It is sent for the crane of the current shift. Every other outcome sets isError and
   * reports ERROR_CANNOT_SEND_AWAY_CHE with the CHE short name: a check error, a FALSE or null
   * answer, or a failed cancel.
   */
  private static ICarinaEventListener createGoAwayButtonListener(final Serializable inWaGkey, final ValueHolder inValueHolder) {
    return new AbstractCarinaEventListener() {
      protected void safeActionPerformed(final CarinaUIEvent inCarinaUIEvent) {
        // The facade, user context and collector are fetched at click time, not when the button is
        // built, so each click works with the request that is current then.
        final IControlBizFacade controlBizFacade = (IControlBizFacade) PortalApplicationContext.getBean("controlBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        final UserContext userContext = FrameworkPresentationUtils.getUserContext();
        final Object cheName = inValueHolder.getFieldValue(MovesCompoundField.WI_ITV_SHORT_NAME);

        boolean isError = false;
        // One collector serves both the check and the cancel. The cancel is reached only when the
        // check left no error, so the later hasError test reflects the cancel call.
        final Boolean cancellableAgvAssignment = controlBizFacade.isCancellableAgvWorkAssignment(userContext, mc, inWaGkey);
        if (!mc.hasError()) {
          if (Boolean.TRUE.equals(cancellableAgvAssignment)) {
            final RequestContext rc = PresentationContextUtils.getRequestContext();
            // The crane shift key is a request context attribute, and the assert runs only when
            // assertions are enabled. The cancel takes the crane gkey from this key and the work
            // assignment gkey as a Long.
            final CraneShiftKey craneShiftKey = (CraneShiftKey) rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
            assert (craneShiftKey != null);

            controlBizFacade.cancelAgvWorkAssignment(userContext, mc, craneShiftKey.getCraneGkey(), (Long)inWaGkey);
            if (mc.hasError()) {
              LOGGER.error("GoAwayButtonListener: Unable to cancel WorkAssignment[gkey=" + inWaGkey + "] for Che[name=" + cheName + "]");
              LOGGER.error("GoAwayButtonListener: " + mc);
              isError = true;
            } else {
              LogUtils.forceLogAtInfo(LOGGER, "GoAwayButtonListener: Successfully put the request to cancel WorkAssignment[gkey=" + inWaGkey + "] for Che[name=" + cheName + "]");
              final Object[] params = new Object[]{cheName};
              // The CHE short name is the only parameter of the success message.
              OptionDialog.showInformation(CraneLabelPropertyKeys.CANCEL_WORKASSIGNMENT_REQUEST_SUCCESS, params, CraneLabelPropertyKeys.DEFAULT_MESSAGE_TITLE);
            }
          } else {
            // A not-cancellable answer adds nothing to the collector, so the user sees the error
            // title with whatever detail the check collected, which may be none.
            LOGGER.warn("GoAwayButtonListener: WorkAssignment[gkey=" + inWaGkey + "] is not cancellable, Che[name=" + cheName + "]");
            isError = true;
          }
        } else {
          LOGGER.error("GoAwayButtonListener: Error while determining if WorkAssignment[gkey=" + inWaGkey + "] can be cancelled, Che[name=" + cheName + "]");
          LOGGER.error("GoAwayButtonListener: " + mc);
          isError = true;
        }

        if (isError) {
          // The collector is rebuilt before notifying, so that metafield messages reach the user
          // as BizViolations.
          mc = convertMessageCollector(mc);//Converting messages from MessageCollector to appropriate UserMessage
          CraneAppErrorUtils.notifyUser(APP_ORIGIN, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CANNOT_SEND_AWAY_CHE, cheName), mc);
        }
      }
    };
  }

  /**
   * Follows the same steps as the go-away handler: check whether the assignment is expeditable,
   * then expedite it with the gkey as given. No crane shift key is needed here. Failures report
   * ERROR_CANNOT_EXPEDITE_CHE.
   */
  private static ICarinaEventListener createComeNowButtonListener(final Serializable inWaGkey, final ValueHolder inValueHolder) {
    return new AbstractCarinaEventListener() {
      protected void safeActionPerformed(final CarinaUIEvent inCarinaUIEvent) {
        final IControlBizFacade controlBizFacade = (IControlBizFacade) PortalApplicationContext.getBean("controlBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        final UserContext userContext = FrameworkPresentationUtils.getUserContext();
        final Object cheName = inValueHolder.getFieldValue(MovesCompoundField.WI_ITV_SHORT_NAME);

        boolean isError = false;

        // A null or FALSE answer is treated as not expeditable, and no expedite request is sent.
        final Boolean isExpeditable = controlBizFacade.isExpeditableWorkAssignment(userContext, mc, inWaGkey);
        if (!mc.hasError()) {
          if (Boolean.TRUE.equals(isExpeditable)) {
            controlBizFacade.expediteWorkAssignment(userContext, mc, inWaGkey);
            if (mc.hasError()) {
              LOGGER.error("ComeNowButtonListener: Unable to expedite WorkAssignment[gkey=" + inWaGkey + "] for Che[name=" + cheName + "]");
              LOGGER.error("ComeNowButtonListener: " + mc);
              isError = true;
            } else {
              LogUtils.forceLogAtInfo(LOGGER, "ComeNowButtonListener: Successfully put the request to expedite WorkAssignment[gkey=" + inWaGkey + "] for Che[name=" + cheName + "]");
              final Object[] params = new Object[]{cheName};
              OptionDialog.showInformation(CraneLabelPropertyKeys.EXPEDITE_WORKASSIGNMENT_REQUEST_SUCCESS, params, CraneLabelPropertyKeys.DEFAULT_MESSAGE_TITLE);
            }
          } else {
            LOGGER.warn("ComeNowButtonListener: WorkAssignment[gkey=" + inWaGkey + "] is not expeditable, Che[name=" + cheName + "]");
            isError = true;
          }
        } else {
          LOGGER.error("ComeNowButtonListener: Error while determining if WorkAssignment[gkey=" + inWaGkey + "] can be expedited, Che[name=" + cheName + "]");
          LOGGER.error("ComeNowButtonListener: " + mc);
          isError = true;
        }

        if (isError) {
          mc = convertMessageCollector(mc);//Converting messages from MessageCollector to appropriate UserMessage
          CraneAppErrorUtils.notifyUser(APP_ORIGIN,
                                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CANNOT_EXPEDITE_CHE,
                                                                                 cheName),
                                        mc);
        }
      }
    };
  }

  //Converting messages from MessageCollector to appropriate UserMessage
  private static MessageCollector convertMessageCollector(@NotNull final MessageCollector inMessageCollector) {
    // Copies the input's messages in order into a new collector and leaves the input untouched.
    // MetafieldUserMessageImp entries are wrapped as BizViolations, other UserMessages are copied
    // as they are, and any other object is dropped.
    MessageCollector mc = new MessageCollectorImpl();

    final Iterator iterator = inMessageCollector.getMessages().iterator();
    while (iterator.hasNext()) {
      final Object um = iterator.next();
      // This test comes before the UserMessage test, so metafield messages always take the
      // wrapping path.
      if (um instanceof MetafieldUserMessageImp) {
        final BizViolation bv = BizViolation.create((MetafieldUserMessageImp) um);
        mc.appendMessage(bv);
      } else if (um instanceof UserMessage) {
        mc.appendMessage((UserMessage) um);
      }
    }
    return mc;
  }

   // Constants ///////////////////////////////////////////////////////////////////////////////////////////////////////
  private static final CraneAppErrorUtils.LocalizableMessage APP_ORIGIN = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CHE_LIST_TAB);
  /**
   * This logger is shared by both listeners and by convert.
   */
  private static final Logger LOGGER = Logger.getLogger(CheListForQcValueConverter.class);
  // END Constants ///////////////////////////////////////////////////////////////////////////////////////////////////
}
