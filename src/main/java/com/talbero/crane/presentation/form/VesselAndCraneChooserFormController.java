/*
 * Configures and submits a form where the user picks a vessel and a crane from popup lists of
 * values. Field setup makes both choosers single popups and makes the crane chooser view-only
 * unless the user's top scope level is the yard. In yard scope, choosing a vessel rebuilds the
 * crane list's parameters with that vessel's key and re-renders the window. On submit, the chosen
 * crane's display value is passed to the tree view visibility update before the base submit runs.
 */
package com.talbero.crane.presentation.form;

import com.talbero.argo.ArgoField;
import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.atoms.ScopeEnum;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.CranePresentationUtils;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.metafields.GuiWidgetSubtype;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.form.SimpleWidgetValueCollectorController;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.metafields.FieldUsageImp;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.ICarinaLovWidget;
import com.talbero.framework.presentation.ui.event.CarinaFormValueEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.presentation.util.DisplayMode;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.util.scope.ScopeCoordinates;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VesselAndCraneChooserFormController extends SimpleWidgetValueCollectorController {

  private int _workingVesselVisitCount;

  @Override
  public boolean initForm() {
    // These attributes are set before super.initForm is called.
    setAttribute("removeCancelButton", false);
    setAttribute("attachExecuteButtonEnabler", false);
    setAttribute("removeInfoButton", true);
    setAttribute("removeHelpButton", false);
    return super.initForm();
  }

  protected FieldUsage configureField(FieldUsage inFieldUsage) {
    MetafieldId fieldId = inFieldUsage.getMetafieldId();
    // Metafield ids are compared by reference.
    if (CraneGuiMetafield.VESSEL_CHOOSER == fieldId) {
      if (inFieldUsage instanceof FieldUsageImp) {
        ((FieldUsageImp)inFieldUsage).setWidgetSubType(GuiWidgetSubtype.LOV_SINGLE_POPUP);
      }
    }
    if (CraneGuiMetafield.CRANE_CHOOSER == fieldId) {
      if (inFieldUsage instanceof FieldUsageImp) {
        ((FieldUsageImp)inFieldUsage).setWidgetSubType(GuiWidgetSubtype.LOV_SINGLE_POPUP);
        // For any scope other than YARD, such as a higher top level, the crane choice cannot be
        // edited, and the listener below never refreshes it.
        if (!ScopeEnum.YARD.equals(getCurrentScope())) {
          ((FieldUsageImp)inFieldUsage).setDisplayMode(DisplayMode.VIEW_ONLY);
        }
      }
    }
    return inFieldUsage;
  }

  @Override
  protected void configure() {
    super.configure();

    ICarinaLovWidget vesselChooserWidget = (ICarinaLovWidget) getFormWidget(CraneGuiMetafield.VESSEL_CHOOSER);
    if (vesselChooserWidget != null) {
      LovKey vesselLovKey = vesselChooserWidget.getLovKey();
      // A new map replaces any parameters the vessel LOV key already held, leaving only the
      // empty-list message.
      Map<Object, Object> vesselParameterMap = new HashMap<>();
      MessageTranslator translator = PresentationContextUtils.getRequestContext().getMessageTranslator();
      vesselParameterMap.put("emptyLovMessage", translator.getMessage(CraneLabelPropertyKeys.NO_CURRENT_VESSELS));
      vesselLovKey.setParameterMap(vesselParameterMap);
      vesselChooserWidget.setLovKey(vesselLovKey);


      vesselChooserWidget.addFormValueListener( new AbstractCarinaFormValueListener() {
        @Override
        protected void safeValueChanged(CarinaFormValueEvent inEvent) {
          // The scope is read again on each change, not cached when the listener is attached.
          if (ScopeEnum.YARD.equals(getCurrentScope())) {
            ICarinaLovWidget craneChooserWidget = (ICarinaLovWidget) getFormWidget(CraneGuiMetafield.CRANE_CHOOSER);
            if (craneChooserWidget != null) {

              // The selected vessel value is passed as the CVD_GKEY parameter so the crane list
              // can be filtered by that vessel.
              Serializable vvdGkey = (Serializable)vesselChooserWidget.getValue();

              LovKey lovKey = craneChooserWidget.getLovKey();
              // A fresh map is built on every change, so the empty-list message is added again and
              // the previous vessel key is dropped.
              Map<Object, Object> parameterMap = new HashMap<>();
              parameterMap.put(ArgoField.CVD_GKEY, vvdGkey);
              parameterMap.put("emptyLovMessage", translator.getMessage(CraneLabelPropertyKeys.NO_CURRENT_CRANES));

              lovKey.setParameterMap(parameterMap);
              craneChooserWidget.setLovKey(lovKey);
              // Invalidating the parent window makes the crane chooser pick up the new LOV key.
              getFormUiProcessor().invalidateComponent(getParentWindow());
            }
          }
        }
      });
    }
  }


  @Override
  public void beforeRender() {
    super.beforeRender();
    CarinaButton cancelButton = getFormButtonView().getButton(FrameworkUserActions.CANCEL);
    if (cancelButton != null) {
      // Sets the cancel button's label to the framework cancel label whenever the button is
      // present.
      cancelButton.setLabelPropertyKey(FrameworkPropertyKeys.LABEL_ACTION_CANCEL);
    }
  }

  @Override
  protected void submit() {
    ICarinaLovWidget craneLovWdgt = (ICarinaLovWidget)getFormWidget(CraneBizMetafield.CRANE_CHOOSER);
    // craneName stays null when the widget is missing or nothing is chosen, and that null is still
    // passed to the tree view update.
    String craneName = null;
    if (craneLovWdgt != null) {
      if (craneLovWdgt.getUiValue() != null ) {
        craneName = craneLovWdgt.getUiValue();
      }
    }
    // The tree view is updated before the base submit runs.
    CranePresentationUtils.updateCraneViewVisibilityInTreeView(craneName);
    super.submit();
  }

  private ScopeEnum getCurrentScope() {
    // The scope is taken from the request's user context at its maximum level and mapped to a
    // ScopeEnum.
    ScopeCoordinates scopeCoordinate = PresentationContextUtils.getRequestContext().getUserContext().getScopeCoordinate();
    return ArgoUtils.getScopeEnum(scopeCoordinate.getMaxScopeLevel());
  }
}
