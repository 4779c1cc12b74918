package com.talbero.crane.presentation.view.manops;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.command.ISubmitFormCommand;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaOptionCommand;
import com.talbero.framework.presentation.ui.message.ButtonType;
import com.talbero.framework.presentation.ui.message.ButtonTypes;
import com.talbero.framework.presentation.ui.message.OptionDialog;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Manual Ops Tab utilities.
 */
public class ManualOpsUtils
{
  private ManualOpsUtils()
  {
    // Suppress constructor
  }


  /**
   * One-slot holder whose value can be read at most once. Because it is reachable through a final
   * reference, an anonymous callback can hand a result back to the enclosing method. A null field
   * marks the slot as empty, so null itself can never be held.
   */
  public static class TransientObjectHolder<T>
  {
    /**
     * Sets a "transient" object.  The object may only be set once before being extracted or an exception is generated.
     *
     * @param inObject object to hold
     */
    public void setObject(@NotNull T inObject)
    {
      // The assert runs only with assertions enabled. Without them a null passes and leaves the
      // holder empty.
      assert inObject != null;
      // A second set before the first value is read throws, so a result is never silently
      // overwritten.
      if (_theObject != null)
      {
        throw new IllegalStateException("Hosted object has already been set.");
      }
      _theObject = inObject;
    }


    /**
     * Gets and clears the "transient" object.  An exception is generated if it is not available (not set or already retrieved).
     *
     * @return "transient" object
     */
    @NotNull
    public T getObject()
    {
      if (_theObject == null)
      {
        throw new IllegalStateException("Hosted object is not available (not yet set, or already retrieved).");
      }
      T theObject = _theObject;
      // Clearing on read makes each value single-use. A second get without a new set throws.
      _theObject = null;
      return theObject;
    }


    /**
     * Returns whether the "transient" object is available.
     *
     * @return true if "transient" object is available.
     */
    public boolean containsObject()
    {
      // Same check as hasObject.
      return _theObject != null;
    }


    /**
     * Returns whether the "transient" object is available.
     *
     * @return true if "transient" object is available.
     */
    public boolean hasObject()
    {
      return _theObject != null;
    }


    @Override
    public String toString()
    {
      // An empty holder prints "result=(empty)".
      String resultMsg = hasObject() ? _theObject.toString() : "(empty)";
      return "result=" + resultMsg;
    }

    private T _theObject = null;
  }


  /**
   * Gets an attribute from a variform.  Note: variform must be one of:
   * <ul>
   * <li>A Struts UI form of type com.talbero.framework.presentation.ui.FormController (AngularJS forms).</li>
   * <li>A Struts UI command of type com.talbero.framework.presentation.command.VariformUiCommand.html (Carina forms).</li>
   * <li>An operations tab command of type com.talbero.framework.presentation.ui.command.ISubmitFormCommand (Variform dialogs).</li>
   * </ul>
   *
   * @param inVariform
   *          underlying variform object from AngularJS, Carina, or Operartion Dialog
   * @param inAttrKey
   *          attribute whose value to get
   * @return associated attribute value (will never be null)
   */
  @NotNull
  public static Object getVariformAttrValue(
    @NotNull Object inVariform,
    @NotNull String inAttrKey)
  {
    Object value;
    // Types are tested in this order, so an object implementing more than one is read through the
    // first match.
    if (inVariform instanceof ISubmitFormCommand)
    {
      ISubmitFormCommand target = (ISubmitFormCommand) inVariform;
      value = target.getAttribute(inAttrKey);
    }
    else if (inVariform instanceof VariformUiCommand)
    {
      VariformUiCommand target = (VariformUiCommand) inVariform;
      value = target.getAttribute(inAttrKey);
    }
    else if (inVariform instanceof FormController)
    {
      FormController target = (FormController) inVariform;
      value = target.getAttribute(inAttrKey);
    }
    else
    {
      throw new IllegalStateException("Unsupported variform type " + inVariform.getClass().getSimpleName());
    }
    // Null is treated as "never set". A key stored as null through setVariformAttrValue therefore
    // also throws here.
    if (value == null)
    {
      throw new IllegalStateException("Must first set variform attribute " + inAttrKey);
    }
    return value;
  }


