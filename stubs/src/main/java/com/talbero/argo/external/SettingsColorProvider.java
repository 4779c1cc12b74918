package com.talbero.argo.external;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.HostSettings;
import com.talbero.framework.util.message.MessageCollector;

/**
 * Part of the host stand-in: the "colorProvider" bean. A colour is the setting
 * "color.<kind>.<value>" (a hex colour such as #FF8800); a value with no setting gets a steady
 * colour made from its name, so equal values always share a colour.
 */
public class SettingsColorProvider implements IColorProvider {
    private static String color(String inKind, Object inValue) {
        String name = String.valueOf(inValue);
        String set = HostSettings.get("color." + inKind + "." + name);
        return set != null ? set : String.format("#%06X", (inKind + "." + name).hashCode() & 0xFFFFFF);
    }

    public String getBasicLengthColor(UserContext inUserContext, MessageCollector inMessageCollector, com.talbero.xpscache.business.atoms.EquipBasicLengthEnum inBasicLength) {
        return color("basicLength", inBasicLength);
    }

    public String getCategoryColor(UserContext inUserContext, MessageCollector inMessageCollector, com.talbero.argo.business.atoms.UnitCategoryEnum inCategory, com.talbero.argo.business.atoms.RestowTypeEnum inRestowType) {
        return color("category", inCategory + (inRestowType == null ? "" : "." + inRestowType));
    }

    public String getMoveStageColor(UserContext inUserContext, MessageCollector inMessageCollector, com.talbero.argo.business.atoms.WiMoveStageEnum inMoveStage) {
        return color("moveStage", inMoveStage);
    }

    public String getNomHeightColor(UserContext inUserContext, MessageCollector inMessageCollector, com.talbero.argo.business.atoms.EquipNominalHeightEnum inNomHeight) {
        return color("nomHeight", inNomHeight);
    }

    public String getNomLengthColor(UserContext inUserContext, MessageCollector inMessageCollector, com.talbero.argo.business.atoms.EquipNominalLengthEnum inNomLength) {
        return color("nomLength", inNomLength);
    }

    public String getPodColor(UserContext inUserContext, MessageCollector inMessageCollector, String inPod) {
        return color("pod", inPod);
    }

    public String getVesselProfileColor(UserContext inUserContext, MessageCollector inMessageCollector, String inVesselProfile) {
        return color("vesselProfile", inVesselProfile);
    }
}
