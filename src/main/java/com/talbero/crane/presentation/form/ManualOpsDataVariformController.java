/*
 * Base for manual-operations variforms that replaces the EXECUTE button's listeners with a handler
 * that applies the form's field changes to the current unit group. The handler collects validated
 * field changes from the widgets and passes them on through setUnitUpdates. It then records a
 * success result for the whole group, or a failure result limited to the current unit index when a
 * BizViolation is raised. The window is hidden in both cases, and subclasses must supply
 * fetchCurrentValues.
 */
package com.talbero.crane.presentation.form;

import com.talbero.crane.presentation.view.manops.ManualOpsGroupFetch;
import com.talbero.crane.presentation.view.manops.ManualOpsGroupResult;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.ui.CarinaButton;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.io.Serializable;
import java.util.Collections;

/**
 * Base class for manual operations variforms.
 */
public abstract class ManualOpsDataVariformController extends ManualOpsVariformController {

    /**
     * Configure the form, routing the EXECUTE button to a custom handler.
     */
    @Override
    protected void configure() {
        super.configure();

        // Set the EXECUTE button to a custom handler.
        CarinaButton executeButton = getButton(FrameworkUserActions.EXECUTE);
        assert (executeButton != null);
        // Removing the existing listeners first means pressing EXECUTE runs only handleSubmit, not
        // the default execute behaviour.
        executeButton.removeAllListeners();
        executeButton.addListener(new AbstractCarinaEventListener() {

            protected void safeActionPerformed(CarinaUIEvent inCarinaEvent) {
                handleSubmit();
            }
        });
    }

    @Override
    public abstract ValueHolder fetchCurrentValues(Serializable primaryKey) throws BizViolation;
    
    private void handleSubmit() {

        ManualOpsGroupFetch inputGroup = getUnitGroup();
        int unitIndex = getUnitIndex();
        ManualOpsGroupResult result;
        try {

            // Build the fields from the widgets on the form.
            FieldChanges unitUpdates = getFieldChanges(true);

            // Hand the updates over for the unit group.
            setUnitUpdates(unitUpdates);
            // Success is reported for the input group unchanged once the updates were handed over
            // without a violation.
            result = ManualOpsGroupResult.newSuccess(inputGroup);
        } catch (BizViolation inBizViolation) {
            // The violation is wrapped in its own collector and attached to an output group for
            // the current unit index, so the failure result lists only that one index.
            MessageCollector unitMc = MessageCollectorFactory.createMessageCollector();
            unitMc.appendMessage(inBizViolation);
            final ManualOpsGroupFetch outputGroup = ManualOpsGroupFetch.newOutputGroup(inputGroup, unitIndex, null, unitMc);
            result = ManualOpsGroupResult.newFailure(outputGroup, Collections.singletonList(unitIndex));
        }
        // The result is stored before the window is hidden, so it is set whether the submit
        // succeeded or failed.
        setUnitResult(result);

        // Close the window when OK pressed
        getFormUiProcessor().hideWindow(this);
    }
}
