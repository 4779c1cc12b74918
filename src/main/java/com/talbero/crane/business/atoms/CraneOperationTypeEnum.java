/*
 * Defines five crane operation kinds (LOAD, DISCHARGE, IDENTIFY_LOAD, IDENTIFY_DISCHARGE, SHIFT)
 * as shared static instances of the framework's AtomizedEnum. Each constant is built once, during
 * class initialisation, through the protected constructor, so further instances can only come from
 * this package or a subclass. The static lookup methods pass this class to the inherited generic
 * helpers, which selects the set of constants each call works on. getMappingClassName names, as a
 * string, the persistence class paired with this type.
 */
package com.talbero.crane.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CraneOperationTypeEnum extends AtomizedEnum {

  /**
   * Each constant's key repeats its field name, and its resource keys follow the pattern
   * atom.CraneOperationTypeEnum.<KEY>.description and .code; for example, LOAD uses
   * atom.CraneOperationTypeEnum.LOAD.code. The colour and icon arguments are left empty.
   */
  public static final CraneOperationTypeEnum LOAD = new CraneOperationTypeEnum("LOAD", "atom.CraneOperationTypeEnum.LOAD.description", "atom.CraneOperationTypeEnum.LOAD.code",
                                                  "",
                                                  "",
                                                  "");
  public static final CraneOperationTypeEnum DISCHARGE = new CraneOperationTypeEnum("DISCHARGE", "atom.CraneOperationTypeEnum.DISCHARGE.description",
                                                      "atom.CraneOperationTypeEnum.DISCHARGE.code",
                                                      "",
                                                      "",
                                                      "");
  public static final CraneOperationTypeEnum IDENTIFY_LOAD = new CraneOperationTypeEnum("IDENTIFY_LOAD", "atom.CraneOperationTypeEnum.IDENTIFY_LOAD.description",
                                                          "atom.CraneOperationTypeEnum.IDENTIFY_LOAD.code",
                                                          "",
                                                          "",
                                                          "");
  public static final CraneOperationTypeEnum IDENTIFY_DISCHARGE = new CraneOperationTypeEnum("IDENTIFY_DISCHARGE", "atom.CraneOperationTypeEnum.IDENTIFY_DISCHARGE.description",
                                                              "atom.CraneOperationTypeEnum.IDENTIFY_DISCHARGE.code",
                                                              "",
                                                              "",
                                                              "");
  public static final CraneOperationTypeEnum SHIFT = new CraneOperationTypeEnum("SHIFT", "atom.CraneOperationTypeEnum.SHIFT.description", "atom.CraneOperationTypeEnum.SHIFT.code",
                                                  "",
                                                  "",
                                                  "");

  /**
   * Resolves a constant by its key through the inherited helper, which receives this class to pick
   * which set of constants is searched. The result is then cast down to this type.
   */
  public static CraneOperationTypeEnum getEnum(final String inName) {
      return (CraneOperationTypeEnum) getEnum(CraneOperationTypeEnum.class, inName);
  }

  public static Map getEnumMap() {
      return getEnumMap(CraneOperationTypeEnum.class);
  }

  public static List getEnumList() {
      return getEnumList(CraneOperationTypeEnum.class);
  }

  /**
   * Makes the same call as getEnumList; the List result is only widened to Collection.
   */
  public static Collection getList() {
      return (Collection) getEnumList(CraneOperationTypeEnum.class);
  }

  public static Iterator iterator() {
      return iterator(CraneOperationTypeEnum.class);
  }

  protected CraneOperationTypeEnum(final String inKey,
                           final String inDescriptionResKey,
                           final String inCodeResKey,
                           final String inBackgroundColor,
                           final String inForegroundColor,
                           final String inIconIdPath) {
      super(inKey,
            inDescriptionResKey,
            inCodeResKey,
            inBackgroundColor,
            inForegroundColor,
            inIconIdPath);
  }

  /**
   * The fully qualified name is held as a plain string, so the compiler does not catch a rename or
   * move of that class.
   */
  public String getMappingClassName() {
      return "com.talbero.crane.persistence.atoms.UserTypeCraneOperationTypeEnum";
  }
}
