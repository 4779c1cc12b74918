/*
 * Resolves the backreach block of a quay crane. It loads the crane Che by gkey and asks the
 * argoYardUtils bean for the transfer-zone block gkey of the crane's short name. It then loads
 * that block as an AbstractBin, and returns null when no gkey is found.
 */
package com.talbero.crane.business;

import com.talbero.argo.business.xps.model.Che;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.util.BizViolation;
import com.talbero.spatial.business.model.AbstractBin;
import com.talbero.yard.business.ArgoYardUtils;
import com.talbero.yard.business.model.YardBinModel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class CraneFinder implements ICraneFinder {

    /**
     * Given a Crane Gkey and a Yard Gkey, return a AbstractBin for the backreach block for the crane.
     */
    @Override
    public AbstractBin findBackreachBlockForQC(@NotNull Long inQCCheGkey, @NotNull Long inYardGkey) {

        Che che = (Che) HibernateApi.getInstance().load(Che.class, inQCCheGkey);
        YardBinModel yard = (YardBinModel) HibernateApi.getInstance().load(YardBinModel.class, inYardGkey);

        ArgoYardUtils argoYardUtils = (ArgoYardUtils) Roastery.getBean("argoYardUtils");

        Long tzBlockGkey = null;
        try {
            // If the lookup throws BizViolation, it is logged as a warning and not rethrown, so
            // tzBlockGkey stays null.
            tzBlockGkey = (Long) argoYardUtils.getQcTransferZoneBlockGkey(che.getCheShortName());
        } catch (BizViolation inBizViolation) {
            // This method throws a BizViolation if it cannot determine the TransferZone
            LOGGER.warn("Could not determine TransferZone for Che " + che.getCheShortName() + " - " + inBizViolation);
        }
        // A null gkey here covers both the caught exception and a lookup that returned null; in
        // either case the caller receives null.
        if (tzBlockGkey != null) {
            return (AbstractBin) HibernateApi.getInstance().load(AbstractBin.class, tzBlockGkey);
        } else {
           LOGGER.debug("Could not find backreach block for che " + che);
           return null;
        }

    }

    private static Logger LOGGER = LogManager.getLogger(CraneFinder.class);
}
