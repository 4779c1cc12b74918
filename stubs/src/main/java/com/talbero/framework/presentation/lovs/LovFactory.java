package com.talbero.framework.presentation.lovs;

import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.lovs.key.LovKey;

/**
 * Stand-in for the host platform's LovFactory: makes the lists of values of the keys it knows. A key
 * "name.rest" is asked of the factory bean "name".
 */
public interface LovFactory {
    Lov fetchLov(LovKey inKey, RequestContext inRequestContext);
}
