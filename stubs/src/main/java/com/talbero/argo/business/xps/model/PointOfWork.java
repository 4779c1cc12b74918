package com.talbero.argo.business.xps.model;

import com.talbero.argo.business.atoms.PowDispatchModeEnum;
import com.talbero.argo.business.model.Yard;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;

/**
 * Stand-in for the host platform's PointOfWork: the point of work of a quay crane, kept in the
 * stand-in's store. Fields: pointofworkName (the crane's short name), pointofworkChe,
 * pointofworkYard, pointofworkDispatchModeEnum.
 */
public class PointOfWork extends Entity {
    public PointOfWork() {
        super("pointofwork");
    }

    public static Che findCheForPointOfWork(PointOfWork inPow) {
        return inPow.get("pointofworkChe");
    }

    public static PointOfWork findPointOfWorkByCheId(Object inCheId, Long inYardGkey) {
        for (PointOfWork pow : HostStore.list(PointOfWork.class, p -> p.isInYard(inYardGkey))) {
            Che che = findCheForPointOfWork(pow);
            if (che != null && HostStore.same(che.getCheId(), inCheId)) {
                return pow;
            }
        }
        return null;
    }

    /**
     * The point of work of the name in the yard (a Yard or its gkey; any yard when null), or null.
     */
    public static PointOfWork findPointOfWorkByName(String inName, Object inYard) {
        for (PointOfWork pow : HostStore.list(PointOfWork.class, p -> p.isInYard(inYard))) {
            if (pow.getPointofworkName() != null && pow.getPointofworkName().equals(inName)) {
                return pow;
            }
        }
        return null;
    }

    public static PointOfWork findPointOfWorkByQCCheId(Object inCheId, Yard inYard) {
        return findPointOfWorkByCheId(inCheId, inYard == null ? null : inYard.getYrdGkey());
    }

    private boolean isInYard(Object inYard) {
        return inYard == null || get("pointofworkYard") == null || HostStore.same(get("pointofworkYard"), inYard);
    }

    public PowDispatchModeEnum getPointofworkDispatchModeEnum() {
        return get("pointofworkDispatchModeEnum");
    }

    public Long getPointofworkGkey() {
        return getGkey();
    }

    public String getPointofworkName() {
        return get("pointofworkName");
    }

    public Object getPointofworkPkey() {
        return get("pointofworkPkey");
    }

    public void setPointofworkCheId(Object inCheId) {
        set("pointofworkChe", HostStore.first(Che.class, "cheId", inCheId));
    }
}
