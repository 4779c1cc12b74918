/*
 * Runs a unit lookup from one text field and opens the unit inspector on the result. The query
 * button validates the form, checks the entry against a configured minimum length, resolves it to
 * a unit gkey for the vessel visit held in the request context, and then runs the inspector form
 * command on that gkey. The gkey of the last resolved unit is kept in a field, so
 * showSuccessMessage can later print the full unit id. A section-state helper adapter is created
 * in configure, initialised before render and disposed with the form. It copies the last selected
 * container id into the query field when the selection did not come from the view itself.
 */
package com.talbero.crane.presentation.form;

import com.talbero.argo.ArgoConfig;
import com.talbero.argo.business.atoms.EquipClassEnum;
import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.util.CraneAppVariformUtils;
import com.talbero.crane.presentation.util.HideContainerIdUtils;
import com.talbero.crane.presentation.view.bayview.BayViewSectionStateHelper;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.event.listener.ICarinaEventListener;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.util.PresentationViewHelper;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.app.AppEventOrigin;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageLevel;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.InventoryPropertyKeys;
import com.talbero.inventory.business.api.UnitField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CraneUnitQueryFormController extends CraneHelpLessFormController {

    @Override
    public void configure() {
        super.configure();

        // Takes the QUERY button, makes it the form's default button and enables it explicitly.
        CarinaButton queryButton = getButton(FrameworkUserActions.QUERY);
        getFormUiProcessor().setDefaultButton(FrameworkUserActions.QUERY);
        queryButton.setEnabled(true);

        _stowageHelper = new BayViewSectionStateHelper.Adapter(_appOrigin) {


            @Override
            protected void selectContainersImpl(@NotNull AppEventOrigin inOrigin, @Nullable List<? extends ContainerKey> inContainerKeys) {
                // Selections whose origin is the view are ignored, so only selections made
                // elsewhere are copied into the query field.
                if (inOrigin != AppEventOrigin.VIEW) {
                    ICarinaWidget widget = getFormWidget(CraneGuiMetafield.CRANE_UNIT_QUERY);
                    assert (widget != null);
                    final ContainerKey containerKey;
                    // With several keys the last one wins, so keys [A, B, C] put C's id in the
                    // field. A null or empty list clears the field through the BLANK default, and
                    // the id is written in TRUNCATE format.
                    if (inContainerKeys != null && !inContainerKeys.isEmpty()) {
                        containerKey = inContainerKeys.get(inContainerKeys.size() - 1);
                    } else {
                        containerKey = null;
                    }
                    CraneAppVariformUtils.setContainerId(widget, containerKey, CraneAppVariformUtils.ContainerIdDefault.BLANK, CraneAppVariformUtils.ContainerIdFormat.TRUNCATE);
                }
            }
        };
    }

    @Override
    public void beforeRender() {
        // Loads the helper's state before the form is drawn; the helper exists only once configure
        // has run.
        _stowageHelper.initializeAll();
    }

    @Override
    public void dispose() {
        super.dispose();
        _stowageHelper.dispose();
    }

    public ICarinaEventListener getQueryActionButtonListener() {
        return new AbstractCarinaEventListener() {
            @Override
            protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {
            // Form validation runs first. On failure the violations are flattened into one
            // collector headed by the INFO preface message and reported as bad user input, and no
            // lookup is made.
            try {
                validate();
            } catch (BizViolation inBizViolation) {
                MessageCollector userDetails = MessageCollectorFactory.createMessageCollector();
                userDetails.appendMessage(MessageLevel.INFO, getCreatePrefaceDescriptionKey(), null, null);
                for (UserMessage userDetail : FrameworkPresentationUtils.unChainBizViolation(inBizViolation)) {
                    userDetails.appendMessage(userDetail);
                }

                CraneAppErrorUtils.notifyUser(_appOrigin,
                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.BAD_USER_INPUT), userDetails);
                return;

            }
                String containerId = (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_QUERY).getValue();
                // The configured setting is read as a Long for the current user context and
                // narrowed to int. With a setting of 4, an entry of "123" is rejected and the
                // count 4 is passed into the message.
                int minDigits = (int)((Long) ArgoConfig.NUMBER_OF_DIGIT_TO_ENTER_FOR_SEARCH_UNIT.
                        getValue(PresentationContextUtils.getRequestContext().getUserContext())).longValue();
                if(containerId.length()<minDigits){
                    CraneAppErrorUtils.notifyUser(_appOrigin,
                            CraneAppErrorUtils.newLocalizableMessage(InventoryPropertyKeys.UNIT_NUMBER_FOUND_LESS_CHAR, minDigits), null);
                    return;
                }
                // The result is stored even when null, which clears the gkey of any earlier query.
                // A null result means the lookup has already reported its errors, so the listener
                // just stops.
                _containerGkey = validateContainerAndGetGkey(containerId);
                if(_containerGkey == null){
                 return;
                }
                // Opens the unit inspector in update mode on the single resolved unit and passes
                // this controller as sourceFormController.
                VariformUiCommand opCommand = new VariformUiCommand("FORM_CRANE_UNIT_INSPECTOR");
                List<Serializable> sources = new ArrayList<Serializable>();
                sources.add(_containerGkey);
                opCommand.setAttribute("formAction", FormAction.UPDATE);
                opCommand.setAttribute("entityname", "Unit");
                opCommand.setAttribute("sourceFormController", CraneUnitQueryFormController.this);
                opCommand.setSource(sources);
                // The unit's primary equipment class is put in the request context under the
                // UE_EQ_ROLE field id before execute, so it is already there while the command
                // runs.
                EquipClassEnum eqClass = (EquipClassEnum)FrameworkPresentationUtils.getEntityFieldValue("Unit",_containerGkey,UnitField.UNIT_PRIMARY_EQ_CLASS);
                PresentationContextUtils.getRequestContext().setAttribute(InventoryField.UE_EQ_ROLE.getFieldId(), eqClass);
                opCommand.execute();
            }
        };
    }


    /**
     * Shows the query success message when the query widget exists, using _containerGkey from the
     * last query run for the full id.
     */
    public void showSuccessMessage() {
        ICarinaWidget unitIdWidget = getFormWidget(CraneBizMetafield.CRANE_UNIT_QUERY);
        if(unitIdWidget != null) {
            List<String> messages = new ArrayList<String>();
            String containerId = (String) unitIdWidget.getValue();
            // a shorter entry is a partial id, so show the full unit id instead
            if(containerId != null && containerId.length() < 11){
                // A 7-character entry is replaced by the UNIT_ID of the resolved unit, while an
                // 11-character entry is shown as typed.
                containerId = (String) FrameworkPresentationUtils.getEntityFieldValue("Unit",_containerGkey,UnitField.UNIT_ID);
            }
            messages.add(FrameworkPresentationUtils.getTranslation(CraneLabelPropertyKeys.CRANE_UNIT_QUERY_SUCCESS_MESSAGE, new String[]{containerId}));
            getFormUiProcessor().displayStringMessages(messages);
        }
    }


    public String getUnitId() {

        // Returns the raw text of the query field, without resolving it to a unit.
        return (String) getFormWidget(CraneBizMetafield.CRANE_UNIT_QUERY).getValue();
    }

    @Override
    public boolean initForm() {
        // Set before super.initForm so the attribute is already present while the superclass
        // initialises the form.
        setAttribute("attachExecuteButtonEnabler", false);
        return super.initForm();
    }


    @Override
    protected void configureButtonPane() {
        super.configureButtonPane();
        // Cancel, info and execute are removed; the query and help buttons below are the ones this
        // method adds.
        getFormButtonView().removeButton(FrameworkUserActions.CANCEL);
        getFormButtonView().removeButton(FrameworkUserActions.INFO);

        getFormButtonView().removeButton(FrameworkUserActions.EXECUTE);

        PropertyKey propKey = FrameworkPropertyKeys.LABEL_ACTION_RUN_QUERY;

        // The query button, wired to getQueryActionButtonListener, is added only when the label
        // key is non-null.
        if (propKey != null) {
            CarinaButton queryButton = PresentationViewHelper.createButton(propKey, null);
            queryButton.addListener(getQueryActionButtonListener());
            getFormButtonView().addButton(FrameworkUserActions.QUERY, queryButton);
        }

        CarinaButton helpButton = PresentationViewHelper.createHelpButton();
        getFormButtonView().addButton(FrameworkUserActions.HELP, helpButton);

    }


    /**
     * Origin text attached to every user notification this form raises.
     */
    private final CraneAppErrorUtils.LocalizableMessage _appOrigin = CraneAppErrorUtils.newLocalizableMessage(
            CraneErrorPropertyKeys.ORIGIN_UNIT_INSPECTOR_TAB, "form");
    /**
     * Created in configure, initialised in beforeRender and disposed in dispose.
     */
    private BayViewSectionStateHelper _stowageHelper;
    /**
     * Gkey of the unit resolved by the last query that passed validation and the length check. It
     * is null before any query and after a failed lookup.
     */
    private Serializable _containerGkey;

    @Nullable
    private Serializable validateContainerAndGetGkey(@Nullable final String inContainer) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        final VesselVisitKey vesselVisitKey = (VesselVisitKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString());
        final MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        final ValueHolder vh = HideContainerIdUtils.fetchRawContainer(mc, inContainer, vesselVisitKey.getVesselVisitDetailsId(), ICraneBizFacade.UnitFetchScope.ALL);
        if (mc.hasError()) {
           getFormUiProcessor().clearAndHideMessageWindow();
           CraneAppErrorUtils.notifyUser(_appOrigin,
                           CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.BAD_USER_INPUT), mc);
           return null;
        }else{
          return (Serializable)vh.getFieldValue(InventoryField.UNIT_GKEY);
        }
    }
}
