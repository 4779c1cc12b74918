package com.talbero.framework.presentation.ui;

/**
 * Stand-in for the host platform's ValueHolderFormController: declares only what the crane module calls.
 */
public abstract class ValueHolderFormController extends FormController {
}
