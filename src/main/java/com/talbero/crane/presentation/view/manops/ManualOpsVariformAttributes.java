/*
 * Gives typed access to manual-ops attributes stored on a variform host; Delegate reads each key
 * through ManualOpsUtils.getVariformAttrValue, so every attribute, including the update and result
 * containers, must be placed on the host before any accessor runs, or an IllegalStateException
 * follows.
 */
package com.talbero.crane.presentation.view.manops;

import com.talbero.framework.portal.FieldChanges;

import org.jetbrains.annotations.NotNull;

/**
 * Manual Operations Tab variform attribute methods.
 */
public interface ManualOpsVariformAttributes
{
  int getUnitIndex();

  @NotNull
  ManualOpsGroupFetch getUnitGroup();

  void setUnitUpdates(
    final FieldChanges inUnitUpdates);


  void setUnitResult(
    final @NotNull ManualOpsGroupResult inResult);

  /**
   * Variform attribute index key.
   */
  static final String UNIT_INDEX_KEY = "MANUAL_OPS_UNIT_INDEX_KEY";

  /**
   * Variform attribute set of units key.
   */
  static final String UNIT_GROUP_KEY = "MANUAL_OPS_UNIT_GROUP_KEY";

  /**
   * Variform attribute unit updates key.
   */
  static final String UNIT_UPDATE_KEY = "MANUAL_OPS_UNIT_UPDATE_KEY";

  /**
   * Variform attribute unit result key.
   */
  static final String UNIT_RESULT_KEY = "MANUAL_OPS_UNIT_RESULT_KEY";

  public static class Delegate implements ManualOpsVariformAttributes
  {
    public Delegate(
      final @NotNull Object inAttributeHost)
    {
      // The host must be a type getVariformAttrValue accepts; this is checked only when an
      // accessor is called, not here.
      _host = inAttributeHost;
    }


    @Override
    public int getUnitIndex()
    {
      return (Integer) ManualOpsUtils.getVariformAttrValue(_host, UNIT_INDEX_KEY);
    }


    @Override
    @NotNull
    public ManualOpsGroupFetch getUnitGroup()
    {
      return (ManualOpsGroupFetch) ManualOpsUtils.getVariformAttrValue(_host, UNIT_GROUP_KEY);
    }


    @Override
    public void setUnitUpdates(
      final FieldChanges inUnitUpdates)
    {
      // Updates are merged into the FieldChanges already stored under this key, so repeated calls
      // accumulate rather than replace.
      FieldChanges unitUpdates = (FieldChanges) ManualOpsUtils.getVariformAttrValue(_host, UNIT_UPDATE_KEY);
      unitUpdates.addFieldChanges(inUnitUpdates);
    }


    @Override
    public void setUnitResult(
      final @NotNull ManualOpsGroupResult inResult)
    {
      ManualOpsUtils.TransientObjectHolder<ManualOpsGroupResult> resultHolder = (ManualOpsUtils.TransientObjectHolder<ManualOpsGroupResult>) ManualOpsUtils.getVariformAttrValue(
        _host,
        UNIT_RESULT_KEY);
      // The holder accepts one result until it is extracted; a second call before getObject throws
      // IllegalStateException.
      resultHolder.setObject(inResult);
    }

    private Object _host;
  }

}
