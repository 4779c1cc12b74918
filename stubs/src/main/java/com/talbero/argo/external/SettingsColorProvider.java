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

    public String getBasicLengthColor(UserContext p0, MessageCollector p1, com.talbero.xpscache.business.atoms.EquipBasicLengthEnum p2) {
        return color("basicLength", p2);
    }

    public String getCategoryColor(UserContext p0, MessageCollector p1, com.talbero.argo.business.atoms.UnitCategoryEnum p2, com.talbero.argo.business.atoms.RestowTypeEnum p3) {
        return color("category", p2 + (p3 == null ? "" : "." + p3));
    }

    public String getMoveStageColor(UserContext p0, MessageCollector p1, com.talbero.argo.business.atoms.WiMoveStageEnum p2) {
        return color("moveStage", p2);
    }

    public String getNomHeightColor(UserContext p0, MessageCollector p1, com.talbero.argo.business.atoms.EquipNominalHeightEnum p2) {
        return color("nomHeight", p2);
    }

    public String getNomLengthColor(UserContext p0, MessageCollector p1, com.talbero.argo.business.atoms.EquipNominalLengthEnum p2) {
        return color("nomLength", p2);
    }

    public String getPodColor(UserContext p0, MessageCollector p1, String p2) {
        return color("pod", p2);
    }

    public String getVesselProfileColor(UserContext p0, MessageCollector p1, String p2) {
        return color("vesselProfile", p2);
    }
}
