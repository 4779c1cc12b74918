package com.talbero.crane.zk.navigation;

import com.talbero.framework.zk.navigation.ZXMLMenuTreeProvider;

/**
 * Hierarchical menu tree provider, creates the menu
 * from an underlying xml structure.
 *
 */
public class ZXMLCraneMenuTreeProvider extends ZXMLMenuTreeProvider {
    /**
     * Bean id for this menu tree provider.
     */
    public static final String BEAN_ID = "zkCraneMenuTreeProvider";

    /**
     * inPath is passed on to locate the XML menu structure.
     */
    public ZXMLCraneMenuTreeProvider(String inPath) {
        super(inPath);
    }
}
