/*
 * Opens the crane unit inspector form for the unit of the first selected unit facility visit. The
 * visit key from the command's source is used to read the visit's unit field. That unit key
 * becomes the only source entry of an inner form command for the Unit entity.
 */
package com.talbero.crane.presentation.command;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.command.VariformUiCommand;
import com.talbero.inventory.business.api.UnitField;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Opens the crane unit inspector for the unit of the selected unit facility visit.
 */
public class UnitAdaptiveCommand extends AbstractBaseCommand {

  public Object execute(@Nullable Map<String, Object> inArguments) {

    // Only the first source element is used, so any further selected visits are ignored, and an
    // empty source list makes get(0) throw IndexOutOfBoundsException.
    Serializable unitGkey = (Serializable) FrameworkPresentationUtils.getEntityFieldValue("UnitFacilityVisit", (Serializable) getSource().get(0), UnitField.UFV_UNIT);

    VariformUiCommand variformUiCommand = new VariformUiCommand("FORM_CRANE_UNIT_INSPECTOR");
    variformUiCommand.setAttribute("entityname", "Unit");
    // The entity name together with this single-element source tells the form which Unit record to
    // show.
    variformUiCommand.setSource(Collections.singletonList(unitGkey));
    variformUiCommand.execute(null);

    return null;
  }

  private static final Logger LOGGER = Logger.getLogger(UnitAdaptiveCommand.class);
}
