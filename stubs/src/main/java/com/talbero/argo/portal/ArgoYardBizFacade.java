package com.talbero.argo.portal;

import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.portal.UserContext;
import com.talbero.yard.business.model.YardBlock;

/**
 * Part of the host stand-in: the "argoYardBizFacade" bean. The type of a yard block is its field
 * ybkType, "YARD" when not set; an unknown block has none (null).
 */
public class ArgoYardBizFacade implements IArgoYardBizFacade {
    @Override
    public String getBlockType(UserContext inUserContext, String inBlockName) {
        YardBlock block = HostStore.first(YardBlock.class, "abnName", inBlockName);
        Object type = block == null ? null : block.getFieldValue("ybkType");
        return block == null ? null : type == null ? "YARD" : type.toString();
    }
}
