/*
 * Detail form showing a work instruction selected elsewhere in the crane app. configure subscribes
 * a listener to the app-local messenger, filtered by a per-instance token and MESSAGE_IDS, so
 * selection messages reach populateData. dispose unsubscribes that listener. The warning widget
 * acts as a link: clicking it opens a dialog listing the warnings stored by the last successful
 * populate.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.app.prototype.AppMessageListener;
import com.talbero.crane.presentation.app.prototype.AppMessenger;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.app.prototype.impl.AppMessageFilterImpl;
import com.talbero.crane.presentation.events.SelectWorkInstructionsMessage;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.inventory.MovesField;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class WorkListWIDetailFormController extends FormController {

    @Override
    public void configure() {
        super.configure();

        _appMessageListener = new AppMessageListener() {
            @Override
            public void handle(AppMessage inMessage) {
                String messageId = inMessage.getMessageId();
                // The filter passes only IDs in MESSAGE_IDS. Any other ID throws, so an ID added
                // to the set without a matching case fails at once.
                switch(messageId) {
                    case SelectWorkInstructionsMessage.MESSAGE_ID:
                        // No risk of ClassCastException yet as only one value type has been used.
                        populateData((List<ValueHolder>) inMessage.getValue());
                        break;
                    default:
                        throw new IllegalStateException("Unhandled message. id= " + messageId);
                }
            }
        };

        _appMessenger = CraneAppLocalLifecycle.getAppLocal().getAppMessenger();
        // The messenger is kept in a field so that dispose can unsubscribe the same listener
        // later.
        _appMessenger.subscribe(_appMessageListener, new AppMessageFilterImpl(_sourceToken , MESSAGE_IDS));

        getFormWidget(CraneGuiMetafield.WI_WARNING).setAttribute("cssClass", "variformLaunchLink");
        getFormWidget(CraneGuiMetafield.WI_WARNING).addEventListener(new AbstractCarinaEventListener("onClick") {
            protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {
                // No dialog opens until a selection message has stored warnings.
                if (_warnings != null) {
                    MessageDialog.showMessageDialog(null, _warnings, CraneLabelPropertyKeys.LABEL_WORK_LIST_ITEM_WARNINGS_TITLE, CraneLabelPropertyKeys.LABEL_WORK_LIST_ITEM_WARNINGS, null, null);
                }
            }
        });
    }

    public void dispose() {
        super.dispose();

        // The null check covers a dispose without an earlier configure. Clearing both fields drops
        // this form's references to the listener and the messenger.
        if(_appMessenger != null) {
            _appMessenger.unsubscribe(_appMessageListener);
        }
        _appMessenger = null;
        _appMessageListener = null;
    }

    private AppMessenger _appMessenger;
    private AppMessageListener _appMessageListener;
    /**
     * A new token is created for each form instance and used in its subscription filter.
     */
    private Object _sourceToken = new Object();
    private List<CraneWarning> _warnings;

    static {
        Set<String> ids = new HashSet<String>();
        ids.add(SelectWorkInstructionsMessage.MESSAGE_ID);
        MESSAGE_IDS = Collections.unmodifiableSet(ids);
    }
    public static final Set<String> MESSAGE_IDS;

    private static final Logger LOGGER = Logger.getLogger(WorkListWIDetailFormController.class);

    private void populateData(List<ValueHolder> inWiVos) {
        // A null or empty list leaves the form unchanged. When several instructions arrive only
        // the last is shown: for three value holders, the one at index 2.
        if (inWiVos != null && !inWiVos.isEmpty()) {
            ValueHolder valueHolder = inWiVos.get(inWiVos.size() - 1);
            // populate header
            Long targetGkey = (Long) valueHolder.getFieldValue(MovesField.WI_GKEY);
            assert (targetGkey != null);
            try {
                // If loading throws BizViolation, the error is only logged, and the warnings and
                // warning text from the previous selection stay in place.
                populateData(targetGkey.toString());
                _warnings = (List<CraneWarning>) valueHolder.getFieldValue(CraneGuiMetafield.WI_WARNING);
                // _warnings keeps the full list for the click handler, while the widget gets a
                // short description built with 80 as its length argument.
                getFormWidget(CraneGuiMetafield.WI_WARNING).setValue(CraneAppHelper.getShortCraneWarningDescription(_warnings, 80));
            } catch (BizViolation inBizViolation) {
                LOGGER.error(inBizViolation.getMessage(), inBizViolation);
            }
        }
    }


}
