/*
 * Supplies the rows of the crane activity table and broadcasts the selected activity's state.
 * createCustomModel loads every activity for the current crane and vessel visit.
 * onSelectionChanged reloads a single selected activity and publishes a start, plan or stop
 * message on the application messenger, chosen by its plan status. Both methods read session keys
 * stored as request context attributes. Both report facade errors to the user and to the log under
 * this tab's origin.
 */
package com.talbero.crane.presentation.table;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.PlanActivityMessage;
import com.talbero.crane.presentation.events.StartActivityMessage;
import com.talbero.crane.presentation.events.StopActivityMessage;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.view.AbstractSharedUiTableManager;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.business.atoms.CraneActivityStatusEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class CraneActivityListTableSharedUiTableManager extends AbstractSharedUiTableManager {

  /**
   * Never returns null. A fetch error or a null result both yield a new empty list, so the table
   * shows no rows rather than failing.
   */
  @SuppressWarnings("unchecked")
  public List<ValueObject> createCustomModel(@Nullable Map inArgs) {
    final RequestContext rc = PresentationContextUtils.getRequestContext();
    final CraneShiftKey craneShiftKey = (CraneShiftKey) rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
    // These asserts run only with assertions enabled. Otherwise a missing key fails with a
    // NullPointerException at the facade call.
    assert (craneShiftKey != null);
    final VesselVisitKey vesselVisitKey = (VesselVisitKey) rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
    assert (vesselVisitKey != null);

    final ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    final UserContext userContext = FrameworkPresentationUtils.getUserContext();
    final MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    // Activities are selected by the crane's short name together with the vessel visit details id.
    final List<ValueObject> activities = craneFacade.getAllCraneActivities(userContext, mc, craneShiftKey.getCraneShortName(), vesselVisitKey.getVesselVisitDetailsId());
    if (mc.hasError()) {
      CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                                          CraneAppErrorUtils.newLocalizableMessage(CraneLabelPropertyKeys.CRANE_ACTIVITY_CANNOT_FETCH_ALL,
                                                                                   mc.getMessages()),
                                          null,
                                          new MessageCollectorWrapperException(mc),
                                          LOGGER);
      // We are unable to fetch the list of activities, so we just return an empty list
      return new ArrayList<ValueObject>();
    } else {
      return activities == null ? new ArrayList<ValueObject>() : activities;
    }
  }

  /**
   * Runs the inherited selection handling first, then acts only when exactly one row is selected.
   * Zero or several selected rows publish nothing. The selection holds row gkeys, which are cast
   * to Long.
   */
  @Override
  public void onSelectionChanged(List<Serializable> inSerializableList) {
    super.onSelectionChanged(inSerializableList);

    if (inSerializableList.size() == 1) {
      final Long selectedItemGkey = (Long) inSerializableList.get(0);

      if (selectedItemGkey != null) {
        final ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        final UserContext userContext = PresentationContextUtils.getRequestContext().getUserContext();
        final MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        final RequestContext rc = PresentationContextUtils.getRequestContext();
        final VesselVisitKey vesselVisitKey = (VesselVisitKey) rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        assert (vesselVisitKey != null);
        // The activity is reloaded by gkey and vessel name instead of being read from the table
        // row, so the published message follows the stored status.
        final ValueHolder vo = craneFacade.getCraneActivity(userContext, mc, selectedItemGkey, vesselVisitKey.getVesselName());
        if (mc.hasError()) {
          CraneAppErrorUtils.notifyUserAndLog(_appOrigin,
                                              CraneAppErrorUtils.newLocalizableMessage(CraneLabelPropertyKeys.CRANE_ACTIVITY_CANNOT_FETCH_SELECTED,
                                                                                       mc.getMessages()),
                                              null,
                                              new MessageCollectorWrapperException(mc),
                                              LOGGER);
        } else {
          // A STARTED status publishes a start message and PLANNED publishes a plan message. Any
          // other value, null included, publishes a stop message.
          final CraneActivityStatusEnum status = (CraneActivityStatusEnum)vo.getFieldValue(CraneBizMetafield.CRANE_ACTIVITY_PLAN_STATUS);

          final CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
          if (CraneActivityStatusEnum.STARTED.equals(status)) {
            // Send the StartActivityMessage out on the Messenger so that other listeners can change their views.
            appLocal.getAppMessenger().publish(new StartActivityMessage(_sourceToken, selectedItemGkey));
          } else if (CraneActivityStatusEnum.PLANNED.equals(status))  {
            // Send the PlanActivityMessage out on the Messenger so that other listeners can change their views.
            appLocal.getAppMessenger().publish(new PlanActivityMessage(_sourceToken, selectedItemGkey));
          } else {
            // Send the StopActivityMessage out on the Messenger so that other listeners can change their views.
            appLocal.getAppMessenger().publish(new StopActivityMessage(_sourceToken, selectedItemGkey));
          }
        }
      }
    }
  }
  // Constants ///////////////////////////////////////////////////////////////////////////////////////////////////
  private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CRANE_ACTIVITY_TAB, "table");
  private static final Logger LOGGER = Logger.getLogger(CraneActivityListTableSharedUiTableManager.class);
  // END Constants ///////////////////////////////////////////////////////////////////////////////////////////////////
  private Object _sourceToken;

  /**
   * Each instance creates its own token, which is passed as the source of every message this
   * manager publishes. Messages from different instances therefore carry sources that differ by
   * identity.
   */
  public CraneActivityListTableSharedUiTableManager() {
    _sourceToken = new Object();
  }
}
