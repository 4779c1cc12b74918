package com.talbero.framework.presentation.lovs.list;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.lovs.Lov;
import com.talbero.framework.presentation.lovs.LovFactory;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.lovs.value.LocalizedLovValue;

/**
 * Part of the host stand-in, in place of the host's entity lists of values: "entityLov.ENTITY.FIELD"
 * lists the store's entities of that name, valued by gkey and labelled by the field.
 */
public class EntityLovFactory implements LovFactory {
    @Override
    public Lov fetchLov(LovKey inKey, RequestContext inRequestContext) {
        String[] parts = inKey.getName().split("\\.");
        BasicLov lov = new BasicLov();
        for (Entity entity : HostStore.get().all(parts[1])) {
            lov.addLovEntry(new LocalizedLovValue(String.valueOf(entity.getFieldValue(parts[2])), entity.getGkey()));
        }
        return lov;
    }
}
