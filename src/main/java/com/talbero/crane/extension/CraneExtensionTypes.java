package com.talbero.crane.extension;

import com.talbero.extension.type.ExtensionTypeIdFactory;
import com.talbero.extension.type.IExtensionTypeId;

/**
 * Defines crane specific code extension types.
 *
 */
public class CraneExtensionTypes {
  //suppress the default constructor, to ensure non-instantiability.
  private CraneExtensionTypes() {}

  /**
   * Each id is built from its name string, so changing the string changes the id, not just the
   * constant.
   */
  public static final IExtensionTypeId UNIT_WARNING_CODE_EXTENSION = ExtensionTypeIdFactory.valueOf("UNIT_WARNING_CODE_EXTENSION");
  
  public static final IExtensionTypeId CRANE_VIEW_FACADE_CODE_EXTENSION = ExtensionTypeIdFactory.valueOf("CRANE_VIEW_FACADE_CODE_EXTENSION");
}
