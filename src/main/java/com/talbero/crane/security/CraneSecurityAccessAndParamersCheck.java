/*
 * Validates the request parameters of a crane login variform and, on success, starts the crane app
 * local and sends it the display settings asked for in the URL. processApplicationParameters reads
 * vessel, crane and optional section, time frame, icon format and color-by parameters. It then
 * resolves the vessel visit and its work shifts through the craneBizFacade bean and picks the
 * first shift whose POW name matches the crane. It starts the app local with those keys and
 * publishes one message per requested setting. Every failure path returns a translated error
 * string, and null means the login may continue. doCheckThisVariform limits this processing to the
 * variform IDs given through setVariformIdsToCheck.
 */
package com.talbero.crane.security;

import com.talbero.argo.ArgoField;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppGlobalLifecycle;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.SetColorByMessage;
import com.talbero.crane.presentation.events.SetIconFormatMessage;
import com.talbero.crane.presentation.events.SetSectionMessage;
import com.talbero.crane.presentation.events.SetTimeFrameMessage;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.zk.security.AbstractBasicAuthenticationLogin;
import com.talbero.framework.zk.security.IZAppSecurityAndParamersCheck;
import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.api.MovesCompoundField;
import com.talbero.inventory.business.atoms.ContainerColorByEnum;
import com.talbero.inventory.business.atoms.IconFormatEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;

/**
 * Check security access and parameters.
 * <p>
 * Parameters read from the request: vessel and crane, plus optional section, time frame, icon format and color by.
 * Once all parameters parsed, initialize the app local
 * Publish messages to the app to update app specific properties
 */
public class CraneSecurityAccessAndParamersCheck implements IZAppSecurityAndParamersCheck {
  /**
   * Failures are logged with the crane or vessel name and the collector's messages, while the user
   * only sees the translated error.
   */
  private static final Logger LOGGER = Logger.getLogger (CraneSecurityAccessAndParamersCheck.class);

  /**
   * The names of the URL query parameters read from the current ZK execution; vessel holds a
   * carrier visit ID, not a gkey.
   */
  private static final String PARAM_CARRIER_VISIT_ID = "vessel";
  private static final String PARAM_CRANE = "crane";
  private static final String PARAM_SECTION = "section";
  private static final String PARAM_TIME_FRAME = "timeFrame";
  private static final String PARAM_ICON_FORMAT = "iconFormat";
  private static final String PARAM_COLOR_BY = "colorBy";

  // Source token for messages published to app local
  private Object _sourceToken = new Object ();
  // Set of variform IDs to check with this class
  private Set<String> _variformsToCheck;
  private CraneAppErrorUtils.LocalizableMessage _appOrigin;

  /**
   * A null set means no variform was configured, so the answer is false rather than a
   * NullPointerException.
   */
  public boolean doCheckThisVariform (String inVariformId) {
    if (_variformsToCheck != null && _variformsToCheck.contains (inVariformId)) {
      return true;
    }
    return false;
  }

  /**
   * Set the login variforms to check
   *
   * @param inVariformIdsSet Set of variform IDs (String)
   */
  public void setVariformIdsToCheck (Set<String> inVariformIdsSet) {
    // The set is stored by reference, so later changes the caller makes to it affect which
    // variforms are checked.
    _variformsToCheck = inVariformIdsSet;
  }

