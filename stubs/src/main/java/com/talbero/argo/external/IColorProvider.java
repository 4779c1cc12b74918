package com.talbero.argo.external;

/**
 * Stand-in for the host platform's IColorProvider: declares only what the crane module calls.
 */
public interface IColorProvider {
    java.lang.String getBasicLengthColor(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, com.talbero.xpscache.business.atoms.EquipBasicLengthEnum p2);
    java.lang.String getCategoryColor(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, com.talbero.argo.business.atoms.UnitCategoryEnum p2, com.talbero.argo.business.atoms.RestowTypeEnum p3);
    java.lang.String getMoveStageColor(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, com.talbero.argo.business.atoms.WiMoveStageEnum p2);
    java.lang.String getNomHeightColor(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, com.talbero.argo.business.atoms.EquipNominalHeightEnum p2);
    java.lang.String getNomLengthColor(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, com.talbero.argo.business.atoms.EquipNominalLengthEnum p2);
    java.lang.String getPodColor(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2);
    java.lang.String getVesselProfileColor(com.talbero.framework.portal.UserContext p0, com.talbero.framework.util.message.MessageCollector p1, java.lang.String p2);
}