  /**
   * Sets an attribute on a variform.  Note: variform must be one of:
   * <ul>
   * <li>A Struts UI form of type com.talbero.framework.presentation.ui.FormController (AngularJS forms).</li>
   * <li>A Struts UI command of type com.talbero.framework.presentation.command.VariformUiCommand.html (Carina forms).</li>
   * <li>An operations tab command of type com.talbero.framework.presentation.ui.command.ISubmitFormCommand (Variform dialogs).</li>
   * </ul>
   *
   * @param inVariform
   *          underlying variform object from Struts UI, Carina, or Operartion Dialog
   * @param inAttrKey
   *          attribute on which to set value
   * @param inAttrValue
   *          attribute value
   */
  public static void
  setVariformAttrValue(
    @NotNull Object inVariform,
    @NotNull String inAttrKey,
    @Nullable Object inAttrValue)
  {
    // Accepts null values, but see getVariformAttrValue: reading such a key back throws.
    if (inVariform instanceof ISubmitFormCommand)
    {
      ISubmitFormCommand target = (ISubmitFormCommand) inVariform;
      target.setAttribute(inAttrKey, inAttrValue);
    }
    else if (inVariform instanceof VariformUiCommand)
    {
      VariformUiCommand target = (VariformUiCommand) inVariform;
      target.setAttribute(inAttrKey, inAttrValue);
    }
    else if (inVariform instanceof FormController)
    {
      FormController target = (FormController) inVariform;
      target.setAttribute(inAttrKey, inAttrValue);
    }
    else
    {
      throw new IllegalStateException("Unsupported variform type " + inVariform.getClass().getSimpleName());
    }
  }


  /**
   * Prompts to continue with group operation on for the group.
   */
  public final static ButtonType MANUAL_OPS_CONTINUE_GROUP_BUTTON = new ButtonType(
    "MANUAL_OPS_CONTINUE_GROUP_BUTTON",
    CraneErrorPropertyKeys.MANUAL_OPS_CONTINUE_GROUP_BUTTON);

  /**
   * Prompts to continue skipping the unit and continue with other unit operation on the group.
   */
  public final static ButtonType MANUAL_OPS_OVERRIDE_UNIT_BUTTON = new ButtonType(
    "MANUAL_OPS_OVERRIDE_GROUP_BUTTON",
    CraneErrorPropertyKeys.MANUAL_OPS_OVERRIDE_GROUP_BUTTON);

  /**
   * Prompts to stop processing the  group
   */
  public final static ButtonType MANUAL_OPS_QUIT_GROUP_BUTTON = new ButtonType(
    "MANUAL_OPS_QUIT_GROUP_BUTTON",
    CraneErrorPropertyKeys.MANUAL_OPS_QUIT_GROUP_BUTTON);

  /**
   * Prompts to stop processing the group operation.
   */
  public final static ButtonType MANUAL_OPS_CANCEL_GROUP_BUTTON = new ButtonType(
    "MANUAL_OPS_CANCEL_GROUP_BUTTON",
    CraneErrorPropertyKeys.MANUAL_OPS_CANCEL_GROUP_BUTTON);


