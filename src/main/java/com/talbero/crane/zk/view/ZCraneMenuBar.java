/*
 * Gives the crane menu bar its navigation and menu tree providers, looking each one up as a
 * session-local bean in the current ZK request context on every call.
 */
package com.talbero.crane.zk.view;

import com.talbero.crane.zk.navigation.ZXMLCraneMenuTreeProvider;
import com.talbero.framework.ulc.server.application.menu.IMenuTreeProvider;
import com.talbero.framework.ulc.server.application.navigation.INavigationTreeProvider;
import com.talbero.framework.zk.server.context.ZkRequestContextFactory;
import com.talbero.framework.zk.view.ZMenubar;

public class ZCraneMenuBar extends ZMenubar {
  protected INavigationTreeProvider getNavigationTreeProvider() {
    // The bean id here is a literal, so it has to match the session bean registration exactly.
    return (INavigationTreeProvider)ZkRequestContextFactory.currentZkRequestContext().getSessionLocalBean("navigationTreeProvider");
  }
  protected IMenuTreeProvider getMenuTreeProvider() {
    return (IMenuTreeProvider)ZkRequestContextFactory.currentZkRequestContext().getSessionLocalBean(ZXMLCraneMenuTreeProvider.BEAN_ID);
  }
  
}