  /**
   * Perform custom parameter processing: vessel and crane name, plus optional section, time frame, icon format and color by.
   * <p/>
   * If any issues: return an user-friendly error message.
   * Otherwise:
   * - Initialize app local
   * - Publish messages to the app
   *
   * @param inVariformId the current variform
   * @return an error or null
   */
  @Override
  @Nullable
  public String processApplicationParameters (String inVariformId) {

    // Absent parameters come back as null; section, time frame, icon format and color by are
    // optional, but vessel and crane feed the lookups below.
    Execution execution = Executions.getCurrent ();
    String cvId = execution.getParameter (PARAM_CARRIER_VISIT_ID);
    String craneName = execution.getParameter (PARAM_CRANE);
    String sectionName = execution.getParameter (PARAM_SECTION);
    String timeFrame = execution.getParameter (PARAM_TIME_FRAME);
    String iconFormat = execution.getParameter (PARAM_ICON_FORMAT);
    String colorBy = execution.getParameter (PARAM_COLOR_BY);

    // Values are upper-cased before parsing, so "day" and "DAY" are treated alike; an empty or
    // missing value yields null and means "not requested".
    TimeFrame timeFrameEnum = StringUtils.isEmpty (timeFrame) ? null : TimeFrame.valueOf (timeFrame.toUpperCase ());
    IconFormatEnum iconFormatEnum = StringUtils.isEmpty (iconFormat) ? null : IconFormatEnum.getEnum (iconFormat.toUpperCase ());
    ContainerColorByEnum colorByEnum = StringUtils.isEmpty (colorBy) ? null : ContainerColorByEnum.getEnum (colorBy.toUpperCase ());


    // A non-empty value that parsed to null is rejected before any backend call, and the error
    // echoes the raw value.
    if (!StringUtils.isEmpty (timeFrame) && (timeFrameEnum == null)) {
      return AbstractBasicAuthenticationLogin.getTranslatedErrorMessage (CraneErrorPropertyKeys.ERROR_FAIL_TO_PARSE_TIME_FRAME, new String[]{timeFrame});
    }
    if (!StringUtils.isEmpty (iconFormat) && (iconFormatEnum == null)) {
      return AbstractBasicAuthenticationLogin.getTranslatedErrorMessage (CraneErrorPropertyKeys.ERROR_FAIL_TO_PARSE_ICON_FORMAT, new String[]{iconFormat});
    }
    if (!StringUtils.isEmpty (colorBy) && (colorByEnum == null)) {
      return AbstractBasicAuthenticationLogin.getTranslatedErrorMessage (CraneErrorPropertyKeys.ERROR_FAIL_TO_PARSE_COLOR_BY, new String[]{colorBy});
    }

    // Get current user
    UserContext userContext = PresentationContextUtils.getRequestContext ().getUserContext ();
    // The collector gathers backend errors from both facade calls, and hasError is checked after
    // each one.
    MessageCollector mc = MessageCollectorFactory.createMessageCollector ();

    // Get carrier visit GKEY
    ICraneBizFacade facade = (ICraneBizFacade) PortalApplicationContext.getBean ("craneBizFacade");
    Long vvdGkey = facade.findVvdGkeyFromCvId (userContext, mc, cvId);

    String error = null;
    // A missing gkey with no collector error still takes the vessel-not-found branch below.
    if (!mc.hasError () && vvdGkey != null) {
      QueryResult qr = facade.findWorkShiftsForCarrierVisit (userContext, mc, cvId);

      if (!mc.hasError ()) {
        // Rows are scanned in result order, and the first row whose POW name matches the crane
        // (ignoring case) wins, because that branch always returns.
        for (int i = 0; i < qr.getTotalResultCount (); ++i) {
          String powName = (String) qr.getValue (i, MovesCompoundField.WORKSHIFT_POW_NAME);
          Serializable workShiftGkey = (Serializable) qr.getValue (i, ArgoField.WORKSHIFT_GKEY);

          // Rows missing a POW name or a shift gkey are skipped, so a null crane parameter never
          // matches.
          if (powName != null && workShiftGkey != null && powName.equalsIgnoreCase (craneName)) {
            // Initialize the app
            Map<String, Object> appInitParams = new HashMap<String, Object> ();
            // The map keys are the toString of the CraneAppLocalContext enums, which the app local
            // reads at start-up.
            appInitParams.put (CraneAppLocalContext.InitKey.VESSEL_VISIT_DETAILS_GKEY.toString (), vvdGkey);
            appInitParams.put (CraneAppLocalContext.InitKey.CRANE_SHIFT_GKEY.toString (), workShiftGkey);
            appInitParams.put (CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString (), Boolean.TRUE);

            // Initialize app local
            CraneAppGlobalLifecycle appGlobal = CraneAppGlobalLifecycle.getAppGlobal ();
            try {
              // The app local must be started first, because getAppLocal and the messenger used
              // below belong to the instance started here.
              appGlobal.startAppLocal (appInitParams);

              // Publish app messages if requested in the URL
              CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal ();
              // Each message is published only when its parameter was supplied and parsed, so
              // missing settings leave the app's defaults untouched.
              if (timeFrameEnum != null) {
                appLocal.getAppMessenger ().publish (new SetTimeFrameMessage (_sourceToken, timeFrameEnum));
              }
              if (iconFormatEnum != null) {
                appLocal.getAppMessenger ().publish (new SetIconFormatMessage (_sourceToken, iconFormatEnum));
              }
              if (colorByEnum != null) {
                appLocal.getAppMessenger ().publish (new SetColorByMessage (_sourceToken, colorByEnum));
              }

              // Only a missing section parameter skips this block; an empty string still goes
              // through the named-section lookup.
              if (sectionName != null) {
                BayViewVesselProxy vesselProxy;
                try {
                  VesselVisitKey vesselVisitKey = VesselVisitKey.fetchInstance (vvdGkey);
                  appLocal = CraneAppLocalLifecycle.getAppLocal ();
                  vesselProxy = appLocal.getAppStore().getVesselModel(vesselVisitKey);

                  // A missing vessel model and any exception while fetching it both give the same
                  // vessel-not-found error, and nothing further is published.
                  if (vesselProxy == null) {
                    return AbstractBasicAuthenticationLogin.getTranslatedErrorMessage(CraneErrorPropertyKeys.ERROR_VESSEL_NOT_FOUND, (String[])null);
                  }
                } catch (Exception ex) {
                  return AbstractBasicAuthenticationLogin.getTranslatedErrorMessage(CraneErrorPropertyKeys.ERROR_VESSEL_NOT_FOUND, (String[])null);
                }

                // An unknown section name returns an error that names the section, after the other
                // messages have already been published.
                Long sectionGkey = vesselProxy.findNamedSection(sectionName);
                if (sectionGkey != null) {
                  appLocal = CraneAppLocalLifecycle.getAppLocal();
                  appLocal.getAppMessenger ().publish (new SetSectionMessage(_sourceToken, sectionGkey));
                } else {
                  return AbstractBasicAuthenticationLogin.getTranslatedErrorMessage(CraneErrorPropertyKeys.ERROR_FAIL_TO_ACCESS_SECTION, new String[]{sectionName});
                }
              }

              // Null tells the login framework the parameters were accepted.
              return null;
            } catch (Exception e) {
              // Any other exception while starting the app or publishing is logged with the crane
              // name, and its message is put into the crane-access error.
              LOGGER.error ("Failed to get info about crane given the crane name: " + craneName, e);
              return AbstractBasicAuthenticationLogin.getTranslatedErrorMessage (CraneErrorPropertyKeys.ERROR_FAIL_TO_ACCESS_CRANE, new String[]{e.getMessage ()});
            }
          }
        }
        // Reached when the scan ends without a matching shift, including when the query returned
        // no rows.
        LOGGER.error ("Cannot find the cane: " + craneName);
        error = AbstractBasicAuthenticationLogin.getTranslatedErrorMessage (CraneErrorPropertyKeys.ERROR_FAIL_TO_ACCESS_CRANE, new String[]{craneName});
      } else {
        // The shift query failed, and the collector's messages are logged on a new line after the
        // crane name.
        LOGGER.error ("Failed to get info about crane given the crane name: " + craneName + "\r\n"
                      + mc.getMessages ());
        error = AbstractBasicAuthenticationLogin.getTranslatedErrorMessage (CraneErrorPropertyKeys.ERROR_FAIL_TO_ACCESS_CRANE, new String[]{craneName});
      }
    } else {
      // Covers both a vessel lookup that reported errors and one that found no gkey; the error
      // shows the carrier visit ID.
      LOGGER.error ("Failed to get info about vessel given the vessel name: " + cvId + "\r\n"
                    + mc.getMessages ());
      error = AbstractBasicAuthenticationLogin.getTranslatedErrorMessage (CraneErrorPropertyKeys.ERROR_FAIL_TO_ACCESS_VESSEL, new String[]{cvId});
    }

    // The error built in whichever branch ran is passed through getTranslatedErrorMessage once
    // more before it is returned.
    return AbstractBasicAuthenticationLogin.getTranslatedErrorMessage (error);
  }

}
