package com.talbero.crane.presentation.form;

/**
 * Base for manual operations forms that show one unit entity. The values are fetched by the entity's
 * gkey and Execute submits through the variform's submit command, normally ManualOpsEntitySubmitCommand,
 * which sets the unit result.
 */
public abstract class ManualOpsEntityVariformController extends ManualOpsVariformController {
}
