/*
 * After a manual operation form is submitted, this either sends all collected containers to
 * processing or opens the same form again for the next container. The source controller in the
 * "sourceFormController" attribute holds the container list and the current index. It is passed to
 * each new form, so the sequence continues across submits.
 */
package com.talbero.crane.presentation.command;

import com.talbero.crane.presentation.form.ManualOperationsBaseFormController;
import com.talbero.crane.presentation.form.ManualOperationsFormController;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.framework.presentation.ui.command.SubmitFormCommand;
import com.talbero.framework.presentation.variforms.FormAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ManualOpsBaseSubmitFormCommand extends SubmitFormCommand {

    /**
     * Displays the next form if more than one container is selected.
     *
     */
    @Override
    public void doAfterSubmit(BizResponse inOutBizResponse, String inEntityName, Serializable inEntityGkey,
                              FieldChanges inOutFieldChanges) {
        super.doAfterSubmit(inOutBizResponse, inEntityName, inEntityGkey, inOutFieldChanges);
        ManualOperationsBaseFormController baseController = (ManualOperationsBaseFormController) getFormController();
        ManualOperationsFormController source = (ManualOperationsFormController) getFormController().getAttribute("sourceFormController");
        // Processing runs only when no container remains. Otherwise the index advances before the
        // next form opens, so getContainerUnitGkey returns the next container's key. For example,
        // if hasNextContainer is true on the first two submits, two more forms open and
        // processData runs on the third.
        if (!source.hasNextContainer()) { // only call biz if this is the last container
            source.processData(baseController.getOperationType());
        } else {
            source.incrementContainerIndex();

            VariformUiCommand opCommand = new VariformUiCommand(baseController.getVariformId());
            List<Serializable> sources = new ArrayList<Serializable>();
            sources.add(source.getContainerUnitGkey());
            opCommand.setSource(sources);
            // The same source controller is set on the new form so that its configureButtonPane
            // can label the button and its own submit comes back here.
            opCommand.setAttribute("formAction", FormAction.UPDATE);
            opCommand.setAttribute("sourceFormController", source);
            opCommand.execute();
        }
    }

    private static final Logger LOGGER = Logger.getLogger(ManualOpsBaseSubmitFormCommand.class);
}
