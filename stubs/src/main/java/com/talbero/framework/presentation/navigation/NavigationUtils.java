package com.talbero.framework.presentation.navigation;

/**
 * Stand-in for the host platform's NavigationUtils: declares only what the crane module calls.
 */
public class NavigationUtils {
    public static void closeAllOpenTabs() {
        
    }
}
