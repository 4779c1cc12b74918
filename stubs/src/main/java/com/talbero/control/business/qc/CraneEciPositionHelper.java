package com.talbero.control.business.qc;

import com.talbero.argo.business.model.LocPosition;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's CraneEciPositionHelper: the positions a quay crane reports to
 * the equipment control system, from the stand-in store's "QcPosition" entities (qcposQc: the
 * crane's short name, qcposName: the ECS position name, qcposType: an EciPosType name,
 * qcposPosition), by ECS name.
 */
public class CraneEciPositionHelper {
    public static Map<String, EciQcPosition> filterQcPositionsForType(Map<String, EciQcPosition> inPositions, List<EciPosType> inTypes) {
        Map<String, EciQcPosition> result = new LinkedHashMap<>();
        inPositions.forEach((name, pos) -> {
            if (inTypes.contains(pos.getEciPosType())) {
                result.put(name, pos);
            }
        });
        return result;
    }

    /**
     * The first position on the quay apron, or null.
     */
    public static String getEcsApronPosition(Map<String, EciQcPosition> inPositions) {
        return inPositions.entrySet().stream().filter(e -> e.getValue().getLocPosition() != null && e.getValue().getLocPosition().isApron())
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public static Map<String, EciQcPosition> getEcsEciQcPositionMap(String inQcName, boolean inP1) {
        Map<String, EciQcPosition> result = new LinkedHashMap<>();
        for (Entity e : HostStore.get().all("QcPosition")) {
            if (inQcName != null && inQcName.equals(e.getFieldValue("qcposQc"))) {
                String name = (String) e.getFieldValue("qcposName");
                EciQcPosition pos = new EciQcPosition(inQcName, EciPosType.valueOf((String) e.getFieldValue("qcposType")),
                        (LocPosition) e.getFieldValue("qcposPosition"), null, null);
                pos.setEcsPosition(name);
                result.put(name, pos);
            }
        }
        return result;
    }
}
