/*
 * Defines four unit position kinds (VESSEL, YARD, TRUCK, CHASSIS) as shared static instances of
 * the framework's AtomizedEnum. The constants are created once at class initialisation through the
 * protected constructor. The static lookups pass this class to the inherited generic helpers, so
 * each call works on this type's constants. getMappingClassName links the type, by a class name
 * string, to its persistence counterpart.
 */
package com.talbero.crane.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UnitPositionTypeEnum extends AtomizedEnum {

  /**
   * Keys match the field names, and resource keys follow
   * atom.UnitPositionTypeEnum.<KEY>.description and .code, while the colours and icon path stay
   * empty.
   */
  public static final UnitPositionTypeEnum VESSEL = new UnitPositionTypeEnum("VESSEL", "atom.UnitPositionTypeEnum.VESSEL.description", "atom.UnitPositionTypeEnum.VESSEL.code",
                                              "",
                                              "",
                                              "");
  public static final UnitPositionTypeEnum YARD = new UnitPositionTypeEnum("YARD", "atom.UnitPositionTypeEnum.YARD.description", "atom.UnitPositionTypeEnum.YARD.code",
                                           "",
                                           "",
                                           "");
  public static final UnitPositionTypeEnum TRUCK = new UnitPositionTypeEnum("TRUCK", "atom.UnitPositionTypeEnum.TRUCK.description",
                                            "atom.UnitPositionTypeEnum.TRUCK.code",
                                            "",
                                            "",
                                            "");
  public static final UnitPositionTypeEnum CHASSIS = new UnitPositionTypeEnum("CHASSIS", "atom.UnitPositionTypeEnum.CHASSIS.description",
                                          "atom.UnitPositionTypeEnum.CHASSIS.code",
                                          "",
                                          "",
                                          "");

  /**
   * Looks up a constant by key through the inherited helper and casts the result to this type.
   */
  public static UnitPositionTypeEnum getEnum(final String inName) {
      return (UnitPositionTypeEnum) getEnum(UnitPositionTypeEnum.class, inName);
  }

  public static Map getEnumMap() {
      return getEnumMap(UnitPositionTypeEnum.class);
  }

  public static List getEnumList() {
      return getEnumList(UnitPositionTypeEnum.class);
  }

  /**
   * Returns the same result as getEnumList, typed as Collection.
   */
  public static Collection getList() {
      return (Collection) getEnumList(UnitPositionTypeEnum.class);
  }

  public static Iterator iterator() {
      return iterator(UnitPositionTypeEnum.class);
  }

  protected UnitPositionTypeEnum(final String inKey,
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
   * Because this is a plain string, the compiler does not check that the named persistence class
   * exists.
   */
  public String getMappingClassName() {
      return "com.talbero.crane.persistence.atoms.UserTypeUnitPositionTypeEnum";
  }
}
