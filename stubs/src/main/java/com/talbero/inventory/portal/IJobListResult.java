package com.talbero.inventory.portal;

/**
 * Stand-in for the host platform's IJobListResult: declares only what the crane module calls.
 */
public interface IJobListResult {
    java.util.List<com.talbero.framework.util.ValueObject> getCurrentJobList() throws com.talbero.framework.util.BizViolation;
    java.util.Map<java.io.Serializable, com.talbero.framework.util.ValueHolder> getUfvUnits();
}
