package com.talbero.argo.external;

/**
 * Stand-in for the host platform's IColorProvider: declares only what the crane module calls.
 */
public interface IColorProvider {
    java.lang.String getBasicLengthColor(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inMessageCollector, com.talbero.xpscache.business.atoms.EquipBasicLengthEnum inBasicLength);
    java.lang.String getCategoryColor(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inMessageCollector, com.talbero.argo.business.atoms.UnitCategoryEnum inCategory, com.talbero.argo.business.atoms.RestowTypeEnum inRestowType);
    java.lang.String getMoveStageColor(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inMessageCollector, com.talbero.argo.business.atoms.WiMoveStageEnum inMoveStage);
    java.lang.String getNomHeightColor(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inMessageCollector, com.talbero.argo.business.atoms.EquipNominalHeightEnum inNomHeight);
    java.lang.String getNomLengthColor(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inMessageCollector, com.talbero.argo.business.atoms.EquipNominalLengthEnum inNomLength);
    java.lang.String getPodColor(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inMessageCollector, java.lang.String inPod);
    java.lang.String getVesselProfileColor(com.talbero.framework.portal.UserContext inUserContext, com.talbero.framework.util.message.MessageCollector inMessageCollector, java.lang.String inVesselProfile);
}