  /**
   * Warn the user and prompt for a continue action based on the button chosen.
   * <p/>
   * In the case where the stop button is specified and clicked, the method will return false.
   * In the case where the go button is specified and clicked, the method will return true.
   * If the dialog closes without a button, the result is true when a go button was given, false otherwise.
   *
   * @param inTitle
   *          prompt title (see error.properties for content)
   * @param inTitleParms
   *          title parameters
   * @param inWarning
   *          warning (see error.properties for content)
   * @param inWarningParms
   *          warning parameters
   * @param inDetails
   *          operation warnings, can be null
   * @param inStopButton
   *          button type that when clicked causes this method to return false.  May be null, but not if inGoButton is
   *          also null.
   * @param inGoButton
   *          button type that when clicked causes this method to return true.  May be null, but not if inStopButton is
   *          also null.
   * @return true if the user click the go button; false otherwise.
   */
  public static boolean warnAndPromptUser(
    @NotNull PropertyKey inTitle,
    @Nullable Object[] inTitleParms,
    @NotNull PropertyKey inWarning,
    @Nullable Object[] inWarningParms,
    @Nullable MessageCollector inDetails,
    final @Nullable ButtonType inStopButton,
    final @Nullable ButtonType inGoButton)
  {
    // Translate and display the errors before calling handlers.
    String title = FrameworkPresentationUtils.getTranslation(inTitle, inTitleParms);
    // Both strings are translated before logging so the log and the dialog show the same text.
    String preface = FrameworkPresentationUtils.getTranslation(inWarning, inWarningParms);
    // The parameter is replaced by an empty collector, so a null argument logs and shows no detail
    // lines.
    if (inDetails == null)
    {
      // Convenience so logic, below, doesn't have to change depending on message collector value
      inDetails = MessageCollectorFactory.createMessageCollector();
    }
    // Buffers for logger
    LOGGER.warn("Manual Operations error: " + title + " : " + preface + " : "
                + inDetails.toLoggableString(UserContextUtils.getSystemUserContext()));

    // Buffers for error window
    List<String> details = new java.util.ArrayList<String>();
    for (Object mcMsg : inDetails.getMessages())
    {
      // Every collected message must be a UserMessage. Any other type throws ClassCastException.
      UserMessage usrMsg = (UserMessage) mcMsg;
      details.add(FrameworkPresentationUtils.getTranslation(usrMsg.getMessageKey(), usrMsg.getParms()));
    }
    // Checked only after logging, so a call with no buttons still logs the warning before it
    // throws.
    if ((inStopButton == null) && (inGoButton == null))
    {
      throw new IllegalStateException("At least one button must be specified.");
    }
    // Computed outside the callback and final so the anonymous class can capture it. It is true
    // only when a go button exists.
    final boolean defaultButtonResult = inGoButton != null;
    // Go is passed first, so the group name and the button order put the go button before the stop
    // button.
    ButtonTypes buttonGroup = getButtonGroup(inGoButton, inStopButton);

    // Carries the clicked result out of the callback.
    final TransientObjectHolder<Boolean> retVal = new TransientObjectHolder<Boolean>();
    OptionDialog.showMessageList(
      title,
      preface,
      details,
      buttonGroup,
      "errorMessage",
      new AbstractCarinaOptionCommand()
      {
        protected void safeExecute(final ButtonType inOption)
        {
          // A null option means the dialog closed without a button choice, so the default decided
          // above is used.
          if (inOption == null)
          {
            retVal.setObject(defaultButtonResult);
          }
          else if (inOption.equals(inStopButton))
          {
            retVal.setObject(false);
          }
          else if (inOption.equals(inGoButton))
          {
            retVal.setObject(true);
          }
          else
          {
            // An option that matches neither given button is rejected.
            throw new IllegalStateException("Unsupported case " + inOption);
          }
        }
      });
    // If the callback has not set a value by the time showMessageList returns, the result is false
    // even when a go button was given.
    boolean isGo = retVal.containsObject() ? retVal.getObject() : false;
    return isGo;
  }


