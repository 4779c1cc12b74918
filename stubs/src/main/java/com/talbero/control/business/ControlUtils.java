package com.talbero.control.business;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.LocTypeEnum;
import com.talbero.argo.business.model.LocPosition;
import com.talbero.framework.util.BizViolation;
import com.talbero.yard.business.atoms.YardBlockPurposeEnum;

/**
 * Stand-in for the host platform's ControlUtils: the yard position of a logical block, the block
 * named by the purpose's key (APRN: "APRON").
 */
public class ControlUtils {
    public static Object getLocPosForLogicalBlock(YardBlockPurposeEnum inPurpose) throws BizViolation {
        String block = YardBlockPurposeEnum.APRN.equals(inPurpose) ? "APRON" : inPurpose.getKey();
        return new LocPosition(LocTypeEnum.YARD, (String) ContextHelper.getThreadYard().getFieldValue("yrdId"), block);
    }
}
