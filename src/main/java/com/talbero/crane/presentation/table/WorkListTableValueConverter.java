/*
 * Renders the crane work list cells: a symbol icon, warning icons and masked unit ids. The work
 * queue name and note appear only where a new group starts. Other columns go to the inherited work
 * instruction converter. The grouping keeps values from earlier calls in instance fields, so
 * results depend on the order in which rows reach the same instance.
 */
package com.talbero.crane.presentation.table;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.presentation.util.HideContainerIdUtils;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.view.LinkedIconId;
import com.talbero.framework.util.ValueHolder;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.presentation.table.WorkInstructionTableValueConverter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Value converter for the crane work list table.
 */
public class WorkListTableValueConverter extends WorkInstructionTableValueConverter {

  /**
   * {@inheritDoc}
   */
  @Override
  @Nullable
  public Object convert(Object inValue, MetafieldId inColumn, @Nullable final ValueHolder inValueHolder) {

    // The symbol column uses the inherited getWiIcon.
    if (CraneGuiMetafield.WL_SYMBOL.equals(inColumn)) {
      return getWiIcon(inValueHolder);
    } else if (CraneGuiMetafield.WI_WARNING.equals(inColumn)) {
      // A missing list gives an empty cell. Each warning becomes a linked icon that carries hover
      // text, a variform link with its attributes, and the craneWarning CSS class.
      List<CraneWarning> warnings = (List<CraneWarning>) inValueHolder.getFieldValue(CraneBizMetafield.WI_WARNING);
      if (warnings == null) {
        return null;
      }
      List<LinkedIconId> linkedIcons = new ArrayList<LinkedIconId>(warnings.size());
      for (CraneWarning warning : warnings) {
        // A single warning without an icon replaces the whole cell with the translated unevaluated
        // label, and any icons already built are discarded.
        if (warning.getIcon() == null) {
          return FrameworkPresentationUtils.getTranslation(CraneLabelPropertyKeys.LABEL_WORK_LIST_UNEVALUATED);
        }
        LinkedIconId linkedIcon = LinkedIconId.getInstance(warning.getIcon());
        linkedIcon.setHooverText(warning.getHooverText());
        linkedIcon.setVariformLink(warning.getVariformId());
        linkedIcon.setVariformAttributes(warning.getVariformAttributes());
        linkedIcon.setCssClass("craneWarning");
        linkedIcons.add(linkedIcon);
      }
      return linkedIcons;

    } else if (MovesField.WQ_NAME.equals(inColumn)) {
      // The name is shown when the work order differs from the last one seen, or when the sequence
      // fell below the previous one. For example, after order 1.0 at sequence 5, a row with order
      // 1.0, sequence 6 and another unit shows nothing, while a row with order 2.0 shows the name
      // and stores 2.0. A null sequence or order throws a NullPointerException when unboxed.
      final long previousSequence = _sequence;
      _sequence = (Long) inValueHolder.getFieldValue(MovesField.WI_SEQUENCE);
      final double workOrder = (Double) inValueHolder.getFieldValue(MovesField.WQ_ORDER);
      final String previousUnitId = _unitIdForIndexing;
      _unitIdForIndexing = (String) inValueHolder.getFieldValue(UnitField.UNIT_ID);
      if (Double.compare(_workOrder, workOrder) != 0 || previousSequence > _sequence) {
        _workOrder = workOrder;
        return inValueHolder.getFieldValue(MovesField.WQ_NAME);
      }
      // A row whose unit id matches the previous row's is not blanked and falls through to the
      // inherited conversion.
      if (previousUnitId == null ? _unitIdForIndexing != null : !previousUnitId.equals(_unitIdForIndexing)) return "";
    } else if (MovesField.WQ_NOTE.equals(inColumn)) {

      // The comparison below reads _sequence, which only the WQ_NAME branch updates, so the result
      // depends on that column having been converted for this row first. On the first call
      // previousSequence is 0, so the cell is not blanked.
      final long previousSequence = _sequenceForNote;
      _sequenceForNote = (Long) inValueHolder.getFieldValue(MovesField.WI_SEQUENCE);

      // Return blank if a note was registered before this associated with the same work instruction label
      if (previousSequence != 0l && previousSequence < _sequence) {
        return "";
      }
    } else if (InventoryField.UNIT_ID.equals(inColumn)) {
      // The id is read from the row holder and masked only when the hide-container-id feature is
      // on.
      String value = (String) inValueHolder.getFieldValue(InventoryField.UNIT_ID);
      if (value != null && HideContainerIdUtils.isFeatureEnabled()) {
        value = HideContainerIdUtils.maskContainerId(value);
      }
      return value;
    }
    return super.convert(inValue, inColumn, inValueHolder);
  }

  ///// Fields /////////////////////////////////////////////////////////////////////////////////////////////////////////
  private double _workOrder = 0.0d;
  /**
   * The sequence fields start at 0 and _workOrder at 0.0, so the first row with a non-zero work
   * order always shows its queue name.
   */
  private long _sequence = 0;
  private long _sequenceForNote = 0;
  private String _unitIdForIndexing = "";
  private static final Logger LOGGER = Logger.getLogger(WorkListTableValueConverter.class);
  ///// Fields END /////////////////////////////////////////////////////////////////////////////////////////////////////
}