  /**
   * Gets the name of the button group formed by the buttons (inButtons).  The method generates a unique name based on
   * the buttons provided.  Null buttons are ignored.
   *
   * @param inButtons
   *          buttons to use to generate a button group name
   * @return button group name
   */
  @NotNull
  public static String
  getButtonGroupName(final @NotNull ButtonType... inButtons)
  {
    // The prefix is added only on the first non-null button, so all-null input stays null and
    // throws below. For buttons named A and B the result is "BUTTON_GROUP_A_B".
    String groupName = null;
    for (ButtonType button : inButtons)
    {
      if (button != null)
      {
        if (groupName == null)
        {
          groupName = "BUTTON_GROUP";
        }
        groupName += "_" + button.getName();
      }
    }
    if (groupName == null)
    {
      throw new IllegalStateException("At least one button must be specified.");
    }
    return groupName;
  }


  /**
   * Gets the button group formed by the buttons (inButtons).  The group is unique based on the make-up of the supplied
   * buttons.  Null buttons are ignored.
   *
   * @param inButtons
   *          buttons to use to generate a button group
   * @return button group
   */
  @NotNull
  public static synchronized ButtonTypes
  getButtonGroup(final @NotNull ButtonType... inButtons)
  {
    String groupName = getButtonGroupName(inButtons);
    // Groups are cached by name. The first ButtonTypes built for a name is returned for every
    // later call whose non-null buttons have the same names in the same order.
    ButtonTypes group = BUTTON_GROUP_MAP.get(groupName);
    if (group == null)
    {
      List<ButtonType> buttons = new ArrayList<ButtonType>();
      for (ButtonType button : inButtons)
      {
        // Null entries are dropped so the array holds only the supplied buttons, matching the
        // name.
        if (button != null)
        {
          buttons.add(button);
        }
      }
      group = new ButtonTypes(groupName, buttons.toArray(new ButtonType[0]));
      BUTTON_GROUP_MAP.put(groupName, group);
    }
    return group;
  }


  /**
   * Shared by all callers. Entries are only added, never removed.
   */
  private static Map<String, ButtonTypes> BUTTON_GROUP_MAP = new HashMap<String, ButtonTypes>();

  /**
   * Fetches the map of current crane positions to unit reference IDs for the session's crane shift and vessel visit.
   *
   * @param inOutMc
   *          message collector for errors
   * @return crane position map
   */
  @NotNull
  public static Map<String, String>
  fetchUnidentifiedCranePositions(
    final @NotNull MessageCollector inOutMc)
  {
    RequestContext rc = AppContextUtils.getThreadCarinaSession();

    CraneShiftKey craneShiftKey = (CraneShiftKey) rc.getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
    // The assert runs only with assertions enabled. Otherwise a missing key fails with a
    // NullPointerException at the facade call.
    assert (craneShiftKey != null); // We would not perform operations if the crane shift had never been set.

    // The session must already hold a vessel visit key. Its details id selects the visit.
    VesselVisitKey vesselVisitKey = (VesselVisitKey) rc.getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
    final String vesselVisitId = vesselVisitKey.getVesselVisitDetailsId();

    // The facade is looked up by bean name on every call. Errors are reported through inOutMc
    // rather than thrown.
    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    return craneFacade.getCraneCurrentPositionUnitReferenceMap(rc.getUserContext(),
                                                                                           inOutMc,
                                                                                           craneShiftKey.getCraneShortName(),
                                                                                           vesselVisitId);
  }


  /**
   * Tests whether there are any unidentified crane positions. See {@link ManualOpsUtils#fetchUnidentifiedCranePositions} for details.
   *
   * @param inPosMap
   *          crane position map
   * @return true if no position in the map has a unit reference id; false otherwise.
   */
  public static boolean
  hasNoUnidentifiedCranePositions(
    final @NotNull Map<String, String> inPosMap)
  {
    // Any non-null reference id ends the scan with false. An empty map, or one with only null
    // values, returns true.
    for (String refId : inPosMap.values())
    {
      if (refId != null)
      {
        return false;
      }
    }
    return true;
  }


  private static final CraneAppErrorUtils.LocalizableMessage ORIGIN =
    CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_MANUAL_OPS_TAB);

  private static final Logger LOGGER = Logger.getLogger(ManualOpsUtils.class);
}
