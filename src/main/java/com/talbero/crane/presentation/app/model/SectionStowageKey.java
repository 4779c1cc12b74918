/*
 * Groups the values that select one section's stowage view: the vessel visit, the section GKEY,
 * the time frame, the icon format and the colour-by choice. It serves as a value key, so equals
 * and hashCode cover all five fields and rely on those types' own equality and hashing.
 */
package com.talbero.crane.presentation.app.model;

import com.talbero.inventory.business.TimeFrame;
import com.talbero.inventory.business.atoms.ContainerColorByEnum;
import com.talbero.inventory.business.atoms.IconFormatEnum;

import org.jetbrains.annotations.NotNull;

/**
 * A class with attributes that define a section's stowage from a hybrid browser (<i>i.e</i> plan/work).
 */
@SuppressWarnings("UnusedDeclaration") // Just a data class
public class SectionStowageKey {

  private VesselVisitKey _vesselVisitKey;
  private Long _sectionGkey;
  private TimeFrame _timeFrame;
  private IconFormatEnum _iconFormat;
  private ContainerColorByEnum _colorBy;

  /**
   * All five arguments are expected non-null, because equals and hashCode dereference each field
   * without checks.
   */
  public SectionStowageKey(@NotNull VesselVisitKey inVesselVisitKey,
                           @NotNull Long inSectionGkey,
                           @NotNull TimeFrame inTimeFrame,
                           @NotNull IconFormatEnum inIconFormat,
                           @NotNull ContainerColorByEnum inColorBy) {
    _vesselVisitKey = inVesselVisitKey;
    _sectionGkey = inSectionGkey;
    _timeFrame = inTimeFrame;
    _iconFormat = inIconFormat;
    _colorBy = inColorBy;
  }

  @NotNull
  public VesselVisitKey getVesselVisitKey() {
    return _vesselVisitKey;
  }

  @NotNull
  public Long getSectionGkey() {
    return _sectionGkey;
  }

  @NotNull
  public TimeFrame getTimeFrame() {
    return _timeFrame;
  }

  @NotNull
  public IconFormatEnum getIconFormat() {
    return _iconFormat;
  }

  @NotNull
  public ContainerColorByEnum getColorBy() {
    return _colorBy;
  }

  @Override
  public String toString() {
    return "[vesselVisitKey=" + _vesselVisitKey + " sectionGkey=" + _sectionGkey +
           " timeFrame=" + _timeFrame + " iconFormat=" + _iconFormat + " colorBy=" + _colorBy + "]";
  }

  @Override
  public boolean equals(Object inObj) {
    if (this == inObj) {
      return true;
    }
    if (inObj == null || getClass() != inObj.getClass()) {
      return false;
    }

    SectionStowageKey that = (SectionStowageKey) inObj;

    if (!_colorBy.equals(that._colorBy)) {
      return false;
    }
    if (!_iconFormat.equals(that._iconFormat)) {
      return false;
    }
    if (!_sectionGkey.equals(that._sectionGkey)) {
      return false;
    }
    // Unlike the other fields, the time frame is compared by identity rather than equals, so two
    // keys match here only when they hold the very same TimeFrame instance.
    if (_timeFrame != that._timeFrame) {
      return false;
    }
    if (!_vesselVisitKey.equals(that._vesselVisitKey)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in a different order from the one equals checks them in, which keeps the
    // two consistent because both use all five fields.
    int result = _vesselVisitKey.hashCode();
    result = 31 * result + _sectionGkey.hashCode();
    result = 31 * result + _timeFrame.hashCode();
    result = 31 * result + _iconFormat.hashCode();
    result = 31 * result + _colorBy.hashCode();
    return result;
  }
}
