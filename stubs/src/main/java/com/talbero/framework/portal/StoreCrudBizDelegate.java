package com.talbero.framework.portal;

import com.talbero.framework.FrameworkUiPropertyKeys;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageLevel;

import java.io.Serializable;

/**
 * Part of the host stand-in: the "crudBizDelegate" bean, which answers entity queries from the
 * in-memory store (an unknown entity is an error of the response).
 */
public class StoreCrudBizDelegate implements CrudBizDelegate {
    @Override
    public BizResponse requestEntityQuery(UserContext inUserContext, String inEntityName, Serializable inPrimaryKey, MetafieldIdList inDesiredFields) {
        BizResponse response = new BizResponse();
        Entity entity = inPrimaryKey == null ? null : HostStore.get().get(Long.valueOf(inPrimaryKey.toString()));
        if (entity == null || !entity.getEntityName().equals(inEntityName)) {
            response.appendMessage(MessageLevel.SEVERE, FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR, null,
                    new Object[]{inEntityName + " " + inPrimaryKey + " not found"});
            response.setResult(new ValueObject(inEntityName));
            return response;
        }
        ValueObject values = new ValueObject(inEntityName);
        values.setEntityPrimaryKey(entity.getGkey());
        for (MetafieldId field : inDesiredFields) {
            Object value = entity.getFieldValue(field);
            values.setFieldValue(field, HostStore.plain(value));
        }
        response.setResult(values);
        return response;
    }
}
