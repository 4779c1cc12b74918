package com.talbero.crane.presentation.form;

import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.util.FrameworkUserActions;

/**
 * Base for crane forms that take the standard Help button off their button pane. A subclass may add
 * its own Help button after calling super.configureButtonPane().
 */
public abstract class CraneHelpLessFormController extends FormController {

    @Override
    protected void configureButtonPane() {
        super.configureButtonPane();
        getFormButtonView().removeButton(FrameworkUserActions.HELP);
    }
}
