package com.talbero.framework.presentation.form;

/**
 * Stand-in for the host platform's SimpleWidgetValueCollectorController: declares only what the crane module calls.
 */
public class SimpleWidgetValueCollectorController extends com.talbero.framework.presentation.ui.FormController {
}
