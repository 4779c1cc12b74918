/*
 * Finds CHEs in the store by short name and returns the first one whose yard matches, is unset, or
 * for which no yard was asked. findOrCreateChe adds a new CHE with that name and yard when none is
 * found. cheId falls back to the gkey through getDerivedValue.
 */
package com.talbero.argo.business.xps.model;

import com.talbero.argo.business.atoms.CheKindEnum;
import com.talbero.argo.business.atoms.CheStatusEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.argo.business.model.Yard;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.BizViolation;

import java.util.Date;

/**
 * Stand-in for the host platform's Che: a piece of container handling equipment (quay crane, AGV,
 * ITV...), kept in the stand-in's store. Fields: cheShortName, cheName, cheId (default its gkey),
 * cheKindEnum, cheYard, cheStatusEnum, cheIsOcrDataBeingAccepted, cheLastPosition, cheLastTime,
 * chePool, chePowPkey.
 */
public class Che extends Entity {
    public Che() {
        super("che");
    }

    public static Object findCheByNameAndKind(String inShortName, Yard inYard, CheKindEnum inKind) {
        Che che = findCheByShortName(inShortName, inYard);
        return che != null && inKind.equals(che.getCheKindEnum()) ? che : null;
    }

    /**
     * The CHE of the short name in the yard (any yard when none is given), or null.
     */
    public static Che findCheByShortName(String inShortName, Yard inYard) {
        for (Che che : HostStore.list(Che.class, c -> inShortName != null && inShortName.equals(c.getCheShortName()))) {
            if (inYard == null || che.getCheYard() == null || che.getCheYard() == inYard) {
                return che;
            }
        }
        return null;
    }

    public static Che findCheByShortNameProxy(String inShortName) {
        return findCheByShortName(inShortName, null);
    }

    public static Che findOrCreateChe(String inShortName, Yard inYard, boolean inP2) {
        Che che = findCheByShortName(inShortName, inYard);
        if (che == null) {
            che = HostStore.get().add(new Che());
            che.set("cheShortName", inShortName);
            che.set("cheYard", inYard);
        }
        return che;
    }

    @Override
    protected Object getDerivedValue(String inFieldId) {
        return "cheId".equals(inFieldId) ? getGkey() : null;
    }

    public Long getCheGkey() {
        return getGkey();
    }

    public Object getCheId() {
        return get("cheId");
    }

    public CheKindEnum getCheKindEnum() {
        return get("cheKindEnum");
    }

    public String getCheShortName() {
        return get("cheShortName");
    }

    public Yard getCheYard() {
        return get("cheYard");
    }

    public Boolean isItv() {
        return CheKindEnum.ITV.equals(getCheKindEnum());
    }

    public void setCheIsOcrDataBeingAccepted(boolean inAccepted) {
        set("cheIsOcrDataBeingAccepted", inAccepted);
    }

    public void setCheLastKnownLocPos(LocPosition inPosition) throws BizViolation {
        set("cheLastKnownLocPos", inPosition);
    }

    public void setCheLastPosition(String inPosition) {
        set("cheLastPosition", inPosition);
    }

    public void setCheLastTime(Date inTime) {
        set("cheLastTime", inTime);
    }

    public void setChePool(ChePool inPool) {
        set("chePool", inPool);
    }

    public void setChePowPkey(Object inPowPkey) {
        set("chePowPkey", inPowPkey);
    }

    public void setCheStatusEnum(CheStatusEnum inStatus) {
        set("cheStatusEnum", inStatus);
    }
}
