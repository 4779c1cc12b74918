package com.talbero.framework.presentation.zk;

import com.talbero.framework.presentation.context.BeanRequestContext;
import com.talbero.framework.presentation.context.IRichUiRequestContext;

/**
 * Stand-in for the host platform's ZkRequestContext: the request context of one ZK session. It holds
 * the session's attributes and its signed-in user, gives beans from the program's Spring context
 * (session beans live in the ZK session) and translates with the "messageTranslator" bean.
 */
public class ZkRequestContext extends BeanRequestContext implements IRichUiRequestContext {
    public Object getSessionLocalBean(String inBeanId) {
        return getBean(inBeanId);
    }
}
