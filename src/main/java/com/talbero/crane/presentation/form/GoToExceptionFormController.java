/*
 * Opens the unit inspector in update mode on the key taken from the converted value of the
 * parentWidget attribute.
 */
package com.talbero.crane.presentation.form;

import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.ui.IAdapterWidget;
import com.talbero.framework.presentation.ui.ValueHolderFormController;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.util.BizViolation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class GoToExceptionFormController extends ValueHolderFormController {

    public boolean initForm() {
        final VariformUiCommand vuc = new VariformUiCommand("FORM_CRANE_UNIT_INSPECTOR");
        vuc.setAttribute("formAction", FormAction.UPDATE);
        vuc.setAttribute("entityname", "Unit");
        IAdapterWidget parentWidget = (IAdapterWidget)getAttribute("parentWidget");
        List<Serializable> sources = new ArrayList<Serializable>();
        try {
            // If the widget's value cannot be converted, the violation is logged and no command
            // runs.
            sources.add((Serializable) parentWidget.getConvertedValue());
        } catch (BizViolation inBizViolation) {
            LOGGER.error(inBizViolation);
            return false;
        }
        vuc.setAttribute("source", sources);
        vuc.execute();
        // initForm returns false on both paths, here after the command has run.
        return false;
    }

    private static final Logger LOGGER = Logger.getLogger(GoToExceptionFormController.class);

}
